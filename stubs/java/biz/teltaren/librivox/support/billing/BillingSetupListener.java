package biz.teltaren.librivox.support.billing;

/** Stand-in for the in-app billing service: told when BillingHelper.startSetup has finished. */
public interface BillingSetupListener {
    void onSetupFinished(BillingResult result);
}
