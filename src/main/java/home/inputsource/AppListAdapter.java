package home.inputsource;

import com.huawei.belderel.R;
import a.w.a.ColorCutQuantizer;
import a.w.a.Palette;
import a.w.a.Target;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.LogUtil2;
import app.blur.TimeUtils;
import app.log2.Logger2;
import app.devicesettings.DeviceStatusChecker;
import app.math.ScoreUtils;
import app.search.adapter.AppGridAdapter;

import com.huawei.belnevex.launcher.data.app.AppInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Grid adapter for user apps. Each logo comes from a bundled drawable if one exists, else from the
 * app's icon bytes, else from the default icon.
 */
public class AppListAdapter extends AppGridAdapter {
    /**
     * log for this class
     */
    public static final String logTag = "f";

    public Context context25;

    /**
     * Constructor
     *
     * @param context Context
     * @param data list of userApps
     */
    public AppListAdapter(Context context, List<AppInfo> data) {
        super(context, data);
        context25 = context;
    }

    @Override
    public void onAppLogoClick(AppInfo appInfo) {
        // A click does nothing while the device cannot be operated. openApp runs only when both
        // this check and the click throttle pass.
        if (!DeviceStatusChecker.canOperateDevice(context25)) {
            Logger2.warn(true, logTag, "onAppLogoClick return by status");
            return;
        }
        if (TimeUtils.isClickAllowed()) {
            openApp(appInfo);
        }
    }

