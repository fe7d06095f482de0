/*
 * Contract for sources that load named addresses and then look them up by name.
 */
package app.config;

public interface UrlProvider {
    void loadUrls();

    String getUrl(String name);
}
