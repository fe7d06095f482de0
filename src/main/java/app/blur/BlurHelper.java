/*
 * Blurs Android bitmaps in two ways. blur first shrinks the source to one sixteenth of each side.
 * For small radii it then runs the RenderScript blur intrinsic. For larger radii it runs a Java
 * two-pass stack blur whose running sums, tables and circular stack all live in one
 * PaletteGenerator made per call; its vertical pass also sends every pixel through an RGB to HSL
 * to RGB conversion before writing it back. blurScaled shrinks a bitmap with scaleBitmap, blurs it
 * with the intrinsic and enlarges it by the same factor. No state is kept between calls.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.log.Helpers;

import java.lang.reflect.Array;

/**
 * Static bitmap helpers; callers never need an instance.
 */
public class BlurHelper {
    /**
     * Tag passed to LogUtil.logTrace by blurScaled.
     */
    public static final String TAG = "ca";

    /**
     * Returns a blurred bitmap at one sixteenth of the source width and height, or null when
     * bitmap is null or the stack-blur branch cannot run; context is used only by the RenderScript
     * branch.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, float radius) {
        Bitmap result = null;
        if (bitmap != null) {
            // Any radius outside 1 to 25 becomes 25, not the nearest bound, so both 0.5 and 30
            // blur with 25 and take the stack-blur branch; 25 is the largest radius
            // ScriptIntrinsicBlur accepts.
            float clampedRadius = (radius < 1.0f || radius > 25.0f) ? 25.0f : radius;
            // Radii from 1 to 6 go to the RenderScript intrinsic; 6 to 25 go to the Java stack
            // blur below.
            if (clampedRadius <= 6.0f) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Integer division drops the remainder, so a 1080x1920 source becomes 67x120; a
                // side under 16 pixels yields 0, which createScaledBitmap rejects. Filter false
                // means nearest-neighbour sampling.
                result = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 16, bitmap.getHeight() / 16, false);
                RenderScript renderScript = RenderScript.create(context);
                // If no RenderScript context is created, result keeps the shrunken but unblurred
                // bitmap.
                if (renderScript != null) {
                    Allocation input = Allocation.createFromBitmap(renderScript, result, Allocation.MipmapControl.MIPMAP_NONE, 1);
                    // The output allocation takes the input's type so forEach can write one
                    // blurred pixel per input pixel.
                    Allocation output = Allocation.createTyped(renderScript, input.getType());
                    ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                    blurScript.setRadius(clampedRadius);
                    blurScript.setInput(input);
                    blurScript.forEach(output);
                    // Copies the blurred pixels back into the shrunken bitmap, so result is both
                    // the blur input and the returned bitmap.
                    output.copyTo(result);
                    // The context is created per call and destroyed here, after copyTo has
                    // finished reading output.
                    renderScript.destroy();
                }
            } else {
                // Only this generator's bitmap and quality drive the stack blur below;
                // clampedRadius reaches the blur only through the constructor.
                PaletteGenerator paletteGenerator = new PaletteGenerator(bitmap, (int) clampedRadius);
                Bitmap scaled = paletteGenerator.bitmap;
                // Same one-sixteenth shrink as the intrinsic branch, applied to the generator's
                // bitmap.
                scaled = Bitmap.createScaledBitmap(scaled, scaled.getWidth() / 16, scaled.getHeight() / 16, false);
                paletteGenerator.blurRadius = paletteGenerator.quality;
                // A radius below 1 skips the blur and result stays null.
                if (!(paletteGenerator.blurRadius < 1)) {
                    if (!(scaled == null)) {
                        paletteGenerator.width = scaled.getWidth();
                        paletteGenerator.height = scaled.getHeight();
                        // Pixels are stored row-major, index y*width+x. The horizontal pass reads
                        // them and the vertical pass overwrites them in place.
                        int[] pixels = new int[(paletteGenerator.width * paletteGenerator.height)];
                        scaled.getPixels(pixels, 0, paletteGenerator.width, 0, 0, paletteGenerator.width, paletteGenerator.height);
                        paletteGenerator.maxX = paletteGenerator.width - 1;
                        paletteGenerator.maxY = paletteGenerator.height - 1;
                        paletteGenerator.pixelCount = paletteGenerator.width * paletteGenerator.height;
                        // Window size 2r+1 for radius r, which is also the number of stack slots;
                        // r = 8 gives 17.
                        paletteGenerator.divisor = (paletteGenerator.quality + paletteGenerator.quality) + 1;
                        paletteGenerator.reds = new int[paletteGenerator.pixelCount];
                        paletteGenerator.greens = new int[paletteGenerator.pixelCount];
                        paletteGenerator.blues = new int[paletteGenerator.pixelCount];
                        paletteGenerator.minIndices = new int[Math.max(paletteGenerator.width, paletteGenerator.height)];
                        // (2r+2)>>1 is r+1, squared on the next line; that equals the total of the
                        // triangle weights r+1-|offset| across the window, e.g. r = 2 gives
                        // weights 1,2,3,2,1 summing to 9.
                        paletteGenerator.divSum = (paletteGenerator.divisor + 1) >> 1;
                        paletteGenerator.divSum *= paletteGenerator.divSum;
                        // Turns a weighted channel sum into its average by lookup instead of
                        // division; the largest sum, 255*divSum, stays below the table length
                        // divSum*256, e.g. r = 2 gives 2295 in a table of 2304, mapping to 255.
                        paletteGenerator.divTable = new int[(paletteGenerator.divSum * 256)];
                        for (int index = 0; index < paletteGenerator.divSum * 256; index++) {
                            paletteGenerator.divTable[index] = index / paletteGenerator.divSum;
                        }
                        // Circular buffer of divisor slots, each holding the red, green and blue
                        // of one pixel currently in the window, addressed modulo divisor.
                        paletteGenerator.stack = (int[][]) Array.newInstance(Integer.TYPE, new int[]{paletteGenerator.divisor, 3});
                        // r+1 is both the centre weight and how far ahead of the centre the next
                        // entering pixel sits.
                        paletteGenerator.radiusPlusOne = paletteGenerator.quality + 1;
                        // pixelIndex walks all pixels in row-major order and rowOffset is the
                        // start of the current row; both equal y*width at the top of each row,
                        // which the window fill below relies on.
                        int pixelIndex = 0;
                        int rowOffset = 0;
                        // Horizontal pass of the stack blur
                        for (int y = 0; y < paletteGenerator.height; y++) {
                            // Per row: the main sum holds the weighted total, the out sums hold
                            // the centre and left half of the window, and the in sums hold the
                            // right half.
                            paletteGenerator.blueSum = 0;
                            paletteGenerator.greenSum = 0;
                            paletteGenerator.redSum = 0;
                            paletteGenerator.blueOutSum = 0;
                            paletteGenerator.greenOutSum = 0;
                            paletteGenerator.redOutSum = 0;
                            paletteGenerator.blueInSum = 0;
                            paletteGenerator.greenInSum = 0;
                            paletteGenerator.redInSum = 0;
                            int offset = -paletteGenerator.blurRadius;
                            while (offset <= paletteGenerator.blurRadius) {
                                // Offsets before the row start clamp to column 0 and those past
                                // the end to maxX, so edge pixels repeat: with r = 2 the first
                                // window holds columns 0,0,0,1,2.
                                int pixel = pixels[pixelIndex + Math.min(paletteGenerator.maxX, Math.max(offset, 0))];
                                paletteGenerator.stackEntry = paletteGenerator.stack[paletteGenerator.blurRadius + offset];
                                // Splits the packed pixel into 8-bit red, green and blue; alpha is
                                // not blurred and is taken from the source pixel again at
                                // write-back.
                                paletteGenerator.stackEntry[0] = (16711680 & pixel) >> 16;
                                paletteGenerator.stackEntry[1] = (65280 & pixel) >> 8;
                                paletteGenerator.stackEntry[2] = pixel & 255;
                                paletteGenerator.weight = paletteGenerator.radiusPlusOne - Math.abs(offset);
                                paletteGenerator.redSum += paletteGenerator.stackEntry[0] * paletteGenerator.weight;
                                paletteGenerator.greenSum += paletteGenerator.stackEntry[1] * paletteGenerator.weight;
                                paletteGenerator.blueSum += paletteGenerator.stackEntry[2] * paletteGenerator.weight;
                                // Offsets 1 to r fill the in sums; offset 0 and the left side fill
                                // the out sums, so the centre counts as outgoing.
                                if (offset > 0) {
                                    paletteGenerator.redInSum += paletteGenerator.stackEntry[0];
                                    paletteGenerator.greenInSum += paletteGenerator.stackEntry[1];
                                    paletteGenerator.blueInSum += paletteGenerator.stackEntry[2];
                                } else {
                                    paletteGenerator.redOutSum += paletteGenerator.stackEntry[0];
                                    paletteGenerator.greenOutSum += paletteGenerator.stackEntry[1];
                                    paletteGenerator.blueOutSum += paletteGenerator.stackEntry[2];
                                }
                                offset++;
                            }
                            // The centre slot is stack[r], where offset 0 was stored during the
                            // fill.
                            paletteGenerator.stackPointer = paletteGenerator.blurRadius;
                            for (int x = 0; x < paletteGenerator.width; x++) {
                                // Stores the average for this column before the window slides one
                                // pixel right.
                                paletteGenerator.reds[pixelIndex] = paletteGenerator.divTable[paletteGenerator.redSum];
                                paletteGenerator.greens[pixelIndex] = paletteGenerator.divTable[paletteGenerator.greenSum];
                                paletteGenerator.blues[pixelIndex] = paletteGenerator.divTable[paletteGenerator.blueSum];
                                // Subtracting the out sums lowers every left-half and centre
                                // weight by one; adding the in sums after the new pixel arrives
                                // raises every right-half weight by one, which together shift the
                                // triangle one step.
                                paletteGenerator.redSum -= paletteGenerator.redOutSum;
                                paletteGenerator.greenSum -= paletteGenerator.greenOutSum;
                                paletteGenerator.blueSum -= paletteGenerator.blueOutSum;
                                // (pointer - r + divisor) % divisor is the slot of the leftmost
                                // pixel; adding divisor keeps the value non-negative before the
                                // modulo. That slot is then refilled with the entering pixel.
                                paletteGenerator.stackStart = (paletteGenerator.stackPointer - paletteGenerator.blurRadius) + paletteGenerator.divisor;
                                paletteGenerator.stackEntry = paletteGenerator.stack[paletteGenerator.stackStart % paletteGenerator.divisor];
                                paletteGenerator.redOutSum -= paletteGenerator.stackEntry[0];
                                paletteGenerator.greenOutSum -= paletteGenerator.stackEntry[1];
                                paletteGenerator.blueOutSum -= paletteGenerator.stackEntry[2];
                                // The entering column min(x+r+1, maxX) is the same for every row,
                                // so it is computed on row 0 and reused; minIndices is sized to
                                // the larger side so the vertical pass can reuse it.
                                if (y == 0) {
                                    paletteGenerator.minIndices[x] = Math.min((paletteGenerator.blurRadius + x) + 1, paletteGenerator.maxX);
                                }
                                // rowOffset plus the clamped column gives the entering pixel,
                                // which repeats the last column near the right edge.
                                int pixel = pixels[paletteGenerator.minIndices[x] + rowOffset];
                                paletteGenerator.stackEntry[0] = (16711680 & pixel) >> 16;
                                paletteGenerator.stackEntry[1] = (65280 & pixel) >> 8;
                                paletteGenerator.stackEntry[2] = pixel & 255;
                                paletteGenerator.redInSum += paletteGenerator.stackEntry[0];
                                paletteGenerator.greenInSum += paletteGenerator.stackEntry[1];
                                paletteGenerator.blueInSum += paletteGenerator.stackEntry[2];
                                paletteGenerator.redSum += paletteGenerator.redInSum;
                                paletteGenerator.greenSum += paletteGenerator.greenInSum;
                                paletteGenerator.blueSum += paletteGenerator.blueInSum;
                                // The pointer moves to the new centre, whose pixel then passes
                                // from the in sums to the out sums because it now sits at offset
                                // 0.
                                paletteGenerator.stackPointer = (paletteGenerator.stackPointer + 1) % paletteGenerator.divisor;
                                paletteGenerator.stackEntry = paletteGenerator.stack[paletteGenerator.stackPointer % paletteGenerator.divisor];
                                paletteGenerator.redOutSum += paletteGenerator.stackEntry[0];
                                paletteGenerator.greenOutSum += paletteGenerator.stackEntry[1];
                                paletteGenerator.blueOutSum += paletteGenerator.stackEntry[2];
                                paletteGenerator.redInSum -= paletteGenerator.stackEntry[0];
                                paletteGenerator.greenInSum -= paletteGenerator.stackEntry[1];
                                paletteGenerator.blueInSum -= paletteGenerator.stackEntry[2];
                                pixelIndex++;
                            }
                            rowOffset += paletteGenerator.width;
                        }
                        // Vertical pass of the stack blur, writing back through an HSL round trip
                        for (int x = 0; x < paletteGenerator.width; x++) {
                            paletteGenerator.blueSum = 0;
                            paletteGenerator.greenSum = 0;
                            paletteGenerator.redSum = 0;
                            paletteGenerator.blueOutSum = 0;
                            paletteGenerator.greenOutSum = 0;
                            paletteGenerator.redOutSum = 0;
                            paletteGenerator.blueInSum = 0;
                            paletteGenerator.greenInSum = 0;
                            paletteGenerator.redInSum = 0;
                            int offset = -paletteGenerator.blurRadius;
                            // rowStart begins at width*(-r); the max on the next line clamps
                            // negative starts to row 0, so rows above the top repeat the first
                            // row.
                            int rowStart = paletteGenerator.width * offset;
                            while (offset <= paletteGenerator.blurRadius) {
                                int index = Math.max(0, rowStart) + x;
                                paletteGenerator.stackEntry = paletteGenerator.stack[paletteGenerator.blurRadius + offset];
                                paletteGenerator.stackEntry[0] = paletteGenerator.reds[index];
                                paletteGenerator.stackEntry[1] = paletteGenerator.greens[index];
                                paletteGenerator.stackEntry[2] = paletteGenerator.blues[index];
                                paletteGenerator.weight = paletteGenerator.radiusPlusOne - Math.abs(offset);
                                paletteGenerator.redSum += paletteGenerator.reds[index] * paletteGenerator.weight;
                                paletteGenerator.greenSum += paletteGenerator.greens[index] * paletteGenerator.weight;
                                paletteGenerator.blueSum += paletteGenerator.blues[index] * paletteGenerator.weight;
                                if (offset > 0) {
                                    paletteGenerator.redInSum += paletteGenerator.stackEntry[0];
                                    paletteGenerator.greenInSum += paletteGenerator.stackEntry[1];
                                    paletteGenerator.blueInSum += paletteGenerator.stackEntry[2];
                                } else {
                                    paletteGenerator.redOutSum += paletteGenerator.stackEntry[0];
                                    paletteGenerator.greenOutSum += paletteGenerator.stackEntry[1];
                                    paletteGenerator.blueOutSum += paletteGenerator.stackEntry[2];
                                }
                                // Once offset reaches maxY, rowStart stops growing, so rows below
                                // the last repeat the last row: with maxY 2 and r = 4, offsets 2,
                                // 3 and 4 all read row 2.
                                if (offset < paletteGenerator.maxY) {
                                    rowStart += paletteGenerator.width;
                                }
                                offset++;
                            }
                            paletteGenerator.stackPointer = paletteGenerator.blurRadius;
                            // targetIndex starts at the top of column x and moves down one row per
                            // step.
                            int targetIndex = x;
                            for (int y = 0; y < paletteGenerator.height; y++) {
                                int redValue = paletteGenerator.divTable[paletteGenerator.redSum];
                                int greenValue = paletteGenerator.divTable[paletteGenerator.greenSum];
                                int blueValue = paletteGenerator.divTable[paletteGenerator.blueSum];
                                // Each average channel, 0 to 255, is taken against 255 to give 0
                                // to 1 for the HSL formulas.
                                float red = NumberUtils.calculate(redValue, 255.0f, '/');
                                float green = NumberUtils.calculate(greenValue, 255.0f, '/');
                                float blue = NumberUtils.calculate(blueValue, 255.0f, '/');
                                // Picks the largest and smallest of the three channels, which
                                // drive hue, lightness and saturation.
                                float maxVal = red < green ? green : red;
                                if (!(blue < maxVal)) {
                                    maxVal = blue;
                                }
                                float minVal = green < blue ? green : blue;
                                if (red < minVal) {
                                    minVal = red;
                                }
                                float hue;
                                // Equal max and min is a grey with hue 0; otherwise the hue
                                // follows the standard sextant rule for whichever channel is
                                // largest.
                                if (!NumberUtils.isEqual(maxVal, minVal)) {
                                    if (NumberUtils.isEqual(maxVal, red) && green >= blue) {
                                        hue = NumberUtils.calculate(NumberUtils.calculate(60.0f, NumberUtils.calculate(green, blue, '-'), '*'), NumberUtils.calculate(maxVal, minVal, '-'), '/');
                                    } else if (NumberUtils.isEqual(maxVal, red) && green < blue) {
                                        // The +360 keeps red-max hues non-negative when blue
                                        // exceeds green: red 1, green 0, blue 0.5 gives -30 + 360
                                        // = 330.
                                        hue = NumberUtils.calculate(NumberUtils.calculate(NumberUtils.calculate(60.0f, NumberUtils.calculate(green, blue, '-'), '*'), NumberUtils.calculate(maxVal, minVal, '-'), '/'), 360.0f, '+');
                                    } else if (NumberUtils.isEqual(maxVal, green)) {
                                        hue = NumberUtils.calculate(NumberUtils.calculate(NumberUtils.calculate(60.0f, NumberUtils.calculate(blue, red, '-'), '*'), NumberUtils.calculate(maxVal, minVal, '-'), '/'), 120.0f, '+');
                                    } else if (NumberUtils.isEqual(maxVal, blue)) {
                                        hue = NumberUtils.calculate(NumberUtils.calculate(NumberUtils.calculate(60.0f, NumberUtils.calculate(red, green, '-'), '*'), NumberUtils.calculate(maxVal, minVal, '-'), '/'), 240.0f, '+');
                                    } else {
                                        // Reached only if max matches none of the channels under
                                        // isEqual; logs and falls back to hue 0.
                                        LogUtil.logWarning(PaletteGenerator.TAG, "maxVal not in range");
                                        hue = 0.0f;
                                    }
                                } else {
                                    hue = 0.0f;
                                }
                                // Lightness is the midpoint of max and min.
                                float lightness = NumberUtils.calculate(NumberUtils.calculate(maxVal, minVal, '+'), 2.0f, '/');
                                float saturation;
                                // Black and greys get saturation 0. Otherwise lightness up to 0.5
                                // uses (max-min)/(max+min) and above uses (max-min)/(2-max-min);
                                // pure red gives lightness 0.5 and saturation 1.
                                if (!NumberUtils.isEqual(lightness, 0.0f) && !NumberUtils.isEqual(maxVal, minVal)) {
                                    if (lightness > 0.0f && lightness <= 0.5f) {
                                        saturation = NumberUtils.calculate(NumberUtils.calculate(maxVal, minVal, '-'), NumberUtils.calculate(maxVal, minVal, '+'), '/');
                                    } else if (lightness > 0.5f) {
                                        saturation = NumberUtils.calculate(NumberUtils.calculate(maxVal, minVal, '-'), NumberUtils.calculate(2.0f, NumberUtils.calculate(maxVal, minVal, '+'), '-'), '/');
                                    } else {
                                        LogUtil.logTrace(PaletteGenerator.TAG, "localLightness not in range");
                                        saturation = 0.0f;
                                    }
                                } else {
                                    saturation = 0.0f;
                                }
                                // Clamps hue to 0..360 and saturation and lightness to 0..1 before
                                // they become percentages.
                                if (hue > 360.0f) {
                                    hue = 360.0f;
                                } else if (hue < 0.0f) {
                                    hue = 0.0f;
                                }
                                if (saturation > 1.0f) {
                                    saturation = 1.0f;
                                } else if (saturation < 0.0f) {
                                    saturation = 0.0f;
                                }
                                saturation = NumberUtils.calculate(saturation, 100.0f, '*');
                                if (lightness > 1.0f) {
                                    lightness = 1.0f;
                                } else if (lightness < 0.0f) {
                                    lightness = 0.0f;
                                }
                                lightness = NumberUtils.calculate(lightness, 100.0f, '*');
                                // Rescales all three to a 0..240 range; the extra halving of
                                // lightness means white (lightness 100) becomes 120, ratio 0.5,
                                // and comes out as 127, so results are darker than the blurred
                                // input.
                                hue = NumberUtils.calculate(NumberUtils.calculate(240.0f, hue, '*'), 360.0f, '/');
                                saturation = NumberUtils.calculate(NumberUtils.calculate(240.0f, saturation, '*'), 100.0f, '/');
                                lightness = NumberUtils.calculate(NumberUtils.calculate(NumberUtils.calculate(240.0f, lightness, '*'), 100.0f, '/'), 2.0f, '/');
                                // Ratios in 0..1; after the halving, lightness is at most 0.5.
                                double hueRatio = hue / 240.0d;
                                double saturationRatio = saturation / 240.0d;
                                double lightnessRatio = ((double) lightness) / 240.0d;
                                double outRed;
                                double outGreen;
                                double outBlue;
                                // Zero saturation gives a grey of lightness times 255 in all three
                                // channels.
                                if (saturationRatio == 0.0d) {
                                    outRed = lightnessRatio * 255.0d;
                                    outGreen = outRed;
                                    outBlue = outGreen;
                                } else {
                                    // Standard HSL-to-RGB bounds: lightness 0.25 with saturation 1
                                    // gives upper 0.5 and lower 0.
                                    double upper = lightnessRatio < 0.5d ? lightnessRatio * (1.0d + saturationRatio) : (lightnessRatio + saturationRatio) - (lightnessRatio * saturationRatio);
                                    double lower = (lightnessRatio * 2.0d) - upper;
                                    // Red, green and blue sample the hue shifted by +1/3, 0 and
                                    // -1/3.
                                    outRed = PaletteGenerator.hueToRgbChannel(lower, upper, hueRatio + 0.3333333333333333d) * 255.0d;
                                    outGreen = PaletteGenerator.hueToRgbChannel(lower, upper, hueRatio) * 255.0d;
                                    outBlue = PaletteGenerator.hueToRgbChannel(lower, upper, hueRatio - 0.3333333333333333d) * 255.0d;
                                }
                                // Keeps the top 8 alpha bits of the source pixel, still unchanged
                                // at this index, and packs the channels truncated by the int
                                // casts.
                                pixels[targetIndex] = ((int) outRed << 16) | (-16777216 & pixels[targetIndex]) | ((int) outGreen << 8) | (int) outBlue;
                                paletteGenerator.redSum -= paletteGenerator.redOutSum;
                                paletteGenerator.greenSum -= paletteGenerator.greenOutSum;
                                paletteGenerator.blueSum -= paletteGenerator.blueOutSum;
                                // Same slide as the horizontal pass, moving one row down instead
                                // of one column right.
                                paletteGenerator.stackStart = (paletteGenerator.stackPointer - paletteGenerator.blurRadius) + paletteGenerator.divisor;
                                paletteGenerator.stackEntry = paletteGenerator.stack[paletteGenerator.stackStart % paletteGenerator.divisor];
                                paletteGenerator.redOutSum -= paletteGenerator.stackEntry[0];
                                paletteGenerator.greenOutSum -= paletteGenerator.stackEntry[1];
                                paletteGenerator.blueOutSum -= paletteGenerator.stackEntry[2];
                                if (x == 0) {
                                    // The start of entering row min(y+r+1, maxY) is the same for
                                    // every column, so it is computed on column 0 and reused.
                                    paletteGenerator.minIndices[y] = Math.min(paletteGenerator.radiusPlusOne + y, paletteGenerator.maxY) * paletteGenerator.width;
                                }
                                int index = paletteGenerator.minIndices[y] + x;
                                paletteGenerator.stackEntry[0] = paletteGenerator.reds[index];
                                paletteGenerator.stackEntry[1] = paletteGenerator.greens[index];
                                paletteGenerator.stackEntry[2] = paletteGenerator.blues[index];
                                paletteGenerator.redInSum += paletteGenerator.stackEntry[0];
                                paletteGenerator.greenInSum += paletteGenerator.stackEntry[1];
                                paletteGenerator.blueInSum += paletteGenerator.stackEntry[2];
                                paletteGenerator.redSum += paletteGenerator.redInSum;
                                paletteGenerator.greenSum += paletteGenerator.greenInSum;
                                paletteGenerator.blueSum += paletteGenerator.blueInSum;
                                paletteGenerator.stackPointer = (paletteGenerator.stackPointer + 1) % paletteGenerator.divisor;
                                // The pointer is already reduced modulo divisor on the previous
                                // line, so it indexes the stack directly.
                                paletteGenerator.stackEntry = paletteGenerator.stack[paletteGenerator.stackPointer];
                                paletteGenerator.redOutSum += paletteGenerator.stackEntry[0];
                                paletteGenerator.greenOutSum += paletteGenerator.stackEntry[1];
                                paletteGenerator.blueOutSum += paletteGenerator.stackEntry[2];
                                paletteGenerator.redInSum -= paletteGenerator.stackEntry[0];
                                paletteGenerator.greenInSum -= paletteGenerator.stackEntry[1];
                                paletteGenerator.blueInSum -= paletteGenerator.stackEntry[2];
                                targetIndex += paletteGenerator.width;
                            }
                        }
                        // Writes the blurred pixels into the shrunken bitmap, which becomes the
                        // result.
                        scaled.setPixels(pixels, 0, paletteGenerator.width, 0, 0, paletteGenerator.width, paletteGenerator.height);
                        result = scaled;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Shrinks by 1/scale, blurs with the intrinsic at radius, then enlarges by scale: 400x200 with
     * scale 4 becomes 100x50 and then 400x200. Blurring the small copy spreads the blur scale
     * times wider in the final image. ScriptIntrinsicBlur accepts radii above 0 up to 25.
     */
    public static Bitmap blurScaled(Context context, Bitmap bitmap, int radius, float scale) {
        Bitmap scaledBitmap = scaleBitmap(bitmap, 1.0f / scale);
        RenderScript renderScript = RenderScript.create(context);
        // The blurred pixels are written into this bitmap by copyTo.
        Bitmap blurredBitmap = Bitmap.createBitmap(scaledBitmap);
        // Traces the reduced size that is actually blurred.
        LogUtil.logTrace(TAG, Helpers.newBuilderOf("scale size:").append(blurredBitmap.getWidth()).append("*").append(blurredBitmap.getHeight()).toString());
        // Without a RenderScript context the reduced bitmap is enlarged unblurred.
        if (renderScript != null) {
            Allocation input = Allocation.createFromBitmap(renderScript, blurredBitmap);
            Allocation output = Allocation.createTyped(renderScript, input.getType());
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blurScript.setInput(input);
            blurScript.setRadius(radius);
            blurScript.forEach(output);
            output.copyTo(blurredBitmap);
            renderScript.destroy();
        }
        // Rounding in both resizes can leave the result a pixel off the source size.
        return scaleBitmap(blurredBitmap, scale);
    }

    /**
     * Scales both axes by the same factor through a Matrix, with filtering on for smooth
     * resampling; 0.25 on 400x200 gives 100x50.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
