package cast;

import android.media.AudioFormat;
import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;

/**
 * The phone's playback mix as a recorder of it (the cast's remote submix) reads it, for Robolectric's audio host:
 * silence (nothing plays), a blocking read returning when the bytes asked for have played at the recorder's rate;
 * Robolectric's own source answers at once, so the cast's encoder loop ran unpaced. Installed with
 * ShadowAudioRecord.setSourceProvider(PlaybackMix::new).
 */
public class PlaybackMix implements ShadowAudioRecord.AudioRecordSource {
    private final long bytesPerSecond;

    public PlaybackMix(AudioRecord record) {
        int sampleBytes = record.getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 1
            : record.getAudioFormat() == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2;
        bytesPerSecond = (long) record.getSampleRate() * record.getChannelCount() * sampleBytes;
    }

    @Override
    public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        java.util.Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 0);
        return played(sizeInBytes, isBlocking);
    }

    @Override
    public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
        int size = Math.min(buffer.remaining(), sizeInBytes);
        buffer.put(new byte[size]);
        return played(size, isBlocking);
    }

    private int played(int size, boolean isBlocking) {
        if (isBlocking && bytesPerSecond > 0) {
            try {
                Thread.sleep(size * 1000L / bytesPerSecond);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return size;
    }
}
