/*
 * Ties one connection together: a socket, send and receive threads, a Transport and message
 * handlers keyed by type number. send stamps the transport state as sender, converts the text and
 * queues it under lock for SendThread. The running flag and the lock/condition pair are shared
 * with that thread. close takes effect once, guarded by running. It stops handlers, closes the
 * receiver, clears the queue and wakes the sender, closes the writer, drops handlers, then closes
 * socket and transport.
 */
package app.dorvotix.link;

import android.content.Context;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class Session {
    public Socket socket = null;
    public SendThread sender = null;
    public ReceiveThread receiver = null;
    public HashMap<Integer, MessageHandler> handlers;
    public Transport transport = null;
    public ArrayList<String> outQueue;
    public volatile boolean running = true;
    public PerfTestController perfController;
    public ReentrantLock lock = new ReentrantLock();
    public Condition notEmpty = lock.newCondition();

    public Session(Transport transport, Context context) {
        this.transport = transport;
        handlers = new HashMap<Integer, MessageHandler>();
        outQueue = new ArrayList<String>();
        // The controller registers itself under key 0 in its constructor, so that key is filled as
        // soon as a Session exists.
        perfController = new PerfTestController(this);
    }


    public void send(Message message) {
        message.sender = this.transport.state;
        String encoded = this.transport.decode(message.toString());
        lock.lock();
        outQueue.add(encoded);
        // The add and signal happen under the lock so SendThread cannot miss an entry between its
        // empty check and its wait.
        notEmpty.signal();
        lock.unlock();
    }

    public void onReceive(String receivedMessage) {
        throw null;
    }

    public void notifyConnectionFailure(String message) {
        // Only the check is synchronized; cleanup runs on a new thread so the calling receive
        // thread can return.
        synchronized (this){
            if (!running) {
                return;
            }
        }
        CleanUpThread clean = new CleanUpThread(this, "DorvotixCleanUp");
        clean.start();
    }

    public void registerHandler(int type, MessageHandler handler) {
        handlers.put(type, handler);
    }

    public void close() {
        SendThread sender0;
        synchronized (this){
            if (!this.running) {
                return;
            }
            // Set inside the same monitor as the check, so only one of two concurrent closes
            // proceeds.
            this.running = false;
        }
        Iterator iter = handlers.values().iterator();
        while (iter.hasNext()) {
            MessageHandler hd = (MessageHandler) iter.next();
            hd.stop();
        }

        if (this.receiver != null) {
            this.receiver.close();
            this.receiver = null;
        }
        this.lock.lock();
        this.outQueue.clear();
        // Wakes a SendThread blocked on notEmpty so it sees running is false.
        this.notEmpty.signal();
        this.lock.unlock();
        if (this.sender != null) {
            sender0 = this.sender;
            sender0.running = false;
            try {
                sender0.output.close();
            } catch (IOException ioo) {
            }
            sender0.writer.close();
            this.sender = null;
        }
        handlers.clear();
        if (this.socket != null) {
            try {
                this.socket.close();
            } catch (IOException ioo) {
            }
            this.socket = null;
        }
        if (this.transport != null) {
            this.transport.close();
            this.transport = null;
        }
    }
}
