/*
 * Shows the current home's member list in a ListView and keeps it in step with member and device
 * change events. Bus events reach handleEvent, which posts a debounced message 20005 to
 * FragmentHandler, and that message reloads the members from MemberManager into the adapter.
 * Adding a member starts from a click: after login and camera permission checks,
 * HomeGroupQRCodeActivity opens with request code 85. Its result either adds the member through
 * MemberManager or finds the member in the local database, and message 20001 then offers device
 * sharing or says there are no devices. The handler exists only between onCreate and onDestroy, so
 * code that posts to it must run in that window.
 */
package com.huawei.smarthome.family.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.blur.WeakHandler;
import app.log2.Logger;
import app.common.util.ObjectConverter;
import app.common.util.UiUtils;
import app.ui.permission.PermissionDialogHelper;
import account.login.HwAccountHelper;
import app.device.util.HomeInfoUtils;
import app.device.util.MemberInfoUtils;
import app.res.HomeUtils;
import app.family.adapter.MemberListAdapter;
import family.ui.AddMemberCallback;
import family.ui.CameraPermissionCallback;
import family.ui.FamilyDialogCancelListener;
import family.ui.FamilyDialogConfirmListener;
import family.ui.FamilyEventListener;
import family.ui.FamilyFragmentHolder;
import family.ui.FamilyItemClickListener;
import family.ui.FamilyItemLongClickListener;
import family.ui.SharedDeviceSelectDialogListener;
import app.deeplink.member.DeviceListUtils;
import app.deeplink.member.MemberManager;
import app.bus.KeyedEventBus;
import app.device.timepicker.DialogHelper;
import app.log.Helpers;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.HomeInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.belderel.R;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员列表页面
 */
public class FamilyFragment extends Fragment implements View.OnClickListener {
    /**
     * Tag passed to every Logger call in this class.
     */
    public static final String LOG_TAG = "FamilyFragment";

    /**
     * 列表
     */
    public ListView listView;

    /**
     * Holds whichever dialog showOkDialogView or showAddShareDialogView built last; each call
     * overwrites it, so dismissCustomDialog can only close the most recent one.
     */
    public CommCustomDialog dialog;

    /**
     * Set to the hosting activity in onCreateView and used for inflating, dialogs and intents, so
     * it is null before the view is first created.
     */
    public Context context;

    /**
     * Built once in onCreateView and kept across view recreation; each refresh replaces its items
     * list as a whole rather than editing it.
     */
    public MemberListAdapter<MemberInfoEntity> memberAdapter;

    /**
     * Registered as the ListView's empty view, so the list shows it whenever the adapter has no
     * rows; updateEmptyState can also switch it by hand.
     */
    public RelativeLayout emptyView = null;

    /**
     * Clicking this text starts the same add-member flow as the add button.
     */
    public TextView noMembersText = null;

    /**
     * 添加设备按钮
     */
    public TextView addDeviceButton = null;

    /**
     * Created in onCreate and set to null in onDestroy; handleEvent checks it for null, but
     * onActivityResult and onMemberAdded use it directly.
     */
    public FamilyFragment.FragmentHandler handler;

    /**
     * Registered with the bus in onCreate and unregistered in onDestroy, so events only arrive
     * while the fragment exists.
     */
    public KeyedEventBus.Subscriber eventListener = new FamilyEventListener(this);

    /**
     * Dispatches three message codes: 20005 reloads the member list, 20001 redraws and then opens
     * a sharing dialog for the member in msg.obj, and 20003 only redraws; any other code is
     * ignored.
     */
    private static class FragmentHandler extends WeakHandler {
        FragmentHandler(FamilyFragment fragment) {
            super(fragment);
        }

