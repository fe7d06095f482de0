/*
 * Receives a config message's additions; getType gives the message code it handles.
 */
package app.connection.p2p.listener;

import java.util.Map;

public interface P2pConfigListener {
    void handleConfig(Map<String, String> additions);

    int getType();
}
