package app.voice.play;

import static org.junit.Assert.assertEquals;
import static videocall.VideoCallSignIn.idleUntil;

import app.connection.ConnectionManager;
import app.home.controller.link.ByteProtocolHandler;
import app.local.websocket.LocalSocketImpl;

import http2utils.rtp.RtpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

/** Private listening on the phone: the TV's sound frames on the voice link are played. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private final AtomicLong played = new AtomicLong();

    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.addAndGet(data.length);

    @After
    public void stop() {
        AudioPlayer.INSTANCE.stopPlay();
        ShadowAudioTrack.removeAudioDataListener(speaker);
    }

    // While private listening plays, each RTP frame of the TV's sound (20 ms of 48 kHz stereo PCM) that
    // comes in on the voice link goes to the phone's audio track, in sequence; a frame seen already is not played twice.
    // The phone's keep-alive back to the TV then echoes the highest frame number seen.
    @Test
    public void theTvsSoundFramesArePlayed() {
        ShadowAudioTrack.addAudioDataListener(speaker);
        ConnectionManager.getInstance().registerByteHandler(ByteProtocolHandler.instance);
        AudioPlayer.INSTANCE.startPlay(null, null);
        LocalSocketImpl voiceLink = new LocalSocketImpl(null, null);

        voiceLink.receiveVoice(null, frame(0));
        idleUntil(() -> played.get() >= 3840);
        voiceLink.receiveVoice(null, frame(1));
        idleUntil(() -> played.get() >= 2 * 3840);
        voiceLink.receiveVoice(null, frame(1));
        voiceLink.receiveVoice(null, frame(2));
        idleUntil(() -> played.get() >= 3 * 3840);

        assertEquals(3 * 3840, played.get());
        assertEquals(2, ByteBuffer.wrap(RtpUtils.buildPacket(), 12, 4).getInt());
    }

    private static byte[] frame(int sn) {
        ByteBuffer rtp = ByteBuffer.allocate(12 + 3840);
        rtp.put((byte) 0x80).put((byte) 0x60).putShort((short) sn);
        rtp.putInt((int) (System.currentTimeMillis() % 1073741824L)).putInt(1);
        for (int i = 0; i < 1920; i++) {
            rtp.putShort((short) (i * 7));
        }
        return rtp.array();
    }
}
