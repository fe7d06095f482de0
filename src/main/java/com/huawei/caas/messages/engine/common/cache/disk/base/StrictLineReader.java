package com.huawei.caas.messages.engine.common.cache.disk.base;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads the cache journal line by line ("\n" or "\r\n" ends a line). The end of the stream throws
 * EOFException; hasUnterminatedLine tells whether the last line had no line end.
 */
public class StrictLineReader implements Closeable {
    private final InputStream in;

    private final Charset charset;

    private final byte[] buf;

    private int pos;

    private int end;

    private boolean unterminated;

    public StrictLineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        this.in = in;
        this.charset = charset;
        this.buf = new byte[capacity];
    }

    @Override
    public void close() throws IOException {
        synchronized (in) {
            in.close();
        }
    }

    public String readLine() throws IOException {
        synchronized (in) {
            ByteArrayOutputStream line = new ByteArrayOutputStream(80);
            while (true) {
                if (pos >= end) {
                    int count = in.read(buf, 0, buf.length);
                    if (count == -1) {
                        if (line.size() > 0) {
                            unterminated = true;
                        }
                        throw new EOFException();
                    }
                    pos = 0;
                    end = count;
                }
                byte b = buf[pos++];
                if (b == '\n') {
                    byte[] bytes = line.toByteArray();
                    int length = bytes.length;
                    if (length > 0 && bytes[length - 1] == '\r') {
                        length--;
                    }
                    unterminated = false;
                    return new String(bytes, 0, length, charset.name());
                }
                line.write(b);
            }
        }
    }

    public boolean hasUnterminatedLine() {
        return unterminated;
    }
}
