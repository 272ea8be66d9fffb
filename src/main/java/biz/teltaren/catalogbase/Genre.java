/*
 * Pairs a shown label with a server key. toString gives the label, so adapters display it, while
 * ListHost sends the key as the view's machine type.
 */
package biz.teltaren.catalogbase;

/**
 * A genre: the label shown to the user and the key the server knows it by.
 */
public class Genre {
    private final String user;
    private final String system;

    public Genre(String user, String system) {
        this.user = user;
        this.system = system;
    }

    public String getName() {
        return user;
    }

    public String getSystemName() {
        return system;
    }

    @Override
    public String toString() {
        return user;
    }
}
