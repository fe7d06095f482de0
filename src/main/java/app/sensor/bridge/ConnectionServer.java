/*
 * Runs the server side of one link. The constructor opens a listening socket on a free port and
 * starts a SocketAcceptor on it, and getConnectionInfo gives the peer the port, the transport's
 * key string and its access code. While the transport has no key, each line reaching onReceive is
 * taken as the key exchange. After that, lines are decrypted, checked and routed to the
 * MessageHandler registered for their sequence number.
 */
package app.sensor.bridge;

import android.content.Context;

import app.dorvotix.link.KeyValueMessage;
import app.dorvotix.link.Message;
import app.dorvotix.link.MessageHandler;
import app.dorvotix.link.PerfTestController;
import app.dorvotix.link.Session;

import java.io.IOException;
import java.net.ServerSocket;

public class ConnectionServer extends Session
{
  public SocketAcceptor acceptor = null;

  public ConnectionServer(Context context) {
    super(new SecureSession(), context);

    acceptor = new SocketAcceptor(this);
    acceptor.serverSocket = null;
    // Port 0 lets the system pick a free port. Up to three failed binds are tolerated; if all
    // fail, serverSocket stays null, no acceptor thread starts and port keeps 0.
    int triedCount = 0;
    while(triedCount < 3){
      try {
        acceptor.serverSocket = new ServerSocket(0);
      } catch (IOException localIOException2) {
        localIOException2.toString();
        ++ triedCount;
        continue;
      }
      break;
    }

    if (acceptor.serverSocket != null) {
      acceptor.port = acceptor.serverSocket.getLocalPort();
      acceptor.start();
    }
  }


  public void onReceive(String message)
  {
    boolean ready;
    PerfTestController perfController;
    KeyValueMessage keyValueMessage;

    if (message == null) {
      return;
    }
    // A null key means no exchange has succeeded yet. SecureSession.write wipes the key on a wrong
    // access code, so the next line is treated as a fresh exchange.
    if (transport.buffer == null)
      ready = false;
    else
      ready = true;
    if (!ready) {
      if(!transport.write(message)) {
        notifyConnectionFailure("exchange failed");
        return;
      }

      perfController = this.perfController;
      keyValueMessage =
              new KeyValueMessage("versionExchange", new Integer(perfController.version).toString());
      perfController.session.send(keyValueMessage);
      return;
    }

    String message2 = transport.encode(message);

    Message encryMessage = new Message(message2);
    // A line is dropped silently if its sender field differs from this transport's access code or
    // if no handler exists for its sequence.
    if (encryMessage.sender != transport.state) {
      return;
    }
    MessageHandler messageHandler = (MessageHandler)handlers.get(encryMessage.sequence);
    if (messageHandler == null) {
      return;
    }
    perfController = this.perfController;
    // While a performance test counts down, each routed message reports its timestamp. For
    // example, testState 2 sends two timestamps and then, on reaching 0, the end marker, and the
    // stats are reset.
    if (perfController.testState > 0) {
      perfController.testState -= 1;
      keyValueMessage =
              new KeyValueMessage("performTestTimeStamp", new Long(encryMessage.timestamp).toString());
      perfController.session.send(keyValueMessage);
      if (perfController.testState == 0) {
        keyValueMessage = new KeyValueMessage("performTestEnd", "null");
        perfController.session.send(keyValueMessage);
        perfController.resetStats();
      }
    }

    messageHandler.handleMessage(message2);
  }

  public String getConnectionInfo()
  {
    StringBuilder stringBuilder = new StringBuilder();
    // Each field is followed by ';', so the result looks like port;key;code; with a trailing
    // separator.
    stringBuilder.append(acceptor.port).append(";");
    stringBuilder.append(transport.readLine()).append(";");
    stringBuilder.append(transport.state).append(";");

    return stringBuilder.toString();
  }


  public void close()
  {
    super.close();
    acceptor.close();
    acceptor = null;
  }
}
