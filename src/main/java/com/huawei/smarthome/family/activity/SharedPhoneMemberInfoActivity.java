/*
 * Lets the user confirm sharing the devices passed in the launching intent with one member
 * identified by phone number. onCreate reads the member's name, phone number and device list from
 * the intent, shows them, and binds the devices to a ShareDeviceAdapter list. Pressing OK strips
 * whitespace and a leading 0086 or +86 from the number. It then calls
 * MemberManager.shareResourcesToMembers with the selected devices and that single member, passing
 * a SharedMemberResultCallback for the outcome. ShareHandler reacts to message code 1010 by
 * toasting success, returning to the home screen and finishing; the static helpers let other
 * classes reach handler20, the notice dialog and returnToHome through an activity reference.
 */
package com.huawei.smarthome.family.activity;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.migration.CapabilityChecker;
import app.common.ui.util.AppEnvironment;
import app.blur.WeakHandler;
import app.log2.Logger;
import app.common.util.AppUtils;
import app.common.util.ObjectConverter;
import app.family.callback.DialogDismissClickListener;
import app.family.callback.SharedMemberResultCallback;
import app.device.callback.ResultCallback;
import app.deeplink.member.MemberManager;
import app.res.HomeUtils;

import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.belderel.R;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homecommon.ui.view.CustomDialog;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过手机号码分享资源，输入成员信息界面
 *
 */
