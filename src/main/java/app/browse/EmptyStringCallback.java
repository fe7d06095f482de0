/*
 * StringCallback whose onResult ignores the result. The HeadersFragment passed to the constructor
 * is not kept.
 */
package app.browse;

import app.connection.StringCallback;

/**
 * 空回调
 */
public class EmptyStringCallback implements StringCallback {
    public EmptyStringCallback(HeadersFragment headersFragment) {

    }

    @Override
    public void onResult(String result) {

    }
}
