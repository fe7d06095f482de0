/*
 * Holds the data for a generic device card, built through its nested Builder. The Builder starts
 * from resource defaults for title, retry text and icon, its setters ignore empty values, and
 * build passes it to the constructor, which copies every field; toBuilder goes the other way so a
 * copy can be edited.
 */
package app.card;

import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;

/**
 * 通用的设备卡片数据
 */
public class DeviceCard extends CardData {
    /**
     * 卡片icon
     */
    public int icon;

    /**
     * 构造函数.
     * @param builder Builder
     */
    public DeviceCard(Builder builder) {
        // Title and retry text go through CardData's constructor; the other four fields are
        // assigned here.
        super(builder.title, builder.retryText);
        this.description = builder.description;
        this.hint = builder.hint;
        this.tip = builder.tip;
        this.icon = builder.icon;
    }

    /**
     * Assigns the builder's fields directly after its constructor has set the defaults, so null or
     * empty values from this card overwrite them, unlike the setters.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.title = this.title;
        builder.retryText = this.retryText;
        builder.description = this.description;
        builder.hint = this.hint;
        builder.tip = this.tip;
        builder.icon = this.icon;

        return builder;
    }

    /**
     * 构造器.
     *
     */
    public static final class Builder {
        public String title;
        public String retryText;
        public String description;
        public String hint;
        public String tip;
        public int icon;

        /**
         * 构造器初始化默认数据
         * 如果应用层任意没有带数据，就使用下面的默认数据
         */
        public Builder() {
            // Requires AppEnvironment.appContext to be set; description, hint and tip stay null
            // unless set later.
            title = AppEnvironment.appContext.getString(com.huawei.belderel.R.string.IDS_main_device_disconnected);
            retryText = AppEnvironment.appContext.getString(com.huawei.belderel.R.string.device_fail_retry);
            icon = R.drawable.virtual_projection_icon;
        }

        /**
         * 设置title
         * @param title String
         * @return Builder
         */
        public Builder setTitle(String title) {
            // Null or empty input keeps the current value, so setters cannot clear a field; the
            // same holds for the other string setters.
            if (!TextUtils.isEmpty(title)) {
                this.title = title;
            }
            return this;
        }

        /**
         * 重试文字
         * @param retryText String
         * @return Builder
         */
        public Builder setRetryText(String retryText) {
            if (!TextUtils.isEmpty(retryText)) {
                this.retryText = retryText;
            }
            return this;
        }

        /**
         * 设置描述.
         * @param description String
         * @return Builder
         */
        public Builder setDescription(String description) {
            if (!TextUtils.isEmpty(description)) {
                this.description = description;
            }
            return this;
        }

        /**
         * 设置hint.
         * @param hint String
         * @return Builder
         */
        public Builder setHint(String hint) {
            if (!TextUtils.isEmpty(hint)) {
                this.hint = hint;
            }
            return this;
        }

        /**
         * 设置提示.
         * @param tip String
         * @return Builder
         */
        public Builder setTip(String tip) {
            if (!TextUtils.isEmpty(tip)) {
                this.tip = tip;
            }
            return this;
        }

        /**
         * 设置icon，-1 时保持原值
         * @param icon int
         * @return Builder
         */
        public Builder setIcon(int icon) {
            if (icon != -1) {
                this.icon = icon;
            }
            return this;
        }

        /**
         * 构造数据对象
         * @return DeviceCard
         */
        public DeviceCard build() {
            // Each call creates a new card from the builder's current values, so one builder can
            // produce several cards.
            return new DeviceCard(this);
        }
    }
}
