/*
 * Draws an audio volume history as a row of rounded vertical bars. Samples enter one at a time
 * through addVolumeData or as a whole list through refreshVolumeData. onDraw draws the newest
 * samples that fit, newest at the left edge. The number that fit, recordWaveSize, is set from line
 * width and spacing by calculateWaveCapacity. Each bar's height comes from scaleVolume, which
 * writes the shared barHeight field just before the bar is drawn. processAudioFileData resamples a
 * stored volume list to exactly recordWaveSize entries for display.
 */
package com.huawei.belnevex.message.chat.ui.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.core.util.ListUtils;
import app.core.util.NumberConverter;
import app.log2.Logger;
import app.log.Helpers;

import com.huawei.belnevex.message.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * view class -- AudioWaveView
 */
public class AudioWaveView extends View {
    public static final String TAG = AudioWaveView.class.getSimpleName();
    /**
     * recorded voice data
     */
    public List<Short> recordVolumeDataList = new ArrayList<>(50);

    public Context context;

    /**
     * Number of wave lines that fit into the wave width
     */
    public int recordWaveSize = 0;

    /**
     * Pixel width actually covered by recordWaveSize lines, which can be less than the width
     * passed to calculateWaveCapacity.
     */
    public int recordWaveWidth;

    public int lineRadius;

    /**
     * Set on each draw to the first sample index shown; endIndex is the last.
     */
    public int startIndex = 0;

    public int endIndex = 0;


    public int lineHeightMax;

    public int lineHeightMin;

    public int waveLineWidth;

    public int lineSpaceWidth;

    /**
     * Pixels of bar height per volume unit, lineHeightMax / 5000, so a volume of 5000 reaches the
     * full height.
     */
    public float scaleFactor;

    /**
     * Height of the bar being drawn, rewritten by every scaleVolume call.
     */
    public int barHeight;

    public int lineColor;

    public Paint paint;

    /**
     * Constructor AudioWaveView
     *
     * @param context of the running  AudioWaveView
     */
    public AudioWaveView(Context context) {
        // Both shorter constructors delegate here so init runs exactly once.
        this(context, null, 0);
    }

