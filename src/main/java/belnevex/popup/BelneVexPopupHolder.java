/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package belnevex.popup;

public class BelneVexPopupHolder {
}
