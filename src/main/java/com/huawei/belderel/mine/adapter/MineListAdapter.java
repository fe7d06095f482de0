/*
 * Builds a fixed list of menu rows in the constructor, using region and device checks, and renders
 * them through the BaseAdapter callbacks. getView inflates a divider layout or a drawer_item
 * layout depending on the row's MineEnum, and tags the view with that type. It also records each
 * row's icon views by position, so a later call with a reused view of the same type only refreshes
 * the icon margins. The settings row captures the red dot view, which showRedPot and hideRedPot
 * toggle afterwards. Divider rows are reported as disabled through isEnabled.
 */
package com.huawei.belderel.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log2.Logger;
import app.common.util.DeviceCheck;
import app.device.config.AppVersionUtils;
import app.blur.DensityUtils;
import app.locale.CountryUtils;
import app.migration.CapabilityChecker;
import app.devicesettings.TextLinkHelper;

import com.huawei.belderel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineListAdapter extends BaseAdapter {
    public static final String TAG = "MineListAdapter";

    public Context context;

    public LayoutInflater inflater;

    public List<MineItem> items;

    /**
     * Holds the red dot from the most recently inflated settings row; it stays null until that row
     * is first inflated, so showRedPot and hideRedPot do nothing before then.
     */
    public ImageView redPotView;

    /**
     * Icon views keyed by list position, filled when a row is inflated and read back when a view
     * with the same tag is reused; inflating a row again at the same position replaces its entry.
     */
    public Map<Integer, ImageView> leftIconViews = new HashMap<>(16);
    public Map<Integer, ImageView> rightIconViews = new HashMap<>(16);

    /**
     * The order of the adds sets the row order on screen; the help row is added in every case, and
     * the forum row, when added, is last.
     */
    public MineListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        items = new ArrayList<>();
        if (!CountryUtils.isNotChina()) {
            items.add(new MineItem(R.string.belnevex_family_member, R.drawable.ic_backplane_share,
                MineEnum.FAMILY_MEMBER_MG));
            items.add(new MineItem(R.string.smarthome_family_my_qrcode, R.drawable.mine_qr_code,
                MineEnum.QRCODE));
            // The divider entry reuses the QR code title and icon, but getView never reads them
            // for DIVIDER rows because it inflates item_view_line instead.
            items.add(new MineItem(R.string.smarthome_family_my_qrcode, R.drawable.mine_qr_code,
                MineEnum.DIVIDER));
        }
        // Settings is skipped only when isPad is true and isNotChina is true; any other
        // combination adds it.
        if (!DeviceCheck.isPad() || !CountryUtils.isNotChina()) {
            items.add(new MineItem(R.string.belnevex_settings, R.drawable.ic_backplane_settings,
                MineEnum.SETTINGS));
        } else {
            Logger.warn(false, TAG, "In mine list, is pad and is oversea version, will not init settings.");
        }
        if (TextUtils.equals("local", "beta")) {
            items.add(new MineItem(R.string.belnevex_crowd_test, R.drawable.ic_backplane_feedback,
                MineEnum.CROWD_TEST));
        }

        items.add(new MineItem(R.string.help_and_customer, R.drawable.ic_backplane_manual,
            MineEnum.USER_HELP));
        if (!CountryUtils.isNotChina()) {
            items.add(new MineItem(R.string.huawei_fan_club, R.drawable.ic_backplane_forum,
                MineEnum.FORUMN));
        }
    }

    /**
     * Yields null for an out-of-range position, because getItem does, so callers must check the
     * result.
     */
    public MineItem getMineItem(int position) {
        Object object = getItem(position);
        if (object instanceof MineItem) {
            return (MineItem) object;
        }
        return null;
    }

    @Override
    public boolean isEnabled(int position) {
        // An out-of-range position gives a null item and counts as enabled; only DIVIDER rows are
        // disabled.
        MineItem mineItem = getMineItem(position);
        return mineItem == null || MineItem.getType(mineItem) != MineEnum.DIVIDER;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row, which keeps divider rows
        // from being clicked.
        return false;
    }

    public void showRedPot() {
        // The visibility check skips a redundant setVisibility call when the dot is already shown.
        if (redPotView != null && redPotView.getVisibility() != View.VISIBLE) {
            redPotView.setVisibility(View.VISIBLE);
        }
    }

    public void hideRedPot() {
        if (redPotView != null && redPotView.getVisibility() == View.VISIBLE) {
            // GONE rather than INVISIBLE, so the hidden dot takes no space in the row layout.
            redPotView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        if (i < 0 || i >= items.size()) {
            return null;
        } else {
            return items.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        // The position itself is used as the row id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineItem mineItem = getMineItem(position);
        if (mineItem == null) {
            // Only an out-of-range position reaches this; no view is built for it.
            return null;
        }
        View view = convertView;
        // A view is reused only when its tag equals this row's MineEnum. For example, a recycled
        // divider view offered to the settings row fails the check, and a fresh drawer_item view
        // is inflated; a null tag also fails.
        if (view == null || view.getTag() != MineItem.getType(mineItem)) {
            MineEnum mineEnum = MineItem.getType(mineItem);
            if (mineEnum == MineEnum.DIVIDER) {
                view = inflater.inflate(R.layout.item_view_line, parent, false);
            } else {
                // Inflated without a parent, so the layout's root layout attributes are not
                // applied; the divider passes the parent with attachToRoot false instead.
                view = inflater.inflate(R.layout.drawer_item, null);

                if (mineEnum == MineEnum.SETTINGS) {
                    redPotView = view.findViewById(R.id.mine_red_pot);
                    // The dot is shown when either a new device version or a new app version is
                    // reported; otherwise it is hidden.
                    if (AppVersionUtils.hasNewDeviceVersion()
                        || AppVersionUtils.hasNewAppVersion(context)) {
                        showRedPot();
                    } else {
                        hideRedPot();
                    }
                }

                ImageView icon = view.findViewById(R.id.icon);
                if (icon != null) {
                    icon.setImageResource(mineItem.iconRes);
                    setIconMargin(icon, false);
                    // Stored under this position so a later reuse call can refresh this icon's
                    // margin without inflating again.
                    leftIconViews.put(position, icon);
                }

                TextView title = view.findViewById(R.id.title);
                if (title != null) {
                    title.setText(mineItem.titleRes);
                    TextLinkHelper.setTextSizeRes(title, R.dimen.cs_text_size_15sp);
                }

                ImageView icon_right = view.findViewById(R.id.icon_right);
                if (icon_right != null) {
                    setIconMargin(icon_right, true);
                    // Kept for the same reuse path as the left icon.
                    rightIconViews.put(position, icon_right);
                }

                ImageView icon_line = view.findViewById(R.id.divide_line_setting);
                // Forum and QR code rows hide their bottom line; every other non-divider row shows
                // it.
                if (mineEnum == MineEnum.FORUMN || mineEnum == MineEnum.QRCODE) {
                    icon_line.setVisibility(View.GONE);
                } else {
                    icon_line.setVisibility(View.VISIBLE);
                }
            }
            // This tag is what the reuse check compares against on later calls.
            view.setTag(mineEnum);
        } else {
            // A recycled view of the same row is not re-bound. Only the margins of the icons
            // recorded for this position are refreshed.
            ImageView rightIcon = rightIconViews.get(position);
            if (rightIcon != null) {
                setIconMargin(rightIcon, true);
            }

            ImageView leftIcon = leftIconViews.get(position);
            if (leftIcon != null) {
                setIconMargin(leftIcon, false);
            }
        }
        return view;
    }

    /**
     * Does nothing unless isIconMarginEnabled is true and a context is set, and only touches icons
     * whose params are RelativeLayout params. A right icon gets an end margin and a left icon a
     * start margin: 32 dp in large-margin mode, 24 dp otherwise, each converted through dip2px for
     * the context.
     */
    public final void setIconMargin(ImageView icon, boolean isRight) {
        if (!CapabilityChecker.isIconMarginEnabled()) {
            return;
        }
        if (context == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            if (CapabilityChecker.isLargeMarginMode()) {
                if (isRight) {
                    params.setMarginEnd(DensityUtils.dip2px(context, 32.0F));
                } else {
                    params.setMarginStart(DensityUtils.dip2px(context, 32.0F));
                }
            } else {
                if (isRight) {
                    params.setMarginEnd(DensityUtils.dip2px(context, 24.0F));
                } else {
                    params.setMarginStart(DensityUtils.dip2px(context, 24.0F));
                }
            }
            // Setting the params back makes the view lay out again with the new margin.
            icon.setLayoutParams(params);
        }
    }

    /**
     * All  kinds of class enumeration
     */
    public enum MineEnum {
        MSG_CENTER,
        FORUM,
        SCENE_RECORD,
        /**
         * Rows of this type are inflated from item_view_line and are disabled for clicks.
         */
        DIVIDER,
        /**
         * The row of this type is where the red dot view is picked up.
         */
        SETTINGS,
        FEEDBACK,
        CHECK_UPDATE,
        ABOUT,
        CERTIFICATION,
        FAMILY_MEMBER_MG,
        USER_HELP,
        CROWD_TEST,
        /**
         * Rows of this type, like FORUMN, hide their bottom line.
         */
        QRCODE,
        FORUMN;
    }

    /**
     * All  kinds of item class
     */
    public static class MineItem {
        /**
         * String resource shown as the row title; not read for DIVIDER rows.
         */
        public int titleRes;

        /**
         * Drawable resource set on the left icon; not read for DIVIDER rows.
         */
        public int iconRes;

        public MineEnum type;

        public MineItem(int titleRes, int iconRes, MineEnum type) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.type = type;
        }

        /**
         * Reads the field directly, so it needs a non-null item; the adapter checks for null
         * before each call.
         */
        public static MineEnum getType(MineItem item) {
            return item.type;
        }
    }
}
