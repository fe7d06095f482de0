/*
 * RecyclerView row holder that finds the row's title text view once, so binding code can set the
 * title through titleView.
 */
package app.family.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.smarthome.family.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TitleViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.recyclerview_title);
    }
}
