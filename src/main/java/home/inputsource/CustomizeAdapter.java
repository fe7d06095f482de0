/*
 * Backs a list of six picture settings, each row showing a title, a value label and a seek bar.
 * initItems turns a DeviceParameterEntity's string values into ParamItems in a fixed order. Seek
 * bar moves write back into the row's own ParamItem through SeekBarChangeListener, which calls
 * applyProgress while dragging and applyValue on release. sendValues collects the current items
 * into a key-to-string map and runs a SendValuesTask on the thread pool, whose SettingsCallback
 * passes the reply to showCommandResult. refresh swaps the entity and rebuilds the items.
 */
package home.inputsource;

import com.huawei.belderel.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.UiUtils;
import app.threadpool.ThreadPoolHelper;

import com.huawei.belderel.model.DeviceParameterEntity;
import com.huawei.smarthome.common.lib.constants.Constants;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * customize dialog list adapter
 */
public class CustomizeAdapter extends BaseAdapter {
    public static final String logTag = "j";
    public Context context;
    /**
     * Filled only by initItems; each ParamItem is the object its row's listener edits, so
     * sendValues sees the latest slider positions.
     */
    public List<ParamItem> items = new ArrayList<>(6);
    /**
     * Source of the initial values; when null, every setting starts at 50 except colour
     * temperature, which starts at 0.
     */
    public DeviceParameterEntity entity;

