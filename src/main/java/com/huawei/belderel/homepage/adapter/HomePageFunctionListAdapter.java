/*
 * Drives the home page grid of function items in a RecyclerView. setFunctionItems filters a
 * supplied list into functionItems, getItemViewType maps each entry to one of three layouts, and
 * onBindViewHolder fills the views and attaches a click listener per item. A click goes through
 * FunctionClickListener to the static dispatchFunctionClick, which casts the shared callback to
 * AllToolsFragment.FunctionClickListener and calls the action for the item's FunctionType. The
 * click then plays a short enlarge animation on the tapped view. setCallback must be called before
 * clicks arrive, or dispatch only logs an error.
 */
package com.huawei.belderel.homepage.adapter;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import account.login.LegalFileHelper;
import alltools.AllToolsFragment;
import app.log2.Logger;
import app.common.util.ClickThrottle;
import app.common.util.ObjectConverter;
import app.common.util.ValueUtil;
import app.contact.detail.PhonePermissionHelper;
import app.devicesettings.DeviceStatusChecker;
import home.inputsource.HomePageFunctionListener;
import home.inputsource.viewholder.EmptyViewHolder;
import home.inputsource.viewholder.FunctionViewHolder;
import home.inputsource.viewholder.SectionViewHolder;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.FunctionItemManageActivity;
import com.huawei.belderel.homepage.adapter.uientity.FunctionItemUiEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页功能项
 */
