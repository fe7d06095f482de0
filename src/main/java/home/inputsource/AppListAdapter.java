/*
 * Binds a grid of apps, each cell showing the app name and a logo chosen in three stages. It first
 * tries a bundled drawable named after the package, then the app's own icon bytes redrawn onto a
 * 256×152 rounded card, and otherwise a default icon. Logo clicks handled by onAppLogoClick must
 * pass a device-status check and TimeUtils.isClickAllowed before openApp runs. The list passed to
 * the constructor is handed to the parent adapter and is also read here by position during
 * binding.
 */
package home.inputsource;

import com.huawei.belderel.R;
import androidx.palette.graphics.Palette;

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

import app.blur.LogUtil;
import app.blur.TimeUtils;
import app.log2.Logger;
import app.devicesettings.DeviceStatusChecker;
import app.search.adapter.AppGridAdapter;

import com.huawei.belnevex.launcher.data.app.AppInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppListAdapter extends AppGridAdapter {
    /**
     * log for this class
     */
    public static final String logTag = "f";

    /**
     * Set once in the constructor and used for resource lookups and for the device-status check.
     */
    public Context appListContext;

    // The same list the grid adapter shows
    public final List<AppInfo> appList;

    /**
     * Constructor
     *
     * @param context Context
     * @param data list of userApps
     */
    public AppListAdapter(Context context, List<AppInfo> data) {
        super(context, data);
        appListContext = context;
        // Kept so binding can read items by position; the same reference is passed to super.
        appList = data;
    }

    @Override
    public void onAppLogoClick(AppInfo appInfo) {
        // Clicks are dropped with a warning when the device cannot be operated, before the click
        // check is consulted.
        if (!DeviceStatusChecker.canOperateDevice(appListContext)) {
            Logger.warn(true, logTag, "onAppLogoClick return by status");
            return;
        }
        // openApp runs only when TimeUtils.isClickAllowed returns true; otherwise the click is
        // ignored without logging.
        if (TimeUtils.isClickAllowed()) {
            openApp(appInfo);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // when the position is invalid
        if (position < 0 || position >= appList.size()) {
            // An out-of-range position skips all content binding but still falls through to the
            // visibility changes at the end.
            LogUtil.logInfo(AppGridAdapter.TAG, "position invalid");
        } else {
            if (!(holder instanceof AppGridAdapter.AppViewHolder)) {
                LogUtil.logInfo(AppGridAdapter.TAG, "holder is not instance of viewHolder");
            } else {
                AppGridAdapter.AppViewHolder viewHolder = (AppGridAdapter.AppViewHolder) holder;

                AppInfo appInfo = appList.get(position);
                viewHolder.nameView.setText(appInfo.getAppName());
                String packageName = appInfo.getPackageName();
                // Dots become underscores so the package name can serve as a drawable resource
                // name, e.g. com.example.app looks up a drawable named com_example_app; a null or
                // empty name becomes an empty string so getIdentifier never receives null.
                if (!TextUtils.isEmpty(packageName)) {
                    packageName = packageName.replaceAll("\\.", "_");
                } else {
                    packageName = "";
                }
                // getIdentifier returns 0 when no drawable with that name exists, which sends
                // control to the icon-byte path below.
                int logoId = appListContext.getResources().getIdentifier(packageName, "drawable", appListContext.getPackageName());
                if (logoId != 0) {
                    viewHolder.logoView.setImageResource(logoId);
                } else {
                    Drawable drawable;
                    byte[] appIcon = appInfo.getAppIcon();
                    // Missing or empty icon bytes fall back to the default icon.
                    if (appIcon == null || appIcon.length == 0) {
                        drawable = appListContext.getResources().getDrawable(R.drawable.default_app_icon, null);
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(appIcon, 0, appIcon.length);
                        // decodeByteArray returns null for bytes it cannot decode; treating that
                        // as zero size routes it to the default icon as well.
                        int height = bitmap == null ? 0 : bitmap.getHeight();
                        int width = bitmap == null ? 0 : bitmap.getWidth();
                        if (height <= 0 || width <= 0) {
                            drawable = appListContext.getResources().getDrawable(R.drawable.default_app_icon, null);
                        } else {
                            Bitmap destBitmap;
                            // Square icons are shrunk to a 96×96 thumbnail and placed on a card
                            // tinted from the icon's colours, while any other shape is cropped to
                            // fill the whole card.
                            if (height == width) {
                                Bitmap Circalbitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96);
                                if (Circalbitmap != null) {
                                    // generate a palette of at most two colors from the thumbnail; the
                                    // first resulting swatch tints the card.
                                    Palette palette = Palette.from(Circalbitmap).maximumColorCount(2).generate();

                                    // darken the first swatch color for the background
                                    int mutedColor;
                                    // Each channel is reduced by 30 percent, e.g. a swatch red of
                                    // 200 becomes 200 - 60 = 140, giving a darker version of the
                                    // first swatch's colour.
                                    float ratio = 0.3f;
                                    List<Palette.Swatch> swatches = palette.getSwatches();
                                    if (!swatches.isEmpty()) {
                                        int swatchColor = swatches.get(0).getRgb();
                                        float r = Color.red(swatchColor);
                                        float g = Color.green(swatchColor);
                                        float b = Color.blue(swatchColor);
                                        mutedColor = Color.rgb((int) (r - r * ratio), (int) (g - g * ratio),
                                                (int) (b - b * ratio));
                                    } else {
                                        // Fixed fallback colour used when the palette yields no
                                        // swatch.
                                        mutedColor = Color.rgb(0x99, 0x62, 0x4b);
                                    }

                                    // Both generated branches draw onto a 256×152 bitmap, so
                                    // generated logos share one size.
                                    destBitmap = Bitmap.createBitmap(256, 152, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(destBitmap);
                                    Rect rect = new Rect(0, 0, 256, 152);
                                    RectF rectF = new RectF(rect);

                                    Paint backgroundPaint = new Paint();
                                    backgroundPaint.setColor(mutedColor);
                                    backgroundPaint.setAntiAlias(true);
                                    canvas.drawRoundRect(rectF, 16, 16, backgroundPaint);
                                    // With a 96×96 thumbnail the offsets are x = 256 -
                                    // (int)(96×1.8) = 84 and y = 152 - (int)(96×1.25) = 32, so the
                                    // icon sits inside the card ending at (180, 128).
                                    canvas.drawBitmap(Circalbitmap, 256 - (int) (Circalbitmap.getWidth() * 1.8f), 152 - (int) (Circalbitmap.getHeight() * 1.25f), backgroundPaint);
                                    Resources res = appListContext.getResources();
                                    drawable = new BitmapDrawable(res, destBitmap);
                                } else {
                                    // If thumbnail extraction returns null, the decoded icon is
                                    // shown as it is, without a card.
                                    drawable = new BitmapDrawable(bitmap);
                                }
                            } else {
                                destBitmap = Bitmap.createBitmap(256, 152, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(destBitmap);
                                Paint backgroundPaint = new Paint();
                                Rect rect = new Rect(0, 0, 256, 152);
                                RectF rectF = new RectF(rect);
                                backgroundPaint.setAntiAlias(true);

                                // Starting from a fully transparent canvas makes the rounded
                                // rectangle the only opaque area, which the SRC_IN step below
                                // relies on.
                                canvas.drawARGB(0, 0, 0, 0);
                                canvas.drawRoundRect(rectF, 16, 16, backgroundPaint);

                                // SRC_IN keeps the drawn bitmap only where the destination is
                                // already opaque, so the image takes the rounded rectangle's shape
                                // with transparent corners.
                                backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                // extractThumbnail scales and centre-crops the icon to exactly
                                // 256×152, so using rect as both source and destination copies it
                                // one to one.
                                Bitmap scaleBiutmap = ThumbnailUtils.extractThumbnail(bitmap, 256, 152);
                                canvas.drawBitmap(scaleBiutmap, rect, rect, backgroundPaint);
                                drawable = new BitmapDrawable(destBitmap);
                            }
                        }
                    }
                    // Each branch that reaches here has assigned drawable: a card, the raw decoded
                    // bitmap or the default icon.
                    viewHolder.logoView.setImageDrawable(drawable);
                }

                // The listeners capture this position's appInfo; rebinding a recycled holder
                // replaces them, so a tap refers to the item currently shown.
                viewHolder.openButton.setOnClickListener(view -> {
                    onAppClick(appInfo, view);
                });

                // Taps on the logo go to the inherited onOpenButtonClick, while the open button
                // calls onAppClick.
                viewHolder.logoView.setOnClickListener(view -> {
                    onOpenButtonClick(appInfo, view);
                });

                viewHolder.homeNameView.setText(appInfo.getAppName());
            }
        }

        // Runs for any AppViewHolder, invalid positions included: the item layout is hidden and
        // the home name label shown, so cells present the name-under-logo style.
        if (!(holder instanceof AppGridAdapter.AppViewHolder)) {
            Logger.error(false, logTag, "holder is not instance of viewHolder");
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
