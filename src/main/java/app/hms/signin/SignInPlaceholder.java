/*
 * Declares an empty public class with no fields or methods.
 */
package app.hms.signin;

public class SignInPlaceholder {

}
