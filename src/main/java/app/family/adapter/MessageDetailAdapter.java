/*
 * Binds message-center entries to RecyclerView cards and runs a multi-select mode over them. Each
 * bind parses the message body's JSON along format, then richText, then button into string fields
 * on the holder. It then picks one of six card layouts, based on whether there is an icon URL, an
 * action and a button text. It also attaches small listener objects that call back into this
 * adapter. A long press goes through selectItem to start selection, and checkbox presses update
 * selectedIds and checkedStates through SelectionCheckListener. A tap goes through processMessage
 * to handleAction, which parses the body again and either opens the invite screen or passes the
 * action to the deep-link handler.
 */
package app.family.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.util.AppEnvironment;
import app.json.JsonHelper;
import app.log2.Logger;
import app.common.util.LayoutUtil;
import app.common.util.TimeUtil;
import app.family.callback.ActivityEventListener;
import app.family.callback.MessageCountObserver;
import app.deeplink.DeepLinkHandler;
import app.media.image.ImageManager;
import app.ui.widget.util.ViewStyleUtil;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.data.bean.MessageCenterDetailInfoBean;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInviteMqttEntity;
import com.huawei.belderel.R;
import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String logTag = MessageDetailAdapter.class.getSimpleName();
    /**
     * handleAction uses it to start the invite screen and to open deep links.
     */
    public Activity activity;
    public List<MessageCenterDetailInfoBean> messages;
    /**
     * Decoded once from a drawable resource in the constructor. BitmapLoadListener.setDefaultIcon
     * reads it through getDefaultBitmap.
     */
    public Bitmap defaultBitmap;
    /**
     * When set it must be an ActivityEventListener, because selectItem casts it to that type.
     */
    public DetailCallback detailCallback;
    /**
     * When set it must be a MessageCountObserver, because both selectItem and
     * SelectionCheckListener cast it.
     */
    public SelectionCallback selectionCallback;
    /**
     * While true, every bound row shows its checkbox. selectItem turns it on, and setSelectionMode
     * sets it directly.
     */
    public boolean selectionMode = false;
    /**
     * Selected messages, each stored as the decimal string of its msgId, in the order they were
     * added.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Checked flag for each adapter position as captured when the row was bound, not for each
     * message id. onBindViewHolder reads it to restore checkboxes.
     */
    public HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    public MessageDetailAdapter(Activity activity, List<MessageCenterDetailInfoBean> messages) {
        Logger.warn(true, logTag, "MessageCenterDetailAdapter is executed");
        this.activity = activity;
        this.messages = messages;
        this.defaultBitmap = BitmapFactory.decodeResource(
                AppEnvironment.appContext.getResources(),
                R.drawable.devices_img_default
        );
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (messages == null) {
            return 0;
        }
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.warn(true, logTag, "onBindViewHolder is executed");
        // Each guard below logs the problem and leaves the holder as it is, so a skipped row keeps
        // what it showed for its previous message.
        if (holder == null) {
            Logger.warn(true, logTag, "holder is null");
            return;
        }
        if (!(holder instanceof DetailViewHolder)) {
            return;
        }
        if (messages == null || messages.isEmpty()) {
            Logger.warn(true, logTag, "mMsgCenterDetailList is empty");
            return;
        }
        // Only positions inside the list are bound. With three messages, that means 0 to 2.
        if (position < 0 || position >= this.messages.size()) {
            Logger.warn(true, logTag, "position is error");
            return;
        }

        MessageCenterDetailInfoBean msgCenterDetailEntity = messages.get(position);
        if (msgCenterDetailEntity == null) {
            Logger.warn(true, logTag, "msgCenterDetailEntity is null");
            return;
        }

        DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        // The position is read once here and stored in the long-press listener. It is not read
        // again when the press happens.
        int currentPosition = detailViewHolder.getBindingAdapterPosition();

        // 设置长按事件
        detailViewHolder.cardLayout.setOnLongClickListener(new MessageLongClickListener(this, currentPosition, msgCenterDetailEntity));

        // 显示消息时间
        Logger.warn(true, logTag, "onBindTimeTextHolder is executed");
        detailViewHolder.timeText.setVisibility(View.VISIBLE);
        String msg = TimeUtil.formatMessageTime(msgCenterDetailEntity.getTimestamp(), AppEnvironment.appContext);
        detailViewHolder.timeText.setText(msg);

        // The old listener is removed first. Otherwise setChecked below, on a recycled row, would
        // fire the listener left over from that row's previous message.
        detailViewHolder.checkBox.setOnCheckedChangeListener(null);
        if (!selectionMode) {
            detailViewHolder.checkBox.setVisibility(View.GONE);
        } else {
            // Restores the box from checkedStates. A position that was never recorded shows as
            // unchecked.
            Object checked = checkedStates.get(detailViewHolder.getBindingAdapterPosition());
            if (checkedStates.size() > 0 && checked != null) {
                detailViewHolder.checkBox.setChecked(checkedStates.get(detailViewHolder.getBindingAdapterPosition()));
            } else {
                detailViewHolder.checkBox.setChecked(false);
            }
            detailViewHolder.checkBox.setVisibility(View.VISIBLE);
        }


        int checkPosition = detailViewHolder.getBindingAdapterPosition();
        // Attached only after the state is restored. SelectionCheckListener also ignores changes
        // that do not come from pressing the box.
        detailViewHolder.checkBox.setOnCheckedChangeListener(new SelectionCheckListener(this, msgCenterDetailEntity, checkPosition));

        // Reset on every bind, so a key missing from this body cannot keep a value parsed for the
        // message this holder showed before.
        detailViewHolder.title = null;
        detailViewHolder.picUrl = null;
        detailViewHolder.description = null;
        detailViewHolder.action = null;
        detailViewHolder.buttonDescription = null;
        detailViewHolder.buttonBackground = null;

        String body = msgCenterDetailEntity.getBody();
        JSONObject formatJson = null;
        // If the body does not parse or has no format object, every field stays null. The card
        // then shows no title, description, icon or bottom area.
        try {
            JSONObject jsonBody = JsonHelper.parseJsonObject(body);
            if (jsonBody != null) {
                formatJson = jsonBody.getJSONObject("format");
            }
        } catch (JSONException e) {
            Logger.error(false, logTag, true, "parser format json exception");
        }

        JSONObject richTextJson = null;
        if(formatJson != null){
            // picUrl is read directly from format, while the texts and the action come from
            // richText.
            detailViewHolder.picUrl = getJsonString(formatJson,"picUrl");
            try {
                richTextJson = formatJson.getJSONObject("richText");
            } catch (JSONException e) {
                Logger.error(false, logTag, true, "parser richText json exception");
            }
        }

        JSONObject buttonJsonObject = null;
        if(richTextJson != null){
            detailViewHolder.title = getJsonString(richTextJson,"title");
            detailViewHolder.description = getJsonString(richTextJson,"description");
            detailViewHolder.action = getJsonString(richTextJson,"action");
            try {
                buttonJsonObject = richTextJson.getJSONObject("button");
            } catch (JSONException e) {
                Logger.error(false, logTag, true, "parser button json exception");
            }
        }

        // When a button object exists, its action replaces the rich-text action, even if it is
        // null. By contrast, parseAction in handleAction prefers the rich-text action and falls
        // back to the button's only when that is empty.
        if(buttonJsonObject != null){
            detailViewHolder.buttonDescription = getJsonString(buttonJsonObject,"description");
            detailViewHolder.buttonBackground = getJsonString(buttonJsonObject,"background");
            detailViewHolder.action = getJsonString(buttonJsonObject,"action");
        }

        // Three tests pick the layout: is there an icon URL, is there an action, is there button
        // text. For example, no picUrl, action confirmShare and no button description gives a
        // hidden icon and a visible bottom area. That bottom area shows the jump layout with the
        // confirm-invite text, and the listeners go on the jump layout.
        if (TextUtils.isEmpty(detailViewHolder.picUrl)) { // 没有icon
            if(TextUtils.isEmpty(detailViewHolder.action)){ // 也没有按钮
                bindTitleDescription(detailViewHolder); // 显示标题和描述
                detailViewHolder.iconView.setVisibility(View.GONE);
                detailViewHolder.bottomLayout.setVisibility(View.GONE); // 其余不显示
            }
            else{ // 有跳转动作
                if(TextUtils.isEmpty(detailViewHolder.buttonDescription)){ // 没有按钮文字，显示跳转文字
                    bindTitleDescription(detailViewHolder); // 显示标题和描述
                    detailViewHolder.iconView.setVisibility(View.GONE);
                    detailViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                    detailViewHolder.buttonView.setVisibility(View.GONE);
                    detailViewHolder.jumpLayout.setVisibility(View.VISIBLE);
                    // confirmShare is the action handleAction treats as a family invitation. Every
                    // other action gets the generic click-to-check label.
                    if ("confirmShare".equals(detailViewHolder.action)) {
                        detailViewHolder.jumpText.setText(R.string.message_center_detail_confirm_invite);
                    } else {
                        detailViewHolder.jumpText.setText(R.string.message_center_detail_click_check);
                    }
                    bindClickListeners(detailViewHolder.jumpLayout, detailViewHolder, msgCenterDetailEntity);
                }
                else{ // 显示按钮
                    bindTitleDescription(detailViewHolder); // 显示标题和描述
                    detailViewHolder.iconView.setVisibility(View.GONE);
                    detailViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                    detailViewHolder.buttonView.setVisibility(View.VISIBLE);
                    detailViewHolder.buttonView.setText(detailViewHolder.buttonDescription);
                    // The button's text and background both come from the message's button object.
                    ViewStyleUtil.applyBackground(detailViewHolder.buttonView, detailViewHolder.buttonBackground);
                    detailViewHolder.jumpLayout.setVisibility(View.GONE);
                    bindClickListeners(detailViewHolder.buttonView, detailViewHolder, msgCenterDetailEntity);
                }
            }
        }
        else{ // 有icon
            // The same three cases as the branch above, except the icon is shown and its image is
            // requested asynchronously through loadImage.
            if (TextUtils.isEmpty(detailViewHolder.action)) { // 没有跳转动作
                bindTitleDescription(detailViewHolder); // 显示标题和描述
                detailViewHolder.iconView.setVisibility(View.VISIBLE);
                loadImage(detailViewHolder); // 显示icon
                detailViewHolder.bottomLayout.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(detailViewHolder.buttonDescription)) { // 没有按钮文字，显示跳转文字
                bindTitleDescription(detailViewHolder); // 显示标题和描述
                detailViewHolder.iconView.setVisibility(View.VISIBLE);
                loadImage(detailViewHolder); // 显示icon
                detailViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                detailViewHolder.buttonView.setVisibility(View.GONE);
                detailViewHolder.jumpLayout.setVisibility(View.VISIBLE);
                detailViewHolder.jumpText.setText("confirmShare".equals(detailViewHolder.action) ? R.string.message_center_detail_confirm_invite : R.string.message_center_detail_click_check);
                bindClickListeners(detailViewHolder.jumpLayout, detailViewHolder, msgCenterDetailEntity);
            } else { // 显示按钮
                bindTitleDescription(detailViewHolder); // 显示标题和描述
                detailViewHolder.iconView.setVisibility(View.VISIBLE);
                loadImage(detailViewHolder); // 显示icon
                detailViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                detailViewHolder.buttonView.setVisibility(View.VISIBLE);
                detailViewHolder.buttonView.setText(detailViewHolder.buttonDescription);
                ViewStyleUtil.applyBackground(detailViewHolder.buttonView, detailViewHolder.buttonBackground);
                detailViewHolder.jumpLayout.setVisibility(View.GONE);
                bindClickListeners(detailViewHolder.buttonView, detailViewHolder, msgCenterDetailEntity);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int type) {
        // A null parent returns null instead of a holder.
        if (parent == null) {
            return null;
        }
        Logger.warn(true, logTag, "onCreateViewHolder is executed");
        // Inflated with the parent so the row gets its layout params, but not attached, because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_message_center_detail, parent, false);
        return new DetailViewHolder(view);
    }

    /**
     * Static entry point that MessageClickListener uses to reach handleAction.
     */
    public static void processMessage(MessageDetailAdapter adapter, MessageCenterDetailInfoBean detailInfo) {
        adapter.handleAction(detailInfo);
    }

    /**
     * Holds the card's views and the strings parsed from the current message body.
     * onBindViewHolder rewrites those strings on every bind.
     */
    static class DetailViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardLayout;
        public TextView timeText;
        public TextView titleView;
        public TextView descriptionView;
        public ImageView iconView;
        public TextView buttonView;
        public RelativeLayout bottomLayout;
        public RelativeLayout jumpLayout;
        public TextView jumpText;
        public CheckBox checkBox;

        public String title;
        public String picUrl;
        public String description;
        public String action;
        public String buttonDescription;
        public String buttonBackground;

        public DetailViewHolder(View view) {
            super(view);
            Logger.warn(true, logTag, "MessageCenterDetailItemViewHolder execute");

            // 将所有View在构造函数中初始化
            cardLayout = view.findViewById(R.id.msg_card);
            timeText = view.findViewById(R.id.msg_time_text);
            titleView = view.findViewById(R.id.msg_title);
            descriptionView = view.findViewById(R.id.msg_description);
            iconView = view.findViewById(R.id.msg_icon);
            buttonView = view.findViewById(R.id.msg_btn);
            bottomLayout = view.findViewById(R.id.msg_card_bottom);
            jumpLayout = view.findViewById(R.id.msg_card_bottom_text_jump_layout);
            jumpText = view.findViewById(R.id.msg_jump_text);
            checkBox = view.findViewById(R.id.msg_checkbox);
            LayoutUtil.applyDefaultMargins(view.findViewById(R.id.message_detail_root));
        }
    }

    public interface DetailCallback {
    }

    public interface SelectionCallback {
    }

    /**
     * Only changes the flag. Checkboxes appear or disappear only after the rows are bound again. A
     * null Boolean throws NullPointerException when it is unboxed.
     */
    public void setSelectionMode(Boolean mode) {
        selectionMode = mode;
    }

    /**
     * Returns the live list, not a copy. SelectionCheckListener adds and removes ids through this
     * getter.
     */
    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Empties both selection records but leaves selectionMode unchanged.
     */
    public void clearSelection() {
        selectedIds.clear();
        checkedStates.clear();
    }

    /**
     * Returns null, and logs a message that does not include the key, when the lookup throws
     * JSONException.
     */
    public final String getJsonString (JSONObject jsonObject , String key) {
        String jsonString = null;
        try {
            jsonString = jsonObject.getString(key);
        } catch (JSONException e) {
            Logger.error(false, logTag, Boolean.valueOf(true), "getJsonObjectString: parser key exception");
        }
        return jsonString;
    }

    /**
     * Starts loading picUrl in the background. BitmapLoadListener later puts the result, or the
     * default bitmap, on this same holder.
     */
    public final void loadImage(DetailViewHolder viewHolder) {
        ImageManager.loadBitmapAsync(
                viewHolder.picUrl,
                new BitmapLoadListener(this, viewHolder)
        );
    }

    /**
     * Acts only outside selection mode, so a long press while already selecting changes nothing.
     */
    public static void selectItem(MessageDetailAdapter adapter, int position, MessageCenterDetailInfoBean detailInfo) {
        if (!adapter.selectionMode) {
            if (adapter.detailCallback != null) {
                ActivityEventListener eventListener = (ActivityEventListener) adapter.detailCallback;
                // Switches the activity into multi-select mode unless its delete layout is already
                // visible.
                if (MessageCenterDetailActivity.getDeleteMultiLayout(eventListener.activity).getVisibility()
                        != View.VISIBLE) {
                    MessageCenterDetailActivity.enterMultiSelectMode(eventListener.activity);
                }
            }

            adapter.selectionMode = true;
            // Requests a rebind of every row so that all checkboxes appear. The pressed message's
            // id and its bound position are then recorded as selected.
            adapter.notifyDataSetChanged();

            adapter.selectedIds.add(Long.toString(detailInfo.getMsgId()));
            adapter.checkedStates.put(position, true);
            if (adapter.selectionCallback != null) {
                // Reports the new selection size to the observer, for example 1 when both
                // selection records were empty before this press.
                Integer num = adapter.selectedIds.size();
                ((MessageCountObserver) adapter.selectionCallback).onChanged(num);
            }
        }
    }

    /**
     * Get the default load of pictures
     */
    public Bitmap getDefaultBitmap() {
        return defaultBitmap;
    }

    /**
     * Get a map of the device item selection status
     */
    public HashMap getCheckedStates() {
        // Raw map type. The entries are Integer positions mapped to Boolean flags.
        return checkedStates;
    }

    /**
     * Get the callback notified when the selection changes
     */
    public SelectionCallback getSelectionCallback() {
        return selectionCallback;
    }

    /**
     * The device list button is clicked, message click response processing.
     */
    public final void handleAction(MessageCenterDetailInfoBean detailInfo) {
        // A null message, a body that does not parse, or a missing format object ends the tap with
        // no effect.
        if(detailInfo == null) return;
        String body = detailInfo.getBody();
        JSONObject bodyJson = JsonHelper.parseJsonObject(body);
        if (bodyJson == null) return;

        JSONObject formatJson = bodyJson.getJSONObject("format");
        if (formatJson == null) return;

        // data carries the action's payload. For confirmShare it is parsed as a
        // MemberInviteMqttEntity.
        String dataStr = bodyJson.getString("data");
        JSONObject richTextJson = formatJson.getJSONObject("richText");
        String action = parseAction(richTextJson);

        // When richText gives no action, format.text is read in the same order: its own action
        // first, then its button's action.
        if (TextUtils.isEmpty(action)) {
            JSONObject textJson = formatJson.getJSONObject("text");
            Logger.debug(true, logTag, "getAction from text");
            action = parseAction(textJson);
        }

        Logger.info(true, logTag, "deal action ", action);

        boolean isConsume = false;
        // confirmShare is treated as handled here even when the activity or the payload is
        // missing, so it never reaches the deep-link handler.
        if ("confirmShare".equals(action)) {
            isConsume = true;
            MemberInviteMqttEntity memberInviteMqttEntity = JsonHelper.parseObject(dataStr, MemberInviteMqttEntity.class);
            if (activity == null) {
                Logger.error(true, logTag, "activity is null");
            }
            else if (memberInviteMqttEntity == null) {
                Logger.error(true, logTag, "memberInviteMqttEntity is null");
            }
            else {
                Intent intent = new Intent();
                // The target screen is named by class within this app's package. It receives
                // flag_from set to InviteConfirm and the invite entity under datas, and its result
                // comes back to the activity under request code 1000.
                intent.setClassName(activity.getPackageName(),
                        "com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity");
                intent.putExtra("flag_from", "InviteConfirm");
                intent.putExtra("datas", memberInviteMqttEntity);
                activity.startActivityForResult(intent, 1000);
            }
        }

        if(isConsume) return;
        // Every other action value, including an empty or null one, goes to the deep-link handler
        // together with the activity.
        DeepLinkHandler.getInstance().openDeepLink(activity, action);
    }

    /**
     * Reads action and, if that is empty, button.action. A null object gives an empty string.
     */
    public final String parseAction(JSONObject richTextJson) {
        if(richTextJson == null) return "";
        String action = richTextJson.getString("action");
        if (TextUtils.isEmpty(action)) {
            JSONObject buttonJson = richTextJson.getJSONObject("button");
            if (buttonJson != null) {
                action = buttonJson.getString("action");
            }
        }
        return action;
    }

    /**
     * Covers four cases: both texts, description only, title only, or neither. An empty field
     * hides its view. For example, title A with an empty description shows only the title view.
     */
    public final void bindTitleDescription(DetailViewHolder detailViewHolder){
        if(!TextUtils.isEmpty(detailViewHolder.title) && !TextUtils.isEmpty(detailViewHolder.description)){
            detailViewHolder.titleView.setVisibility(View.VISIBLE);
            detailViewHolder.titleView.setText(detailViewHolder.title);
            detailViewHolder.descriptionView.setVisibility(View.VISIBLE);
            detailViewHolder.descriptionView.setText(detailViewHolder.description);
        }
        else if(TextUtils.isEmpty(detailViewHolder.title) && !TextUtils.isEmpty(detailViewHolder.description)){
            detailViewHolder.titleView.setVisibility(View.GONE);
            detailViewHolder.descriptionView.setVisibility(View.VISIBLE);
            detailViewHolder.descriptionView.setText(detailViewHolder.description);
        }
        else if(!TextUtils.isEmpty(detailViewHolder.title)){
            detailViewHolder.descriptionView.setVisibility(View.GONE);
            detailViewHolder.titleView.setText(detailViewHolder.title);
            detailViewHolder.titleView.setVisibility(View.VISIBLE);
        }
        else {
            detailViewHolder.titleView.setVisibility(View.GONE);
            detailViewHolder.descriptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Both listeners go on the given view, either the jump layout or the button, not on the whole
     * card. The card got its own long-press listener in onBindViewHolder.
     */
    public final void bindClickListeners(View holderView, DetailViewHolder holder, MessageCenterDetailInfoBean detailInfo) {
        // 长按进入选择，点击处理消息动作
        int position = holder.getBindingAdapterPosition();
        holderView.setOnLongClickListener(new CardLongClickListener(this, position, detailInfo));
        holderView.setOnClickListener(new MessageClickListener(this, detailInfo));
    }
}
