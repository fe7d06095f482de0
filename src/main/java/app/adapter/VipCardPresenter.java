/*
 * Presents the member card in the b2 vip layout. onCreateViewHolder inflates it and keeps the
 * parent's context. onBindViewHolder fills the poster, user name, avatar and membership line from
 * the DisplayItem and the stored login info. Binding reads the stored context, so a holder must be
 * created first. A click goes to the inherited callback when one is set, and otherwise shows a
 * toast.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.Presenter;

import app.blur.LogUtil;
import app.blur.ToastHelper;
import app.image.picasso.PicassoHelper;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;

/**
 * 会员卡片的 B2 样式 Presenter
 */
public class VipCardPresenter extends DisplayAdapter {
    public static final String TAG = "I";
    /**
     * Hides DisplayAdapter's context field. It holds the context of the last parent a holder was
     * created for.
     */
    public Context context;

    private class VipViewHolder extends ImageHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView dateView;

        private TextView getUserNameView() {
            return nameView;
        }

        public VipViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_user_image);
            nameView = view.findViewById(R.id.tv_user_name);
            dateView = view.findViewById(R.id.tv_user_date);
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        super.onCreateViewHolder(parent);
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.di_b2_vip_style_view, parent, false);
        rootView.setFocusable(false);
        context = parent.getContext();
        return new VipViewHolder(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.di_b2_vip_style_view;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, final Object data) {
        if (null == data || !(data instanceof DisplayItem)) {
            LogUtil.logInfo(TAG, "====>item is error!!!");
            return;
        }
        if (!(holder instanceof VipViewHolder)) {
            LogUtil.logInfo(TAG, "====>viewHolder is not instance of VipViewHolder.");
            return;
        }
        final VipViewHolder viewHolder = (VipViewHolder) holder;
        final DisplayItem item = (DisplayItem) data;
        initDrawables(context);
        // An empty poster URL is replaced by a file under the app's files directory, and the item
        // keeps this path for later binds.
        if (TextUtils.isEmpty(item.getPosterUrl())) {
            item.setPosterUrl(context.getFilesDir() + "/default_poster/tencent_vip_bg.png");
        }
        viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        loadImageByGlide(viewHolder, item);
        // The default avatar is set on every bind so a recycled view does not keep the previous
        // picture. When login info exists it is set again, and if that info has a photo URL, it is
        // replaced by a circular image loaded from that URL with ic_user_logo_default as
        // placeholder and error drawable.
        viewHolder.avatarView.setBackground(
                context.getDrawable(R.drawable.ico_user_avatar_default));
        // A null or empty title falls back to the default_user_name string.
        if (!TextUtils.isEmpty(item.getTitle())) {
            viewHolder.getUserNameView().setText(item.getTitle());
        } else {
            viewHolder.getUserNameView().setText(context.getResources().getString(com.huawei.belderel.R.string.default_user_name));
        }
        // The login info is read on every bind. Only when it exists is the date line shown, with
        // the vip_open_tip text.
        HmsLoginInfoTable table = DataBaseApi.getHmsLoginInfo();
        if (null != table) {
            viewHolder.avatarView.setBackground(context.getDrawable(R.drawable.ico_user_avatar_default));
            viewHolder.dateView.setText(com.huawei.belderel.R.string.vip_open_tip);
            viewHolder.dateView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(table.getPhotoUrl())) {
                PicassoHelper.loadCircleImageByUrl(viewHolder.avatarView, table.getPhotoUrl(),
                        R.drawable.ic_user_logo_default, R.drawable.ic_user_logo_default);
            }
        } else {
            viewHolder.dateView.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled view acts on the item bound last.
        viewHolder.view.setOnClickListener(view -> {
            if (null != callback) {
                callback.bind(viewHolder, item);
            } else {
                ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.funtion_developing, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
