/*
 * Holds an error reply's fields through package-private setters. Nothing in this class reads them
 * back.
 */
package biz.teltaren.librivox.client;

/**
 * Payload of an "error" reply: the server's message, its error type and, for "time_error", the
 * server's clock in milliseconds (0 otherwise).
 */
class ApiError {
    private String message;
    private String type;
    private long serverTime;

    void setMessage(String message) {
        this.message = message;
    }

    void setType(String type) {
        this.type = type;
    }

    void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
