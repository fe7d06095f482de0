/*
 * Links a websocket client to its connection manager and receiving connection. It also feeds
 * incoming voice frames into VoiceReceiver's shared static audio queue for whatever consumes that
 * queue.
 */
package app.local.websocket;

import app.connection.listener.Connection;
import app.connection.utils.ConnectionLog;
import app.log.Helpers;
import com.huawei.belnevex.http2utils.connection.voice.VoiceReceiver;

public class LocalSocketImpl implements LocalSocket {
    public final LocalConnectionManager manager;
    public final Connection receiver;

    public LocalSocketImpl(LocalConnectionManager manager, Connection receiver) {
        this.manager = manager;
        this.receiver = receiver;
    }

    public void receiveVoice(LocalWebSocketClient2 localWebSocketClient, byte[] decode) {
        // A frame is dropped when VoiceReceiver is not receiving, when the decoded bytes are null
        // or empty, or when no queue exists.
        if (!VoiceReceiver.receiving || decode == null || decode.length == 0 || VoiceReceiver.audioQueue == null) {
            return;
        }
        if (!VoiceReceiver.stopOnTimeout) {
            VoiceReceiver.stopOnTimeout = true;
        }
        VoiceReceiver.pollTimeoutCount++;
        // The counter rises once per accepted frame, so only every 250th frame (250, 500, ...)
        // builds the masked device id message.
        if (VoiceReceiver.pollTimeoutCount % 250 == 0) {
            StringBuilder stringBuilder = Helpers.newBuilderOf("[WebSocket Voice] receive message by websocket, dstDeviceId: ");
            Helpers.appendMaskedInt(VoiceReceiver.deviceId, stringBuilder, 5);
        }
        // offer does not block, so a frame the queue rejects is discarded and only the current
        // queue size is logged.
        if (!VoiceReceiver.audioQueue.offer(decode)) {
            ConnectionLog.log(4,
                    Helpers.newBuilderOf("[Voice Receiver] Voice | websocket, buffer full: ").append(VoiceReceiver.audioQueue.size()).toString());
        }
    }

}