    /**
     * Binds the name, logo and click handlers for a valid position. The visibility changes at the
     * end run for every AppViewHolder, even when the position is out of range.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // when the position is invalid
        if (position < 0 || position >= appList.size()) {
            LogUtil2.logInfo(AppGridAdapter.TAG, "position invalid");
        } else {
            if (!(holder instanceof AppGridAdapter.AppViewHolder)) {
                LogUtil2.logInfo(AppGridAdapter.TAG, "holder is not instance of viewHolder");
            } else {
                AppGridAdapter.AppViewHolder viewHolder = (AppGridAdapter.AppViewHolder) holder;

                AppInfo appInfo = appList.get(position);
                viewHolder.nameView.setText(appInfo.getAppName());
                String packageName = appInfo.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    // Resource names cannot contain dots, so the package name is mapped to a
                    // drawable name, e.g. "com.example.app" becomes "com_example_app". A null or
                    // empty name becomes "" so getIdentifier gets a non-null name.
                    packageName = packageName.replaceAll("\\.", "_");
                } else {
                    packageName = "";
                }
                // getIdentifier returns 0 when no drawable of that name is packaged. A bundled
                // drawable always wins over the icon bytes.
                int logoId = context.getResources().getIdentifier(packageName, "drawable", context.getPackageName());
                if (logoId != 0) {
                    viewHolder.logoView.setImageResource(logoId);
                } else {
                    Drawable drawable;
                    byte[] appIcon = appInfo.getAppIcon();
                    // Null or empty icon bytes fall back to the default icon.
                    if (appIcon == null || appIcon.length == 0) {
                        drawable = context.getResources().getDrawable(R.drawable.default_app_icon, null);
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(appIcon, 0, appIcon.length);
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        if (height <= 0 || width <= 0) {
                            drawable = context.getResources().getDrawable(R.drawable.default_app_icon, null);
                        } else {
                            Bitmap destBitmap;
                            // A square icon is drawn onto a tinted 256x152 card. Any other shape
                            // is cropped to fill the card with rounded corners.
                            if (height == width) {
                                // extractThumbnail scales and centre-crops the icon to 96x96. The
                                // result is used both for colour sampling and for drawing.
                                Bitmap Circalbitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96);
                                if (Circalbitmap != null) {
                                    // generate a palette of at most two colors from the thumbnail
                                    Palette.Builder builder = Palette.from(Circalbitmap);
                                    // Only two colours are quantized, and the first resulting
                                    // swatch tints the card.
                                    builder.mMaxColors = 2;
                                    Bitmap scaledBitmap = builder.mBitmap;
                                    List<Palette.Swatch> swatchList;
                                    if (scaledBitmap != null) {
                                        // A scaleRatio of -1 means the bitmap is not resized.
                                        // Example: a 96x96 bitmap (area 9216) with a resize area
                                        // of 2304 gives sqrt(0.25) = 0.5, i.e. 48x48.
                                        double scaleRatio;
                                        if (builder.mResizeArea > 0) {
                                            int bitmapWidth = scaledBitmap.getWidth();
                                            int bitmapArea = scaledBitmap.getHeight() * bitmapWidth;
                                            int resizeArea = builder.mResizeArea;
                                            if (bitmapArea > resizeArea) {
                                                scaleRatio = Math.sqrt((double) resizeArea / bitmapArea);
                                            } else {
                                                scaleRatio = -1.0;
                                            }
                                        } else if (builder.mResizeMaxDimension > 0) {
                                            int maxDimension = Math.max(scaledBitmap.getWidth(),
                                                    scaledBitmap.getHeight());
                                            int resizeMaxDimension = builder.mResizeMaxDimension;
                                            if (maxDimension > resizeMaxDimension) {
                                                scaleRatio = (double) resizeMaxDimension / maxDimension;
                                            } else {
                                                scaleRatio = -1.0;
                                            }
                                        } else {
                                            scaleRatio = -1.0;
                                        }
                                        // Any positive ratio rescales the bitmap. Math.ceil keeps
                                        // each side at 1 pixel or more.
                                        if (!(scaleRatio <= 0.0)) {
                                            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap,
                                                    (int) Math.ceil(scaledBitmap.getWidth() * scaleRatio),
                                                    (int) Math.ceil(scaledBitmap.getHeight() * scaleRatio), false);
                                        }
                                        Rect region = builder.mRegion;
                                        // The region is rescaled only when a new bitmap was made.
                                        // Left and top use floor and right and bottom use ceil, so
                                        // the region never shrinks. The min() calls keep it inside
                                        // the scaled bitmap.
                                        if (scaledBitmap != builder.mBitmap && region != null) {
                                            // scale the region to the resized bitmap
                                            double regionScale = (double) scaledBitmap.getWidth()
                                                    / builder.mBitmap.getWidth();
                                            region.left = (int) Math.floor(region.left * regionScale);
                                            region.top = (int) Math.floor(region.top * regionScale);
                                            region.right = Math.min((int) Math.ceil(region.right * regionScale),
                                                    scaledBitmap.getWidth());
                                            region.bottom = Math.min((int) Math.ceil(region.bottom * regionScale),
                                                    scaledBitmap.getHeight());
                                        }
                                        int pixelWidth = scaledBitmap.getWidth();
                                        int pixelHeight = scaledBitmap.getHeight();
                                        // Pixels are stored row-major with a stride equal to the
                                        // bitmap width.
                                        int[] pixels = new int[pixelWidth * pixelHeight];
                                        scaledBitmap.getPixels(pixels, 0, pixelWidth, 0, 0, pixelWidth, pixelHeight);
                                        Rect pixelRegion = builder.mRegion;
                                        int[] regionPixels;
                                        if (pixelRegion == null) {
                                            regionPixels = pixels;
                                        } else {
                                            int regionWidth = pixelRegion.width();
                                            int regionHeight = builder.mRegion.height();
                                            regionPixels = new int[regionWidth * regionHeight];
                                            // Copies one region row at a time, starting at (top +
                                            // row) * width + left. For width 48, top 2 and left 3,
                                            // row 0 starts at index 99.
                                            for (int row = 0; row < regionHeight; row++) {
                                                Rect currentRegion = builder.mRegion;
                                                System.arraycopy(pixels,
                                                        (currentRegion.top + row) * pixelWidth + currentRegion.left,
                                                        regionPixels, row * regionWidth, regionWidth);
                                            }
                                        }
                                        int maxColors = builder.mMaxColors;
                                        Palette.Filter[] filters;
                                        // An empty filter list is passed to the quantizer as null.
                                        if (builder.mFilters.isEmpty()) {
                                            filters = null;
                                        } else {
                                            List filterList = builder.mFilters;
                                            filters = (Palette.Filter[]) filterList
                                                    .toArray(new Palette.Filter[filterList.size()]);
                                        }
                                        ColorCutQuantizer quantizer = new ColorCutQuantizer(regionPixels, maxColors,
                                                filters);
                                        // The scaled copy is recycled once its pixels are read.
                                        // The thumbnail is kept because it is drawn onto the card
                                        // later.
                                        if (scaledBitmap != builder.mBitmap) {
                                            scaledBitmap.recycle();
                                        }
                                        swatchList = quantizer.mQuantizedColors;
                                    } else {
                                        // Without a bitmap, the builder's preset swatches are
                                        // used. If there are none, an AssertionError is thrown.
                                        swatchList = builder.mSwatches;
                                        if (swatchList == null) {
                                            throw new AssertionError();
                                        }
                                    }
                                    List<Target> targets = builder.mTargets;
                                    Palette palette = new Palette(swatchList, targets);
                                    int targetCount = palette.mTargets.size();
                                    for (int targetIndex = 0; targetIndex < targetCount; targetIndex++) {
                                        Target target = palette.mTargets.get(targetIndex);
                                        // normalize the positive weights of the target
                                        int weightCount = target.mWeights.length;
                                        float maxScore = 0.0F;
                                        float weightSum = 0.0F;
                                        for (int weightIndex = 0; weightIndex < weightCount; weightIndex++) {
                                            float weight = target.mWeights[weightIndex];
                                            if (weight > 0.0F) {
                                                weightSum += weight;
                                            }
                                        }
                                        if (weightSum != 0.0F) {
                                            int length = target.mWeights.length;
                                            for (int weightIndex = 0; weightIndex < length; weightIndex++) {
                                                float[] weights = target.mWeights;
                                                if (weights[weightIndex] > 0.0F) {
                                                    weights[weightIndex] /= weightSum;
                                                }
                                            }
                                        }
                                        // pick the best scored swatch for the target
                                        Map<Target, Palette.Swatch> selectedSwatches = palette.mSelectedSwatches;
                                        int swatchCount = palette.mSwatches.size();
                                        Palette.Swatch bestSwatch = null;
                                        for (int swatchIndex = 0; swatchIndex < swatchCount; swatchIndex++) {
                                            Palette.Swatch swatch = palette.mSwatches.get(swatchIndex);
                                            float[] hsl = swatch.getHsl();
                                            float saturation = hsl[1];
                                            float[] saturationTargets = target.mSaturationTargets;
                                            boolean shouldBeScored;
                                            // Index 0 of a target array is its minimum, 1 its
                                            // ideal value and 2 its maximum. A swatch is scored
                                            // only if its saturation and lightness lie within the
                                            // bounds and its colour is not already taken by an
                                            // exclusive target.
                                            if (saturation >= saturationTargets[0] && hsl[1] <= saturationTargets[2]) {
                                                float lightness = hsl[2];
                                                float[] lightnessTargets = target.mLightnessTargets;
                                                shouldBeScored = lightness >= lightnessTargets[0]
                                                        && hsl[2] <= lightnessTargets[2]
                                                        && !palette.mUsedColors.get(swatch.mRgb);
                                            } else {
                                                shouldBeScored = false;
                                            }
                                            if (shouldBeScored) {
                                                float[] swatchHsl = swatch.getHsl();
                                                Palette.Swatch dominantSwatch = palette.mDominantSwatch;
                                                // Population is scored relative to the dominant
                                                // swatch, with 1 as the divisor when there is none.
                                                int maxPopulation = dominantSwatch != null
                                                        ? dominantSwatch.mPopulation : 1;
                                                float[] weights = target.mWeights;
                                                float saturationScore;
                                                if (weights[0] > 0.0F) {
                                                    saturationScore = ScoreUtils.weightedScore(swatchHsl[1],
                                                            target.mSaturationTargets[1], 1.0F, weights[0]);
                                                } else {
                                                    saturationScore = 0.0F;
                                                }
                                                float lightnessScore;
                                                if (weights[1] > 0.0F) {
                                                    lightnessScore = ScoreUtils.weightedScore(swatchHsl[2],
                                                            target.mLightnessTargets[1], 1.0F, weights[1]);
                                                } else {
                                                    lightnessScore = 0.0F;
                                                }
                                                float populationScore = 0.0F;
                                                if (weights[2] > 0.0F) {
                                                    populationScore = (float) swatch.mPopulation / maxPopulation
                                                            * weights[2];
                                                }
                                                float score = saturationScore + lightnessScore + populationScore;
                                                // The first scorable swatch is always taken. A later
                                                // one replaces it only with a strictly higher score,
                                                // so ties keep the earlier swatch.
                                                if (bestSwatch == null || score > maxScore) {
                                                    maxScore = score;
                                                    bestSwatch = swatch;
                                                }
                                            }
                                        }
                                        // An exclusive target reserves its colour, so later
                                        // targets in this loop skip it.
                                        if (bestSwatch != null && target.mIsExclusive) {
                                            palette.mUsedColors.append(bestSwatch.mRgb, true);
                                        }
                                        selectedSwatches.put(target, bestSwatch);
                                    }
                                    // Reserved colours are cleared only after every target has
                                    // chosen.
                                    palette.mUsedColors.clear();

                                    // darken the first swatch color for the background
                                    int mutedColor;
                                    // Each channel is reduced by 30%, e.g. (200, 100, 50) becomes
                                    // (140, 70, 35).
                                    float ratio = 0.3f;
                                    List<Palette.Swatch> swatches = Collections.unmodifiableList(palette.mSwatches);
                                    if (!swatches.isEmpty()) {
                                        int swatchColor = swatches.get(0).mRgb;
                                        float r = Color.red(swatchColor);
                                        float g = Color.green(swatchColor);
                                        float b = Color.blue(swatchColor);
                                        mutedColor = Color.rgb((int) (r - r * ratio), (int) (g - g * ratio),
                                                (int) (b - b * ratio));
                                    } else {
                                        // This fixed colour is used when quantization yields no
                                        // swatch.
                                        mutedColor = Color.rgb(0x99, 0x62, 0x4b);
                                    }

                                    // The card is 256x152 with 16-pixel corner radii, the same
                                    // size as the non-square branch.
                                    destBitmap = Bitmap.createBitmap(256, 152, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(destBitmap);
                                    Rect rect = new Rect(0, 0, 256, 152);
                                    RectF rectF = new RectF(rect);

                                    Paint backgroundPaint = new Paint();
                                    backgroundPaint.setColor(mutedColor);
                                    backgroundPaint.setAntiAlias(true);
                                    canvas.drawRoundRect(rectF, 16, 16, backgroundPaint);
                                    // A 96x96 thumbnail lands at (84, 32), since 256 - 172 = 84
                                    // and 152 - 120 = 32. Its right edge is at 180 and its bottom
                                    // at 128.
                                    canvas.drawBitmap(Circalbitmap, 256 - (int) (Circalbitmap.getWidth() * 1.8f), 152 - (int) (Circalbitmap.getHeight() * 1.25f), backgroundPaint);
                                    Resources res = context.getResources();
                                    drawable = new BitmapDrawable(res, destBitmap);
                                } else {
                                    // If the thumbnail is null, the decoded bitmap is shown
                                    // without a card.
                                    drawable = new BitmapDrawable(bitmap);
                                }
                            } else {
                                destBitmap = Bitmap.createBitmap(256, 152, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(destBitmap);
                                Paint backgroundPaint = new Paint();
                                Rect rect = new Rect(0, 0, 256, 152);
                                RectF rectF = new RectF(rect);
                                backgroundPaint.setAntiAlias(true);

                                // The canvas is cleared to transparent, then an opaque rounded
                                // rectangle is drawn in the paint's default black to act as a
                                // mask.
                                canvas.drawARGB(0, 0, 0, 0);
                                canvas.drawRoundRect(rectF, 16, 16, backgroundPaint);

                                // SRC_IN keeps the icon's pixels only where the mask was drawn,
                                // which gives the image rounded corners.
                                backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                // The icon is centre-cropped to exactly 256x152, so source and
                                // destination rects match one to one.
                                Bitmap scaleBiutmap = ThumbnailUtils.extractThumbnail(bitmap, 256, 152);
                                canvas.drawBitmap(scaleBiutmap, rect, rect, backgroundPaint);
                                drawable = new BitmapDrawable(destBitmap);
                            }
                        }
                    }
                    viewHolder.logoView.setImageDrawable(drawable);
                }

                viewHolder.openButton.setOnClickListener(view -> {
                    onAppClick(appInfo, view);
                });

                viewHolder.logoView.setOnClickListener(view -> {
                    onOpenButtonClick(appInfo, view);
                });

                viewHolder.homeNameView.setText(appInfo.getAppName());
            }
        }

        // This check is repeated because the code below also runs when the position was out of
        // range.
        if (!(holder instanceof AppGridAdapter.AppViewHolder)) {
            Logger2.error(false, logTag, "holder is not instance of viewHolder");
            return;
        }
        AppGridAdapter.AppViewHolder viewHolder = (AppGridAdapter.AppViewHolder) holder;
        if (viewHolder.itemLayout != null) {
            viewHolder.itemLayout.setVisibility(View.GONE);
        }
        if (viewHolder.homeNameView != null) {
            viewHolder.homeNameView.setVisibility(View.VISIBLE);
        }
    }
}
