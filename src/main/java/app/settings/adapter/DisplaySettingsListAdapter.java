/*
 * Feeds the display settings list: each string in imageModes titles one row, and the parallel type
 * list decides how the row is drawn. The four kinds are a title row, a value row with two icons, a
 * switch, or a disabled grey switch. bindData fills the matching inherited holder and wires its
 * listeners. The brightness icons and the eye-protection switch change this adapter's fields, call
 * notifyDataSetChanged so the rows redraw from them, send a command through MessageSender and save
 * the value. Callers can also set brightness, isEyeProtected and imageMode directly and then ask
 * the list to redraw.
 */
package app.settings.adapter;

import com.huawei.belderel.R;
import android.content.Context;
import android.content.SharedPreferences;

import app.blur.BizItemViewUtils;
import app.blur.SettingsHelper;
import app.blur.MessageSender;
import app.log2.Logger;


import java.util.List;

/**
 * 显示设置页适配器
 *
 */
public class DisplaySettingsListAdapter extends BaseSettingsAdapter
{
    public static final String TAG = "z";
    
    /**
     * Row titles, whatever the field name suggests; index i pairs with entry i of the type list.
     */
    public List<String> imageModes;
    
    /**
     * The click listeners keep this between 0 and 100; it starts at 50 and is saved as a string
     * under "initialBrightness".
     */
    public int brightness;
    
    /**
     * State of the eye-protection switch, saved under "initialProtectEye" when the user toggles
     * it.
     */
    public boolean isEyeProtected;
    
    // 画面模式
    public String imageMode;
    
    /**
     * Null arguments fail here, so getCount and getItemViewType can read both lists without
     * checks.
     */
    public DisplaySettingsListAdapter(final Context context, final List<String> imageModes, final List<Integer> types)
    {
        if (context == null)
        {
            throw new IllegalArgumentException("context is invalid");
        }
        
        if (imageModes == null || types == null)
        {
            throw new IllegalArgumentException("cannot draw the page properly");
        }
        
        this.context = context;
        this.imageModes = imageModes;
        this.itemTypes = types;
        brightness = 50;
        isEyeProtected = false;
        imageMode = "";
    }
    
    @Override
    public int getCount()
    {
        return imageModes.size();
    }
    
    @Override
    public int getItemViewType(final int position)
    {
        int itemType = super.getItemViewType(position);
        
        // Only non-empty titles within range use the type list, so that list needs an entry for
        // each of them. Blank titles and other positions keep the superclass code.
        if (position >= 0 && position < imageModes.size() && !imageModes.get(position).isEmpty())
        {
            itemType = itemTypes.get(position);
        }
        
        return itemType;
    }
    
    @Override
    public Object getItem(final int position)
    {
        if (position < 0 || position >= imageModes.size())
        {
            return "";
        }
        return imageModes.get(position);
    }
    
    @Override
    public long getItemId(final int position)
    {
        return position;
    }
    
    @Override
    public void bindData(final int itemViewType, final int position)
    {
        if (imageModes == null)
        {
            Logger.logMessage(false, TAG, "mImageModes is null.");
            return;
        }
        
        if (position < 0 || position >= imageModes.size())
        {
            Logger.logMessage(false, TAG, "invalid position.");
            return;
        }
        
        switch (itemViewType)
        {
            case 0:
                if (titleHolder != null)
                {
                    titleHolder.nameView.setText(imageModes.get(position));
                    // The image-mode row shows imageMode and the brightness row shows the number.
                    // A title that matches neither keeps the status text from its last bind.
                    if (SettingsHelper.isTitleIndexMatch(position, imageModes, R.string.image_method_item))
                    {
                        titleHolder.statusView.setText(imageMode);
                    }
                    if (SettingsHelper.isTitleIndexMatch(position, imageModes, R.string.bg_light_item))
                    {
                        titleHolder.statusView.setText(String.valueOf(brightness));
                    }
                }
                break;
            
            case 1:
                if (valueHolder != null)
                {
                    valueHolder.nameView.setText(imageModes.get(position));
                    if (SettingsHelper.isTitleIndexMatch(position, imageModes, R.string.bg_light_item))
                    {
                        valueHolder.statusView.setText(String.valueOf(brightness));
                        BizItemViewUtils.expandTouchArea(valueHolder.iconView, 20, 20, 0, 35);
                        valueHolder.iconView.setOnClickListener(v -> {
                            // Each click raises brightness by one and stops at 100. At 99 a click
                            // gives 100; at 100 further clicks do nothing and send no command. The
                            // value changes before notifyDataSetChanged so the redraw shows it,
                            // and it is then saved.
                            if (brightness < 100)
                            {
                                SharedPreferences mSharedPreferences = context.getSharedPreferences("settingsInfo",
                                        Context.MODE_PRIVATE);
                                brightness += 1;
                                notifyDataSetChanged();
                                MessageSender.sendCommand("16", "501");
                                SharedPreferences.Editor editor = mSharedPreferences.edit();
                                editor.putString("initialBrightness", String.valueOf(brightness));
                                editor.apply();
                            }
                        });
                        BizItemViewUtils.expandTouchArea(valueHolder.extraIconView, 20, 20, 35, 0);
                        valueHolder.extraIconView.setOnClickListener(v -> {
                            // Mirrors the other icon: each click lowers brightness by one and
                            // stops at 0. It sends a different command but saves under the same
                            // key.
                            if (brightness > 0)
                            {
                                SharedPreferences mSharedPreferences = context.getSharedPreferences("settingsInfo",
                                        Context.MODE_PRIVATE);
                                brightness -= 1;
                                notifyDataSetChanged();
                                MessageSender.sendCommand("16", "500");
                                SharedPreferences.Editor editor = mSharedPreferences.edit();
                                editor.putString("initialBrightness", String.valueOf(brightness));
                                editor.apply();
                            }
                        });
                    }
                }
                break;
            
            case 2:
                if (switchHolder != null)
                {
                    switchHolder.titleView.setText(imageModes.get(position));
                    if (SettingsHelper.isTitleIndexMatch(position, imageModes, R.string.eye_protection_item))
                    {
                        switchHolder.switchView.setChecked(isEyeProtected);
                        switchHolder.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            Logger.logDebug(false,
                                    TAG,
                                    new Object[]{"ischecked:" + isChecked + "|mIsProtectEye:" + isEyeProtected});
                            // Acts only when the switch state differs from the flag, so a callback
                            // that repeats the current state neither resends the command nor
                            // saves.
                            if (isEyeProtected != isChecked)
                            {
                                isEyeProtected = !isEyeProtected;
                                notifyDataSetChanged();
                                MessageSender.sendCommand("16", "52");
                                // 保存用户修改的配置
                                SettingsHelper.saveSettingsBoolean(context, "initialProtectEye", isEyeProtected);
                            }
                        });
                    }
                }
                break;
            
            case 3:
                if (greySwitchHolder != null)
                {
                    greySwitchHolder.titleView.setText(imageModes.get(position));
                    // Grey switch rows are always drawn off and disabled.
                    greySwitchHolder.switchView.setChecked(false);
                    greySwitchHolder.switchView.setEnabled(false);
                }
                break;
            
            default:
                break;
        }
    }
}
