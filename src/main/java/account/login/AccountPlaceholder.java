/*
 * Declares an empty concrete class that has no fields or methods.
 */
package account.login;

public class AccountPlaceholder {
}
