package biz.teltaren.librivox.support.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing service (there is no store on this host). Setup always succeeds,
 * and the inventory holds only the products recorded with recordPurchase, which only a test calls:
 * the app itself never pays, so it stays unpaid.
 */
public class BillingHelper {
    private static final String STORE = "billing_standin";
    private static final String PURCHASES = "purchases";

    private final Context context;
    private boolean setUp;

    public BillingHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Answers on the main thread, as the store's service connection does. */
    public void startSetup(final BillingSetupListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setUp = true;
                listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful"));
            }
        });
    }

    public void queryInventory(QueryFinishedListener listener) throws BillingException {
        if (!setUp) {
            throw new BillingException(BillingResult.ERROR, "Billing is not set up");
        }
        listener.onQueryFinished(new BillingResult(BillingResult.OK, "Inventory refreshed"),
                new BillingInventory(purchases(context)));
    }

    public void endSetup() {
        setUp = false;
    }

    /** For tests only: records that this user bought sku. */
    public static void recordPurchase(Context context, String sku) {
        Set<String> owned = purchases(context);
        owned.add(sku);
        store(context).edit().putStringSet(PURCHASES, owned).commit();
    }

    private static Set<String> purchases(Context context) {
        return new HashSet<>(store(context).getStringSet(PURCHASES, new HashSet<String>()));
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }
}
