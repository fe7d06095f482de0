package app.search.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.DensityUtils;
import app.blur.LogUtil;
import app.common.CommonUtils;
import app.migration.CapabilityChecker;
import app.ui.listener.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.remotesearch.BasicShowItem;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;

import java.util.ArrayList;

/**
 * The adapter object for remote search.
 *
 */
public class RemoteSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "g";

    public Context context;

    public ArrayList<BasicShowItem> items;

    // item click listener
    public ItemClickListener itemClickListener;

    public int screenWidth;

    public final boolean compact;

    /**
     * Shows remote search results as a grid of poster cells with titles. The cell size comes from
     * screenWidth, which is read here and can be refreshed through updateScreenWidth. Each bind
     * tags the image view with the item's picture address and starts a Glide load into a
     * BitmapTarget. A finished load reaches applyBlur, which shows the bitmap and, for landscape
     * or square images, runs BlurTask on a computation thread and hands the result to BlurObserver
     * on the main thread. The target and observer drop their results when the tag has changed
     * since they started.
     */
    public RemoteSearchAdapter(
            Context context, ArrayList<BasicShowItem> items, boolean compact) {
        if (context == null || items == null) {
            throw new IllegalArgumentException("context and items can not be null");
        }
        this.context = context;
        this.items = items;
        // screenWidth stays 0 if the window service is not a WindowManager. getRealMetrics reports
        // the full display width, including areas covered by system bars.
        if (this.context != null && this.context.getSystemService(Context.WINDOW_SERVICE) instanceof WindowManager) {
            WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
        }
        this.compact = compact;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions, null items and holders of another type are logged and skipped.
        if (position >= items.size() || null == holder) {
            LogUtil.logInfo(TAG, "position or view holder invalid");
            return;
        }

        BasicShowItem basicItems = items.get(position);
        if (basicItems == null) {
            LogUtil.logInfo(TAG, "basic items invalid");
            return;
        }

        if (!(holder instanceof RemoteSearchViewHolder)) {
            LogUtil.logInfo(TAG, "viewHolder invalid");
            return;
        }

        RemoteSearchViewHolder viewHolder = (RemoteSearchViewHolder) holder;

        // set text
        viewHolder.titleView.setText(basicItems.getTitle());

        int finalWidth;
        // Compact mode, or the enabled capability, gives six columns; otherwise there are three.
        // Assuming 3 dp is 6 px and 24 dp is 48 px on a 1080 px screen, six columns give (1080 -
        // 36 - 48) / 6 = 166 px and three columns give (1080 - 18 - 48) / 3 = 338 px.
        if (compact || (CapabilityChecker.isFeatureSupported() && CapabilityChecker.isFeatureEnabled())) {
            finalWidth =
                    (screenWidth
                                    - DensityUtils.dpToPx(CommonUtils.getAppContext(), 3) * 3 * 2
                                    - DensityUtils.dpToPx(CommonUtils.getAppContext(), 24))
                            / 6;
        } else {
            finalWidth =
                    (screenWidth
                                    - DensityUtils.dpToPx(CommonUtils.getAppContext(), 3) * 3
                                    - DensityUtils.dpToPx(CommonUtils.getAppContext(), 24))
                            / 3;
        }
        // The height is the width divided by 0.752 and truncated. For example, 166 px gives 220 px
        // and 338 px gives 449 px.
        double heightScale = 0.752;
        int finalHeight = (int) (finalWidth / heightScale);
        ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
        layoutParams.width = finalWidth;
        layoutParams.height = finalHeight;
        viewHolder.imageView.setLayoutParams(layoutParams);

        String url = basicItems.getVerticalPicAddress();
        // The address tags the image view, so a load or blur started for an earlier item of this
        // recycled row is dropped when it ends.
        viewHolder.imageView.setTag(R.id.img_view, url);

        // A null or empty address starts no load, so this bind does not change the image.
        if (!TextUtils.isEmpty(url)) {
            RequestOptions imageRequestOptions = new RequestOptions();
            // One BackGroundDrawable serves as the placeholder, the error image and the fallback
            // image.
            BackGroundDrawable backGroundDrawable = new BackGroundDrawable(context, null);
            imageRequestOptions
                    .placeholder(backGroundDrawable)
                    .error(backGroundDrawable)
                    .fallback(backGroundDrawable);
            // Glide ties the request to the context's lifecycle. RoundedCorners rounds the bitmap
            // with a 16-pixel radius before BitmapTarget receives it at its original size.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(imageRequestOptions)
                    .apply(
                            RequestOptions.bitmapTransform(
                                    new RoundedCorners(16)))
                    .into(
                            new BitmapTarget(
                                    this,
                                    viewHolder));
        }
        // set item click listener
        viewHolder.container.setOnClickListener(
                (view) -> {
                    // The listener gets the position captured at bind time and is read at click
                    // time, so it can be set after binding.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                });
        // Returning true marks the long click as handled, so it goes no further.
        viewHolder.container.setOnLongClickListener(
                view -> {
                    // do nothing
                    return true;
                });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
        return new RemoteSearchViewHolder(v);
    }

    public class RemoteSearchViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;

        public ImageView imageView;

        public TextView titleView;

        public RemoteSearchViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.img_layout);
            this.imageView = view.findViewById(R.id.img_view);
            this.titleView = view.findViewById(R.id.img_title);
        }
    }

    /**
     * Portrait bitmaps (width less than height) are shown without a background. Square and
     * landscape bitmaps also get a blurred background, computed off the main thread and set on it.
     */
    public final void applyBlur(Bitmap resource, ImageView view) {
        if (null == resource) {
            LogUtil.logInfo(TAG, "resource invalid");
            return;
        }
        view.setImageBitmap(resource);
        if (resource.getWidth() < resource.getHeight()) {
            LogUtil.logInfo(TAG, "vertical poster, no need to set bg");
            return;
        }
        io.reactivex.rxjava3.core.Observable.create(new BlurTask(this, resource, view))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlurObserver(this, view));
    }

    /**
     * Each axis is scaled separately to the view's current pixel size, so the aspect ratio is not
     * kept. A 400 x 300 bitmap in a 338 x 449 view is scaled by about 0.845 horizontally and 1.497
     * vertically.
     */
    public final Bitmap scaleBitmap(Bitmap blurBitmap, ImageView view) {
        int width = blurBitmap.getWidth();
        int height = blurBitmap.getHeight();
        int parentWidth = view.getWidth();
        int parentHeight = view.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) parentWidth) / width;
        float scaleHeight = ((float) parentHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(blurBitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Static entry point through which BitmapTarget reaches applyBlur.
     */
    public static void setBlurBackground(
            RemoteSearchAdapter adapter,
            Bitmap resource,
            ImageView imageView) {
        adapter.applyBlur(resource, imageView);
    }

    /**
     * Static entry point through which BlurTask reaches scaleBitmap.
     */
    public static Bitmap blurBitmap(
            RemoteSearchAdapter adapter,
            Bitmap blurBitmap,
            ImageView view) {
        return adapter.scaleBitmap(blurBitmap, view);
    }

    /**
     * update screen width .
     */
    public void updateScreenWidth() {
        // The new width affects only rows bound after this call; rows already shown keep their
        // size until they are rebound.
        if (this.context == null) {
            return;
        }
        if (this.context.getSystemService(Context.WINDOW_SERVICE) instanceof WindowManager) {
            WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
        }
    }

    /**
     * Lets BlurTask read the adapter's context for resources and blurring.
     */
    public static Context getContext(RemoteSearchAdapter adapter) {
        return adapter.context;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
