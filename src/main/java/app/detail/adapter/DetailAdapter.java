/*
 * Shows a detail page as a list of sections whose view type comes from each item's index. Index 1
 * renders an intro text block, and every other index renders a titled actor list that scrolls
 * horizontally. For an actor section the caller stores a ready ActorAdapter as the item's value,
 * and this adapter only wires it into a nested RecyclerView with a horizontal linear layout and an
 * item animator. Missing or wrongly typed content falls back to the shared no-intro string and a
 * log entry.
 */
package app.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.home.model.IndexedValue;

import app.log2.Logger;

import com.huawei.belnevex.launcher.R;
import com.huawei.uikit.hwrecyclerview.widget.HwDefaultItemAnimator;

import java.util.List;

/**
 * 详情页适配器。
 */
public class DetailAdapter extends Adapter {
    public static final String logTag = "h";

    // index 为 1 时为简介，否则为演员表
    public List<IndexedValue> items;

    public Context context;

    public LayoutInflater inflater;

    /**
     * 构造方法。
     *
     * @param context 上下文。
     * @param list 详情项数据。
     */
    public DetailAdapter(Context context, List<IndexedValue> list) {
        // Both arguments are required. The context is later used to build each nested layout
        // manager, and the list is kept by reference.
        if (context == null || list == null) {
            throw new IllegalArgumentException("list can not be null");
        }
        this.context = context;
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position or a null entry yields type 0, which onCreateViewHolder treats
        // as an actor list, as it does any index other than 1.
        if (position < 0 || position >= items.size()) {
            return 0;
        } else {
            IndexedValue indexedValue = items.get(position);
            if (indexedValue == null) {
                return 0;
            } else {
                return indexedValue.index;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // 分为简介和演员表两种
        ViewHolder holder;
        // Example: an item with index 1 gets intro_layout, while one with index 0 or 2 gets
        // actor_layout.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.intro_layout, parent, false);
            holder = new IntroHolder(view);
        } else {
            View view = inflater.inflate(R.layout.actor_layout, parent, false);
            holder = new ActorListHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof IntroHolder) {
            IntroHolder castHolder = (IntroHolder) holder;

            // 边界检测
            if (position < 0 || position >= items.size()) {
                castHolder.titleView.setText(com.huawei.belderel.R.string.no_intro_title);
                Logger.log(true, logTag, "position invalid");
            } else {
                IndexedValue indexedValue = items.get(position);
                Object value = indexedValue.getValue();
                if (!(value instanceof String)) {
                    castHolder.titleView.setText(com.huawei.belderel.R.string.no_intro_title);
                    Logger.log(true, logTag, "invalid content");
                } else {
                    // A null or empty string puts the no-intro text in the title view. Only
                    // non-empty text reaches the description view, which is otherwise left as it
                    // was.
                    String introValue = (String) value;

                    // 无简介显示无简介。
                    if (TextUtils.isEmpty(introValue)) {
                        castHolder.titleView.setText(com.huawei.belderel.R.string.no_intro_title);
                    } else {
                        castHolder.descriptionView.setText(introValue);
                    }
                }
            }
        } else if (holder instanceof ActorListHolder) {
            ActorListHolder castHolder = (ActorListHolder) holder;

            // 边界检测
            if (position < 0 || position >= items.size()) {
                Logger.log(true, logTag, "position invalid");
            } else {
                IndexedValue indexedValue = items.get(position);
                // Unlike the intro branch, a null entry is handled here and treated as invalid
                // content.
                Object value = indexedValue == null ? null : indexedValue.getValue();
                if (!(value instanceof ActorAdapter)) {
                    castHolder.titleView.setText(com.huawei.belderel.R.string.no_intro_title);
                    Logger.log(true, logTag, "invalid content");
                } else {
                    ActorAdapter adapter = (ActorAdapter) value;
                    // A fresh horizontal layout manager and animator are created on every bind,
                    // replacing what a recycled holder had, so one holder can be rebound to a
                    // different actor adapter.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    castHolder.actorList.setLayoutManager(layoutManager);
                    castHolder.actorList.setAdapter(adapter);

                    // 增加动画
                    HwDefaultItemAnimator itemAnimator = new HwDefaultItemAnimator();
                    castHolder.actorList.setItemAnimator(itemAnimator);
                }
            }
        } else {
            // Reached only for holders made elsewhere, because onCreateViewHolder builds just the
            // intro and actor-list holders.
            Logger.log(false, logTag, "holder invalid");
        }
    }

    private class IntroHolder extends ViewHolder {
        public TextView titleView;

        public TextView descriptionView;

        public IntroHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.intro_title);
            descriptionView = view.findViewById(R.id.intro_description);
        }
    }

    private class ActorListHolder extends ViewHolder {

        // 演员表标题
        public TextView titleView;

        public RecyclerView actorList;

        public ActorListHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.actor_title);
            actorList = view.findViewById(R.id.actor_view);
        }
    }
}
