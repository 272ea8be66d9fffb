package biz.teltaren.librivox.support.billing;

/** Stand-in for the in-app billing service: told the outcome of BillingHelper.queryInventory. */
public interface QueryFinishedListener {
    void onQueryFinished(BillingResult result, BillingInventory inventory);
}
