/*
 * Holds the state Session.send stamps as each message's sender, plus the string conversion, line
 * I/O and close calls a Session uses.
 */
package app.dorvotix.link;

public class Transport {
    public int state = 0;
    public byte[] buffer = null;

    public String encode(String message) {
        throw null;
    }

    public String decode(String message) {
        throw null;
    }

    public boolean write(String message) {
        throw null;
    }

    public String readLine() {
        throw null;
    }

    public void close() {
        throw null;
    }
}
