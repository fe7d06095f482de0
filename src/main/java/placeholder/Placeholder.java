/*
 * Empty class with no members.
 */
package placeholder;

public class Placeholder {
}
