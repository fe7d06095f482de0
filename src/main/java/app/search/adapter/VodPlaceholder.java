/*
 * Empty type with no fields or methods; the adapter passes null where one is expected.
 */
package app.search.adapter;

public class VodPlaceholder {
}
