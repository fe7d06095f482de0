/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package app.about.settings;

public class BlankPlaceholder
{
}