    /**
     * Constructor AudioWaveView
     *
     * @param context, attrs - Constructor AudioWaveView
     */
    public AudioWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor AudioWaveView
     *
     * @param context,  attrs, defStyleAttr - Constructor AudioWaveView
     */
    public AudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Initialize the default properties of the AudioWaveView control
     */
    private void init() {
        Logger.info(true, TAG, "initView");
        // Line width and spacing must be read before calculateWaveCapacity, which divides by their
        // sum.
        waveLineWidth = context.getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_audio_wave_line_width);
        lineSpaceWidth = context.getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_audio_wave_line_space);
        lineColor = context.getResources().getColor(R.color.emui_primary_dark, context.getTheme());
        lineHeightMax = context.getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_audio_wave_line_height_max);
        lineHeightMin = context.getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_audio_wave_line_height_min);
        // With lineHeightMax 50, scaleFactor is 0.01, so a volume of 2500 gives a 25 px bar.
        scaleFactor = NumberConverter.doubleToFloat(lineHeightMax / 5000.0F);
        lineRadius = context.getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_audio_wave_line_radius);
        int hitWaveWidth = context.getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_audio_hit_wave_width);
        calculateWaveCapacity(hitWaveWidth);
        // The paint is created here, so setWaveViewLineColor can rely on it once construction is
        // done.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
    }

    /**
     * Clear Audio Wave
     */
    public void clearAudioWave() {
        Logger.info(true, TAG, "clearAudioWave ");
        recordVolumeDataList.clear();
        invalidate();
    }

    /**
     * addVolumeData
     *
     * @param val - add a piece of volume data
     */
    public void addVolumeData(short val) {
        // Zero samples are dropped, so silence adds no bars.
        if (val != 0) {
            recordVolumeDataList.add(val);
            invalidate();
            scaleVolume(val);
        }
    }

    /**
     * refresh WaveView
     *
     * @param volumeList - List<Short>
     */
    public void refreshVolumeData(List<Short> volumeList) {
        Logger.info(true, TAG, "refreshAudioWaveView ");
        // A null or empty list keeps the current data; only clearAudioWave empties the view.
        if (volumeList == null || volumeList.isEmpty()) {
            return;
        }

        recordVolumeDataList.clear();
        recordVolumeDataList.addAll(volumeList);
        invalidate();
    }

    /**
     * calculateWaveCapacity
     *
     * @param waveWidth waveWidth
     */
    public void calculateWaveCapacity(int waveWidth) {
        // Counts whole lines, where each line after the first needs width plus spacing: width 4,
        // space 2 and waveWidth 103 give (99 / 6) + 1 = 17 lines covering 4 + 6 * 16 = 100 px.
        recordWaveSize = (waveWidth - waveLineWidth) / (waveLineWidth + lineSpaceWidth) + 1;
        recordWaveWidth = waveLineWidth + (waveLineWidth + lineSpaceWidth) * (recordWaveSize - 1);
    }

    /**
     * getWaveWidthForSize
     *
     * @param length length
     * @return recordWaveWidth
     */
    public int getWaveWidthForSize(int length) {
        // Same line arithmetic as calculateWaveCapacity without storing anything, so a length of
        // 103 comes back as 100 for the same width 4 and space 2.
        int count = (length - waveLineWidth) / (waveLineWidth + lineSpaceWidth) + 1;
        return waveLineWidth + (waveLineWidth + lineSpaceWidth) * (count - 1);
    }

    /**
     * drawRecordWaveView
     *
     * @param canvas - drawRecordWaveView
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        super.onDraw(canvas);
        float startX = 0;
        List<Short> volumeDataList;
        // Make a copy of the data to avoid ConcurrentModificationException
        try (ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
             ObjectOutputStream objectOutput = new ObjectOutputStream(byteOutput)) {
            objectOutput.writeObject(recordVolumeDataList);
            try (ByteArrayInputStream byteInput = new ByteArrayInputStream(byteOutput.toByteArray());
                 ObjectInputStream objectInput = new ObjectInputStream(byteInput)) {
                Object copy = objectInput.readObject();
                if (copy instanceof List) {
                    volumeDataList = (List<Short>) copy;
                } else {
                    volumeDataList = null;
                }
            }
        } catch (IOException e) {
            Logger.info(true, TAG, "deepCopy, io error.");
            volumeDataList = Collections.emptyList();
        } catch (ClassNotFoundException e) {
            Logger.info(true, TAG, "deepCopy, class error.");
            volumeDataList = Collections.emptyList();
        } catch (ConcurrentModificationException e) {
            Logger.info(true, TAG, "deepCopy, modify error.");
            volumeDataList = Collections.emptyList();
        }
        if (volumeDataList != null && !volumeDataList.isEmpty()) {
            if (volumeDataList.isEmpty()) {
                Logger.info(true, TAG, "drawRecordWaveView: volumeDataList is empty, return.");
            } else {
                int itemSize = volumeDataList.size();
                // With 20 samples and recordWaveSize 17, startIndex is 3 and samples 19 down to 3
                // are drawn, 17 bars.
                startIndex = itemSize <= recordWaveSize ? 0 : (itemSize - recordWaveSize);
                endIndex = itemSize - 1;
                int i = endIndex;
                // Draw records from back to forward
                while (i >= startIndex) {
                    // If the item is missing, barHeight keeps its previous value and that bar
                    // repeats the prior height.
                    ListUtils.getItemAt(volumeDataList, i).ifPresent(recordItemVolume -> scaleVolume(recordItemVolume));
                    // Centers each bar vertically within the maximum line height.
                    float top = (lineHeightMax - barHeight) / 2.0f;
                    RectF lineRect = new RectF(startX, top, startX + waveLineWidth, top + barHeight);
                    canvas.drawRoundRect(lineRect, lineRadius, lineRadius, paint);
                    i--;
                    // The next line starts after the line width and the spacing
                    startX += waveLineWidth + lineSpaceWidth;
                }
            }
        }
    }

    /**
     * process in audio File Data
     *
     * @param audioFileDataList audioFileDataList
     * @return List<Short>
     */
    public List<Short> processAudioFileData(List<Short> audioFileDataList) {
        // Produces a list in reverse order, since onDraw reads from the end; both branches
        // reverse.
        List<Short> result = new ArrayList<>();
        if (audioFileDataList == null || audioFileDataList.isEmpty()) {
            Logger.info(true, TAG, "audioFileDataProcess null");
            return result;
        }
        int fillNumber;
        int originSize = audioFileDataList.size();
        Logger.info(true, TAG, Helpers.concatStringInt("audioFileDataProcess in size :", originSize));
        if (originSize != recordWaveSize) {
            // The fill factor is a multiple of recordWaveSize large enough that the filled list
            // exceeds recordWaveSize entries.
            fillNumber = recordWaveSize * (recordWaveSize / originSize + 1);
            List<Short> fillList = new ArrayList<>();
            // Inserts fillNumber - 1 linearly interpolated values after every sample but the last.
            // With 3 samples and recordWaveSize 4, fillNumber is 4 * (4 / 3 + 1) = 8, giving 3 + 2
            // * 7 = 17 entries.
            for (int i = 0; i < originSize; i++) {
                fillList.add(audioFileDataList.get(i));
                if (i >= originSize - 1) {
                    break;
                }
                for (int j = 1; j < fillNumber; j++) {
                    // Integer division truncates, so steps between close values may repeat.
                    int percent = (audioFileDataList.get(i + 1) - audioFileDataList.get(i)) * j / fillNumber;
                    fillList.add((short) (audioFileDataList.get(i) + percent));
                }
            }
            Logger.info(true, TAG, Helpers.newBuilderStrIntStr("fillAudioData from ", originSize, " to ").append(fillList.size()).toString());

            int fillListSize = fillList.size();
            // With 17 filled entries and size 4, groups of 4 are reduced, leaving exactly 4
            // results. The trailing entry that never completes a group is dropped.
            int denominator = fillListSize / recordWaveSize;
            int maxTmp = 0;
            int cnt = 0;
            List<Short> compressedList = new ArrayList<>();
            for (int i = 0; i < fillListSize; i++) {
                // Starting from 0 means a group of only negative values reduces to 0.
                maxTmp = Math.max(maxTmp, fillList.get(i));
                cnt++;
                if (cnt == denominator) {
                    // Inserting at index 0 reverses the order of the group maxima.
                    compressedList.add(0, (short) (maxTmp));
                    maxTmp = 0;
                    cnt = 0;
                }
            }

            Logger.info(true, TAG, Helpers.newBuilderStrIntStr("compressAudioData from ", fillListSize, " to ")
                    .append(compressedList.size()).toString());
            result = compressedList;
        } else {
            // When the size already matches, a reversed copy is returned, matching the order of
            // the compressed path.
            result = new ArrayList<>(audioFileDataList);
            Collections.reverse(result);
        }
        Logger.info(true, TAG, "audioFileDataProcess out success");
        return result;
    }

    /**
     * Scale the volume into a bar height between the minimum and maximum line height
     *
     * @param volumeData - need to scale the data
     */
    public final void scaleVolume(short volumeData) {
        // Clamps to the range lineHeightMin to lineHeightMax, so quiet samples stay visible and
        // loud ones never exceed the view's bar area.
        barHeight = (int) (volumeData * scaleFactor);
        if (barHeight > lineHeightMax) {
            barHeight = lineHeightMax;
        }
        if (barHeight < lineHeightMin) {
            barHeight = lineHeightMin;
        }
    }

    public int getWaveLineWidth() {
        return waveLineWidth;
    }

    public int getLineSpaceWidth() {
        return lineSpaceWidth;
    }

    public int getLineHeightMin() {
        return lineHeightMin;
    }

    public int getLineHeightMax() {
        return lineHeightMax;
    }

    /**
     * set Line HeightMax
     *
     * @param heightMax heightMax
     */
    public void setLineHeightMax(int heightMax) {
        this.lineHeightMax = heightMax;
        // Recomputed so that a volume of 5000 keeps mapping to the new maximum height.
        scaleFactor = lineHeightMax / 5000.0F;
    }

    /**
     * set Line Height Min
     *
     * @param heightMin heightMin
     */
    public void setLineHeightMin(int heightMin) {
        this.lineHeightMin = heightMin;
    }

    /**
     * setLineSpaceWidth
     *
     * @param spaceWidth spaceWidth
     */
    public void setLineSpaceWidth(int spaceWidth) {
        // recordWaveSize is not recomputed here; the new spacing affects capacity only after
        // calculateWaveCapacity runs again.
        this.lineSpaceWidth = spaceWidth;
    }

    /**
     * setWaveLineWidth
     *
     * @param waveLineWidth waveLineWidth
     */
    public void setWaveLineWidth(int waveLineWidth) {
        // As with spacing, capacity reflects this width only after calculateWaveCapacity is called
        // again.
        this.waveLineWidth = waveLineWidth;
    }

    /**
     * setWaveViewLineColor
     *
     * @param color color
     */
    public void setWaveViewLineColor(int color) {
        this.lineColor = color;
        paint.setColor(lineColor);
    }

    public int getRecordWaveSize() {
        return recordWaveSize;
    }

    public int getRecordWaveWidth() {
        return recordWaveWidth;
    }

    public List<Short> getRecordVolumeDataList() {
        // Returns the live list, not a copy, so changes made through it show on the next draw.
        return recordVolumeDataList;
    }

    /**
     * setRecordWaveWidth
     *
     * @param recordWaveWidth recordWaveWidth
     */
    public void setRecordWaveWidth(int recordWaveWidth) {
        // Only the stored width changes; recordWaveSize stays as last computed.
        this.recordWaveWidth = recordWaveWidth;
    }
}
