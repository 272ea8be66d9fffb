/*
 * Holds three int constants in name order, with consecutive values 2131886080 to 2131886082.
 */
package biz.teltaren.librivox.ids;

public final class AutomotiveStringResources {
    public static final int allowed_media_browser_callers = 2131886080;

    public static final int automotive_app_desc = 2131886081;

    public static final int preferences = 2131886082;
}
