/*
 * Wraps a response's input stream together with the length, charset and content type given to its
 * Builder. bytes drains the whole stream into memory and then closes it, and string decodes those
 * bytes. After either call the stream is closed.
 */
package com.huawei.hms.framework.network.restclient.hwhttp;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The body stream of a response with its length, charset and content type; it can be read once.
 */
public class ResponseBody implements Closeable {
    public final InputStream inputStream;

    /**
     * Stays -1 unless the builder was given a length. bytes never consults it.
     */
    public final long contentLength;

    public final Charset charSet;

    public final String contentType;

    private ResponseBody(Builder builder) {
        this.inputStream = builder.inputStream;
        this.contentLength = builder.contentLength;
        this.charSet = builder.charSet;
        this.contentType = builder.contentType;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] bytes() throws IOException {
        if (inputStream == null) {
            // With no stream the result is an empty array, so string returns "".
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until the end of the stream.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when reading throws.
            close();
        }
    }

    public String string() throws IOException {
        // Falls back to UTF-8 when no charset was given.
        return new String(bytes(), charSet == null ? StandardCharsets.UTF_8 : charSet);
    }

    @Override
    public void close() throws IOException {
        // With no stream, close does nothing.
        if (inputStream != null) {
            inputStream.close();
        }
    }

    public static final class Builder {
        public InputStream inputStream;

        public long contentLength = -1;

        public Charset charSet;

        public String contentType = "";

        public Builder inputStream(InputStream inputStream) {
            this.inputStream = inputStream;
            return this;
        }

        public Builder contentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder charSet(Charset charSet) {
            this.charSet = charSet;
            return this;
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public ResponseBody build() {
            return new ResponseBody(this);
        }
    }
}