        /**
         * 消息处理
         *
         * @param reference 消息引用
         * @param msg       消息
         */
        @Override
        public void handleMessage(Object reference, Message msg) {
            final FamilyFragment fragment = (FamilyFragment) reference;
            // Both the referenced fragment and the message are checked, so a message that arrives
            // after the fragment is gone does nothing.
            if (fragment == null || msg == null) {
                return;
            }

            switch (msg.what) {
                case 20005:
                    // Reads a fresh list each time instead of using msg.obj, so the payload posted
                    // by handleEvent does not affect what is shown.
                    List<MemberInfoEntity> memberList = MemberManager.getInstance().getCurrentMemberList(true);
                    if (fragment.getMemberAdapter() != null) {
                        fragment.getMemberAdapter().items = memberList;
                        fragment.getMemberAdapter().notifyDataSetChanged();
                    }
                    break;
                case 20001:
                    // The redraw runs first, so the list already shows the new member before any
                    // dialog appears.
                    fragment.getMemberAdapter().notifyDataSetChanged();
                    List<HilinkDeviceEntity> deviceList =
                        ObjectConverter.toList(DeviceListUtils.getCurrentHomeDevices(), HilinkDeviceEntity.class);
                    Object obj = msg.obj;
                    // HomeUtils.sortDevicesByName takes an ArrayList, so the dialog step goes
                    // ahead only when the payload is a member and the device list is an ArrayList;
                    // otherwise only the redraw above happens.
                    if (!(obj instanceof MemberInfoEntity) || !(deviceList instanceof ArrayList)) {
                        return;
                    }
                    MemberInfoEntity member = (MemberInfoEntity) obj;
                    // With no devices in the home, only an OK dialog naming the member is shown.
                    // Otherwise the devices are sorted by name and passed to the sharing dialog
                    // together with the member.
                    if (((ArrayList) deviceList).isEmpty()) {
                        fragment.showOkDialogView(
                            fragment.getString(R.string.share_device_add_member_no_device_dialog_tip,
                                member.getName()),
                            member.getHeadPortrait());
                    } else {
                        ArrayList<HilinkDeviceEntity> sortDevice =
                            HomeUtils.sortDevicesByName((ArrayList<HilinkDeviceEntity>) deviceList);
                        fragment.showAddShareDialogView(fragment.getString(R.string.share_device_add_member_dialog_tip,
                            member.getName()), sortDevice, member);
                    }
                    break;
                case 20003:
                    fragment.getMemberAdapter().notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any size of zero or below, negatives included, shows the empty view and hides the add
     * button; for example size 0 shows the empty view, and size 3 hides it and shows the button.
     * Both views must exist, so this needs onCreateView to have run.
     */
    public static void updateEmptyState(FamilyFragment fragment, int size) {
        if (size <= 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.addDeviceButton.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.addDeviceButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理订阅数据
     *
     * @param event 订阅事件
     */
    public final void handleEvent(KeyedEventBus.Event event) {
        if (event == null) {
            Logger.error(true, LOG_TAG, "param event is null.");
            return;
        }

        // Events without a key are dropped without logging.
        if (event.key == null) {
            return;
        }

        // The payload under "entity_key" is read only when the event carries an intent, and it is
        // used just for the log line and as msg.obj.
        Serializable entityData = null;
        if (event.intent != null) {
            entityData = Helpers.getSerializableSafe(event.intent, "entity_key");
        }
        Logger.info(true, LOG_TAG, new Object[] {"Received a report message action = ", event.key, " data = ",
            entityData});
        // Only five keys map to a type; any other key, including the two registered in onCreate
        // that have no case here, keeps -1 and is dropped below.
        int eventType = -1;
        switch (event.key) {
            case "DataBaseApi_Device_Change":
                eventType = 1;
                break;
            case "devices_changed":
                eventType = 0;
                break;
            case "delete_home_member_to_owner":
                eventType = 3;
                break;
            case "device_shared_cancel":
                eventType = 4;
                break;
            case "members_changed":
                eventType = 2;
                break;
            default:
                break;
        }
        // Types 0 to 4 all lead to the same reload, so the numbers only separate handled keys from
        // the rest.
        if (eventType != 0
            && eventType != 1 && eventType != 2
            && eventType != 3 && eventType != 4) {
            return;
        }
        if (handler == null) {
            return;
        }
        // Removing the pending 20005 before posting a new one 500 ms later collapses a burst into
        // one reload; for example, three events 100 ms apart cause a single reload 500 ms after
        // the last of them.
        Message msg = Message.obtain();
        msg.what = 20005;
        msg.obj = entityData;
        handler.removeMessages(20005);
        handler.sendMessageDelayed(msg, 500L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no inflater, no view is returned.
        if (inflater == null) {
            Logger.error(true, LOG_TAG, "param inflater is null.");
            return null;
        }
        context = getActivity();
        View view = inflater.inflate(R.layout.family_manager, container, false);
        listView = (ListView) view.findViewById(R.id.family_manager_lv);
        // The footer is inflated without a parent and added before setAdapter is called.
        View footView = LayoutInflater.from(context).inflate(R.layout.myfootview, null);
        listView.addFooterView(footView);
        addDeviceButton = (TextView) view.findViewById(R.id.familyandsharedeviceactivity_add_device);
        addDeviceButton.setText(R.string.smarthome_family_add_member);
        noMembersText = (TextView) view.findViewById(R.id.tv_no_members);
        emptyView = (RelativeLayout) view.findViewById(R.id.family_manager_view);
        listView.setEmptyView(emptyView);
        FamilyFragmentHolder holder = new FamilyFragmentHolder(this);
        List<MemberInfoEntity> memberList = MemberManager.getInstance().getCurrentMemberList(true);
        // The adapter is created only on the first view creation; later calls just give it a fresh
        // member list.
        if (memberAdapter == null) {
            this.memberAdapter = new MemberListAdapter<>(context, holder);
        }
        memberAdapter.items = memberList;
        listView.setAdapter(memberAdapter);
        listView.setOnItemClickListener(new FamilyItemClickListener(this));
        listView.setOnItemLongClickListener(new FamilyItemLongClickListener(this));
        addDeviceButton.setOnClickListener(this);
        noMembersText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        KeyedEventBus.unregister(eventListener);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    private MemberListAdapter<MemberInfoEntity> getMemberAdapter() {
        return this.memberAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new FamilyFragment.FragmentHandler(this);
        // Subscribes the listener to seven keys; handleEvent acts on five of them.
        KeyedEventBus.register(eventListener, 2, "delete_home_member_to_owner",
            "device_shared_cancel",
            "members_changed", "delete_home_member_to_family",
            "add_home_member_to_family", "DataBaseApi_Device_Change",
            "devices_changed");
    }

    /**
     * Request code 85 is the one onActivityResult checks for the scan result;
     * onRequestPermissionsResult opens the same activity with the same code.
     */
    public final void openQRCodeActivity() {
        Intent intent = new Intent();
        intent.setClass(context, HomeGroupQRCodeActivity.class);
        startActivityForResult(intent, 85);
    }

    /**
     * Reads the signed-in id stored under "last_id", takes the first home whose role is "owner",
     * saves its id under "ownerhomeid", loads that home's members and returns the first one whose
     * userId matches. If no home is the owner's, ownerId stays null and the member query runs with
     * null. Synchronized so that concurrent lookups run one at a time.
     */
    public final synchronized MemberInfoEntity findMemberByUserId(String userId) {
        if (userId == null) {
            return null;
        }
        String lastId = DataBaseApiBase.getInternalStorage("last_id");
        ArrayList<HomeInfoTable> tableList = DataBaseApi.getHomeInfo(lastId);
        List<HomeInfoEntity> homeInfoEntities = HomeInfoUtils.toHomeInfoEntities(tableList);
        if (homeInfoEntities != null) {
            String ownerId = null;
            for (int i = 0; i < tableList.size(); i++) {
                if (TextUtils.equals("owner", homeInfoEntities.get(i).getRole())) {
                    ownerId = homeInfoEntities.get(i).getHomeId();
                    DataBaseApiBase.setInternalStorage("ownerhomeid", ownerId);
                    break;
                }
            }
            List<MemberInfoEntity> currentMemberDatas =
                MemberInfoUtils.toMemberInfoEntities(DataBaseApi.getMemberInfo(lastId, ownerId));
            // A missing member list returns null, the same as no match.
            if (currentMemberDatas == null) {
                return null;
            }
            for (MemberInfoEntity setData : currentMemberDatas) {
                if (userId.equals(setData.getUserId())) {
                    return setData;
                }
            }
        } else {
            Logger.info(true, LOG_TAG, new Object[] {" getCurrentMemberDatas() data null!"});
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan result counts only for request 85 with result code 20009; the scanned member
        // comes under the "200010" extra.
        if (requestCode == 85 && resultCode == 20009) {
            if (data == null) {
                Logger.info(false, LOG_TAG, new Object[] {"onActivityResult intent data == null"});
                return;
            }
            Serializable member = data.getSerializableExtra("200010");
            if (member instanceof MemberInfoEntity) {
                MemberInfoEntity infoEntity = (MemberInfoEntity) member;
                String userId = data.getStringExtra("userId");
                // Scanning your own account shows a toast and adds nobody.
                if (TextUtils.equals(userId, DataBaseApiBase.getInternalStorage("last_id"))) {
                    ToastUtil.showShortToast(R.string.family_unable_share_to_self);
                } else {
                    // A non-empty userId extra means the member is looked up locally by the
                    // entity's own userId, and 20001 is posted only if it is found. An empty or
                    // missing extra goes to the add path below.
                    if (!TextUtils.isEmpty(userId)) {
                        MemberInfoEntity memberInfoBean = findMemberByUserId(infoEntity.getUserId());
                        if (memberInfoBean != null) {
                            Message msg = handler.obtainMessage(20001);
                            msg.obj = memberInfoBean;
                            msg.sendToTarget();
                        }
                    } else {
                        AddMemberCallback addMemberCallback = new AddMemberCallback(this, infoEntity);
                        boolean isMemberCountOverMaxLimit =
                            memberAdapter != null && memberAdapter.getCount() > 100;
                        if (isMemberCountOverMaxLimit && context instanceof FragmentActivity) {
                            DialogHelper.showConfirmDialog((FragmentActivity) context, null, "", null);
                        } else {
                            MemberManager.getInstance().addMember(infoEntity, addMemberCallback);
                        }
                    }
                }
            }
        } else if (requestCode == 10001 && resultCode == 90001) {
            // For request 10001 with result 90001, the list is converted and replaced, and the
            // redraw goes through message 20003 rather than being called directly.
            memberAdapter.items = ObjectConverter.toList(MemberManager.getInstance().getCurrentMemberList(true),
                MemberInfoEntity.class);
            handler.sendEmptyMessage(20003);
        } else if (requestCode == 20006 && resultCode == Activity.RESULT_OK) {
            // Requests 20006 and 40001 with RESULT_OK reload and redraw at once, without the
            // handler.
            memberAdapter.items = MemberManager.getInstance().getCurrentMemberList(true);
            memberAdapter.notifyDataSetChanged();
        } else if (requestCode == 40001 && resultCode == Activity.RESULT_OK) {
            memberAdapter.items = MemberManager.getInstance().getCurrentMemberList(true);
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Taps that UiUtils counts as repeats are ignored.
        if (UiUtils.isDuplicateClick(view)) {
            return;
        }
        if (view.getId() == R.id.familyandsharedeviceactivity_add_device || view.getId() == R.id.tv_no_members) {
            // The user must be signed in to HMS; otherwise a toast is shown. When the permission
            // check returns false, CameraPermissionCallback takes over and this method only logs.
            if (HwAccountHelper.isHmsLoggedIn()) {
                if (!PermissionDialogHelper.checkOrShowPermissionDialog(
                    getActivity(), "android.permission.CAMERA",
                    new CameraPermissionCallback(this))) {
                    Logger.warn(true, LOG_TAG, "no camera permission");
                } else {
                    openQRCodeActivity();
                }
            } else {
                ToastUtil.showShortToast(R.string.no_login);
            }
        }
    }

    public final void onMemberAdded(MemberInfoEntity member) {
        // Reads the stored copy of the added member back from the database; only if that works are
        // the items refreshed and 20001 posted to offer sharing.
        MemberInfoEntity infoEntity = findMemberByUserId(member.getUserId());
        if (infoEntity != null) {
            List<MemberInfoEntity> infoList = MemberManager.getInstance().getCurrentMemberList(true);
            memberAdapter.items = infoList;
            Message msg = handler.obtainMessage(20001);
            msg.obj = infoEntity;
            msg.sendToTarget();
        } else {
            Logger.info(false, LOG_TAG, new Object[] {"addMember success but read sql fail"});
        }
    }

    public final void showOkDialogView(String content, String headImg) {
        // The dialog cannot be cancelled and has only an OK button, which is handled by
        // FamilyDialogCancelListener.
        dialog = new CommCustomDialog.Builder(context).setCancelable(false).setMsg(content)
            .setOkButtonClickListener(R.string.ifttt_condition_conflict_cant_change_logic_confirm,
                new FamilyDialogCancelListener(this)).create();
        dialog.show();
    }

    public final void showAddShareDialogView(String content, ArrayList<HilinkDeviceEntity> deviceEntities,
        MemberInfoEntity memberInfoEntity) {
        // The dialog cannot be cancelled; "Later on" goes to FamilyDialogConfirmListener, and the
        // share button gets the sorted devices and the member for device selection.
        dialog = new CommCustomDialog.Builder(context).setCancelable(false).setMsg(content)
            .setCancelButtonClickListener(R.string.Later_on, new FamilyDialogConfirmListener(this))
            .setOkButtonClickListener(R.string.smarthome_family_add_share,
                new SharedDeviceSelectDialogListener(this, deviceEntities, memberInfoEntity)).create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array is logged and ignored.
        if (grantResults.length <= 0) {
            Logger.info(false, LOG_TAG,
                new Object[] {"onRequestPermissionsResult grantResults len=", grantResults.length});
            return;
        }
        // 检查相机权限
        if (requestCode == 1) {
            // Only the first result is checked for request code 1. If it is granted, the scanner
            // opens just as in openQRCodeActivity; otherwise a dialog explains that camera
            // permission is missing.
            boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Logger.info(false, LOG_TAG, new Object[] {"onRequestPermissionsResult=", isGranted});
            if (isGranted) {
                Intent intent = new Intent();
                intent.setClass(context, HomeGroupQRCodeActivity.class);
                startActivityForResult(intent, 85);
            } else {
                DialogHelper.showMissingPermissionDialog(getActivity(), getString(R.string.permission_open_camera),
                    false);
            }
        }
    }

    public static void dismissCustomDialog(FamilyFragment fragment) {
        // The dialog is dismissed only when it exists and is showing, so repeated calls do
        // nothing.
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            Logger.info(true, LOG_TAG, new Object[] {"dismissCustomDailog() ---- "});
            fragment.dialog.dismiss();
        }
    }

    /**
     * Gives helper classes that hold this fragment access to the private adapter getter.
     */
    public static MemberListAdapter<MemberInfoEntity> getMemberAdapter(FamilyFragment fragment) {
        return fragment.getMemberAdapter();
    }

    public static Context getContext(FamilyFragment fragment) {
        return fragment.context;
    }

    /**
     * Hands a member that was added successfully on to onMemberAdded, which reloads the list and
     * prompts for sharing.
     */
    public static void addMember(FamilyFragment fragment, MemberInfoEntity member) {
        fragment.onMemberAdded(member);
    }

    /**
     * Passes a bus event on to handleEvent, which filters it and schedules the debounced reload.
     */
    public static void dispatchEvent(FamilyFragment fragment, KeyedEventBus.Event event) {
        fragment.handleEvent(event);
    }
}
