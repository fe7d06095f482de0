package com.huawei.hisight.hisight.media.receiver;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native VTP socket bridge (FtSocket of the absent HiSight media library). The
 * VTP stack itself is not here, so isVtpSupported() answers false and the sink takes its TCP path;
 * the socket calls still work, on plain TCP sockets kept in a table of descriptors.
 */
public final class FtSocket {
    private static final Map<Integer, ServerSocket> SERVERS = new HashMap<>();

    private static final Map<Integer, Socket> SOCKETS = new HashMap<>();

    private static int nextFd = 3;

    private FtSocket() {
    }

    public static boolean isVtpSupported() {
        return false;
    }

    public static int startVtp() {
        return 0;
    }

    public static void stopVtp() {
    }

    public static synchronized int ftSocket() {
        return nextFd++;
    }

    /**
     * The VTP transport options (packet size, type of service) have no TCP counterpart.
     */
    public static int setVtpConfig(int fd, int packetSize, int tos) {
        return isOpen(fd) ? 0 : -1;
    }

    /**
     * The address given to bind already selects the interface.
     */
    public static int bindToInterface(int fd, String interfaceName) {
        return isOpen(fd) ? 0 : -1;
    }

    public static int bind(int fd, String localAddr, int port) {
        try {
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getByName(localAddr), port));
            synchronized (FtSocket.class) {
                SERVERS.put(fd, server);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static synchronized int listen(int fd, int backlog) {
        return SERVERS.containsKey(fd) ? 0 : -1;
    }

    public static synchronized int getLocalPort(int fd) {
        ServerSocket server = SERVERS.get(fd);
        if (server != null) {
            return server.getLocalPort();
        }
        Socket socket = SOCKETS.get(fd);
        return socket != null ? socket.getLocalPort() : -1;
    }

    public static int accept(int fd) {
        ServerSocket server;
        synchronized (FtSocket.class) {
            server = SERVERS.get(fd);
        }
        if (server == null) {
            return -1;
        }
        try {
            Socket socket = server.accept();
            socket.setTcpNoDelay(true);
            synchronized (FtSocket.class) {
                int clientFd = nextFd++;
                SOCKETS.put(clientFd, socket);
                return clientFd;
            }
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Up to len bytes as they arrive; null at end of stream or on error.
     */
    public static byte[] recv(int fd, int len, int flags) {
        Socket socket;
        synchronized (FtSocket.class) {
            socket = SOCKETS.get(fd);
        }
        if (socket == null || len <= 0) {
            return null;
        }
        try {
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[len];
            int count = in.read(buffer, 0, len);
            return count < 0 ? null : Arrays.copyOf(buffer, count);
        } catch (IOException e) {
            return null;
        }
    }

    public static int close(int fd) {
        ServerSocket server;
        Socket socket;
        synchronized (FtSocket.class) {
            server = SERVERS.remove(fd);
            socket = SOCKETS.remove(fd);
        }
        try {
            if (server != null) {
                server.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    /**
     * TCP keeps no statistics reachable from Java: null, which callers read as no RTT.
     */
    public static FtSocketNetworkStatInfo getFtSocketNetworkStatInfo(int fd, int path) {
        return null;
    }

    private static synchronized boolean isOpen(int fd) {
        return fd > 0 && fd < nextFd;
    }
}
