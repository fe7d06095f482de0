/*
 * Declares an empty class with no fields or methods.
 */
package app.deeplink.member;

public class MemberPlaceholder {

}
