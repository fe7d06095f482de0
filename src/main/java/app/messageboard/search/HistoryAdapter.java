/*
 * Supplies the rows of a search-history list, one TextView per stored query string, and reuses
 * recycled rows through a view holder kept in the view's tag. Tapping a row copies its text into
 * the hosting activity's search view and submits it. The adapter reaches that activity by casting
 * the listener to SearchActivityBinder. items is assigned from outside, and until then the list
 * reports no rows.
 */
package app.messageboard.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.message.board.SearchActivityBinder;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.activity.MessageBoardSearchActivity;

import java.util.List;

public class HistoryAdapter extends BaseAdapter
{
    public Context context;
    public LayoutInflater inflater;
    public HistoryItemListener listener;
    public List<String> items;

    public HistoryAdapter(Context context, HistoryItemListener listener)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        if (position >= 0 && position < (items != null ? items.size() : 0))
        {
            final String text = items.get(position);
            final HistoryAdapter.HistoryViewHolder holder;
            HistoryAdapter.HistoryViewHolder viewHolder;
            if (convertView == null)
            {
                viewHolder = new HistoryAdapter.HistoryViewHolder();
                // Inflated without a parent, so the layout parameters on the row's root in XML are
                // not applied.
                view = inflater.inflate(R.layout.history_item, null);
                viewHolder.label = view.findViewById(R.id.history);
                view.setTag(viewHolder);
            }
            else
            {
                Object tag = convertView.getTag();
                viewHolder = null;
                // A recycled view whose tag is not a holder is returned without its text being
                // updated.
                if (tag instanceof HistoryAdapter.HistoryViewHolder)
                {
                    viewHolder = (HistoryAdapter.HistoryViewHolder) tag;
                }
            }

            holder = viewHolder;
            if (viewHolder != null)
            {
                viewHolder.label.setText(text);
                // A new listener is set on every bind. It reads the label's current text at click
                // time and passes true to setQuery, which submits the query. The listener must be
                // a SearchActivityBinder, or the cast throws ClassCastException.
                viewHolder.label.setOnClickListener((v) -> {
                    if (listener != null)
                    {
                        CharSequence query = holder.label.getText();
                        MessageBoardSearchActivity.getSearchView(((SearchActivityBinder) listener).activity).setQuery(query, true);
                    }
                });
            }

            if (convertView == null)
            {
                convertView = view;
            }

            return convertView;
        }
        else
        {
            return null;
        }
    }

    public static final class HistoryViewHolder
    {
        public TextView label;

    }
}
