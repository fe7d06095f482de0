/*
 * Declares an empty abstract base type with no members or behavior.
 */
package account.login;

public abstract class AccountBase {
}
