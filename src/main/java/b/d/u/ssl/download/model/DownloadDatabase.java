/*
 * A class with no members. DownloadClient creates its file deleter only when the config's instance
 * is non-null.
 */
package b.d.u.ssl.download.model;

public class DownloadDatabase {
}
