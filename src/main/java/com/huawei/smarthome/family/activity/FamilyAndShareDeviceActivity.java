/*
 * Shows and manages the device list for one of three entry modes, chosen by the "flag_from" extra.
 * In "FamilyMember" the user views a home they belong to and can exit it. In "FamilyFragment" the
 * user views a member of the current home, can rename that member, share more devices with them or
 * remove them. In "InviteConfirm" the user sees the devices in an invitation and accepts or
 * refuses it. onCreate binds the views, runs parseIntent to fill the shared state (fromFlag,
 * userId, homeId, homeInfo, memberInfo, editable), then sets up the list for the mode. Device
 * lists load on a pool thread, and MessageHandler messages and event-bus keys update the screen;
 * callback classes in other packages reach this state through the static accessors at the end.
 */
package com.huawei.smarthome.family.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.log.Helpers;
import app.common.ui.util.AppEnvironment;
import app.blur.WeakHandler;
import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.common.util.ObjectConverter;
import app.common.util.UiUtils;
import app.device.util.MemberInfoUtils;
import app.res.HomeUtils;
import app.bus.KeyedEventBus;
import app.deeplink.member.DeviceListUtils;
import app.deeplink.member.MemberManager;
import app.migration.CapabilityChecker;

import app.family.callback.FamilyMemberDeleteCallback;
import app.family.callback.DialogDismissListener;
import app.family.callback.NicknameEditListener;
import app.family.callback.EditDialogCallback;
import app.family.callback.DeviceEventListener;
import app.family.callback.ShareButtonClickListener;
import app.family.callback.ThrottledShareClickListener;
import app.family.callback.LoadDeviceListRunnable;
import app.family.callback.ExitHomeCallback;
import app.family.callback.ActivityListenerAdapter;
import app.family.callback.DeviceLongClickListener;
import app.family.callback.EditMemberResultCallback;
import app.family.callback.MemberSharedCallback;
import app.family.callback.ItemLongClickForwarder;
import app.family.callback.ItemClickForwarder;
import app.family.callback.DeviceChangeResultCallback;
import app.family.callback.ShareDeviceCancelDialogListener;
import app.family.callback.ShareDeviceConfirmDialogListener;
import app.family.callback.HomeGroupExitResultCallback;
import app.family.callback.ShareDeviceDismissListener;
import app.family.callback.MemberRemoveDialogListener;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInviteMqttEntity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.belderel.R;
import com.huawei.smarthome.family.view.SwipeListView;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;
import com.huawei.smarthome.homecommon.ui.view.EditCustomDialog;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 家庭管理成员页面和设备分享的设备列表页
 *
 */
