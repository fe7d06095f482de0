/*
 * Provides static helpers for voice recording: a unique file path under the app's external Music
 * directory, deletion by path, and encoding a PCM byte array through an already started MediaCodec
 * while each encoded packet is written to an output stream. The public static endOfStreamFlag is
 * shared state that encodePcmToAmr reads once per call to decide whether its last input chunk ends
 * the codec stream.
 */
package chat.media.util;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Environment;
import android.text.TextUtils;

import app.log2.Logger;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * AudioRecordUtils
 */
public final class AudioRecordUtils {
    public static final String TAG = AudioRecordUtils.class.getSimpleName();

    // when true, the last input buffer is queued without the end-of-stream flag
    public static boolean endOfStreamFlag = false;

    /**
     * header bytes of an AMR-WB file
     */
    public static final byte[] AMR_HEADER = new byte[]{0x23, 0x21, 0x41, 0x4D, 0x52, 0x2D, 0x57, 0x42, 0xA};

    /**
     * get the record file path
     *
     * @param context target context
     * @param suffix  the file name appendix
     *
     * @return the complete file path
     */
    public static String createRecordFilePath(Context context, String suffix) {
        // Every failure path returns an empty string rather than null: bad arguments, a failed
        // mkdir, or an IOException from canonicalizing the folder path.
        if (context == null || TextUtils.isEmpty(suffix)) {
            Logger.error(true, TAG, "invalid param");
            return "";
        }

        File parentFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "records");
        if (!parentFile.exists()) {
            if (!parentFile.mkdir()) {
                Logger.error(true, TAG, "mkdir failed when get file path");
                return "";
            }
        }

        try {
            String canonicalPath = parentFile.getCanonicalPath();
            String suffixPattern = "_record_";
            String uuidPattern = "-";
            String uuidReplacement = "$";
            String uuid = UUID.randomUUID().toString().replace(uuidPattern, uuidReplacement);

            long timeMillis = System.currentTimeMillis();
            StringBuilder builder = new StringBuilder();
            builder.append(timeMillis);

            // The name is millis, then _record_, then the UUID with each dash turned into $, then
            // the suffix as given; for example millis 1234 and suffix .amr give
            // 1234_record_<uuid>.amr inside the records folder.
            String end = builder.append(suffixPattern).append(uuid).append(suffix).toString();

            StringBuilder pathBuilder = new StringBuilder();
            String fileSeparator = "/";

            return pathBuilder.append(canonicalPath).append(fileSeparator).append(end).toString();
        } catch (IOException ex) {
            Logger.error(true, TAG, "get file path occur exception");
        }
        return "";
    }

    public static void deleteFile(String fileName) {
        if (fileName == null) {
            return;
        }
        // The delete result is only logged, so a missing file or a failed delete is not reported
        // to the caller.
        boolean status = new File(fileName).delete();
        Logger.warn(true, TAG, "deleteFile delete file status is " + status);
    }

    /**
     * Encode pcm encoded bytes to AMR encoded bytes into the specified output stream
     *
     * @param encoder      Encoder
     * @param pcmByte      PCM encoded bytes
     * @param inputSize    the input size
     * @param outputStream target output stream
     */
    public static void encodePcmToAmr(MediaCodec encoder, byte[] pcmByte, int inputSize, OutputStream outputStream)
            throws IllegalStateException {
        // Codec errors surface as IllegalStateException, for example when the codec has not been
        // started.
        if (encoder == null || pcmByte == null || inputSize <= 0 || outputStream == null) {
            return;
        }

        final int timeoutUs = 200;

        boolean encodeDoneFlag = false;
        // Read once, so the end of stream queued below and the wait for it agree.
        final boolean keepOpen = endOfStreamFlag;
        int inputLength = 0;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        while (true) {
            if (!encodeDoneFlag) {
                int inputBufferIndex = encoder.dequeueInputBuffer(timeoutUs);
                if (inputBufferIndex >= 0) {
                    ByteBuffer inputBuffer = encoder.getInputBuffer(inputBufferIndex);
                    if (inputBuffer == null) {
                        continue;
                    }

                    // clear the buffer
                    ((Buffer) inputBuffer).clear();
                    final int bufferLength = inputBuffer.capacity();
                    // Chunks are at most inputSize and never larger than the codec buffer.
                    // Example: 5000 bytes, inputSize 2048 and capacity 4096 give 2048, 2048 and
                    // then 904, where maxIndex is min(6144, 5000) = 5000.
                    final int tmpSize = bufferLength > inputSize ? inputSize : bufferLength;
                    final byte[] tmpBuffer = new byte[tmpSize];
                    final int maxIndex = Math.min(inputLength + tmpSize, pcmByte.length);
                    final int copyLength = maxIndex - inputLength;
                    // copy buffer data from startIndex to copyLength
                    System.arraycopy(pcmByte, inputLength, tmpBuffer, 0, copyLength);
                    inputLength += copyLength;
                    // On a short last chunk tmpBuffer still holds tmpSize bytes, but only
                    // copyLength is declared when queuing, so the codec reads just the copied
                    // data.
                    inputBuffer.put(tmpBuffer);

                    if (maxIndex == pcmByte.length) {
                        encodeDoneFlag = true;
                        Logger.info(true, TAG, "savePcmContentToAmrFile: input finished");
                    }

                    int eosFlag = 0;
                    // encode end
                    if (maxIndex == pcmByte.length) {
                        if (!keepOpen) {
                            eosFlag = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        }
                    }
                    encoder.queueInputBuffer(inputBufferIndex, 0, copyLength, 0L, eosFlag);
                }
            }

            // One output buffer is drained per pass; negative results such as try-again-later or a
            // format change restart the loop, which keeps feeding input until all of it is queued.
            int outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
            if (outputBufferIndex < 0) {
                continue;
            }

            Logger.info(true, TAG, "handleOutputBuffer");
            ByteBuffer outputBuffer = encoder.getOutputBuffer(outputBufferIndex);
            int outputPacketSize = bufferInfo.size;
            if (outputBuffer != null) {
                // set position
                ((Buffer) outputBuffer).position(bufferInfo.offset);
                int limit = bufferInfo.offset + outputPacketSize;
                ((Buffer) outputBuffer).limit(limit);

                byte[] outData = new byte[outputPacketSize];
                outputBuffer.get(outData, 0, outputPacketSize);
                ((Buffer) outputBuffer).position(bufferInfo.offset);
                encoder.releaseOutputBuffer(outputBufferIndex, false);
                try {
                    // A failed write is logged and encoding continues, so that packet is dropped
                    // but later ones are still written.
                    outputStream.write(outData, 0, outData.length);
                } catch (IOException exception) {
                    Logger.error(true, TAG, "write encode data to file failed.");
                }
            }
            // Exit needs all input queued plus, with keepOpen, any dequeued output buffer, or
            // without it a buffer carrying the end-of-stream flag that the last chunk requested.
            if (encodeDoneFlag
                    && (keepOpen || (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)) {
                Logger.info(true, TAG, "savePcmContentToAmrFile: encode finished ");
                break;
            }
        }
    }
}