public class SharedPhoneMemberInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = SharedPhoneMemberInfoActivity.class.getSimpleName();
    // 点击返回
    public ImageView backImage;

    // 顶部Item
    public RelativeLayout accountNameItem;

    // 中部item
    public RelativeLayout phoneNumItem;

    // 显示帐号名字
    public TextView realNameText;

    // 显示手机号码
    public TextView realPhoneNumText;

    // 覆盖物列表显示
    public ListView shareAccountList;

    // 确定按钮
    public HwButton okButton;

    // 取消按钮
    public TextView cancelButton;

    /**
     * Set in onCreate only when the intent's device extra converts to an ArrayList; otherwise it
     * stays null, the list shows no rows and OK hands null to MemberManager.
     */
    public ArrayList<HilinkDeviceEntity> selectedDevices;

    /**
     * Created near the end of onCreate; other classes obtain it through getHandler.
     */
    public ShareHandler handler20;

    /**
     * Raw number from the intent, kept as entered; onClick derives the account id from it each
     * time OK is pressed, and a null value blocks sharing.
     */
    public String phoneNum;

    public ShareDeviceAdapter adapter;

    /**
     * 分享资源自定义列表适配器
     *
     */
    public static class ShareDeviceAdapter extends BaseAdapter {
        public Context context = null;

        /**
         * Assigned directly by the activity, not through a setter; null is allowed and counts as
         * an empty list in getCount and getItem.
         */
        public List<HilinkDeviceEntity> devices;

        /**
         * 构造分享资源自定义列表的构造函数
         *
         * @param context 上下文
         * @param callback 回调函数
         */
        public ShareDeviceAdapter(Context context, ResultCallback callback) {
            // Only the context is kept; getView uses it to inflate each row layout.
            this.context = context;
        }

        @Override
        public int getCount() {
            if (devices == null) {
                return 0;
            }
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions and a null list give null instead of throwing.
            if (devices == null || position < 0 || position >= devices.size()) {
                return null;
            }
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids follow list order rather than the device.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeviceViewHolder viewHolder = null;
            // Rows are recycled: a new view is inflated and tagged with its holder only when none
            // is supplied; a recycled view reuses the holder from its tag, and a tag of another
            // type leaves viewHolder null so the row is returned unfilled.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.swipelistview_item, parent, false);
                viewHolder = new DeviceViewHolder();
                viewHolder.picView = (ImageView) convertView.findViewById(R.id.swipelistview_item_pic);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.swipelistview_item);
                convertView.setTag(viewHolder);
            } else {
                Object tag = convertView.getTag();
                if (tag instanceof DeviceViewHolder) {
                    viewHolder = (DeviceViewHolder) tag;
                }
            }
            // The row is filled only for an in-range position and a known holder; otherwise the
            // view is returned as inflated or recycled.
            if (position >= 0 && devices.size() > position && viewHolder != null) {
                HilinkDeviceEntity entity = devices.get(position);
                if (entity != null) {
                    String deviceId = entity.getDeviceId();
                    DeviceInfoEntity deviceInfoEntity = entity.getDeviceInfo();

                    // 获取  prodId
                    String prodId = HomeUtils.getProdIdByDevice(deviceId, null);

                    // 如果设备信息为空使用 prodId加载
                    if (deviceInfoEntity == null) {
                        HomeUtils.setDeviceImage(DeviceViewHolder.getPicView(viewHolder), prodId);
                    } else {
                        // 使用厂牌使用厂牌寻址
                        String model = deviceInfoEntity.getModel();
                        HomeUtils.setImageByModel(DeviceViewHolder.getPicView(viewHolder), prodId, model);
                    }
                }

                String devName = entity.getDevName();
                viewHolder.nameText.setText(devName);
            }
            return convertView;
        }

        /**
         * 设备适配器cache类
         *
         */
        static class DeviceViewHolder {
            public TextView nameText;

            public ImageView picView;

            public DeviceViewHolder() {}

            /**
             * Static accessor used by getView to reach the holder's image view.
             */
            public static ImageView getPicView(DeviceViewHolder holder) {
                return holder.picView;
            }
        }
    }

    /**
     * 分享回调函数的WeakHandler
     *
     */
    public static class ShareHandler extends WeakHandler {
        /**
         * 构造分享回调函数的WeakHandler的构造函数
         *
         * @param object 信息实体
         * @param callback 回调函数
         */
        public ShareHandler(SharedPhoneMemberInfoActivity object, ResultCallback callback) {
            super(object);
        }

        @Override
        public void handleMessage(Object activity, Message msg) {
            // A null activity reference is logged and the message is dropped.
            SharedPhoneMemberInfoActivity sharedPhoneMemberInfoActivity =
                    (SharedPhoneMemberInfoActivity) activity;
            if (sharedPhoneMemberInfoActivity == null) {
                Logger.info(true, TAG, new Object[] {  "object is null!"});
                return;
            }
            // Only code 1010 is handled; other codes are ignored. The toast uses the application
            // context, then the home screen is started before this activity finishes.
            if (msg.what == 1010) {
                Logger.info(true, TAG, new Object[] {  " MSG_SHARE_SUCCESS_CODE"});
                Context context = AppEnvironment.appContext;
                ToastUtil.showShortToast(context, context.getString(R.string.share_success));
                returnToHome(sharedPhoneMemberInfoActivity);
                sharedPhoneMemberInfoActivity.finish();
            } 
        }
    }

    /**
     * Static accessors like this one let code holding only an activity reference reach its
     * members.
     */
    public static ShareHandler getHandler(SharedPhoneMemberInfoActivity activity) {
        return activity.handler20;
    }

    /**
     * Delegates to the instance method so a caller can show the notice on a given activity.
     */
    public static void showNoticeDialog(SharedPhoneMemberInfoActivity activity, String message) {
        activity.showNoticeDialog(message);
    }

    /**
     * Starts the home screen by class name: MineActivity when CapabilityChecker.shouldUseMine() is
     * true, MainActivity otherwise.
     */
    public final void returnToHome() {
        Intent homeIntent = new Intent();
        // With SINGLE_TOP and CLEAR_TOP, an instance already in the task is brought forward and
        // the activities above it, this one included, are cleared instead of a new copy being
        // stacked.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (CapabilityChecker.shouldUseMine()) {
            homeIntent.setClassName(SharedPhoneMemberInfoActivity.this,
                    "com.huawei.belderel.launchersdkaddon.ui.activity.MineActivity");
        } else {
            homeIntent.setClassName(SharedPhoneMemberInfoActivity.this, "com.huawei.belderel.activity.MainActivity");
        }
        startActivity(homeIntent);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen, the same as the cancel button.
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int viewId = view.getId();
        // The name and phone rows only log the click and start nothing else.
        if (viewId == R.id.item_account_name) {
            Logger.info(false, TAG, new Object[] {  " start scan"});
        } else if (viewId == R.id.item_account_phone_num) {
            Logger.info(false, TAG, new Object[] {  " start phone num"});
        } else if (viewId == R.id.about_img_back) {
            onBackPressed();
        } else if (viewId == R.id.ok_btn) {
            MemberInfoEntity memberInfoEntity = new MemberInfoEntity();
            // Without a phone number there is no account to share with, so a toast reports a user
            // error and nothing is sent.
            if (phoneNum == null) {
                ToastUtil.showShortToast(SharedPhoneMemberInfoActivity.this, R.string.homecommon_current_user_exception);
                return;
            }
            // The pattern removes every whitespace character, so "+86 123 4567" becomes
            // "+861234567".
            String accountNum = phoneNum.replaceAll("\\s*", "");
            // substringRange takes a start and a length, so this compares the first four
            // characters; a shorter string yields "" and falls through. For "+861234567" the first
            // test sees "+861", the second sees "+86", and substringFrom(…, 3) leaves "1234567";
            // numbers with neither prefix are used unchanged.
            if (substringRange(accountNum, 0, 4).equals("0086")) {
                accountNum = substringFrom(accountNum, 4);
            } else if (substringRange(accountNum, 0, 3).equals("+86")) {
                accountNum = substringFrom(accountNum, 3);
            } else {
                Logger.info(false, TAG, new Object[] {  "  others case."});
            }
            memberInfoEntity.setAccountId(accountNum);
            // Only a masked form of the number is logged.
            Logger.info(false, TAG, new Object[] {  "  ok_btn mAccountNum = ", AppUtils.maskSensitive(accountNum)});
            // The share call gets a list holding just this one member; capacity 5 only presizes
            // it.
            List<MemberInfoEntity> memberInfos = new ArrayList<>(5);
            memberInfos.add(memberInfoEntity);
            ArrayList<HilinkDeviceEntity> deviceEntities = selectedDevices;
            // The outcome is reported to the SharedMemberResultCallback built on this activity,
            // not returned here.
            MemberManager.getInstance().shareResourcesToMembers(deviceEntities, memberInfos,
                    1, new SharedMemberResultCallback(SharedPhoneMemberInfoActivity.this));
        } else if (viewId == R.id.cancel_btn) {
            finish();
        }
    }

    /**
     * 分享界面初始化，设置button点击响应事件
     *
     * @param savedInstanceState 保存实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CapabilityChecker.checkActivity(this);
        Logger.info(false, TAG, new Object[] {  " onCreate"});
        setContentView(R.layout.activity_phone_member_info);
        // 设置title栏
        setStatusBarColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.common_title_action_bar));
        backImage = (ImageView) findViewById(R.id.about_img_back);
        accountNameItem = (RelativeLayout) findViewById(R.id.item_account_name);
        phoneNumItem = (RelativeLayout) findViewById(R.id.item_account_phone_num);
        realNameText = (TextView) findViewById(R.id.tv_member_real_name);
        realPhoneNumText = (TextView) findViewById(R.id.tv_member_real_phone_num);
        okButton = findViewById(R.id.ok_btn);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        shareAccountList = (ListView) findViewById(R.id.share_account_list);
        adapter = new ShareDeviceAdapter(SharedPhoneMemberInfoActivity.this, null);
        backImage.setOnClickListener(this);
        accountNameItem.setOnClickListener(this);
        phoneNumItem.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        Intent intent = getIntent();
        // With no intent only a warning is logged; the screen opens with empty fields and an empty
        // list.
        if (intent == null) {
            Logger.warn(true, TAG, "intent is null");
        } else {
            SafeIntent safeIntent = new SafeIntent(intent);
            String accountName = safeIntent.getStringExtra("phoneName");
            phoneNum = safeIntent.getStringExtra("phoneNum");
            Object object = safeIntent.getSerializableExtra("selecteddevices");
            List<HilinkDeviceEntity> list = ObjectConverter.toList(object, HilinkDeviceEntity.class);
            
            // Name, number and devices are shown only when the converted extra is an ArrayList;
            // otherwise phoneNum is still stored but the texts stay unset and selectedDevices
            // stays null.
            if (list instanceof ArrayList) {
                selectedDevices = (ArrayList<HilinkDeviceEntity>)list;
                Logger.info(false, TAG, new Object[] {  "name , num = ", AppUtils.maskSensitive(accountName), " , ", AppUtils.maskSensitive(phoneNum)});
                // A missing name hides the whole name row; a missing number leaves its text as
                // laid out.
                if (accountName != null) {
                    realNameText.setText(accountName.trim());
                } else {
                    accountNameItem.setVisibility(View.GONE);
                }
                if (phoneNum != null) {
                    realPhoneNumText.setText(phoneNum.trim());
                }
            }
        }

        // 初始化handler20
        handler20 = new ShareHandler(SharedPhoneMemberInfoActivity.this, null);

        // A null device list is accepted here; getCount then reports zero rows.
        adapter.devices = selectedDevices;
        shareAccountList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void returnToHome(SharedPhoneMemberInfoActivity activity) {
        activity.returnToHome();
    }

    /**
     * Returns text from index num to the end. Empty or null input, and an index past the length,
     * give "" instead of throwing; substringFrom("+861234567", 3) gives "1234567".
     */
    public final String substringFrom(String mUserAin, int num) {
        String account = "";
        if (TextUtils.isEmpty(mUserAin)) {
            Logger.warn(false, TAG, "input is wrong");
            return account;
        }
        try {
            account = mUserAin.substring(num);
        } catch (IndexOutOfBoundsException exception) {
            Logger.info(false, TAG, new Object[] {  " substring--Exception "});
        }
        return account;
    }

    /**
     * Despite its name, end is a length added to num: substringRange("0086123", 0, 4) reads
     * indices 0 to 3 and gives "0086". Empty input or a range past the end gives "", so prefix
     * checks on short strings fail without throwing.
     */
    public final String substringRange(String text, int num, int end) {
        String result = "";
        if (TextUtils.isEmpty(text)) {
            Logger.warn(false, TAG, "input is wrong");
            return result;
        }
        int numEnd = num + end;
        try {
            result = text.substring(num, numEnd);
        } catch (IndexOutOfBoundsException exception) {
            Logger.info(false, TAG, new Object[] {  " substring--Exception = "});
        }
        return result;
    }

    /**
     * The title comes from resources and the message is shown as given; a new dialog is built and
     * shown on every call.
     */
    public final void showNoticeDialog(String message) {
        String dialogTitle = getString(R.string.belnevex_notice);
        int okTxt = R.string.dialog_ok;

        // The dialog can be cancelled and has a single OK button, which DialogDismissClickListener handles.
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setStyle(CustomDialog.Style.NORMAL_NEW)
                .setTitle(dialogTitle)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(okTxt, new DialogDismissClickListener(this)).create();
        dialog.show();
    }
}
