/*
 * Waits on its own thread for one client on the server socket that ConnectionServer opened. It
 * hands the connected socket to the session with new send and receive threads, then closes the
 * listening socket, so each acceptor serves one connection.
 */
package app.sensor.bridge;

import app.dorvotix.link.ReceiveThread;
import app.dorvotix.link.SendThread;
import app.dorvotix.link.Session;
import app.dorvotix.link.SocketThread;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketAcceptor extends SocketThread
{
  public ServerSocket serverSocket;
  public int port;

  public SocketAcceptor(Session session)
  {
    port = 0;
    this.session = session;
  }

  public void close() {
    try
    {
      if (serverSocket != null)
        serverSocket.close();
    } catch (IOException localIOException) {
      return;
    }
    serverSocket = null;
    running = false;
  }

  @Override
  public void run() {
    Socket clientSocket = null;
    try
    {
      // Closing serverSocket from another thread makes accept throw, and that is reported as
      // "accept failed".
      if (serverSocket != null)
        clientSocket = serverSocket.accept();
    } catch (IOException e) {
      running = false;
      session.notifyConnectionFailure("accept failed");
      return;
    }

    if (clientSocket != null)
    {
      session.socket = clientSocket;
      try {
        clientSocket.setTcpNoDelay(true);
        // Linger 0 makes a later close reset the connection instead of waiting for unsent data.
        // Failures to set these options are ignored.
        clientSocket.setSoLinger(true, 0);
        clientSocket.setKeepAlive(true);
      }
      catch (IOException e)
      {
        e.toString();
      }

      session.sender = new SendThread(clientSocket, session);
      session.receiver = new ReceiveThread(clientSocket, session);
      session.sender.openWriter();
      session.receiver.openReader();
    }
    try {
      if (serverSocket != null)
        serverSocket.close();
    } catch (IOException localIOException) {
      return;
    }
    serverSocket = null;
    running = false;
  }
}
