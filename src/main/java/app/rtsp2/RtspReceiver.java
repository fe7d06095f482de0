/*
 * RTSP client for HEVC that routes RTP transport through the native RtpSourceJni layer. It reads
 * RTSP control messages one character at a time from the inherited reader. runRtspReadLoop creates
 * the native transport, starts a heartbeat thread and reads messages until the inherited running
 * flag clears. configureRtpTarget points the inherited send and receive packets at a port and
 * address and binds the native transport to them.
 */
package app.rtsp2;

import android.os.SystemClock;

import app.log3.Logger;
import app.rtsp.HevcRtspClient;
import app.rtsp.RtspClient;

import com.huawei.tshare.source.jni.RtpSourceJni;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.InetAddress;

public class RtspReceiver extends HevcRtspClient {
    @Override
    public void runRtspReadLoop(int port, InetAddress address) {
        if (address == null) {
            Logger.error("The local p2p address is null!");
            return;
        }
        RtpSourceJni.instance.createTransport(port, address.getHostAddress());
        Logger.warn("3-onRtpSocketConnected");
        lastHeartbeatTime = SystemClock.elapsedRealtime();
        Thread heartbeatThread = new Thread(new RtspClient.HeartbeatTask(),"Heartbeat");
        heartbeatThread.start();
        while (running.get()){
            try {
                //read rtsp message
                BufferedReader reader = this.reader;
                // The reader is reread on each pass; once it is null, the loop ends by clearing
                // running.
                if (reader != null){
                    StringBuilder stringBuilder = new StringBuilder(120);
                    // Counts consecutive separators; two in a row end one message, which keeps
                    // both. Each char is compared as a one-character string, so only a
                    // one-character lineSeparator matches.
                    int line = 0;
                    while (true){
                        int readByte = reader.read();
                        // End of stream clears running, but the partial message is still passed to
                        // handleRtspMessage.
                        if(readByte == -1){
                            running.set(false);
                            break;
                        }
                        char readChar = (char) readByte;
                        String readCharString = String.valueOf(readChar);
                        if (readCharString.equals(RtspClient.lineSeparator)){
                            stringBuilder.append(RtspClient.lineSeparator);
                            line++;
                        }
                        else {
                            line = 0;
                            stringBuilder.append(readChar);
                        }
                        if(line == 2){
                            break;
                        }

                        // At 1000 characters the whole method returns, not just this message, and
                        // running is cleared.
                        if(stringBuilder.length() >= 1000) {
                            Logger.error("length is larger than max length");
                            running.set(false);
                            return;
                        }
                    }
                    String rtspMessage = stringBuilder.toString();
                    handleRtspMessage(rtspMessage);
                }
                else {
                    running.set(false);
                    break;
                }
            } catch (IOException e){
                // A read error ends the loop without handling the partial message.
                Logger.error("read rtsp buffered reader happen error");
                running.set(false);
                break;
            }
        }
    }

    @Override
    public boolean configureRtpTarget(int port, InetAddress address) {
        if (address == null) {
            Logger.error("InetAddress is null");
            return false;
        }
        sendPacket.setPort(port);
        sendPacket.setAddress(address);
        recvPacket.setPort(port);
        recvPacket.setAddress(address);
        // Only -1 counts as failure; the packet targets stay set either way.
        if (RtpSourceJni.instance.bindTransport(port, address.getHostAddress()) == -1){
            return false;
        }
        else {
            return true;
        }
    }
}
