/*
 * Holds download settings: a URL, a connect timeout that DownloadClient reads as milliseconds, and
 * a database.
 */
package b.d.u.ssl.download;

import b.d.u.ssl.download.model.DownloadDatabase;

public class DownloadConfig {
    public String url;
    public int timeout;
    public DownloadDatabase database;

    public DownloadConfig(String url, int timeout, DownloadDatabase database) {
        this.url = url;
        this.timeout = timeout;
        this.database = database;
    }
}
