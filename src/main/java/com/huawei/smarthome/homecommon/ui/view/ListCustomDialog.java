/*
 * Dialog showing a list of strings, optionally preceded by a message line and a header row.
 * Builder gathers the header, message and items, plus the title, button and cancel settings from
 * BaseCustomDialog.AbstractBuilder. initContentView fills the inflated layout, binds the items
 * through ItemAdapter and estimates the content height, storing it in mContentHeight for the base
 * class. create narrows the base result to this dialog type.
 */
package com.huawei.smarthome.homecommon.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.log2.Logger;

import com.huawei.belderel.R;

import java.util.List;

/**
 * ListCustomDialog
 */
public class ListCustomDialog extends BaseCustomDialog {
    public static final String TAG = ListCustomDialog.class.getSimpleName();

    /**
     * custimDialog
     *
     * @param context context
     */
    public ListCustomDialog(Context context) {
        super(context);
    }

    /**
     * constructor
     *
     * @param context context
     * @param themeResId themeResId
     */
    public ListCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 自定义弹窗Builder
     */
    public static class Builder extends BaseCustomDialog.AbstractBuilder {
        /**
         * Shadows the base builder's context field. setHeader, setMsg, inflation and newDialog use
         * this copy, while setTitle and the button-text setters use super.mContext.
         */
        public Context mContext;
        public String header;
        public String message;
        public List<String> items;
        /**
         * The value -1 leaves the layout's own message color in place. There is no setter; only
         * this public field changes it.
         */
        public int messageColor = -1;

        /**
         * constructor
         *
         * @param context context
         */
        public Builder(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * 　　　　　 * 设置列表头部Tile
         * 　　　　　 *
         * 　　　　　 * @param header header
         * 　　　　　 * @return builder
         * 　　　　　
         */
        public Builder setHeader(int header) {
            // Resolved from the resource id right away and stored as text.
            this.header = mContext.getString(header);
            return this;
        }

        @Override
        public View initContentView() {
            View contentView = View.inflate(mContext, R.layout.list_custom_dialog_content, null);
            TextView contentMessage = contentView.findViewById(R.id.list_custom_dialog_content_text);
            ListView contentListView = contentView.findViewById(R.id.list_custom_dialog_content_lv);

            // A null or empty message hides its TextView, so it takes up no space.
            if (!TextUtils.isEmpty(message)) {
                contentMessage.setText(message);
                if (messageColor != -1) {
                    contentMessage.setTextColor(messageColor);
                }
                contentMessage.setVisibility(View.VISIBLE);
            } else {
                contentMessage.setVisibility(View.GONE);
            }

            // Sum of the header's height and every row's height, built up below. Example: a 40 px
            // header and five 48 px rows give 280.
            int height = 0;
            if (!TextUtils.isEmpty(header)) {
                TextView headView = new TextView(mContext);
                headView.setText(header);
                headView.setPadding(0, 0, 0, 4);
                // The header becomes a ListView header row, so it scrolls with the items and sits
                // at list position 0, ahead of the adapter's first item.
                contentListView.addHeaderView(headView);

                int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // Measured with unspecified specs to get its natural height before any layout
                // pass.
                headView.measure(wSpec, hSpec);
                height += headView.getMeasuredHeight();
            }
            if (items != null) {
                contentListView.setAdapter(new ItemAdapter(mContext, items));
                // One detached sample row is inflated and measured, and its height is multiplied
                // by the item count, so every row is taken to be this tall.
                View itemView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_list_custom_dialog_content, null);
                int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                itemView.measure(wSpec, hSpec);
                int itemHeight = itemView.getMeasuredHeight();
                int itemSize = items.size();
                height += itemHeight * itemSize;
            }
            // Zero when there is neither a header nor any items.
            mContentHeight = height;
            return contentView;
        }

        /**
         * 　　　　　 * 设置消息
         * 　　　　　 *
         * 　　　　　 * @param id id
         * 　　　　　 * @return builder
         * 　　　　　
         */
        public Builder setMsg(int id) {
            this.message = mContext.getString(id);
            return this;
        }

        /**
         * 　　　　　 * 设置文本内容
         * 　　　　　 *
         * 　　　　　 * @param items items
         * 　　　　　 * @return builder
         * 　　　　　
         */
        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        @Override
        public ListCustomDialog create() {
            // Returns null if the base builder produces some other dialog type.
            ListCustomDialog dialog = null;
            BaseCustomDialog base = super.create();
            if (base instanceof ListCustomDialog) {
                dialog = (ListCustomDialog) base;
            }
            return dialog;
        }

