/*
 * List adapter for the input-source picker. The constructor picks a pair of parallel arrays,
 * source names and icon ids, by device flavor and, for the supported flavor, also by the current
 * HD type; position i in both arrays describes the same source. getView reuses or creates a
 * HomePageDialogItemViewCopy, highlights the row at mCurrentIndex, labels rows whose name is in
 * connectedSources, and binds the name and icon. connectedSources is never filled here, so no row
 * gets a connected label until names are added to it.
 */
package home.inputsource;

import com.huawei.belderel.R;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.common.ui.util.AppEnvironment;
import app.flavor.FlavorUtils;

import com.huawei.belderel.homepage.adapter.viewholder.HomePageDialogItemViewCopy;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.ArrayList;

/**
 * 信源选择列表的适配器
 */
public class InputSourceAdapter extends BaseAdapter {
    /**
     * Name tables, each used with the icon table of equal length chosen in the constructor; for
     * example, sSourceNamesHdmi3Av pairs with sIconsHdmi3Av, both of length 4, so position 3 is AV
     * with ic_av.
     */
    public static final String[] sSourceNamesHdmi3Av = new String[]{"HDMI1", "HDMI2", "HDMI3", "AV"};
    public static final String[] sSourceNamesAllWithUsb = new String[]{"HDMI1", "HDMI2", "HDMI3", "DTMB", "AV", "USB"};
    public static final String[] sSourceNamesHdmi4Dtv = new String[]{"HDMI1", "HDMI2", "HDMI3", "HDMI4", "DTV"};
    public static final String[] sSourceNamesHdmi3AvDtv = new String[]{"HDMI1", "HDMI2", "HDMI3", "AV", "DTV"};
    public static final String[] sSourceNamesHdmi2AvDtv = new String[]{"HDMI1", "HDMI2", "AV", "DTV"};
    /**
     * Icon tables parallel to the name tables; the DTV names are paired with the ic_dtmb icon.
     */
    public static final int[] sIconsAllSources = new int[]{
            R.drawable.ic_hdmi1, R.drawable.ic_hdmi2, R.drawable.ic_hdmi3, R.drawable.ic_dtmb, R.drawable.ic_av,
            R.drawable.ic_usb
    };
    public static final int[] sIconsHdmi4Dtmb = new int[]{
            R.drawable.ic_hdmi1, R.drawable.ic_hdmi2, R.drawable.ic_hdmi3, R.drawable.ic_hdmi4, R.drawable.ic_dtmb
    };
    public static final int[] sIconsHdmi3AvDtmb = new int[]{
            R.drawable.ic_hdmi1, R.drawable.ic_hdmi2, R.drawable.ic_hdmi3, R.drawable.ic_av,
            R.drawable.ic_dtmb
    };
    public static final int[] sIconsHdmi3Av = new int[]{
            R.drawable.ic_hdmi1, R.drawable.ic_hdmi2, R.drawable.ic_hdmi3, R.drawable.ic_av
    };
    public static final int[] sIconsHdmi2AvDtmb = new int[]{
            R.drawable.ic_hdmi1, R.drawable.ic_hdmi2, R.drawable.ic_av, R.drawable.ic_dtmb
    };
    /**
     * 已连接的信源列表
     */
    public final ArrayList<String> connectedSources = new ArrayList<>();
    /**
     * getCount uses this length while getItem reads mSourceNames, so both arrays must stay the
     * same length, or rows beyond the names get an empty name.
     */
    public int[] mIconIds;
    /**
     * 各个信源的名字
     */
    public String[] mSourceNames;
    /**
     * Position of the active source; it is only compared with row positions, so an index outside
     * the list highlights no row.
     */
    public int mCurrentIndex;

    /**
     * 构造函数
     *
     * @param currentIndex 当前信源的位置
     */
    public InputSourceAdapter(int currentIndex) {
        // 根据设备类型选择信源列表
        if (FlavorUtils.isOverseaDevice()) {
            // Copies are taken so that changes to this adapter's arrays cannot alter the shared
            // static tables.
            mIconIds = sIconsHdmi3Av.clone();
            mSourceNames = sSourceNamesHdmi3Av.clone();
        } else if (FlavorUtils.isBasicType()) {
            // 如果是普通的版本
            mIconIds = sIconsHdmi2AvDtmb.clone();
            mSourceNames = sSourceNamesHdmi2AvDtv.clone();
        } else if (FlavorUtils.isSupportedVersion()) {
            // 如果是支持的版本
            mIconIds = sIconsHdmi3AvDtmb.clone();
            mSourceNames = sSourceNamesHdmi3AvDtv.clone();

            String type = BelneVexUtils.getCurrentHdType();

            // For these two HD types, the five-entry HDMI4 set replaces the set chosen just above,
            // so position 3 becomes HDMI4 instead of AV.
            if (TextUtils.equals(type, "V001") || TextUtils.equals(type, "V0A4")) {
                // 这些型号带有HDMI4
                mIconIds = sIconsHdmi4Dtmb.clone();
                mSourceNames = sSourceNamesHdmi4Dtv.clone();
            }
        } else {
            // 如果是其它版本
            mIconIds = sIconsAllSources.clone();
            mSourceNames = sSourceNamesAllWithUsb.clone();
        }
        mCurrentIndex = currentIndex;
    }

    @Override
    public int getCount() {
        return mIconIds.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 如果没有传入view，就生成一个
        if (convertView == null) {
            // Created with the application context rather than the parent's context.
            convertView = new HomePageDialogItemViewCopy(AppEnvironment.appContext, null);
        }
        // 尝试转成自定义的对象
        HomePageDialogItemViewCopy value = null;

        if (convertView instanceof HomePageDialogItemViewCopy) {
            value = (HomePageDialogItemViewCopy) convertView;
        }
        String sourceName = getItem(position);
        // A recycled view of another type is returned as it is, without binding.
        if (value == null) {
            return convertView;
        }
        // 尝试根据当前显示的模式进行选项的高亮等
        value.setCurrentModeVisibility(position == mCurrentIndex, false);
        // Each matching entry sets the label, so a duplicate name just sets it again; a row with
        // no match keeps whatever label the recycled view already had.
        for (String item : connectedSources) {
            // 如果没有在已连接的信源列表中找到，就不设置已连接
            if (!TextUtils.equals(item, sourceName)) {
                continue;
            }
            // The active row gets the connected-and-current label, and other connected rows get
            // the plain connected label.
            if (position == mCurrentIndex) {
                // 如果已连接并且为当前信源
                value.setCurrentModeName(AppEnvironment.getString(R.string.connected_and_current_inputSource));
                continue;
            }
            value.setCurrentModeName(AppEnvironment.getString(R.string.connected_inputSource));
        }
        // 校验边界，如果没有超出边界则进行设置
        if (position >= 0 && position < mIconIds.length) {
            value.bindItem(sourceName, mIconIds[position]);
        }
        value.setArrowMode(false);
        return convertView;
    }

    @Override
    public String getItem(int position) {
        // 校验边界，如果没有超出边界则返回对应的信源名字
        if (position >= 0 && position < mSourceNames.length) {
            return mSourceNames[position];
        }
        // An out-of-range position yields an empty name instead of throwing.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
