/*
 * Null-tolerant string equality: equals is called only when the first value is non-null.
 */
package biz.teltaren.librivox.support;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Two nulls are equal; a null and a non-null are not.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
