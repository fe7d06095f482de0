package com.huawei.tshare.source.jni;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.zip.DeflaterOutputStream;

/**
 * Plain Java stand-in for the absent native sender behind RtpSourceJni (libSourceJni: the screen encoder and the RTP
 * transport of the phone's cast to the TV). createCodec keeps the picture's size, createInputSurface gives a surface
 * of that size whose posted frames go out while the codec runs, createTransport opens a UDP socket on the phone's
 * address, bindTransport points it at the TV's client_port, destroyTransport closes it. What it is given goes out as
 * RTP packets (version 2, one SSRC, a sequence number each): a frame's pixels, deflated (no video encoder here), in
 * packets of payload type 96, the frame's last with the marker bit; each audio buffer (the app's AAC encoder's
 * output) in packets of payload type 97. Codec calls answer 0, transport calls 0 or -1 when they fail.
 */
@Implements(RtpSourceJni.class)
public class ShadowRtpSourceJni {
    private static final int PAYLOAD = 1400;
    private static final int SSRC = 10;

    private int width;
    private int height;
    private volatile boolean running;
    private DatagramSocket transport;
    private InetAddress target;
    private int targetPort;
    private int sequence;

    @Implementation
    protected int createCodec(String mime, int[] data) {
        width = data[0];
        height = data[1];
        return 0;
    }

    @Implementation
    protected Surface createInputSurface() {
        return new InputSurface(width, height);
    }

    @Implementation
    protected int startCodec() {
        running = true;
        return 0;
    }

    @Implementation
    protected int destroyCodec() {
        running = false;
        return 0;
    }

    @Implementation
    protected synchronized int createTransport(int port, String address) {
        try {
            transport = new DatagramSocket(0, InetAddress.getByName(address));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected synchronized int bindTransport(int port, String address) {
        if (transport == null) {
            return -1;
        }
        try {
            target = InetAddress.getByName(address);
            targetPort = port;
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected synchronized int destroyTransport() {
        if (transport != null) {
            transport.close();
            transport = null;
        }
        target = null;
        return 0;
    }

    @Implementation
    protected void sendAudioBuffer(ByteBuffer buffer, int size) {
        byte[] data = new byte[Math.min(size, buffer.remaining())];
        buffer.duplicate().get(data);
        send(97, data);
    }

    /** Sends data in RTP packets of that payload type; the last one carries the marker bit. */
    private synchronized void send(int type, byte[] data) {
        if (transport == null || target == null) {
            return;
        }
        int timestamp = (int) (SystemClock.elapsedRealtime() * 90);
        int from = 0;
        do {
            int length = Math.min(PAYLOAD, data.length - from);
            boolean last = from + length >= data.length;
            ByteBuffer packet = ByteBuffer.allocate(12 + length);
            packet.put((byte) 0x80).put((byte) (type | (last ? 0x80 : 0))).putShort((short) sequence++)
                .putInt(timestamp).putInt(SSRC).put(data, from, length);
            try {
                transport.send(new DatagramPacket(packet.array(), packet.capacity(), target, targetPort));
            } catch (IOException e) {
                return;
            }
            from += length;
        } while (from < data.length);
    }

    /** The encoder's input surface: a frame posted to it goes out while the codec runs. */
    private final class InputSurface extends Surface {
        private final Bitmap frame;

        InputSurface(int width, int height) {
            frame = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return new Canvas(frame);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            if (!running) {
                return;
            }
            ByteBuffer pixels = ByteBuffer.allocate(frame.getByteCount());
            frame.copyPixelsToBuffer(pixels);
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
                out.write(pixels.array());
            } catch (IOException e) {
                return;
            }
            send(96, deflated.toByteArray());
        }
    }
}
