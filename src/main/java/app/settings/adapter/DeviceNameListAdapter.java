/*
 * Lists preset device names as single-choice rows and adds one extra row at the end for a custom
 * name. getCount adds one to the item count, and getItemViewType marks in-range positions as
 * choice rows (0) and everything else as the custom row (1). getView inflates, tags or reuses the
 * layout for that type before filling it. The holder it last built or reused for each type is kept
 * in the chooseHolder and customHolder fields, which the fill step then reads.
 */
package app.settings.adapter;

import com.huawei.belderel.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.belnevex.launcher.data.entity.ChooseListItem;

import java.util.List;

/**
 * 设备名称列表适配器
 *
 */
public class DeviceNameListAdapter extends BaseAdapter
{
    public Context context;
    
    public List<ChooseListItem> items;
    
    /**
     * Holder set by the latest getView call for the custom row; it stays in this field between
     * calls.
     */
    public CustomNameHolder customHolder;
    
    public ChooseItemHolder chooseHolder;
    
    /**
     * Shown as the custom row's second line, but only when it is non-empty.
     */
    public String customName;
    
    public static final class CustomNameHolder
    {
        public TextView title;
        
        public TextView secondTitle;
        
        public ImageView arrow;
    }
    
    public static final class ChooseItemHolder
    {
        public TextView title;
        
        public ImageView selectedIcon;
        
        /**
         * Static accessor for a holder's radio icon; getView sets the checked or unchecked image
         * through it.
         */
        public static ImageView getIcon(final ChooseItemHolder holder)
        {
            return holder.selectedIcon;
        }
    }
    
    /**
     * 构造方法功能:设置列表适配器 <br>
     *
     * 参数 context
     *
     * items
     *
     * customName
     *
     */
    public DeviceNameListAdapter(final Context context, final List<ChooseListItem> items, final String customName)
    {
        this.context = context;
        this.items = items;
        this.customName = customName;
    }
    
    @Override
    public int getCount()
    {
        // One more than the item count, for the trailing custom row: 3 preset names give a count
        // of 4.
        return items.size() + 1;
    }
    
    @Override
    public Object getItem(final int position)
    {
        // The custom row has no backing item, so its position (equal to items.size()) yields null
        // here.
        if (position < 0 || position >= items.size())
        {
            return null;
        }
        return items.get(position);
    }
    
    @Override
    public long getItemId(final int position)
    {
        return position;
    }
    
    @Override
    public int getItemViewType(final int position)
    {
        // Example with 3 items: positions 0 to 2 return 0, and position 3 returns 1.
        return position >= 0 && position < items.size() ? 0 : 1;
    }
    
    @Override
    public int getViewTypeCount()
    {
        // Must match the two codes returned by getItemViewType, so the list recycles a view only
        // for a row of the same type.
        return 2;
    }
    
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        View view = convertView;
        
        final int itemViewType = getItemViewType(position);
        
        // A new view is inflated from the layout for its type, and its holder is stored as the tag
        // so later reuse can find it.
        if (null == convertView)
        {
            switch (itemViewType)
            {
                case 0:
                    chooseHolder = new ChooseItemHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.settings_choose_item, null);
                    
                    chooseHolder.title = view.findViewById(R.id.settings_choose_item_title);
                    chooseHolder.selectedIcon = view.findViewById(R.id.settings_choose_item_selected);
                    view.setTag(chooseHolder);
                    break;
                
                case 1:
                    customHolder = new CustomNameHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.settings_title_item, null);
                    
                    customHolder.title = view.findViewById(R.id.settings_left_item_title);
                    customHolder.secondTitle = view.findViewById(R.id.settings_second_title);
                    customHolder.arrow = view.findViewById(R.id.next_page);
                    customHolder.secondTitle.setSelected(true);
                    view.setTag(customHolder);
                    break;
                
                default:
                    break;
            }
        }
        else
        {
            final Object tag = view.getTag();
            // A recycled view whose tag is not the expected holder leaves the field holding
            // whatever holder it had before.
            switch (itemViewType)
            {
                case 0:
                    if (tag instanceof ChooseItemHolder)
                    {
                        chooseHolder = (ChooseItemHolder)tag;
                    }
                    break;
                
                case 1:
                    if (tag instanceof CustomNameHolder)
                    {
                        customHolder = (CustomNameHolder)tag;
                    }
                    break;
                
                default:
                    break;
            }
        }
        
        switch (itemViewType)
        {
            case 0:
                // The range check keeps this branch from reading past the end of the items.
                if (chooseHolder != null && position >= 0 && position < items.size())
                {
                    chooseHolder.title.setText(items.get(position).getTitle());
                    
                    if (true == items.get(position).isChecked())
                    {
                        ChooseItemHolder.getIcon(chooseHolder).setImageResource(R.drawable.ic_select_radio);
                    }
                    else
                    {
                        ChooseItemHolder.getIcon(chooseHolder).setImageResource(R.drawable.ic_no_select_radio);
                    }
                }
                break;
            
            case 1:
                if (customHolder != null)
                {
                    customHolder.title.setText(R.string.custom_device_name);
                    customHolder.secondTitle.setSelected(true);
                    // A null or empty customName leaves whatever second-line text the view already
                    // shows.
                    if (!TextUtils.isEmpty(customName))
                    {
                        customHolder.secondTitle.setText(customName);
                    }
                    customHolder.arrow.setVisibility(View.VISIBLE);
                }
                break;
            
            default:
                break;
        }
        
        return view;
    }
}
