/*
 * Declares an empty class with no fields or methods.
 */
package app.family.adapter;

public class EmptyPlaceholder {}