    /**
     * constructor
     *
     * @param context Context
     * @param entity  DeviceParameterEntity
     */
    public CustomizeAdapter(Context context, DeviceParameterEntity entity) {
        this.context = context;
        this.entity = entity;
        initItems();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String getItem(int position) {
        // Returns the title text for a valid index and an empty string for an out-of-range index
        // or a null entry; getView shows it as the row label.
        if (items.size() > position && position >= 0) {
            if (items.get(position) != null) {
                return AppEnvironment.getString2(items.get(position).titleRes);
            }
        }
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each row gets
        // its own holder and listener.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_customize_dialog, null);
        if (rootView == null) {
            return convertView;
        }
        ViewHolder holder = new ViewHolder();
        holder.typeView = rootView.findViewById(R.id.custom_type);
        holder.dataView = rootView.findViewById(R.id.custom_data);
        holder.seekBar = rootView.findViewById(R.id.custom_seek);
        holder.typeView.setText(getItem(position));
        // when the array size bigger than the index then valid the index
        if (items.size() > position && position >= 0) {
            ParamItem item = items.get(position);
            if (item == null) {
                return rootView;
            }
            String valueStr = String.valueOf(item.value);
            // Colour temperature uses a three-step slider, 0 to 2, labelled standard, cold and
            // warm; every other key uses 0 to 100.
            if (TextUtils.equals(item.key, "colortemp")) {
                // colortemp expressed in color temperature modes rather than values
                holder.seekBar.setMax(2);
                setColorTempText(valueStr, holder);
            } else {
                holder.seekBar.setMax(100);
                setValueText(valueStr, holder);
            }
            // set progress after set max value, the order can not be reversed.
            holder.seekBar.setProgress(item.value);
            // The listener holds item itself, so moving this slider updates this ParamItem in
            // place.
            holder.seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, holder, item));
        }
        return rootView;
    }

    /**
     * init all params content
     *
     * @param entity new device params
     */
    public void refresh(DeviceParameterEntity entity) {
        Logger.info(true, logTag, "refresh user mode parameter");
        this.entity = entity;
        // Clearing first keeps initItems from appending a second set of six rows.
        items.clear();
        initItems();
        notifyDataSetChanged();
    }

    /**
     * All six values are parsed before any is added, so a NumberFormatException, including one
     * from Integer.parseInt on a null string, leaves items empty rather than half filled.
     */
    public final void initItems() {
        try {
            ParamItem brightness = new ParamItem(R.string.home_page_brightness, "brightness",
                    entity == null ? 50 : Integer.parseInt(entity.getBrightness()));
            ParamItem sharpness = new ParamItem(R.string.home_page_sharpness, "sharpness",
                    entity == null ? 50 : Integer.parseInt(entity.getSharpness()));
            ParamItem contrast = new ParamItem(R.string.home_page_contrast, "contrast",
                    entity == null ? 50 : Integer.parseInt(entity.getContrast()));
            ParamItem tone = new ParamItem(R.string.home_page_tone, "hue",
                    entity == null ? 50 : Integer.parseInt(entity.getHue()));
            ParamItem saturation = new ParamItem(R.string.home_page_saturation, "saturation",
                    entity == null ? 50 : Integer.parseInt(entity.getSaturation()));
            ParamItem colorTemperature = new ParamItem(R.string.home_page_color_temperature,
                    "colortemp",
                    entity == null ? 0 : Integer.parseInt(entity.getColorTemp()));

            // Add order sets the row order on screen: brightness, contrast, saturation, sharpness,
            // hue, colour temperature.
            items.add(brightness);
            items.add(contrast);
            items.add(saturation);
            items.add(sharpness);
            items.add(tone);
            items.add(colorTemperature);
        } catch (NumberFormatException e) {
            Logger.error(false, logTag, "init Customize data meet NumberFormatException");
        }
    }

    /**
     * send all values to device in a background thread
     */
    public void sendValues() {
        Logger.debug(false, logTag, "send value");
        // Keys are the item keys and values are decimal strings, e.g. brightness 70 becomes
        // "brightness" mapped to "70"; SendValuesTask serialises the map to JSON on a pool thread.
        Map map = new HashMap(6);
        for (ParamItem item : items) {
            if (item == null) {
                continue;
            }
            map.put(item.key, String.valueOf(item.value));
        }
        ThreadPoolHelper.getInstance().execute(new SendValuesTask(this, map));
    }

    /**
     * apply value
     *
     * @param progress value
     * @param holder   view holder
     * @param item     param item
     */
    public final void applyValue(String progress, ViewHolder holder, ParamItem item) {
        // Empty text, a missing holder or a missing item leaves the label unchanged.
        if (TextUtils.isEmpty(progress) || holder == null || item == null) {
            return;
        }

        if (TextUtils.equals(item.key, "colortemp")) {
            setColorTempText(progress, holder);
        } else {
            setValueText(progress, holder);
        }
    }

    /**
     * apply progress
     *
     * @param progress progress of seekbar
     * @param holder   viewHolder
     * @param item     param item
     */
    public final void applyProgress(int progress, ViewHolder holder, ParamItem item) {
        if (holder == null || item == null) {
            Logger.error(true, logTag, "params have null data");
            return;
        }

        String valueStr = Integer.toString(progress);
        // The item is updated on every progress change, not only on release, so a sendValues call
        // during a drag already sees the new value; the label is set as a plain number here even
        // for colour temperature, and applyValue replaces it with a mode name when the touch
        // stops.
        item.value = progress;
        setValueText(valueStr, holder);
    }

    public final void showCommandResult(String callbackMessage) {
        // Only the failure and abnormal callback strings produce a toast; any other reply, null
        // included, is only logged by the callback.
        if (TextUtils.equals(callbackMessage, Constants.CALLBACK_FAILED_STR)
                || TextUtils.equals(callbackMessage, Constants.CALLBACK_ABNORMAL_STR)) {
            Logger.warn(true, logTag, "device or tv is not connected !");
            ToastUtil.showShortToast(R.string.belnevex_command_failed);
        }
    }

    public final void setValueText(String progressStr, ViewHolder holder) {
        if (holder == null || holder.dataView == null) {
            return;
        }
        // In right-to-left locales the digits pass through UiUtils.toArabicNumerals before
        // display.
        if (!UiUtils.isRtlLocale()) {
            holder.dataView.setText(progressStr);
        } else {
            holder.dataView.setText(UiUtils.toArabicNumerals(progressStr));
        }
    }

    public final void setColorTempText(String progressStr, ViewHolder holder) {
        if (TextUtils.isEmpty(progressStr) && holder == null) {
            return;
        }

        // if the progress value is 0, 1, 2 need special settings.
        switch (progressStr) {
            case "0":
                holder.dataView.setText(R.string.color_temp_standard);
                break;
            case "1":
                holder.dataView.setText(R.string.color_temp_cold);
                break;
            case "2":
                holder.dataView.setText(R.string.color_temp_warm);
                break;
            default:
                break;
        }
    }

    /**
     * param item surrogate key-value
     */
    static class ParamItem {
        /**
         * Mutable key-value pair: key is the name sent to the device, titleRes the row label and
         * value the slider position.
         */
        public int titleRes;
        public int value;
        public String key;

        public ParamItem(int titleRes, String key, int value) {
            this.titleRes = titleRes;
            this.value = value;
            this.key = key;
        }
    }

    /**
     * view holder
     */
    static class ViewHolder {
        /**
         * Filled once per inflated row and shared with that row's listener.
         */
        public TextView typeView;
        public TextView dataView;
        public SeekBar seekBar;
    }
}
