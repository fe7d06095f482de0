/*
 * Declares an empty public class with no fields or methods.
 */
package app.cloud.account;

public class Placeholder {}
