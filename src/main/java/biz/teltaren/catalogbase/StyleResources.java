package biz.teltaren.catalogbase;

/**
 * Declares no style ids.
 */
public final class StyleResources {}
