/*
 * Builds the left-hand list of the settings page, where row 0 and all the other rows form two
 * groups. Only one group is enabled at a time, chosen by isFirstRowEnabled. getView and isEnabled
 * both read that flag. A caller changes the flag, and connectStatus, then calls
 * notifyDataSetChanged to redraw the arrows, colours and status line.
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

import app.log.Helpers;


import java.util.List;

/**
 * 设置页左边列表适配器
 *
 */
public class TitleListAdapter extends BaseAdapter
{
    public Context context;
    
    public List<String> titles;
    
    /**
     * Shown beside the connect row only while the first row is enabled.
     */
    public String connectStatus;
    
    /**
     * True enables row 0 and disables all others; false does the reverse. It starts true.
     */
    public boolean isFirstRowEnabled;
    
    /**
     * 构造方法功能:设置列表适配器 <br>
     *
     * 参数 context
     *
     * titles
     *
     */
    public TitleListAdapter(final Context context, final List<String> titles)
    {
        if (context == null)
        {
            throw new IllegalArgumentException("context is invalid");
        }
        
        if (titles == null)
        {
            throw new IllegalArgumentException("cannot draw the page properly");
        }
        
        this.context = context;
        this.titles = titles;
        this.isFirstRowEnabled = true;
        this.connectStatus = "";
    }
    
    @Override
    public int getCount()
    {
        return titles.size();
    }
    
    @Override
    public Object getItem(final int position)
    {
        if (position < 0 || position >= titles.size())
        {
            return "";
        }
        return titles.get(position);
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
        final TitleItemHolder holder;
        
        if (null == view)
        {
            holder = new TitleItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.settings_title_item, null);
            holder.title = view.findViewById(R.id.settings_left_item_title);
            holder.secondTitle = view.findViewById(R.id.settings_second_title);
            holder.arrow = view.findViewById(R.id.next_page);
            view.setTag(holder);
        }
        else
        {
            final Object tag = view.getTag();
            if (tag instanceof TitleItemHolder)
            {
                holder = (TitleItemHolder)tag;
            }
            else
            {
                // 视图类型不一致，直接返回原来的view
                return view;
            }
        }
        
        holder.title.setText(titles.get(position));
        // Arrows follow the enabled group: with the flag true only row 0 shows one; with it false
        // every other row does.
        if (position == 0)
        {
            holder.arrow.setVisibility(isFirstRowEnabled ? View.VISIBLE : View.INVISIBLE);
        }
        else
        {
            holder.arrow.setVisibility(isFirstRowEnabled ? View.INVISIBLE : View.VISIBLE);
        }
        
        // The row whose title equals the first entry of settings_connect_titles gets white and
        // shows connectStatus when the flag is true. Otherwise it gets clicked_sidebar and an
        // empty status. All other rows get the opposite colours.
        if (titles.get(position).equals(context.getResources().getStringArray(R.array.settings_connect_titles)[0]))
        {
            Helpers.setTextColorFromRes(context,
                    context.getResources(),
                    (isFirstRowEnabled ? R.color.white : R.color.clicked_sidebar),
                    holder.title);
            holder.secondTitle.setText(isFirstRowEnabled ? connectStatus : "");
        }
        else
        {
            Helpers.setTextColorFromRes(context,
                    context.getResources(),
                    (isFirstRowEnabled ? R.color.clicked_sidebar : R.color.white),
                    holder.title);
        }
        
        // The status view is selected only while the first row is enabled, and it is not
        // deselected otherwise.
        if (isFirstRowEnabled)
        {
            holder.secondTitle.setSelected(true);
        }
        return view;
    }
    
    @Override
    public boolean isEnabled(final int position)
    {
        // Example: with the flag true, position 0 can be clicked and positions 1, 2 and onward
        // cannot.
        return position == 0 ? isFirstRowEnabled : !isFirstRowEnabled;
    }
    
    private static final class TitleItemHolder
    {
        public TextView title;
        
        public TextView secondTitle;
        
        public ImageView arrow;
    }
}
