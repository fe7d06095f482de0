/*
 * Feeds the general settings list, pairing each title with a type code that picks its row layout.
 * It also lets the user flip one two-way placement setting. The constructor reads the stored mode
 * from the "settingsInfo" preferences. bindData shows the mode on the matching value row and wires
 * both of that row's icons to toggle it. Each toggle redraws the list, sends a command through
 * MessageSender and saves 0 or 1 under "initialTvPlaceMode".
 */
package app.settings.adapter;

import com.huawei.belderel.R;
import android.content.Context;
import android.content.SharedPreferences;

import app.blur.LogUtil;
import app.blur.SettingsHelper;
import app.blur.MessageSender;


import java.util.List;

/**
 * 通用设置页适配器
 *
 */
public class GeneralListAdapter extends BaseSettingsAdapter
{
    public static final String TAG17 = "v";
    
    public List<String> generalTitles;
    
    /**
     * True when the stored "initialTvPlaceMode" is 0 or absent, since 0 is the default on read;
     * any other stored value makes it false.
     */
    public boolean isPlaceModeHome;
    
    public GeneralListAdapter(final Context context, final List<String> generalTitles, final List<Integer> types)
    {
        if (context == null)
        {
            throw new IllegalArgumentException("context is invalid");
        }
        
        if (generalTitles == null || types == null)
        {
            throw new IllegalArgumentException("cannot draw the page properly");
        }
        
        this.context = context;
        this.generalTitles = generalTitles;
        itemTypes = types;
        
        // Reading the stored mode here lets the first bind show the saved setting.
        SharedPreferences settingsInfoPref = this.context.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE);
        isPlaceModeHome = settingsInfoPref.getInt("initialTvPlaceMode", 0) == 0;
    }
    
    @Override
    public int getCount()
    {
        return generalTitles.size();
    }
    
    @Override
    public Object getItem(final int position)
    {
        if (position < 0 || position >= generalTitles.size())
        {
            return "";
        }
        return generalTitles.get(position);
    }
    
    @Override
    public long getItemId(final int position)
    {
        return position;
    }
    
    @Override
    public int getItemViewType(final int position)
    {
        int itemType = super.getItemViewType(position);
        
        // Non-empty in-range titles take their code from the type list, which needs an entry at
        // each such index; all other positions keep the superclass code.
        if (position >= 0 && position < generalTitles.size() && !generalTitles.get(position).isEmpty())
        {
            itemType = itemTypes.get(position);
        }
        
        return itemType;
    }
    
    @Override
    public void bindData(final int itemViewType, final int position)
    {
        // The public title list may be replaced after construction, so it is checked again.
        if (generalTitles == null)
        {
            LogUtil.logInfo(TAG17, "mGeneralTitles is null.");
            return;
        }
        
        if (position < 0 || position >= generalTitles.size())
        {
            LogUtil.logInfo(TAG17, "invalid position.");
            return;
        }
        
        switch (itemViewType)
        {
            case 0:
                if (titleHolder != null)
                {
                    titleHolder.nameView.setText(generalTitles.get(position));
                }
                break;
            
            case 1:
                if (valueHolder != null)
                {
                    valueHolder.nameView.setText(generalTitles.get(position));
                    // Only the row that SettingsHelper.isTitleIndexMatch ties to
                    // sound_place_mode_item shows the mode and gets the toggle listeners; other
                    // value rows show only their title.
                    if (SettingsHelper.isTitleIndexMatch(position, generalTitles, R.string.sound_place_mode_item))
                    {
                        if (isPlaceModeHome)
                        {
                            valueHolder.statusView.setText(R.string.place_mode);
                        }
                        else
                        {
                            valueHolder.statusView.setText(R.string.wall_place_mode);
                        }
                        // Either icon flips the mode the same way, so two clicks on either return
                        // to the start: mode 0 goes to 1 and back. The flag changes before
                        // notifyDataSetChanged so the redraw shows the new text.
                        valueHolder.iconView.setOnClickListener(v -> {
                            isPlaceModeHome = !isPlaceModeHome;
                            notifyDataSetChanged();
                            MessageSender.sendCommand("16", "60");
                            if (isPlaceModeHome)
                            {
                                // The first mode is stored as 0 and the other as 1, matching the
                                // check in the constructor.
                                SettingsHelper.saveSettingsInt(context, "initialTvPlaceMode", 0);
                            }
                            else
                            {
                                SettingsHelper.saveSettingsInt(context, "initialTvPlaceMode", 1);
                            }
                        });
                        valueHolder.extraIconView.setOnClickListener(v -> {
                            isPlaceModeHome = !isPlaceModeHome;
                            notifyDataSetChanged();
                            MessageSender.sendCommand("16", "60");
                            
                            if (isPlaceModeHome)
                            {
                                SettingsHelper.saveSettingsInt(context, "initialTvPlaceMode", 0);
                            }
                            else
                            {
                                SettingsHelper.saveSettingsInt(context, "initialTvPlaceMode", 1);
                            }
                        });
                    }
                }
                break;
            
            case 2:
                if (switchHolder != null)
                {
                    // Switch rows here get only their title; no checked state or listener is set.
                    switchHolder.titleView.setText(generalTitles.get(position));
                }
                break;
            
            case 3:
                if (greySwitchHolder != null)
                {
                    greySwitchHolder.titleView.setText(generalTitles.get(position));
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
