/*
 * Declares an empty package-private class with no fields or methods.
 */
package biz.teltaren.librivox;

class AdPlaceholder {}
