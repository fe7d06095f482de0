/*
 * Plain mutable holder for a request's URL, method, timeout, token, headers and body.
 */
package app.family.model;

import java.util.Map;

public class RequestParams
{
    public String url;

    public int timeout;

    public String token;

    public Map<String, ? extends Object> headers;

    public String method;

    public String body;
}
