/*
 * Shows a list of AppInformation entries as install rows in a RecyclerView. onCreateViewHolder
 * inflates item_app_install and InstallAppViewHolder looks up its views once. onBindViewHolder
 * then fills in the name, size, version and icon, and uses the entry's status value to show either
 * a send button, a progress bar or a status text. The constructor stores the caller's list itself,
 * so changes to it appear only after the adapter is notified. itemClickListener is read when a
 * click happens, so it can be set after rows are bound.
 */
package app.install.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.DensityUtils;
import app.blur.LogUtil;
import app.blur.TimeUtils;

import app.ui.listener.ItemClickListener;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.appinstall.AppInformation;
import com.huawei.uikit.hwcardview.widget.HwCardView;

import java.text.NumberFormat;
import java.util.List;

public class InstallAppAdapter extends RecyclerView.Adapter {
    public static final String TAG = "b";

    public Context context;

    public List<AppInformation> items;

    public ItemClickListener itemClickListener;

    /**
     * Both arguments are required; a null context or list fails here rather than on the first bind
     * or inflate.
     */
    public InstallAppAdapter(Context context, List<AppInformation> items) {
        if (context == null) {
            throw new IllegalArgumentException("params is null.");
        }
        if (items == null) {
            throw new IllegalArgumentException("params is null.");
        }
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, final int position) {
        final InstallAppViewHolder viewHolder;
        viewHolder = (InstallAppViewHolder) holder;
        if (null == viewHolder) {
            return;
        }
        // Out-of-range positions are logged and leave the row as it was.
        if ((position < 0) || (position >= items.size())) {
            LogUtil.logInfo(TAG, "onBindViewHolder position invalid");
            return;
        }
        AppInformation appInformation = items.get(position);
        if (appInformation != null) {
            viewHolder.nameView.setText(appInformation.getName());
            // The size is split into whole mebibytes plus one truncated tenth. For an integer size
            // of 5767168 bytes, 5767168 / 1048576 is 5, and the remainder 524288 times 10 divided
            // by 1048576 is 5, giving "5.5MB".
            String sizeString =
                    String.valueOf(appInformation.getSize() / 1048576)
                            + "."
                            + String.valueOf(appInformation.getSize() % 1048576 * 10 / 1048576)
                            + "MB";
            viewHolder.sizeView.setText(sizeString);
            // The version label is the localized prefix string followed directly by the version
            // value.
            viewHolder.versionView.setText(
                    context.getString(com.huawei.belderel.R.string.app_install_version_name)
                            + appInformation.getVersion());
            // Entries without a drawable get the default app image, so a recycled row never keeps
            // another app's icon.
            if (appInformation.getDrawable() != null) {
                viewHolder.iconView.setImageDrawable(appInformation.getDrawable());
            } else {
                viewHolder.iconView.setImageResource(R.drawable.app_default_img);
            }
            // Each handled status sets the visibility of all three areas (send view, progress
            // layout, status text), so a recycled row shows only the area for its current status.
            if (appInformation.getStatus() == 1) {
                viewHolder.installCompleteView.setVisibility(View.GONE);
                viewHolder.installSendView.setVisibility(View.VISIBLE);
                viewHolder.progressLayout.setVisibility(View.GONE);
                // The lambda captures the position this row was bound at and passes it to the
                // listener. Clicks that TimeUtils.isClickAllowed rejects are dropped before the
                // listener is reached.
                viewHolder.installSendView.setOnClickListener(
                        (view) -> {
                            if (!TimeUtils.isClickAllowed()) {
                                return;
                            }
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(view, position);
                            }
                        });
            } else if (appInformation.getStatus() == 2) {
                int count = appInformation.getCount();
                int totalCount = appInformation.getTotalCount();
                LogUtil.logWarning(TAG, "count" + count);
                LogUtil.logWarning(TAG, "totalCount" + totalCount);
                // A zero totalCount skips the whole progress update, which avoids dividing by
                // zero.
                if (totalCount != 0) {
                    viewHolder.installCompleteView.setVisibility(View.GONE);
                    viewHolder.installSendView.setVisibility(View.GONE);
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);
                    // The bar width uses integer division, so it is a whole number of dp between 0
                    // and 72. For example, count 30 and totalCount 120 gives 2160 / 120 = 18 dp.
                    Float progress = Float.valueOf(count * 72 / totalCount);
                    // The percentage text uses the default locale's number format with at most two
                    // decimals. 30 of 120 gives "25%" and 1 of 3 gives "33.33%".
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    numberFormat.setMaximumFractionDigits(2);
                    String resultGet = numberFormat.format((float) count / (float) totalCount * 100);
                    resultGet = resultGet + "%";
                    ViewGroup.LayoutParams layoutParams =
                            viewHolder.progressImage.getLayoutParams();
                    // The width is applied only when the progress image sits in a FrameLayout;
                    // with other parent layouts only the text changes.
                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams params2 =
                                (FrameLayout.LayoutParams) layoutParams;
                        int width = DensityUtils.dip2px(context, progress.floatValue());
                        params2.width = width;
                        viewHolder.progressImage.setLayoutParams(params2);
                    }
                    viewHolder.progressText.setText(resultGet);
                }
            } else if (appInformation.getStatus() == 3) {
                viewHolder.installCompleteView.setVisibility(View.VISIBLE);
                viewHolder.installSendView.setVisibility(View.GONE);
                viewHolder.progressLayout.setVisibility(View.GONE);
                viewHolder.installCompleteView.setText(com.huawei.belderel.R.string.app_install_complete);
            } else if (appInformation.getStatus() == 5) {
                viewHolder.installCompleteView.setVisibility(View.VISIBLE);
                viewHolder.installSendView.setVisibility(View.GONE);
                viewHolder.progressLayout.setVisibility(View.GONE);
                viewHolder.installCompleteView.setText(com.huawei.belderel.R.string.app_install_waiting);
            } else {
                LogUtil.logInfo(TAG, "other");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_app_install, parent, false);
        return new InstallAppViewHolder(v);
    }

    public class InstallAppViewHolder extends
            RecyclerView.ViewHolder {
        public TextView nameView;

        public TextView sizeView;

        public TextView versionView;

        public TextView installCompleteView;

        public TextView installSendView;

        public ImageView iconView;

        public HwCardView progressLayout;

        public ImageView progressImage;

        public TextView progressText;

        /**
         * The view ids come from item_app_install, which onCreateViewHolder inflates.
         */
        public InstallAppViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.app_name);
            versionView = view.findViewById(R.id.app_version);
            sizeView = view.findViewById(R.id.app_size);
            installCompleteView = view.findViewById(R.id.app_install_complete);
            installSendView = view.findViewById(R.id.app_install_send);
            iconView = view.findViewById(R.id.application_img);
            progressLayout = view.findViewById(R.id.progress_layout);
            progressImage = view.findViewById(R.id.progress_relative);
            progressText = view.findViewById(R.id.progress_tv);
        }
    }
}
