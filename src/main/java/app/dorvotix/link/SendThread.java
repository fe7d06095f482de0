/*
 * Drains the Session's outgoing queue on its own thread and writes each entry as one flushed line
 * to the socket. Producers add under session.lock and signal notEmpty. This loop waits on that
 * condition until an entry arrives or the session stops.
 */
package app.dorvotix.link;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;

public class SendThread extends SocketThread {
    public SendThread(Socket socket, Session session) {
        this.socket = socket;
        this.session = session;
    }

    public OutputStream output = null;
    public PrintWriter writer = null;

    public boolean openWriter() {
        try {
            this.output = socket.getOutputStream();
            // The PrintWriter is created without autoflush, so run flushes after each println.
            this.writer = new PrintWriter(this.output);
        } catch (IOException e) {
            return false;
        }
        this.setName("DorvotixSendThread");
        this.start();
        return true;
    }

    public void run() {
        while (running) {
            String in = null;
            session.lock.lock();
            // The loop rechecks after every wakeup; Session.close sets running false before
            // signalling, which releases this wait.
            while (session.outQueue.isEmpty() && session.running) {
                try {
                    session.notEmpty.await();
                } catch (InterruptedException ie) {
                }
            }
            if (session.running) {
                in = session.outQueue.remove(0);
            }
            session.lock.unlock();
            // Writing after unlock keeps a slow socket from blocking callers of Session.send.
            if ((in != null) && running) {
                writer.println(in);
                writer.flush();
            }
        }
    }
}
