package com.huawei.hms.framework.network.restclient.hwhttp.url;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A request URL with its host and port (the scheme's default port when none is given).
 */
public class HttpUrl {
    public final URL url;

    public HttpUrl(String url) {
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + url, e);
        }
    }

    public URL getURL() {
        return url;
    }

    public String getUrl() {
        return url.toString();
    }

    public String getHost() {
        return url.getHost();
    }

    public int getPort() {
        return url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
