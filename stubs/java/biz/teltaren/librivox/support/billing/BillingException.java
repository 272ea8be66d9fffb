package biz.teltaren.librivox.support.billing;

/** Stand-in for the in-app billing service: a request that could not be made. */
public class BillingException extends Exception {
    public BillingException(int response, String message) {
        super(message + " (response " + response + ")");
    }
}
