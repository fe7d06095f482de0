/*
 * An interface with no methods, implemented by DefaultFileDeleter.
 */
package b.d.u.ssl.download;

public interface FileDeleter {
}
