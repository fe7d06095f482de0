/*
 * ListView adapter that renders GlobalListItem entries as a title and a radio icon. On first use,
 * getView inflates a row and stores a ViewHolder in its tag; recycled views reuse that holder.
 * Checked items get the selected radio, and others get a tinted unselected one.
 */
package app.search.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.blur.LogUtil;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.GlobalListItem;

import java.util.List;

public class SoundOutputAdapter extends BaseAdapter {
  public static final String TAG = SoundOutputAdapter.class.getSimpleName();

  public List<GlobalListItem> items;
  public Context context;

  /**
   * Null arguments fail fast, so later methods use context and items without checks.
   */
  public SoundOutputAdapter(Context context, List<GlobalListItem> items) {
    if (context == null || items == null) {
      throw new IllegalArgumentException("context or soundOutput cannot be null");
    }
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    // Positions outside 0 to size-1 throw rather than returning null.
    if (position >= items.size() || position < 0) {
      throw new IllegalArgumentException("position invalid");
    }
    return items.get(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (position < 0 || position >= items.size()) {
      throw new IllegalArgumentException("position is invalid.");
    }

    View view = null;
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      // The row is inflated with a null parent, so its root layout parameters are not resolved
      // against the list.
      view = LayoutInflater.from(context).inflate(R.layout.sound_output_list, null);
      holder.titleView = view.findViewById(R.id.sound_output_item_title);
      holder.selectedIcon = view.findViewById(R.id.sound_output_item_selected);
      view.setTag(holder);
    } else {
      Object tag = convertView.getTag();
      // A recycled view whose tag is not a ViewHolder cannot be rebound, so it throws.
      if (!(tag instanceof ViewHolder)) {
        throw new IllegalArgumentException("convertView.getTag() is not a holder");
      }
      holder = (ViewHolder) tag;
    }

    if (position < 0 || position >= items.size()) {
      LogUtil.logInfo(TAG, "position is invalid.");
    } else {
      GlobalListItem item = items.get(position);
      if (item == null) {
        LogUtil.logInfo(TAG, "get item is null.");
      } else {
        // A null title leaves the recycled text untouched.
        if (item.getTitle() != null) {
          ViewHolder.getTitle(holder).setText(item.getTitle());
          ViewHolder.getTitle(holder).setTextColor(context.getResources().getColor(R.color.exit_control_title, null));
        }

        if (item.isChecked()) {
          ViewHolder.getSelected(holder).setImageResource(R.drawable.ic_select_radio);
        } else {
          // The unselected icon is loaded from the application context and tinted with the
          // white_30alpha color using SRC_ATOP.
          Drawable icon = AppEnvironment.appContext.getDrawable(R.drawable.ic_no_select_radio);
          icon.setColorFilter(AppEnvironment.appContext.getColor(R.color.white_30alpha), PorterDuff.Mode.SRC_ATOP);
          ViewHolder.getSelected(holder).setImageDrawable(icon);
        }
      }
    }

    // Returns the newly inflated view on first use; otherwise it returns the rebound recycled one.
    if (convertView == null) {
      return view;
    }

    return convertView;
  }

  /**
   * Item ids are simply the positions.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }

  public static final class ViewHolder {
    public TextView titleView;
    public ImageView selectedIcon;

    public static TextView getTitle(ViewHolder holder) {
      return holder.titleView;
    }

    public static ImageView getSelected(ViewHolder holder) {
      return holder.selectedIcon;
    }
  }
}
