/*
 * Kinds of user activity that CategoryManager scores to choose which categories to display.
 */
package biz.teltaren.librivox;

public enum UsageAction {
    OPEN_VIEW, CLOSE_VIEW, OPEN_BOOK, USE_CATEGORY, EMPTY_CATEGORY
}