public class HomePageFunctionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "HomePageFunctionListAdapter";

    public Context context;

    public FunctionCallback callback;

    /**
     * Holds the filtered list built by setFunctionItems. It stays null until that method is first
     * called with a non-null list, and the count, view type and bind lookups all guard against
     * that null.
     */
    public List<FunctionItemUiEntity> functionItems;
    /**
     * 功能类型
     */
    public enum FunctionType {
        /**
         * THOUSANDS_MILES 千里眼功能
         */
        THOUSANDS_MILES(0),

        /**
         * 切换信源功能
         */
        SWITCH_SIGNAL(1),

        /**
         * 遥控功能
         */
        REMOTE_CONTROL(2),

        /**
         * 声音输出，音效模式功能
         */
        SOUND_QUALITY(3),

        /**
         * 图像模式功能
         */
        PICTURE_MODE(4),

        /**
         * 一键设置功能
         */
        ONE_TOUCH_MAPPING(5),

        /**
         * 更多功能
         */
        MORE_FUNCTION(6),

        /**
         * 自定义模式功能
         */
        CUSTOMIZE_MODE(7),

        /**
         * 管家分组
         */
        HOUSEKEEPING_MODE(8),

        /**
         * 空调遥控器
         */
        REMOTE_CONTROL_MODE(9),
        /**
         * 宝贝模式
         */
        KIDS_MODE(11),
        /**
         * 播放历史
         */
        HISTORY(12),
        /**
         * 收藏
         */
        FAVORITES(13),
        /**
         * 应用中心
         */
        APP_CENTER(14),
        /**
         * 微聊信
         */
        VIDEO_CALL_MODE(15),
        /**
         * 留言板
         */
        MESSAGE_BOARD_MODE(16),

        /**
         * 投屏服务的点击分组
         */
        HD_CONTROL_MODE(17),

        /**
         * 首页功能项 SectionTitle
         */
        SECTION_TITLE_MODE(18),
        /**
         * 通用设置
         */
        GENERAL_SETTINGS(20),
        /**
         * 视频通话联系人导入
         */
        VIDEO_CALL_CONTACT_IMPORT_MODE(21);
        /**
         * The numeric value is kept apart from the ordinal and skips 10 and 19, so from KIDS_MODE
         * on the two differ. For example, KIDS_MODE has ordinal 10 but value 11, and
         * GENERAL_SETTINGS has ordinal 18 but value 20.
         */
        public final int mFunctionTypeValue;

        FunctionType(int functionTypeValue) {
            mFunctionTypeValue = functionTypeValue;
        }

        public int getFunctionTypeValue() {
            return mFunctionTypeValue;
        }
    }
    public HomePageFunctionListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so nothing is bound before setFunctionItems has run.
        if (functionItems == null) {
            return 0;
        }
        return functionItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View types must match the branches of onCreateViewHolder: 2 for MORE_FUNCTION, 3 for
        // SECTION_TITLE_MODE, and 1 for everything else, including null entries and out-of-range
        // positions. For example, a PICTURE_MODE item gets 1 and is bound as a FunctionViewHolder.
        if (functionItems != null && functionItems.size() > position && position >= 0) {
            FunctionItemUiEntity uiEntity = functionItems.get(position);
            if (uiEntity == null) { // 默认首页功能项
                return 1;
            }

            FunctionType functionType = uiEntity.getFunctionType();
            if (functionType == FunctionType.MORE_FUNCTION) {
                return 2;
            } else if (functionType == FunctionType.SECTION_TITLE_MODE) {
                return 3;
            }
        }
        // 默认首页功能项
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding stops before the click listener is attached when the list, holder or entry is
        // missing, or when the position is outside 0 to size minus 1.
        if (this.functionItems == null || holder == null) {
            Logger.error(true, TAG, "onBindViewHolder mFunctionItems or holder is null");
            return;
        }
        if (position < 0) {
            Logger.error(true, TAG, "onBindViewHolder position < 0");
            return;
        }
        if (position >= functionItems.size()) {
            Logger.error(true, TAG, "onBindViewHolder position < 0");
            return;
        }
        FunctionItemUiEntity uiEntity = functionItems.get(position);
        if (uiEntity == null) {
            Logger.error(true, TAG, "onBindViewHolder uiEntity is null");
            return;
        }

        if (holder instanceof FunctionViewHolder) { // 显示默认功能项布局
            // item 图标
            if (((FunctionViewHolder) holder).iconView != null) {
                ((FunctionViewHolder) holder).iconView.setImageResource(uiEntity.getIconRes());
            }

            TextView textView = ((FunctionViewHolder) holder).nameView;
            // 名称
            if (textView != null) {
                // Only Tagalog (Philippines) and Russian resources shrink the name to 10sp; no
                // other branch here changes the text size.
                String resourceLanguage = LegalFileHelper.getResourceLanguage();
                if (ValueUtil.isEqualString(resourceLanguage, "tl-PH")
                        || ValueUtil.isEqualString(resourceLanguage, "ru-RU")) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F);
                }
                // 名称
                ((FunctionViewHolder) holder).nameView.setText(uiEntity.getFunctionName());
            }
            // The value text is hidden when empty, so items without a value show only the icon and
            // name.
            setFunctionValueText(((FunctionViewHolder) holder).valueView, position, uiEntity);
        } else if (holder instanceof SectionViewHolder) { // 显示标题显示布局,比如： 切换信源
            SectionViewHolder sectionTitleHolder = (SectionViewHolder) holder;
            // 文字标题
            if (sectionTitleHolder.titleView != null) {
                sectionTitleHolder.titleView.setText(uiEntity.getFunctionName());
            }
        } else {
            // An EmptyViewHolder from the more-function layout lands here: it has nothing to fill
            // but still gets the click listener below.
            Logger.warn(false, TAG, "don't need handle this branch!");
        }

        // A new listener is made on each bind so it carries the entity now at this position. This
        // covers section and more-function views as well.
        holder.itemView.setOnClickListener(new FunctionClickListener(uiEntity));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1, 2 and 3 come from getItemViewType; any other value is logged and null is
        // returned.
        if (viewType == 1) { // 默认首页功能布局
            View view = LayoutInflater.from(context).inflate(R.layout.layout_function_item, parent, false);
            return new FunctionViewHolder(view);
        } else if (viewType == 2) { // 更多功能显示布局
            View view = LayoutInflater.from(context).inflate(R.layout.layout_more_function, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == 3) { // 显示标题显示布局,比如： 切换信源
            View view = LayoutInflater.from(context).inflate(R.layout.layout_section_title_text, parent, false);
            return new SectionViewHolder(view);
        } else {
            Logger.warn(false, TAG, "don't need handle this branch!");
        }
        return null;
    }

    public void setCallback(FunctionCallback callback) {
        this.callback = callback;
    }

    public final void enlargeItem(View view) {
        // Scales the view to 105% over 80 ms and raises translationZ to 1.
        // HomePageFunctionListener receives the animation events.
        final float SCALE = 1.05f;
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        animator.setDuration(80L);
        animator.scaleX(SCALE);
        animator.scaleY(SCALE);
        animator.translationZ(1.0F);
        animator.setListener(new HomePageFunctionListener(this));
        animator.start();
    }

    /**
     * Scales the view back to 1.0. translationZ is set back to 0.
     */
    public final void resetScale(View view) {
        // The reset runs in 30 ms, shorter than the 80 ms used by enlargeItem.
        final int ANIMATION_DURATION = 30;
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        animator.setDuration(ANIMATION_DURATION);
        animator.scaleX(1.0F);
        animator.scaleY(1.0F);
        animator.translationZ(0.0F);
        animator.setListener(new ScaleResetListener(this));
        animator.start();
    }

    /**
     * 设置功能项副文本
     *
     * @param textView 副文本控件
     * @param position 当前位置
     * @param uiEntity UI数据实体
     */
    private void setFunctionValueText(TextView textView, int position, FunctionItemUiEntity uiEntity) {
        // 副文本
        if (textView == null) {
            Logger.error(true, TAG, "setFunctionValueText TextView is null");
        } else if (TextUtils.isEmpty(uiEntity.getFunctionValue())) {
            // GONE rather than INVISIBLE lets the item give up the space the value text would
            // take.
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(uiEntity.getFunctionValue());
        }
    }

    /**
     * 获取功能项列表：默认的列表
     *
     * @return 功能项列表
     */
    public List<FunctionItemUiEntity> getFunctionItems() {
        return functionItems;
    }

    /**
     * 设置功能列表：默认的列表
     *
     * @param items 功能列表
     * @param isAddMore 根据是否添加更多项功能添加数据
     */
    public void setFunctionItems(List<FunctionItemUiEntity> items, Boolean isAddMore) {
        // A null list leaves the current items unchanged.
        if (items == null) {
            return;
        } else {
            int size = items.size();
            // With isAddMore, the list keeps every non-null item except MORE_FUNCTION ones.
            // Otherwise it keeps only favoured, non-null items that are not section titles. For
            // example, [A favoured, section title, B not favoured, more item favoured] gives [A,
            // section title, B] in the first mode and [A, more item] in the second.
            if (isAddMore) { // 添加更多功能项则去除更多功能项
                List<FunctionItemUiEntity> realFunctionItems = new ArrayList<>(size);
                for (FunctionItemUiEntity item : items) {
                    if (item != null && item.getFunctionType() != FunctionType.MORE_FUNCTION) {
                        realFunctionItems.add(item);
                    }
                }
                // A new list is built each time, so later changes to the caller's list do not
                // reach the adapter. No notify call is made here, so the items on screen change
                // only after the adapter is told of the change.
                this.functionItems = realFunctionItems;
            } else {
                List<FunctionItemUiEntity> realFunctionItems = new ArrayList<>(size);
                for (FunctionItemUiEntity item : items) {
                    if (item != null && item.getFunctionType() != FunctionType.SECTION_TITLE_MODE && item.isFavoured()) {
                        realFunctionItems.add(item);
                    }
                }
                this.functionItems = realFunctionItems;
            }
        }
    }

    /**
     * 功能项回调接口
     */
    public interface FunctionCallback { }

    /**
     * 功能项点击监听
     */
    private class FunctionClickListener implements View.OnClickListener {
        /**
         * Captured at bind time so the click acts on the entry that was bound, not one looked up
         * later by position.
         */
        public FunctionItemUiEntity entity;

        public FunctionClickListener(FunctionItemUiEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            // Dispatch is skipped for a null entity, but the enlarge animation plays on every
            // click.
            if (entity != null) {
                dispatchFunctionClick(HomePageFunctionListAdapter.this, entity.getFunctionType());
            }
            enlargeItemScale(HomePageFunctionListAdapter.this, view);
        }
    }

    /**
     * 首页功能项点击调度
     * @param adapter 适配器对象
     * @param functionType 功能项类型
     */
    public static void dispatchFunctionClick(HomePageFunctionListAdapter adapter, FunctionType functionType) {
        // Every case below casts the callback to AllToolsFragment.FunctionClickListener and
        // reaches the fragment through it. The callback must therefore be of that type, or the
        // cast throws ClassCastException.
        if (adapter.callback == null) {
            Logger.error(true, TAG, "callback is null!");
            return;
        }
        Logger.info(true, TAG, "click function type is : ", functionType);
        // 点击事件处理
        switch (functionType) {
            // History and favorites open the user center with the keys "history" and "favorites",
            // but only when isAllow returns true. Otherwise the refusal is only logged.
            case HISTORY: { // 播放历史
                AllToolsFragment.FunctionClickListener functionClickListener
                        = (AllToolsFragment.FunctionClickListener) adapter.callback;
                if (functionClickListener.isAllow()) {
                    functionClickListener.openUserCenter("history");
                } else {
                    Logger.error(false, AllToolsFragment.TAG, "cant send cmd");
                }
                break;
            }
            case FAVORITES: {
                AllToolsFragment.FunctionClickListener functionClickListener
                        = (AllToolsFragment.FunctionClickListener) adapter.callback;
                if (functionClickListener.isAllow()) {
                    functionClickListener.openUserCenter("favorites");
                } else {
                    Logger.error(false, AllToolsFragment.TAG, "cant send cmd");
                }
                break;
            }
            case KIDS_MODE:
                ((AllToolsFragment.FunctionClickListener) adapter.callback).onKidsModeClick();
                break;
            case SOUND_QUALITY: // 声音输出 音效模式
                ((AllToolsFragment.FunctionClickListener) adapter.callback).onSpeakerOutputClick();
                break;
            // Signal switching also requires isAllow, but a refusal here is not logged.
            case SWITCH_SIGNAL: { // 切换信源
                AllToolsFragment.FunctionClickListener signalSettings
                        = (AllToolsFragment.FunctionClickListener) adapter.callback;
                if (signalSettings.isAllow()) {
                    AllToolsFragment.triggerSignalSettings(signalSettings.outer);
                }
                break;
            }
            // Each click installs a fresh PhonePermissionHelper on the fragment and asks it for
            // the phone permission, using a guide string from the home context.
            // onHousekeepingClick is passed to the helper as the action to run rather than called
            // directly.
            case HOUSEKEEPING_MODE: { // 管家服务
                AllToolsFragment.FunctionClickListener functionClickListener
                        = (AllToolsFragment.FunctionClickListener) adapter.callback;
                AllToolsFragment.setPermissionHelper(functionClickListener.outer, new PhonePermissionHelper());
                AllToolsFragment.getPermissionHelper(functionClickListener.outer).requestPhonePermission(
                        functionClickListener.outer,
                        AllToolsFragment.getHomeContext(functionClickListener.outer),
                        AllToolsFragment.getHomeContext(functionClickListener.outer).getString(
                                R.string.housekeeping_guide_permission_phone),
                        () -> functionClickListener.onHousekeepingClick());
                break;
            }
            case REMOTE_CONTROL_MODE: // 空调遥控
                ((AllToolsFragment.FunctionClickListener) adapter.callback).onRemoteSearchClick();
                break;
            case REMOTE_CONTROL: {
                AllToolsFragment.FunctionClickListener functionClickListener
                        = (AllToolsFragment.FunctionClickListener) adapter.callback;
                // The TV page opens only when checkBelneVex passes for the fragment's activity.
                if (!DeviceStatusChecker.checkBelneVex(functionClickListener.outer.getActivity())) {
                    Logger.error(false, AllToolsFragment.TAG, "device is null");
                    break;
                }
                AllToolsFragment.triggerDeviceTvPage(functionClickListener.outer);
                break;
            }
            case PICTURE_MODE: // 图像模式
                ((AllToolsFragment.FunctionClickListener) adapter.callback).onImageModeClick();
                break;
            case ONE_TOUCH_MAPPING: // 一键映射
                ((AllToolsFragment.FunctionClickListener) adapter.callback).onOneTouchMappingClick();
                break;
            case MESSAGE_BOARD_MODE:
                ((AllToolsFragment.FunctionClickListener) adapter.callback).onMessageBoardClick();
                break;
            // The manage page opens only when the fragment has both a function list and a home
            // context. The list goes in as an extra under "function_item_ui_entity_list" after
            // ObjectConverter.castOrNull converts it to Serializable.
            case MORE_FUNCTION: { // 更多页面
                AllToolsFragment.FunctionClickListener functionClickListener
                        = (AllToolsFragment.FunctionClickListener) adapter.callback;
                if (AllToolsFragment.getFunctionItems(functionClickListener.outer) != null
                        && AllToolsFragment.getHomeContext(functionClickListener.outer) != null) {
                    // A rapid repeat click returns without opening the page. Nothing follows the
                    // switch, so this ends the same way a break would.
                    if (ClickThrottle.isRapidClick()) {
                        Logger.warn(true, AllToolsFragment.TAG, "too many attemps");
                        return;
                    }
                    Serializable functionList = ObjectConverter.castOrNull(
                            AllToolsFragment.getFunctionItems(functionClickListener.outer),
                            Serializable.class);
                    Intent intent = new Intent(AllToolsFragment.getHomeContext(functionClickListener.outer),
                            FunctionItemManageActivity.class);
                    intent.putExtra("function_item_ui_entity_list", functionList);
                    functionClickListener.outer.startActivity(intent);
                } else {
                    Logger.error(true, AllToolsFragment.TAG, "mDataList or mContext is null");
                }
                break;
            }
            case VIDEO_CALL_CONTACT_IMPORT_MODE:
                ((AllToolsFragment.FunctionClickListener) adapter.callback).onMobileContactClick();
                break;
            case APP_CENTER:
                ((AllToolsFragment.FunctionClickListener) adapter.callback).onAppCenterClick();
                break;
            case VIDEO_CALL_MODE:
                ((AllToolsFragment.FunctionClickListener) adapter.callback).onVideoCallClick();
                break;
            case HD_CONTROL_MODE:
                ((AllToolsFragment.FunctionClickListener) adapter.callback).onHdControlClick();
                break;
            case GENERAL_SETTINGS:
                ((AllToolsFragment.FunctionClickListener) adapter.callback).onGeneralSettingsClick();
                break;
            // THOUSANDS_MILES, CUSTOMIZE_MODE and SECTION_TITLE_MODE have no case and fall here,
            // so clicking them produces only the log line and the animation.
            default:
                break;
        }
    }

    /**
     * 首页功能项放大动画
     * @param adapter 功能项适配器
     * @param view 功能项按钮
     */
    public static void enlargeItemScale(HomePageFunctionListAdapter adapter, View view) {
        // These static wrappers let code outside the adapter trigger the instance animations.
        // FunctionClickListener calls this one after each dispatch.
        adapter.enlargeItem(view);
    }

    /**
     * 首页功能项恢复原有大小的动画
     * @param adapter 功能项适配器
     * @param view 功能项按钮
     */
    public static void resetItemScale(HomePageFunctionListAdapter adapter, View view) {
        adapter.resetScale(view);
    }
}
