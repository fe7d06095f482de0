/*
 * Holds a source bitmap and a quality value, plus public working fields for palette and blur
 * computations. The only logic here is hueToRgbChannel, the per-channel step of converting HSL to
 * RGB.
 */
package app.blur;

import android.graphics.Bitmap;

public class PaletteGenerator {
    public static final String TAG = "ya";
    public Bitmap bitmap;
    public int quality;
    public int sampleWidth;
    public int sampleHeight;
    public int totalPixels;
    public int totalBuckets;
    public int totalPopulation;
    public int maxValue;
    public int dominantIndex;
    public int[] pixelCounts;
    public int[] colorIndexes;
    public int[] boxLimits;
    public int redSum;
    public int greenSum;
    public int blueSum;
    public int vibrantCount;
    public int[] ordering;
    public int[][] colorTable;
    public int[] swatchCounts;
    public int mutedCount;
    public int darkCount;
    public int[] histogram;
    public int lightCount;
    public int minRed;
    public int maxRed;
    public int minGreen;
    public int maxGreen;
    public int minBlue;
    public int maxBlue;
    public int colorCount;
    // Working state of BlurHelper's stack blur: quality is its radius.
    public int blurRadius;
    public int width;
    public int height;
    public int maxX;
    public int maxY;
    public int pixelCount;
    public int divisor;
    public int divSum;
    public int[] divTable;
    public int[] reds;
    public int[] greens;
    public int[] blues;
    public int[] minIndices;
    public int[][] stack;
    public int[] stackEntry;
    public int radiusPlusOne;
    public int weight;
    public int stackPointer;
    public int stackStart;
    public int redInSum;
    public int greenInSum;
    public int blueInSum;
    public int redOutSum;
    public int greenOutSum;
    public int blueOutSum;

    /**
     * Only stores the bitmap and quality. No other field is filled in here.
     */
    public PaletteGenerator(Bitmap bitmap, int quality) {
        this.bitmap = bitmap;
        this.quality = quality;
    }

    /**
     * Wraps t into [0, 1] with a single step, so only inputs in [-1, 2] come out in range. The
     * output ramps from p to q over the first sixth, stays at q up to one half, ramps back to p up
     * to two thirds (the float literal is 2/3), and is p after that. For example, p = 0, q = 1, t
     * = 0.1 gives 6 × 0.1 = 0.6.
     */
    public static double hueToRgbChannel(double p, double q, double t) {
        if (t < 0.0) t += 1;
        if (t > 1.0) t -= 1;
        if (t * 6 < 1) return p + (q - p) * 6 * t;
        if (t * 2 < 1) return q;
        return t * 3 < 2 ? p + (0.66666669f - t) * (q - p) * 6 : p;
    }

}
