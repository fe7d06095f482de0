/*
 * Holds the title TextView of one section header row, looked up once by id when the holder is
 * created; it is null if the layout has no section_title_name view.
 */
package home.inputsource.viewholder;

import com.huawei.belderel.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


/**
 * 分段的ViewHolder
 */
public class SectionViewHolder extends RecyclerView.ViewHolder {
    /**
     * 分段标题
     */
    public TextView titleView;

    /**
     * 构造函数
     *
     * @param itemView View
     */
    public SectionViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.section_title_name);
    }
}
