package app.connection.remote;

import app.connection.ConnectionListener;

import com.huawei.belnevex.http2utils.model.InitRequest;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The one remote session of this process: the command handler set through MessageHandler, the init
 * request stored by MessageHandler.init and the message sequence counter. The RemoteMessageHandler
 * constructor accepts one but ignores it.
 */
public class RemoteSession {
    public static final RemoteSession INSTANCE = new RemoteSession();

    public volatile ConnectionListener commandHandler;
    public volatile InitRequest config;
    public final AtomicInteger counter = new AtomicInteger(0);
}