public class FamilyAndShareDeviceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag, also read by MessageHandler, which is static and cannot use the instance fields
     * directly.
     */
    public static final String TAG = "FamilyAndShareDeviceActivity";

    // 设备列表
    public SwipeListView deviceListView;

    /**
     * Entry mode from the "flag_from" extra; every mode check in this class compares against it,
     * so it must be set by parseIntent before onCreate builds the list.
     */
    public String fromFlag;

    /**
     * Adapter created in onCreate; its devices list is replaced wholesale by the handler and by
     * onCreate rather than edited by the adapter itself.
     */
    public DeviceAdapter adapter;

    /**
     * Same object as this activity, kept so dialogs, toasts and static helpers can get a Context
     * without casting.
     */
    public Context context;

    // 显示共享的名称
    public TextView shareNameView;

    /**
     * Description text above the list; parseIntent sets it differently for each entry mode.
     */
    public TextView describeView;

    public TextView titleView;

    // 帐号的描述
    public TextView hwNameView;

    // 帐号
    public TextView hwAccountView;

    // 共享或者成员的描述
    public TextView shareNameLabelView;

    /**
     * Bottom button; parseIntent gives it an exit-home label in "FamilyMember" mode, a
     * delete-member label in "FamilyFragment" mode, and hides it in invite mode.
     */
    public HwButton deleteButton;

    // 帐号名称
    public String hwAccountName;

    /**
     * Member avatar; shown only in "FamilyFragment" mode and hidden in the other two modes.
     */
    public ImageView avatarView;

    /**
     * Add-device link in the list footer; it exists only in "FamilyFragment" mode, because the
     * footer is inflated only there.
     */
    public TextView addDeviceView;

    /**
     * Set through DeviceAdapter.setLongClickListenerOn and read back through
     * getItemLongClickListener; it stays null in invite mode.
     */
    public AdapterView.OnItemLongClickListener longClickListener = null;

    // 事件回调接口
    public SharedEventCallback eventListener;

    /**
     * Created with the field so it is ready for registration in onCreate; onDestroy unregisters
     * the same instance.
     */
    public KeyedEventBus.Subscriber eventCallback = new DeviceEventListener(this);

    /**
     * Created in onCreate and set to null in onDestroy, so getHandler returns null once the
     * activity is destroyed.
     */
    public MessageHandler handler;

    /**
     * The launching intent, passed back unchanged in setResult by goBack.
     */
    public Intent intent = null;

    // 家庭信息对象
    public HomeInfoEntity homeInfo = null;

    /**
     * 当前家庭(me)共享消息信息对象
     * 或者 从他人家庭receiver共享消息对象
     */
    public MemberInfoEntity memberInfo = null;

    /**
     * Invitation payload, set only in "InviteConfirm" mode; confirmInvite and the list setup in
     * onCreate both depend on it.
     */
    public MemberInviteMqttEntity memberInviteEntity = null;

    // 当前的用户id和家庭id
    public String userId;

    public String homeId;

    public LinearLayout confirmLayout;

    /**
     * Whether tapping the name row opens the rename dialog; parseIntent sets it to true only in
     * "FamilyFragment" mode.
     */
    public boolean editable = true;

    /**
     * Routes posted messages to the activity held by the WeakHandler. Each case is keyed by the
     * numeric what value, whose name is given in the log line it writes.
     */
    public static class MessageHandler extends WeakHandler {
        public MessageHandler(FamilyAndShareDeviceActivity activity) {
            super(activity);
        }

        /**
         * The activity or the message may arrive null; either one makes the handler log and drop
         * the message.
         */
        @Override
        public void handleMessage(Object object, Message msg) {
            FamilyAndShareDeviceActivity ref = (FamilyAndShareDeviceActivity) object;
            if (null == ref || null == msg) {
                Logger.info(true, TAG, new Object[] {"param object or msg is null!"});
                return;
            }
            switch (msg.what) {
                case 6:
                    Logger.info(true, TAG, new Object[] {" MSG_EXIT_FAMILY"});
                    // Exit-family message: leaves the page with the same result code as the back
                    // button.
                    ref.goBack();
                    break;
                case 30001:
                    Logger.info(true, TAG, new Object[] {" MSG_ADAPTER_NOTIFITY"});
                    if (null != ref.adapter) {
                        Object tempObject = msg.obj;
                        // Only an ArrayList payload replaces the list; any other obj type leaves
                        // the adapter as it was. The replacement is sorted by name before the
                        // redraw.
                        if (tempObject instanceof ArrayList) {
                            List<HilinkDeviceEntity> deviceList = ObjectConverter.toList(tempObject, HilinkDeviceEntity.class);

                            ref.adapter.devices = HomeUtils.sortDevicesByName(deviceList);

                            ref.adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 30002:
                    Logger.info(true, TAG, new Object[] {" MSG_DELETE_DEVICE_FAIL"});
                    ToastUtil.showShortToast(ref.context, R.string.smarthome_family_delete_fail);
                    break;
                case 30005:
                    Logger.info(true, TAG, new Object[] {" MSG_UNSHARE_DEVICE_SUCESS"});
                    if (null != ref.adapter) {
                        DeviceAdapter deviceAdapter = ref.adapter;
                        // arg1 carries the adapter position of the device that was unshared. A
                        // position outside the current list skips the removal, but the list is
                        // still redrawn.
                        int position = msg.arg1;
                        List<HilinkDeviceEntity> devices = deviceAdapter.devices;
                        if (devices != null && position >= 0 && position < devices.size()) {
                            deviceAdapter.devices.remove(position);
                            // Closes the swipe menu that was opened to reveal the delete button
                            // for the removed row.
                            ref.deviceListView.hideRight();
                        }
                        ref.adapter.notifyDataSetChanged();
                    }
                    break;
                case 30003:
                    Logger.info(true, TAG, new Object[] {" MSG_UPDATE_MEMBER_NAME"});
                    Bundle msgData = msg.getData();
                    String memberName = null;
                    if (msgData != null) {
                        // The new name is read under the "edit_memeber" key exactly as spelled; a
                        // message without a bundle leaves the name unchanged.
                        memberName = msgData.getString("edit_memeber");
                        ref.shareNameView.setText(memberName);
                    }
                    break;
                case 30007:
                    String toastString = AppEnvironment.getString(R.string.add_room_name_length_limit);
                    // The length-limit string takes one number, formatted with Locale.ROOT so the
                    // digits do not depend on the device locale; here it receives 22.
                    String nameLimit = String.format(Locale.ROOT, toastString, 22);
                    ToastUtil.showShortToast(nameLimit);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 保存上一个页面的intent，方便回传datas给上一个页面。
     */
    public void parseIntent() {
        // Fills the per-mode state and labels from the launching intent. It must run after the
        // TextViews and deleteButton are bound in onCreate, because it writes to them. A missing
        // or empty "flag_from" finishes the activity; a non-empty unknown value only logs.
        intent = getIntent();
        if (null == intent) {
            return;
        }
        final SafeIntent safeIntent = new SafeIntent(intent);
        fromFlag = safeIntent.getStringExtra("flag_from");
        if (!TextUtils.isEmpty(fromFlag)) {
            // 家庭管理进入
            if ("FamilyMember".equals(fromFlag)) {
                Serializable data = safeIntent.getSerializableExtra("datas");
                describeView.setText(R.string.smarthome_family_add_member_descripe);
                // A payload that is not a HomeInfoEntity finishes the activity instead of showing
                // an empty page.
                if (null != data && data instanceof HomeInfoEntity) {
                    // 家庭管理入口获取到的数据
                    homeInfo = (HomeInfoEntity) data;
                    // In this mode the user id comes from local storage under "last_id" rather
                    // than from the payload.
                    userId = DataBaseApiBase.getInternalStorage("last_id");
                    homeId = homeInfo.getHomeId();

                    // 成员的帐号显示
                    hwNameView.setText(R.string.smarthome_family_memnber_hw);
                    hwAccountName = homeInfo.getHwAccountName();
                    hwAccountView.setText(hwAccountName);

                    // 共享显示
                    shareNameLabelView.setText(R.string.smarthome_family_add_member_sharename);
                    shareNameView.setText(homeInfo.getName());
                    editable = false;
                    String nameTitle = getResources().getString(R.string.member_home_name, homeInfo.getName());
                    titleView.setText(nameTitle);

                    deleteButton.setText(R.string.smarthome_family_add_member_exit);
                    deleteButton.setOnClickListener(new ShareButtonClickListener(this));

                    // 获取member信息
                    List<MemberInfoEntity> memberList =
                            MemberInfoUtils.toMemberInfoEntities(DataBaseApi.getMemberInfo(userId, DataBaseApiBase.getCurrentHomeId(), 1));
                    if (null != memberList) {
                        for (MemberInfoEntity info : memberList) {
                            if (TextUtils.equals(homeId, info.getHomeId())) {
                                memberInfo = info;
                                break;
                            }
                        }
                    } else {
                        memberInfo = new MemberInfoEntity();
                    }
                } else {
                    // 参数数据异常
                    Logger.info(false, TAG, new Object[] {"Abnormal data"});
                    finish();
                }
                // 当前家庭成员
            } else if ("FamilyFragment".equals(fromFlag)) {
                Serializable data = safeIntent.getSerializableExtra("datas");
                // 显示数据
                describeView.setText(R.string.share_devices);
                // A payload of another type leaves memberInfo null and the labels at their layout
                // defaults; the device list is still refreshed.
                if (data instanceof MemberInfoEntity) {
                    memberInfo = (MemberInfoEntity) data;
                    // Here userId is the viewed member's id and homeId is the current home, which
                    // putMemberExtras and deleteDeviceAt later send as-is.
                    userId = memberInfo.getUserId();
                    homeId = DataBaseApiBase.getCurrentHomeId();
                    editable = true;
                    // 成员的帐号显示
                    hwNameView.setText(R.string.smarthome_family_memnber_hw);
                    hwAccountView.setText(memberInfo.getAccountName());
                    shareNameLabelView.setText(R.string.smarthome_family_add_member_member);
                    shareNameView.setText(memberInfo.getName());
                    titleView.setText(R.string.smarthome_family_members);

                    deleteButton.setText(R.string.smarthome_family_add_member_del);
                    deleteButton.setOnClickListener(new ThrottledShareClickListener(this));
                }
            } else if (isInviteConfirm()) {
                // 接收到的添加成员邀请处理
                findViewById(R.id.rl_account).setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                Serializable serializable = safeIntent.getSerializableExtra("datas");
                describeView.setText(R.string.smarthome_family_add_member_descripe);
                // tryCast yields null for a missing or wrong-typed payload, and that null finishes
                // the page.
                memberInviteEntity =
                        ObjectConverter.tryCast(serializable, MemberInviteMqttEntity.class);
                if (null == memberInviteEntity) {
                    // 参数数据异常
                    Logger.warn(true, TAG, "data error");
                    finish();
                } else {
                    hwNameView.setText(R.string.smarthome_family_memnber_hw);
                    hwAccountView.setText(memberInviteEntity.getAccountName());
                    shareNameLabelView.setText(R.string.smarthome_family_add_member_sharename);
                    shareNameView.setText(memberInviteEntity.getNickName());
                    editable = false;
                    titleView.setText(memberInviteEntity.getNickName());
                }
            } else {
                Logger.warn(false, TAG, "unknown from.");
            }
            // Invite mode builds its list from the invitation itself in onCreate, so only the
            // other modes start a background load.
            if (!isInviteConfirm()) {
                refreshDeviceList();
            }
        } else {
            finish();
            Logger.info(false, TAG, new Object[] {"Jump exception"});
        }
    }

    // 刷新当前成员的设备私密列表
    public final void refreshDeviceList() {
        // Runs the load on a pool thread so database work stays off the UI thread; the result is
        // applied by other code, so this method returns before the list changes.
        ThreadPoolHelper.getInstance().execute(new LoadDeviceListRunnable(this));
    }

    public boolean isInviteConfirm() {
        return TextUtils.equals("InviteConfirm", fromFlag);
    }

    /**
     * True for both "FamilyFragment" and "InviteConfirm", and also for an unknown or null flag.
     */
    public boolean isNotFamilyMember() {
        return !"FamilyMember".equals(fromFlag);
    }

    /**
     * Returns 90001 for every mode except "FamilyMember", which returns 90002; both codes send
     * back the original launching intent.
     */
    public final void goBack() {
        Logger.info(true, TAG, new Object[] {" onClickBack()"});
        if (isNotFamilyMember()) {
            setResult(90001, this.intent);
            finish();
        } else {
            setResult(90002, this.intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, ahead of any view setup.
        CapabilityChecker.check(this);
        setContentView(R.layout.familyandsharedeviceactivity);
        setStatusBarColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.mine_bg));
        handler = new MessageHandler(this);

        context = this;
        // 设备管理Adapter
        adapter = new DeviceAdapter(context);

        // Subscribes to the three keys that handleReportEvent handles; the subscription must be
        // removed in onDestroy.
        KeyedEventBus.register(eventCallback, 2, "delete_home_member_to_owner", "device_shared_cancel", "device_shared");

        deleteButton = findViewById(R.id.familyandsharedeviceactivity_del);

        // 标题显示
        titleView = (TextView) findViewById(R.id.familyandsharedeviceactivity_title);

        // 共享信息修改
        findViewById(R.id.familyandsharedeviceactivity_mody).setOnClickListener(this);

        // 家庭名称和成员名称显示
        hwNameView = findViewById(R.id.familyandsharedeviceactivity_hwname);
        hwAccountView = (TextView) findViewById(R.id.familyandsharedeviceactivity_hw);
        shareNameView = (TextView) findViewById(R.id.familyandsharedeviceactivity_share);
        // In right-to-left locales the shared name is pinned to the left, which overrides the
        // gravity that the layout sets.
        if (UiUtils.isRtlLocale()) {
            shareNameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        shareNameLabelView = (TextView) findViewById(R.id.familyandsharedeviceactivity_sharename);
        describeView = (TextView) findViewById(R.id.familyandsharedeviceactivity_describe);
        confirmLayout = findViewById(R.id.familyandsharedeviceactivity_confirm_layout);
        findViewById(R.id.familyandsharedeviceactivity_refuse).setOnClickListener(this);
        findViewById(R.id.familyandsharedeviceactivity_accept).setOnClickListener(this);

        // 初始化界面
        parseIntent();

        // 返回监听
        findViewById(R.id.familyandsharedeviceactivity_img_back).setOnClickListener(this);

        // 共享设备列表初始化
        deviceListView = (SwipeListView) findViewById(R.id.familyandsharedeviceactivity_lv);
        View emptyView = findViewById(R.id.familyandsharedeviceactivity_empty);
        TextView emptyText = (TextView) findViewById(R.id.familyandsharedeviceactivity_empty_adddevice);
        avatarView = (ImageView) findViewById(R.id.familyandsharedeviceactivity_ic);
        // Each mode shows different list decorations; only "FamilyFragment" gets the footer link
        // and a clickable empty text, both of which open device selection.
        if ("FamilyMember".equals(fromFlag)) {
            emptyText.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
        } else if ("FamilyFragment".equals(fromFlag)) {
            avatarView.setVisibility(View.VISIBLE);
            View footView = LayoutInflater.from(context).inflate(R.layout.myfootview, null);
            deviceListView.addFooterView(footView);
            deviceListView.setIsFootViewScroller(false);
            addDeviceView = (TextView) footView.findViewById(R.id.familyandsharedeviceactivity_add_device);
            addDeviceView.setOnClickListener(this);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.smarthome_family_add_share_devices);
            emptyText.setOnClickListener(this);
        } else if (isInviteConfirm()) {
            avatarView.setVisibility(View.GONE);
            // The invite list is fixed content, so scrolling is turned off.
            deviceListView.setCanScroll(false);
        } else {
            Logger.info(false, TAG, new Object[] {"FamilyAndShareDeviceActivity initListView other!"});
        }
        deviceListView.setEmptyView(emptyView);
        if (null != adapter) {
            if (isInviteConfirm()) {
                MemberInviteMqttEntity deviceBean = memberInviteEntity;
                List<HilinkDeviceEntity> list = new ArrayList<>();
                // Turns each non-null invited device into a HilinkDeviceEntity with id, name and a
                // DeviceInfoEntity holding only the product id. For example, three invited devices
                // with one null entry give a two-item list sorted by name.
                if (deviceBean != null && deviceBean.getDevices() != null && !deviceBean.getDevices().isEmpty()) {
                    for (MemberInviteMqttEntity.Devices device : deviceBean.getDevices()) {
                        if (device == null) {
                            continue;
                        }
                        HilinkDeviceEntity deviceEntity = new HilinkDeviceEntity();
                        deviceEntity.setDeviceId(device.getDeviceId());
                        deviceEntity.setDevName(device.getDeviceName());
                        DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
                        deviceInfoEntity.setProdId(device.getProdId());
                        deviceEntity.setDeviceInfo(deviceInfoEntity);
                        list.add(deviceEntity);
                    }
                }
                adapter.devices = HomeUtils.sortDevicesByName(list);
                deviceListView.setAdapter(adapter);
            } else {
                // The list starts empty, so getCount returns 0 and the empty view shows until a
                // later update replaces devices.
                adapter.devices = null;
                deviceListView.setAdapter(adapter);
                // These listeners are stored on the activity fields; setting eventListener is what
                // lets getView attach the delete button's click handler.
                adapter.setEventListenerOn(new ActivityListenerAdapter(this));
                adapter.setLongClickListenerOn(new DeviceLongClickListener(this));
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws the rows so views inflated under the old configuration are bound again.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (null == view) {
            return;
        }
        // Repeated taps on the same view within the helper's interval are ignored, so a dialog or
        // page cannot open twice.
        if (UiUtils.isDuplicateClick(view)) {
            return;
        }
        int resId = view.getId();
        if (resId == R.id.familyandsharedeviceactivity_img_back) {
            // 返回
            goBack();
        } else if (resId == R.id.familyandsharedeviceactivity_mody) {
            // 分享的名称，可以修改描述
            if (editable) {
                // The rename dialog opens with the current shown name; it opens only when
                // editable, so only in "FamilyFragment" mode.
                CharSequence temp = shareNameView.getText();
                new EditCustomDialog.Builder(this).setTitle(R.string.smarthome_family_editmembername)
                        .setText(temp.toString())
                        .setTextChangeListener(new EditDialogCallback(this))
                        .setOkButtonClickListener(getResources().
                                getString(R.string.dialog_ok), new NicknameEditListener(this))
                        .setCancelButtonClickListener("", new DialogDismissListener(this)).create().show();
            }
        } else if (resId == R.id.familyandsharedeviceactivity_empty_adddevice
                || resId == R.id.familyandsharedeviceactivity_add_device) {
            // Offers only devices of the current home that this member does not already have. For
            // example, home devices A, B and C with B already in the list leave A and C for
            // selection; if nothing is left, a toast shows instead.
            List<HilinkDeviceEntity> curDevs =
                    ObjectConverter.toList(DeviceListUtils.getCurrentHomeDevices(), HilinkDeviceEntity.class);
            // The ArrayList check is needed for the cast below and so that the list can go into
            // the intent as a Serializable extra; a null memberInfo does nothing.
            if (memberInfo != null && curDevs instanceof ArrayList) {
                ArrayList<HilinkDeviceEntity> devices = HomeUtils.sortDevicesByName((ArrayList<HilinkDeviceEntity>) curDevs);
                // 拿到多的devices，找到不在member后的設備
                if (adapter.devices != null) {
                    // removeAll matches devices by HilinkDeviceEntity.equals, so the subtraction
                    // depends on how that class defines equality.
                    devices.removeAll(adapter.devices);
                }
                if (devices.isEmpty()) {
                    ToastUtil.showShortToast(context, R.string.no_shared_device_toast);
                } else {
                    Intent deviceIntent = new Intent();
                    deviceIntent.setClass(context, SharedDeviceSelectActivity.class);
                    deviceIntent.putExtra("deviceList", devices);
                    deviceIntent.putExtra("memberinfo", this.memberInfo);
                    deviceIntent.putExtra("from", "FamilyActivity");
                    // 设备选择页面，需要带上成员信息跳转
                    startActivityForResult(deviceIntent, 30004);
                }
            }
        } else if (resId == R.id.familyandsharedeviceactivity_refuse) {
            // The confirm value "0" is sent for refuse and "1" for accept.
            confirmInvite("0");
        } else if (resId == R.id.familyandsharedeviceactivity_accept) {
            confirmInvite("1");
        } else {
            Logger.error(false, TAG, "unknown click id!");
        }
    }

    /**
     * Sends the invite answer with an ExitHomeCallback bound to this activity. Without an
     * invitation payload it shows the generic server error, since -1 matches none of the specific
     * codes.
     */
    public final void confirmInvite(String confirm) {
        Logger.debug(true, TAG, "confirm is ", confirm);
        if (memberInviteEntity == null) {
            Logger.warn(true, TAG, "memberInviteMqttEntity is null");
            showServerError(-1);
            return;
        }
        MemberManager.getInstance()
                .acceptOwnerInvite(memberInviteEntity, confirm,
                        new ExitHomeCallback(this));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 获取到响应请求，刷新界面
        if (requestCode == 30004 && resultCode == Activity.RESULT_OK) {
            refreshDeviceList();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no bus event reaches the activity while it is being torn down.
        KeyedEventBus.unregister(eventCallback);
        if (null != handler) {
            // Drops every pending message and callback so none runs against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Unshares the device at the given row. In every mode except "FamilyMember" it uses this
     * page's userId and the member's id; in "FamilyMember" it uses the ids stored on memberInfo
     * and returns early when memberInfo is null. Both callbacks receive the position and the
     * one-item list.
     */
    public void deleteDeviceAt(int position) {
        if (isNotFamilyMember()) {
            // 取消共享
            List<HilinkDeviceEntity> deviceCancels = new ArrayList<HilinkDeviceEntity>(10);
            deviceCancels.add(adapter.getDeviceAt(position));
            MemberManager.getInstance().unshareDevicesFromMember(userId, memberInfo.getMemberId(), deviceCancels,
                    new MemberSharedCallback(this, position, deviceCancels), false);
        } else {
            List<HilinkDeviceEntity> deviceCancels = new ArrayList<HilinkDeviceEntity>(10);
            deviceCancels.add(adapter.getDeviceAt(position));

            if (memberInfo == null) {
                return;
            }
            MemberManager.getInstance().unshareDevicesFromMemberById(memberInfo.getUserId(), memberInfo.getMemberId(),
                    memberInfo.getHomeId(), deviceCancels, new DeviceChangeResultCallback(this, position, deviceCancels));
        }
    }

    /**
     * Maps a server code to a message: 201803, 100220022 and 100310039 pick the userhomeid,
     * device_res and loseefficacy strings; any other code, such as -1, gets the generic server
     * error.
     */
    public void showServerError(int error) {
        int errorId = R.string.myshare_weixin_server_error;
        if (error == 201803) {
            errorId = R.string.myshare_weixin_userhomeid_error;
        } else if (error == 100220022) {
            errorId = R.string.myshare_weixin_device_res_error;
        } else if (error == 100310039) {
            errorId = R.string.myshare_weixin_loseefficacy;
        }
        String errorStr = context.getString(errorId);
        ToastUtil.showShortToast(context, errorStr);
    }

    /**
     * 设备适配器类
     *
     */
    public class DeviceAdapter extends BaseAdapter {
        /**
         * Rows to show; null is treated as empty by getCount, getItem and getDeviceAt.
         */
        public List<HilinkDeviceEntity> devices;

        /**
         * Explicit reference to the enclosing activity.
         */
        public FamilyAndShareDeviceActivity activity = FamilyAndShareDeviceActivity.this;

        public Context context = null;

        public DeviceAdapter(Context context) {
            this.context = context;
        }

        /**
         * Method getDeviceAt     根据position获取HilinkDeviceEntity
         *
         * @param position int
         * @return HilinkDeviceEntity
         */
        public HilinkDeviceEntity getDeviceAt(int position) {
            // Returns null rather than throwing for a null list or an out-of-range position.
            if (devices == null || position < 0 || position >= devices.size()) {
                return null;
            }
            return devices.get(position);
        }

        @Override
        public int getCount() {
            return devices == null ? 0 : devices.size();
        }

        @Override
        public Object getItem(int position) {
            if (devices == null || position < 0 || position >= devices.size()) {
                return null;
            }
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across list replacements.
            return position;
        }

        /**
         * Reuses the ViewHolder stored in the row's tag when the row is recycled. A recycled view
         * whose tag is not a ViewHolder is returned without binding any data.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.swipelistview_item, parent, false);
                holder = new ViewHolder();
                holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.swipelistview_item_del);
                holder.picView = convertView.findViewById(R.id.swipelistview_item_pic);
                holder.nameText = (TextView) convertView.findViewById(R.id.swipelistview_item);
                convertView.setTag(holder);
            } else {
                Object object = convertView.getTag();
                if (object instanceof ViewHolder) {
                    holder = (ViewHolder) object;
                } else {
                    holder = null;
                }
            }
            // 长按响应
            convertView.setOnLongClickListener(new ItemLongClickForwarder(this, position));
            // 点击删除按钮的响应事件
            if (null != devices && null != holder) {
                // The delete area gets a click handler only when an event listener is registered,
                // which onCreate does for every mode except invite.
                if (null != eventListener) {
                    holder.deleteLayout.setOnClickListener(new ItemClickForwarder(this, position));
                }
                if (position < 0 && position >= devices.size()) {
                    return convertView;
                }
                HilinkDeviceEntity entity = devices.get(position);
                String prodId = resolveProdId(entity);
                // Without device info the image is chosen by product id alone; with it, by product
                // id and model together.
                DeviceInfoEntity info = entity.getDeviceInfo();
                if (info == null) {
                    HomeUtils.setDeviceImage(holder.picView, prodId);
                } else {
                    HomeUtils.setImageByModel(holder.picView, prodId, info.getModel());
                }
                holder.nameText.setText(entity.getDevName());
            }
            return convertView;
        }

        /**
         * Writes to the activity's field rather than to the adapter, so getEventListener and
         * getView both see the same listener.
         */
        public void setEventListenerOn(SharedEventCallback listener) {
            FamilyAndShareDeviceActivity.this.eventListener = listener;
        }

        public void setLongClickListenerOn(AdapterView.OnItemLongClickListener listener) {
            FamilyAndShareDeviceActivity.this.longClickListener = listener;
        }

        /**
         * ViewHolder 控件
         *
         */
        private class ViewHolder {
            // 删除按钮布局
            public RelativeLayout deleteLayout;

            // 设备图片
            public ImageView picView;

            // 设备名称
            public TextView nameText;
        }
    }

    /**
     * Asks the user to confirm leaving a home; the OK button is drawn in the warning color and its
     * listener carries the home id and account name for the exit request.
     */
    public void showExitFamilyDialog(final String homeId, final String hwAccountName) {
        CommCustomDialog.Builder builder = new CommCustomDialog.Builder(context);
        builder.setMsg(R.string.smarthome_family_memnber_exitfamily_des);
        builder.setCancelButtonClickListener(R.string.IDS_common_cancel, new ShareDeviceCancelDialogListener(this));
        builder.setOkButtonColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.color_fa2a2d));
        builder.setOkButtonClickListener(R.string.remove_share_device_delete,
                new ShareDeviceConfirmDialogListener(this, homeId, hwAccountName));
        builder.create().show();
    }

    // 根据家庭Entity，退出家庭弹框
    public void exitFamilyByEntity(HomeInfoEntity exitHomeInfo) {
        // A null home entity shows no dialog.
        if (null == exitHomeInfo) {
            return;
        }
        showExitFamilyDialog(exitHomeInfo.getHomeId(), exitHomeInfo.getHwAccountName());
    }

    /**
     * Dismisses the dialog before the request starts, and clears the communication ids of the
     * listed devices before asking the manager to remove the member. The home id goes to the
     * result callback rather than to the request.
     */
    public final void removeMemberAndClose(final Dialog dialog, final String memberId, final String homeId) {
        if (null != dialog) {
            dialog.dismiss();
        }
        if (null != adapter) {
            DeviceListUtils.clearPhoneCommIds(adapter.devices);
        }
        MemberManager.getInstance().removeHomeMembers(memberId,
                new HomeGroupExitResultCallback(FamilyAndShareDeviceActivity.this, homeId));
    }

    public void showRemoveMemberDialog(final MemberInfoEntity info) {
        if (null == info) {
            return;
        }
        CommCustomDialog.Builder builder = new CommCustomDialog.Builder(context);

        // Falls back to the account name when the member has no name; for example, name "" and
        // account "abc" put "abc" in the message.
        String showName = info.getName();
        if (TextUtils.isEmpty(showName)) {
            showName = info.getAccountName();
        }
        builder.setMsg(context.getResources()
                .getString(R.string.smarthome_family_memnber_exit_home, showName));
        builder.setCancelButtonClickListener(R.string.IDS_common_cancel, new ShareDeviceDismissListener(this));
        builder.setOkButtonColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.color_fa2a2d));
        builder.setOkButtonClickListener(R.string.remove_share_device_delete,
                new MemberRemoveDialogListener(this, info));
        builder.create().show();
    }

    // 根据成员对象删除指定的成员，调用manager层方法删除
    public static void removeMemberDirect(FamilyAndShareDeviceActivity activity, MemberInfoEntity memberInfo) {
        if (null != activity.adapter) {
            DeviceListUtils.clearSharedMemberCommId(activity.adapter.devices, memberInfo);
        }
        MemberManager.getInstance().deleteMember(memberInfo, new FamilyMemberDeleteCallback(activity, memberInfo));
    }

    /**
     * Converts database rows into list entities and keeps only those that convert, have device
     * info, and whose product id passes HomeUtils.hasDeviceId. For example, three rows where one
     * converts to null and one lacks info give one entity. A null or empty input gives a new empty
     * list.
     */
    public final ArrayList<HilinkDeviceEntity> filterSupportedDevices(ArrayList<DeviceInfoTable> deviceinfos) {
        ArrayList<HilinkDeviceEntity> devices = new ArrayList<>(10);
        if (deviceinfos == null || deviceinfos.isEmpty()) {
            return devices;
        }
        for (DeviceInfoTable deviceBean : deviceinfos) {
            HilinkDeviceEntity entity = HomeUtils.toHilinkDevice(deviceBean);
            if (null == entity) {
                continue;
            }
            DeviceInfoEntity info = entity.getDeviceInfo();
            if (info == null || !HomeUtils.hasDeviceId(info.getProdId())) {
                continue;
            }
            devices.add(entity);
        }
        return devices;
    }

    /**
     * Adds the ids that the receiving page needs. In every mode except "FamilyMember" it uses this
     * page's userId and homeId, a memberId that may be null, and false for "is_from_my_received".
     * In "FamilyMember" it uses the ids stored on memberInfo with true, and adds nothing when
     * memberInfo is null.
     */
    public static void putMemberExtras(FamilyAndShareDeviceActivity activity, Intent deviceIntent) {
        if (activity.isNotFamilyMember()) {
            deviceIntent.putExtra("userId", activity.userId);
            deviceIntent.putExtra("homeId", activity.homeId);
            MemberInfoEntity memberInfo = activity.memberInfo;
            deviceIntent.putExtra("memberId", (memberInfo == null ? null : memberInfo.getMemberId()));
            deviceIntent.putExtra("is_from_my_received", false);
        } else {
            MemberInfoEntity memberInfo = activity.memberInfo;
            if (memberInfo != null) {
                deviceIntent.putExtra("userId", memberInfo.getUserId());
                deviceIntent.putExtra("homeId", activity.memberInfo.getHomeId());
                deviceIntent.putExtra("memberId", activity.memberInfo.getMemberId());
                deviceIntent.putExtra("is_from_my_received", true);
            }
        }
    }

    /**
     * A null entity gives an empty product id. An empty or null stored product id falls back to a
     * lookup by device id.
     */
    public final String resolveProdId(HilinkDeviceEntity entity) {
        if (null == entity) {
            return "";
        }
        String deviceId = entity.getDeviceId();
        String prodId = entity.getDeviceInfo().getProdId();
        if (prodId == null || prodId.isEmpty()) {
            prodId = HomeUtils.getProdIdByDevice(deviceId, null);
        }
        return prodId;
    }

    /**
     * Updates the local member name before the server call, so the entity holds the new name even
     * while the request runs; nothing happens when memberInfo is null.
     */
    public static void setMemberName(FamilyAndShareDeviceActivity activity, String name) {
        MemberInfoEntity memberInfo = activity.memberInfo;
        if (null != memberInfo) {
            memberInfo.setName(name);
            MemberManager.getInstance().updateMember(activity.memberInfo, new EditMemberResultCallback(activity, name));
        }
    }

    /**
     * Reacts to the three subscribed bus keys. A null event is logged and a null key is ignored;
     * the intent's "entity_key" payload is read only for the log line.
     */
    public final void handleReportEvent(KeyedEventBus.Event event) {
        if (event == null) {
            Logger.error(true, TAG, "param event is null.");
            return;
        }
        String key = event.key;
        if (key == null) {
            return;
        }
        Intent bundle = event.intent;
        Serializable entity = bundle != null ? Helpers.getSerializableSafe(bundle, "entity_key") : null;
        Logger.info(true, TAG, new Object[] {"Received a report message action = ", key, "  data = ", entity});

        switch (key) {
            case "delete_home_member_to_owner":
                // The member was removed from this home, so the page closes without setting a
                // result.
                finish();
                break;
            case "device_shared_cancel":
            case "device_shared":
                Logger.info(false, TAG, new Object[] {"DEVICE_SHARED_CANCEL"});
                // Both share and unshare events reload the list, because either can change which
                // devices this member has.
                refreshDeviceList();
                break;
            default:
                break;
        }
    }

    /**
     * 消息监听回调
     *
     */
    public interface SharedEventCallback {}

    /**
     * Accessors for callback classes built with this activity; they read the fields directly and
     * can return null before onCreate or after onDestroy.
     */
    public static MessageHandler getHandler(FamilyAndShareDeviceActivity activity) {
        return activity.handler;
    }

    public static Context getActivityContext(FamilyAndShareDeviceActivity activity) {
        return activity.context;
    }

    /**
     * Returns the same context as getActivityContext.
     */
    public static Context getContext(FamilyAndShareDeviceActivity activity) {
        return activity.context;
    }

    /**
     * Lets the bus subscriber hand events to handleReportEvent.
     */
    public static void dispatchEventTo(FamilyAndShareDeviceActivity activity, KeyedEventBus.Event event) {
        activity.handleReportEvent(event);
    }

    public static ArrayList<HilinkDeviceEntity> filterSupportedDevicesOf(FamilyAndShareDeviceActivity activity,
        ArrayList<DeviceInfoTable> deviceinfos) {
        return activity.filterSupportedDevices(deviceinfos);
    }

    /**
     * Gives callbacks the adapter so they can read or replace its device list.
     */
    public static DeviceAdapter getAdapter(FamilyAndShareDeviceActivity activity) {
        return activity.adapter;
    }

    public static String getHomeIdOf(FamilyAndShareDeviceActivity activity) {
        return activity.homeId;
    }

    public static String getUserIdOf(FamilyAndShareDeviceActivity activity) {
        return activity.userId;
    }

    public static HomeInfoEntity getHomeInfo(FamilyAndShareDeviceActivity activity) {
        return activity.homeInfo;
    }

    /**
     * getMembers below returns this same field.
     */
    public static MemberInfoEntity getMemberInfo(FamilyAndShareDeviceActivity activity) {
        return activity.memberInfo;
    }

    public static MemberInfoEntity getMembers(FamilyAndShareDeviceActivity activity) {
        return activity.memberInfo;
    }

    public static boolean isEditable(FamilyAndShareDeviceActivity activity) {
        return activity.editable;
    }

    /**
     * Lets the rename callback reuse setMemberName, which no-ops when memberInfo is null.
     */
    public static void putMemberName(FamilyAndShareDeviceActivity activity, String name) {
        setMemberName(activity, name);
    }

    /**
     * Lets the dialog listener call removeMemberAndClose with the dialog it must dismiss.
     */
    public static void removeMemberWithDialog(FamilyAndShareDeviceActivity activity, Dialog dialog, String memberId,
        String homeId) {
        activity.removeMemberAndClose(dialog, memberId, homeId);
    }

    /**
     * Null until onCreate sets it, and it stays null in invite mode.
     */
    public static AdapterView.OnItemLongClickListener getItemLongClickListener(FamilyAndShareDeviceActivity activity) {
        return activity.longClickListener;
    }

    /**
     * Null in invite mode, since onCreate sets it only in the other modes.
     */
    public static SharedEventCallback getEventListener(FamilyAndShareDeviceActivity activity) {
        return activity.eventListener;
    }
}
