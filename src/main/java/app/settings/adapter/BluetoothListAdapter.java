/*
 * Feeds the Bluetooth settings list, where each row shows one title string and a parallel list of
 * type codes picks how that row is drawn. getItemViewType chooses the code, and bindData fills the
 * matching inherited holder with the device name, the controller state, a detection switch or a
 * disabled grey switch. Callers set deviceName, isControllerConnected and isOpenDetected, then
 * call notifyDataSetChanged so the rows redraw from them.
 */
package app.settings.adapter;

import com.huawei.belderel.R;
import android.content.Context;
import android.view.View;

import app.blur.LogUtil;
import app.blur.SettingsHelper;
import app.blur.MessageSender;
import app.log.Helpers;


import java.util.List;

/**
 * 蓝牙设置页适配器
 *
 */
public class BluetoothListAdapter extends BaseSettingsAdapter
{
    public static final String TAG = "t";
    
    /**
     * Row titles in display order; index i pairs with entry i of the type list given to the
     * constructor.
     */
    public List<String> bluetoothTitles;
    
    /**
     * Backs the switch row (type 2); the switch listener flips it and saves it under
     * "isOpenDetection".
     */
    public boolean isOpenDetected;
    
    /**
     * Shown as the status text of the device-name row; it starts empty, so that row shows no name
     * until a caller sets one.
     */
    public String deviceName = "";
    
    public boolean isControllerConnected;
    
    /**
     * A null context or list is rejected at once, because getCount and the other methods read them
     * without checking.
     */
    public BluetoothListAdapter(final Context context, final List<String> bluetoothTitles, final List<Integer> types)
    {
        if (context == null)
        {
            throw new IllegalArgumentException("context is invalid");
        }
        
        if (bluetoothTitles == null || types == null)
        {
            throw new IllegalArgumentException("cannot draw the page properly");
        }
        
        this.context = context;
        this.bluetoothTitles = bluetoothTitles;
        this.itemTypes = types;
    }
    
    @Override
    public int getCount()
    {
        return bluetoothTitles.size();
    }
    
    @Override
    public Object getItem(final int position)
    {
        if (position < 0 || position >= bluetoothTitles.size())
        {
            return "";
        }
        return bluetoothTitles.get(position);
    }
    
    @Override
    public int getItemViewType(final int position)
    {
        int itemType = super.getItemViewType(position);
        
        // Only a non-empty title inside the list bounds takes its code from the type list, so that
        // list needs an entry at every such index. Blank titles and out-of-range positions keep
        // the superclass code. Example: titles ["A", ""] with types [0, 2] give 0 for position 0
        // and the superclass value for position 1.
        if (position >= 0 && position < bluetoothTitles.size() && !bluetoothTitles.get(position).isEmpty())
        {
            itemType = itemTypes.get(position);
        }
        
        return itemType;
    }
    
    @Override
    public void bindData(final int itemViewType, final int position)
    {
        super.bindData(itemViewType, position);
        
        // The title list is a public field and can be replaced after construction, so it is
        // checked again here.
        if (bluetoothTitles == null)
        {
            LogUtil.logInfo(TAG, "mBluetoothTitles is null.");
            return;
        }
        
        if (position < 0 || position >= bluetoothTitles.size())
        {
            LogUtil.logInfo(TAG, "invalid position.");
            return;
        }
        
        switch (itemViewType)
        {
            case 0:
                if (titleHolder != null)
                {
                    titleHolder.nameView.setText(bluetoothTitles.get(position));
                    titleHolder.statusView.setSelected(true);
                    // When SettingsHelper.isTitleIndexMatch ties this row to device_name_item, the
                    // status shows deviceName. A row tied to controller_item shows the connection
                    // text instead, and any other title row hides its icon.
                    if (SettingsHelper.isTitleIndexMatch(position, bluetoothTitles, R.string.device_name_item))
                    {
                        // 显示设备名称
                        titleHolder.statusView.setText(deviceName);
                        // A nonzero result from getHdVersionType shows the icon. With zero, the
                        // name is recoloured from clicked_sidebar and the icon's visibility is
                        // left as it was.
                        if (SettingsHelper.getHdVersionType() != 0)
                        {
                            titleHolder.iconView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            Helpers.setTextColorFromRes(context,
                                    context.getResources(),
                                    R.color.clicked_sidebar,
                                    titleHolder.nameView);
                        }
                    }
                    else if (SettingsHelper.isTitleIndexMatch(position, bluetoothTitles, R.string.controller_item))
                    {
                        if (isControllerConnected)
                        {
                            titleHolder.statusView.setText(context.getResources()
                                    .getString(R.string.controller_connected));
                            titleHolder.iconView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            titleHolder.statusView.setText(context.getResources()
                                    .getString(R.string.controller_unconnected));
                            titleHolder.iconView.setVisibility(View.INVISIBLE);
                        }
                    }
                    else
                    {
                        // 隐藏图标
                        titleHolder.iconView.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            
            case 1:
                if (valueHolder != null)
                {
                    valueHolder.nameView.setText(bluetoothTitles.get(position));
                }
                break;
            
            case 2:
                if (switchHolder != null)
                {
                    switchHolder.titleView.setText(bluetoothTitles.get(position));
                    switchHolder.switchView.setChecked(isOpenDetected);
                    // Setting a listener replaces the one from any earlier bind of this holder, so
                    // only the latest closure reacts.
                    switchHolder.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        LogUtil.logTrace(TAG, "ischecked:" + isChecked + "|mIsOpenDetected:" + isOpenDetected);
                        // The adapter acts only when the new state differs from the flag, so a
                        // callback that repeats the current state neither resends the command nor
                        // saves. The flag is flipped before notifyDataSetChanged so the redraw
                        // reads the new value.
                        if (isOpenDetected != isChecked)
                        {
                            isOpenDetected = !isOpenDetected;
                            notifyDataSetChanged();
                            MessageSender.sendCommand("16", "31");
                            // 保存用户修改的配置
                            SettingsHelper.saveSettingsBoolean(context, "isOpenDetection", isOpenDetected);
                        }
                    });
                }
                break;
            
            case 3:
                if (greySwitchHolder != null)
                {
                    greySwitchHolder.titleView.setText(bluetoothTitles.get(position));
                    // Grey switch rows are always drawn off and disabled.
                    greySwitchHolder.switchView.setChecked(false);
                    greySwitchHolder.switchView.setEnabled(false);
                }
                break;
            
            default:
                LogUtil.logTrace(TAG, "other types are not supported");
                break;
        }
    }
}
