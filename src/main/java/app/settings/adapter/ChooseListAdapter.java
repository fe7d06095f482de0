/*
 * Adapts a list of ChooseListItem entries to single-choice rows, each showing a title and a radio
 * icon chosen from the item's checked flag. getView inflates settings_choose_item only when no
 * recycled view is passed in. It keeps that row's views in a ChooseListHolder tag and reuses them
 * when the list hands the view back.
 */
package app.settings.adapter;

import com.huawei.belderel.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.belnevex.launcher.data.entity.ChooseListItem;

import java.util.List;

/**
 * 单选列表适配器
 *
 */
public class ChooseListAdapter extends BaseAdapter
{
    public Context context;
    
    public List<ChooseListItem> items;
    
    public ChooseListAdapter(final Context context, final List<ChooseListItem> items)
    {
        this.context = context;
        this.items = items;
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    @Override
    public Object getItem(final int position)
    {
        if (position < 0 || position >= items.size())
        {
            // Positions outside the list give null rather than throwing.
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
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        View view = convertView;
        
        final ChooseListHolder holder;
        if (null == convertView)
        {
            holder = new ChooseListHolder();
            view = LayoutInflater.from(context).inflate(R.layout.settings_choose_item, null);
            
            holder.title = view.findViewById(R.id.settings_choose_item_title);
            holder.selectedIcon = view.findViewById(R.id.settings_choose_item_selected);
            view.setTag(holder);
        }
        else
        {
            final Object tag = view.getTag();
            // A recycled view tagged with anything other than this holder is handed back
            // unchanged, with no new text or icon.
            if (tag instanceof ChooseListHolder)
            {
                holder = (ChooseListHolder)tag;
            }
            else
            {
                // 视图类型不一致，直接返回原来的view
                return view;
            }
        }
        
        // Positions at or past the end leave the reused view's old title and icon in place.
        if (position < items.size())
        {
            holder.title.setText(items.get(position).getTitle());
            
            if (true == items.get(position).isChecked())
            {
                holder.selectedIcon.setImageResource(R.drawable.ic_select_radio);
            }
            else
            {
                holder.selectedIcon.setImageResource(R.drawable.ic_no_select_radio);
            }
        }
        
        return view;
    }
    
    /**
     * Caches the title and icon views found in one inflated row, so rebinding skips the
     * findViewById lookups.
     */
    public static final class ChooseListHolder
    {
        public TextView title;
        
        public ImageView selectedIcon;
    }
}
