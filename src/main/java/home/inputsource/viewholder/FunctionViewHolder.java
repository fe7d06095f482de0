/*
 * Holds the icon, name and value views of one function row. Each view is looked up once by id in
 * the constructor, so binding code can use the public fields without repeated findViewById calls.
 * A field is null if the layout lacks that id.
 */
package home.inputsource.viewholder;

import com.huawei.belderel.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


/**
 * 功能项的View Holder
 */
public class FunctionViewHolder extends RecyclerView.ViewHolder {
    /**
     * 功能项的图标
     */
    public ImageView iconView;

    /**
     * 功能项的名字
     */
    public TextView nameView;

    /**
     * 功能项的值
     */
    public TextView valueView;

    /**
     * 功能项的ViewHolder
     *
     * @param itemView View
     */
    public FunctionViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.function_icon);
        nameView = itemView.findViewById(R.id.function_name);
        valueView = itemView.findViewById(R.id.function_value);
    }
}
