package biz.teltaren.librivox.support.billing;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for the in-app billing service: the products this user owns. */
public class BillingInventory {
    private final Set<String> purchases;

    BillingInventory(Set<String> purchases) {
        this.purchases = Collections.unmodifiableSet(new HashSet<>(purchases));
    }

    public boolean hasPurchase(String sku) {
        return purchases.contains(sku);
    }
}
