/*
 * Binds a list of BasicShowItem into grid cells of one layout, showing the video block when an
 * item's type is null and the book block otherwise. Each bind tags both cover image views with the
 * item's picture address and starts a Glide bitmap load into a CoverImageTarget. That target, and
 * later the BackgroundSubscriber, compare this tag so that results for a row already rebound are
 * dropped. Covers that need a blurred backdrop go through showBlurredCover, which shows the bitmap
 * at once and builds the backdrop with BlurBitmapEmitter on a computation thread before setting it
 * on the main thread. The static helpers let those classes reach the adapter's context and
 * methods.
 */
package remotesearch.adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.LogUtil;
import app.common.util.UiUtils;
import app.ui.listener.ItemClickListener;

import com.bumptech.glide.Glide;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.remotesearch.BasicShowItem;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;

/**
 * Adapter for the remote search result grid.
 *
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "h";

    /**
     * Holds the caller's list itself and reads it on each bind, so changes to that list appear
     * only after the adapter is notified.
     */
    public ArrayList<BasicShowItem> items;

    public Context context;

    /**
     * Both listeners may be null, in which case clicks do nothing. They are read when a click
     * happens, so setting them after binding still takes effect.
     */
    public ItemClickListener itemClickListener;

    public ItemClickListener moreClickListener;

    /**
     * search result constructor
     *
     * @param context context
     * @param list video search result data
     * @param isMonitor not used by this adapter
     */
    public SearchResultAdapter(Context context, ArrayList<BasicShowItem> list, boolean isMonitor) {
        if (context == null || list == null) {
            throw new IllegalArgumentException("context and items can not be null");
        }

        this.context = context;
        this.items = list;
        if (this.context.getSystemService(Context.WINDOW_SERVICE) instanceof WindowManager) {
            WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;

        }
    }

    /**
     * Static forwarders used by CoverImageTarget and BlurBitmapEmitter, which hold the adapter and
     * call through these instead of its members.
     */
    public static void showBlurred(SearchResultAdapter adapter, Bitmap bitmap, ImageView imageView) {
        adapter.showBlurredCover(bitmap, imageView);
    }

    public static Bitmap scaleBitmapFor(SearchResultAdapter adapter, Bitmap bitmap, ImageView imageView) {
        return adapter.scaleBitmap(bitmap, imageView);
    }

    public static Context getContext(SearchResultAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_book, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // check whether the position and the holder are usable
        if (position > this.items.size() || holder == null) {
            LogUtil.logInfo(TAG, "position or view holder invalid");
            return;
        }

        // check whether the item is available
        BasicShowItem item = items.get(position);
        if (item == null) {
            LogUtil.logInfo(TAG, "basic items invalid");
            return;
        }
        // bind data to the view
        if (!(holder instanceof ItemViewHolder)) {
            LogUtil.logInfo(TAG, "viewHolder invalid");
            return;
        }
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Only the null test on getType() chooses the layout, so any non-null type is shown as a
        // book.
        if (item.getType() == null) {
            viewHolder.videoLayout.setVisibility(View.VISIBLE);
            viewHolder.bookLayout.setVisibility(View.GONE);
            viewHolder.titleText.setText(item.getTitle());
            // The score is hidden when its string form is exactly 0.0. A score of 7.5 shows as
            // 7.5, or is passed through UiUtils.toArabicNumerals when UiUtils.isArabicLocale() is
            // true.
            if (("0.0").equals(String.valueOf(item.getScore()))) {
                viewHolder.scoreText.setVisibility(View.GONE);
            } else {
                viewHolder.scoreText.setVisibility(View.VISIBLE);
                boolean isArabic = UiUtils.isArabicLocale();
                if (!isArabic) {
                    viewHolder.scoreText.setText(String.valueOf(item.getScore()));
                } else {
                    String arabicNumerals = UiUtils.toArabicNumerals(item.getScore());
                    viewHolder.scoreText.setText(arabicNumerals);
                }
            }
            viewHolder.filmTypeText.setText(item.getFilmType());
            viewHolder.descriptionText.setText(item.getVideoDescription());
            viewHolder.playButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoLayout.setVisibility(View.GONE);
            viewHolder.bookLayout.setVisibility(View.VISIBLE);
            viewHolder.bookTitleText.setText(item.getTitle());
            // The book type line is always hidden, and the author goes into the description line.
            viewHolder.bookTypeText.setVisibility(View.GONE);
            viewHolder.bookDescriptionText.setText(item.getAuthor());
        }

        String picUrl = item.getVerticalPicAddress();
        // The address tags both image views, so a load or blur started for an earlier item of this
        // recycled row is dropped when it ends.
        viewHolder.imageView.setTag(R.id.img_view, picUrl);
        viewHolder.bookImageView.setTag(R.id.img_view, picUrl);
        if (!TextUtils.isEmpty(picUrl)) {
            LogUtil.logWarning("====picUrl====", picUrl);
            final com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> requestOptions = new com.bumptech.glide.request.RequestOptions();

            // One BackGroundDrawable serves as the placeholder, error and fallback image for this
            // load.
            BackGroundDrawable defaultBackground = new BackGroundDrawable(context, null);
            requestOptions.placeholder(defaultBackground)
                    .error(defaultBackground)
                    .fallback(defaultBackground);

            // The target keeps the item and the holder; Glide hands it the bitmap on the main
            // thread, where it chooses the scale type and whether to blur.
            Glide.with(context)
                    .asBitmap()
                    .load(picUrl)
                    .apply(requestOptions)
                    .into(new CoverImageTarget(this, item, viewHolder));
        }

        if (item.getType() == null) {
            // The click lambdas capture the position given to this bind, so they report that index
            // even if the row moves without being rebound.
            viewHolder.imageLayout.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            });

            viewHolder.playButton.setOnClickListener(v -> {
                if (moreClickListener != null) {
                    moreClickListener.onItemClick(v, position);
                }
            });

        } else {
            viewHolder.imageLayout.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
        // Returning true consumes long presses on the image, so they cause nothing further.
        viewHolder.imageLayout.setOnLongClickListener(v -> true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * There is a single view type, so every row uses the layout from onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Reached from CoverImageTarget on the main thread, where setting the image directly is
     * allowed. The subscription is not kept, so the blur runs to its end even after the row is
     * rebound, and BackgroundSubscriber then drops the result through its tag check.
     */
    public final void showBlurredCover(final Bitmap bitmap, final ImageView imageView) {
        if (bitmap == null) {
            LogUtil.logInfo(TAG, "resource invalid");
            return;
        }
        // show the bitmap at once, then set a blurred copy as background
        imageView.setImageBitmap(bitmap);
        // subscribeOn moves the blur onto the computation scheduler, and observeOn brings the
        // drawable back to the main thread so BackgroundSubscriber can change the view.
        io.reactivex.rxjava3.core.Observable.create(new BlurBitmapEmitter(this, bitmap, imageView))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BackgroundSubscriber(this, imageView));
    }

    /**
     * Scales each axis separately to the view's current size, so the result matches the view
     * exactly and may be stretched. For example, a 400 by 400 bitmap for a 200 by 300 view gets
     * factors 0.5 and 0.75 and becomes 200 by 300. The view must already be laid out for its size
     * to be meaningful.
     */
    public final Bitmap scaleBitmap(Bitmap input, ImageView imageView) {
        int width = input.getWidth();
        int height = input.getHeight();
        int imageWidth = imageView.getWidth();
        int imageHeight = imageView.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) imageWidth / (float) width, (float) imageHeight / height);
        return Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);
    }

    /**
     * Holder for a video or book item of the grid.
     *
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout imageLayout;
        public RelativeLayout videoLayout;

        public ImageView imageView;
        public HwTextView titleText;
        public TextView scoreText;
        public HwTextView filmTypeText;
        public HwTextView descriptionText;
        public HwButton playButton;

        public RelativeLayout bookLayout;
        public ImageView bookImageView;
        public HwTextView bookTitleText;
        public HwTextView bookTypeText;
        public HwTextView bookDescriptionText;

        /**
         * Looks up every view once. The video and book views live in one layout, and
         * onBindViewHolder toggles which block is visible.
         */
        public ItemViewHolder(View view) {
            super(view);
            this.imageLayout = view.findViewById(R.id.img_layout);
            this.videoLayout = view.findViewById(R.id.rel_video);
            this.imageView = view.findViewById(R.id.img_view);
            this.titleText = view.findViewById(R.id.text_title);
            this.scoreText = view.findViewById(R.id.text_score);
            this.filmTypeText = view.findViewById(R.id.film_type);
            this.descriptionText = view.findViewById(R.id.video_description);
            this.playButton = view.findViewById(R.id.text_start_play);

            this.bookLayout = view.findViewById(R.id.rel_books);
            this.bookImageView = view.findViewById(R.id.img_books_view);
            this.bookTitleText = view.findViewById(R.id.text_books_title);
            this.bookTypeText = view.findViewById(R.id.film_books_type);
            this.bookDescriptionText = view.findViewById(R.id.video_books_description);
        }
    }
}
