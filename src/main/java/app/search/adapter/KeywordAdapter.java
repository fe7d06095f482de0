/*
 * Shows search keywords in a RecyclerView, one text row per entry, with part of each keyword
 * tinted. onCreateViewHolder inflates a row and makes the adapter its click handler.
 * onBindViewHolder fills the row through bindKeyword, stores the position as the row's tag and
 * switches text colour on focus. onClick reads that tag back and passes the matching Keyword to
 * the listener field, which callers must assign; until they do, clicks are ignored.
 */
package app.search.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.FontCache;
import app.blur.LogUtil;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.v1.Keyword;

import java.util.List;

/**
 * KeywordAdapter
 *
 * 供搜索词结果页展示数据
 */
public class KeywordAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static final String TAG = "Ja";

    /**
     * The list is kept by reference, not copied, so the caller's changes show up on the next bind
     * or click; the caller still has to notify the adapter itself.
     */
    public List<Keyword> keywords;

    public Context context;

    public KeywordClickListener<Keyword> listener;

    /**
     * KeywordAdapter 构造方法
     *
     * @param context 上下文
     * @param keywords 搜索词结果数据列表
     */
    public KeywordAdapter(Context context, List<Keyword> keywords) {
        // A null context or list fails at once, so the other methods use both without null checks.
        if (context == null || keywords == null) {
            throw new IllegalArgumentException("params invalid");
        }
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeywordViewHolder viewHolder = (KeywordViewHolder) holder;
        // The typeface and font padding are set before the range check, so even a row skipped
        // below gets the same font.
        viewHolder.getTitleView()
                .setTypeface(FontCache.getTypeface(context, "HYQiHei-60S"));
        viewHolder.getTitleView().setIncludeFontPadding(true);
        if (position < 0 || position >= keywords.size()) {
            return;
        }
        bindKeyword(viewHolder.getTitleView(), keywords.get(position));
        // The lambda captures the position from bind time. On focus change it marks the row
        // selected, switches between the two colour resources and rebuilds the tinted text over
        // the new base colour. The size check guards against the list having shrunk since the
        // bind.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            viewHolder.getTitleView().setSelected(hasFocus);
            int color = hasFocus ? R.color.black_90_alpha : R.color.f8f8f8_70_alpha;
            Helpers.setTextColorFromRes(context, context.getResources(), color, viewHolder.getTitleView());
            if (position < keywords.size()) {
                bindKeyword(viewHolder.getTitleView(), keywords.get(position));
            }
        });
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            LogUtil.logInfo(TAG, "view is null.");
            return;
        }
        if (listener == null) {
            return;
        }
        // Rows without an Integer tag are ignored, because the position can't be known.
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        int pos = (Integer) tag;
        if (pos < 0 || pos >= keywords.size()) {
            LogUtil.logInfo(TAG, "index is out of range.");
            return;
        }
        listener.onItemClick(v, pos, keywords.get(pos));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position, and onCreateViewHolder runs for each new position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_result_item_string, parent, false);
        contentView.setOnClickListener(this);

        return new KeywordViewHolder(contentView);
    }

    /**
     * KeywordClickListener
     *
     * 结果点击事件监听器
     */
    public interface KeywordClickListener<T> {
        /**
         * onItemClick 当Item被点击时回调此方法
         *
         * @param view view
         * @param index item索引
         * @param entity 搜索结果数据实体
         */
        void onItemClick(View view, int index, T entity);
    }

    /**
     * KeywordViewHolder
     *
     * 搜索词结果的ViewHolder
     */
    class KeywordViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        /**
         * KeywordViewHolder 构造方法
         *
         * @param view 子View
         */
        public KeywordViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.search_result_item_tv);
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

    /**
     * Tints the range given by the first two entries of getIndexs with search_edit_normal, with
     * the end clamped to the text length. For "hello world" with indexes [0, 5], "hello" is
     * tinted. With a null list or fewer than two indexes the text stays plain.
     */
    public final void bindKeyword(TextView targetTv, Keyword currentItem) {
        SpannableStringBuilder sbuilder = new SpannableStringBuilder(currentItem.getKeyword());
        ForegroundColorSpan onTopOfKeywordColorSpan = new ForegroundColorSpan(context.getResources()
                .getColor(R.color.search_edit_normal, context.getTheme()));
        if (currentItem.getIndexs() != null && currentItem.getIndexs().size() > 1) {
            sbuilder.setSpan(onTopOfKeywordColorSpan, currentItem.getIndexs().get(0),
                    Math.min(currentItem.getIndexs().get(1), sbuilder.length()),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        targetTv.setText(sbuilder);
    }
}
