/*
 * Declares an empty public class with no fields or methods.
 */
package overscroll.spring;

public class SpringFlingBase {
}
