/*
 * Reads newline-delimited UTF-8 text from the session socket on its own thread and hands each line
 * to Session.onReceive. openReader wraps the socket's input stream and starts the thread, so the
 * socket must already be connected. An end of stream, a read error or an over-long line ends the
 * loop and reports through notifyConnectionFailure. close clears the loop flag and closes the
 * streams.
 */
package app.dorvotix.link;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;

public class ReceiveThread extends SocketThread {
    /**
     * Only the first character of the platform separator ends a line; on Android that is '\n', so
     * a '\r' before it stays in the message.
     */
    public static final char lineDelimiter
            = System.lineSeparator().toCharArray()[0];

    public ReceiveThread(Socket socket, Session session) {
        this.socket = socket;
        this.session = session;
    }

    public InputStream input = null;
    public BufferedReader reader = null;

    /**
     * Returns false without starting the thread if the stream cannot be opened.
     */
    public boolean openReader() {
        try {
            this.input = socket.getInputStream();
            this.reader = new BufferedReader
                    (new InputStreamReader(this.input, "UTF-8"));
        } catch (IOException e) {
            return false;
        }
        this.setName("DorvotixRecvThread");
        this.start();
        return true;
    }

    // Reads one line of at most 2048 characters.
    public final String readMessage() throws IOException {
        StringBuffer stringBuffer = new StringBuffer();
        int c;
        char realChar;
        int counter = 0;
        while (true) {
            c = this.reader.read();
            // End of stream is raised as an IOException, so run treats a closed peer like a read
            // error.
            if (c == -1) {
                throw new IOException("err buffer");
            }
            realChar = (char)c;
            if (realChar == lineDelimiter) {
                break;
            }
            // Keeps up to 2048 characters; the 2049th character before a delimiter throws instead
            // of truncating.
            if (counter < 2048) {
                stringBuffer.append(realChar);
                counter++;
            } else {
                throw new IOException("input too long");
            }
        }
        return stringBuffer.toString();
    }

    public void close() {
        try {
            this.running = false;
            // Closing a socket's input stream also closes the socket, so a read blocked in run
            // fails with an IOException.
            this.input.close();
        } catch (IOException e) {
        } finally {
            try {
                this.reader.close();
            } catch (IOException e) {
            }
        }
    }

    public void run() {
        while (running) {
            String buffer0;
            try {
                buffer0 = readMessage();
            } catch (IOException e) {
                session.notifyConnectionFailure(e.toString());
                return;
            }
            if (buffer0 != null) {
                session.onReceive(buffer0);
            }
        }
    }
}
