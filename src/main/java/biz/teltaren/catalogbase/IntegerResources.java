/*
 * Holds the single integer resource id, view_types, as a literal int.
 */
package biz.teltaren.catalogbase;

public final class IntegerResources {
    public static final int view_types = 2130903046;
}