        @Override
        public ListCustomDialog newDialog() {
            return new ListCustomDialog(mContext, R.style.CustomDialog);
        }

        /**
         * setCancelButtonColor
         *
         * @param color color
         * @return builder
         */
        @Override
        public Builder setCancelButtonColor(int color) {
            // These overrides return this Builder type, so chained calls can still reach
            // setHeader, setMsg and setItems.
            this.mCancelBtnColor = color;
            return this;
        }

        /**
         * setCancelable
         *
         * @param flag flag
         * @return builder
         */
        @Override
        public Builder setCancelable(boolean flag) {
            this.mIsCancelable = flag;
            return this;
        }

        /**
         * setOkButtonColor
         *
         * @param color color
         * @return builder
         */
        @Override
        public Builder setOkButtonColor(int color) {
            this.mOkBtnColor = color;
            return this;
        }

        /**
         * setTitleColor
         *
         * @param color color
         * @return builder
         */
        @Override
        public Builder setTitleColor(int color) {
            this.mTitleColor = color;
            return this;
        }


        @Override
        public Builder setCancelButtonClickListener(String text, BaseCustomDialog.ButtonClickListener listener) {
            this.mCancelText = text;
            this.mCancelListener = listener;
            return this;
        }

        @Override
        public Builder setOkButtonClickListener(String text, BaseCustomDialog.ButtonClickListener listener) {
            this.mOkText = text;
            this.mOkListener = listener;
            return this;
        }

        @Override
        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        @Override
        public Builder setTitle(int id) {
            // The title stays as it was when the base context is null.
            if (super.mContext != null) {
                this.mTitle = super.mContext.getString(id);
            }
            return this;
        }

        @Override
        public Builder setCancelButtonClickListener(int id, BaseCustomDialog.ButtonClickListener listener) {
            // The listener is stored even when the text cannot be resolved.
            if (super.mContext != null) {
                this.mCancelText = super.mContext.getString(id);
            }
            this.mCancelListener = listener;
            return this;
        }

        @Override
        public Builder setOkButtonClickListener(int id, BaseCustomDialog.ButtonClickListener listener) {
            if (super.mContext != null) {
                this.mOkText = super.mContext.getString(id);
            }
            this.mOkListener = listener;
            return this;
        }

        /**
         * 内部列表类适配器
         */
        private static class ItemAdapter extends BaseAdapter {
            public Context context;
            public List<String> items;

            /**
             * constructor
             *
             * @param context context
             * @param items   items
             */
            public ItemAdapter(Context context, List<String> items) {
                this.context = context;
                this.items = items;
            }

            @Override
            public int getCount() {
                // items is non-null here, because initContentView creates the adapter only for a
                // non-null list.
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                // A null or empty list, or an out-of-range position, is logged and answered with
                // null rather than an exception.
                if (items == null || items.isEmpty()) {
                    Logger.error(true, TAG, "getItem datas is null");
                    return null;
                }
                if (position < 0 || position >= items.size()) {
                    Logger.error(true, TAG, "getItem position is illegal");
                    return null;
                }
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so ids follow positions when the list changes.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup viewGroup) {
                ViewHolder vh;
                // New rows get a ViewHolder stored as the view tag, so recycled rows skip
                // findViewById.
                if (convertView == null) {
                    vh = new ViewHolder();
                    convertView =
                            LayoutInflater.from(context).inflate(R.layout.item_list_custom_dialog_content, null);
                    vh.textView = convertView.findViewById(R.id.item_list_custom_dialog_content_tv);
                    convertView.setTag(vh);
                } else {
                    Object viewHolderObj = convertView.getTag();
                    if (viewHolderObj instanceof ViewHolder) {
                        vh = (ViewHolder) viewHolderObj;
                    } else {
                        // A recycled view whose tag is not a ViewHolder is returned without new
                        // text.
                        return convertView;
                    }
                }
                // The bounds check leaves the row's previous text when the position is outside the
                // list.
                if (items.size() > position && position >= 0) {
                    vh.textView.setText(items.get(position));
                }

                return convertView;
            }

            private static class ViewHolder {
                public TextView textView;
            }
        }
    }
}
