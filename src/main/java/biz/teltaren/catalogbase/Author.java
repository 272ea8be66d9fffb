/*
 * Keeps only the name it is given, and toString returns it, so list adapters show that name.
 */
package biz.teltaren.catalogbase;

/**
 * A book's author, also a row of the author search.
 */
public class Author {
    private final String name;

    public Author(String name, String id) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
