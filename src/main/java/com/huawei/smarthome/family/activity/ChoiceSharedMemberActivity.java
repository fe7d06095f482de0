/*
 * Shows a selectable list and either shares chosen devices with family members or removes chosen
 * members or devices, depending on the "from" extra read in onCreate. The selection is kept as
 * string positions into mList; onSelectionChanged and the select-all row keep those positions, the
 * title count and the action button in step. The action button opens confirmation dialogs whose
 * listener objects receive this activity. MemberManager calls are made with callback objects, and
 * results and event-bus reports reach ShareHandler, which shows toasts, navigates home, reloads
 * members, or removes rows and finishes. The event subscriber and handler are created in onCreate
 * and released in onDestroy.
 */
package com.huawei.smarthome.family.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Helpers;
import app.migration.CapabilityChecker;
import app.common.ui.util.AppEnvironment;
import app.blur.WeakHandler;
import app.log2.Logger;
import app.common.util.ObjectConverter;
import app.common.util.UiUtils;
import app.common.util.ValueUtil;
import app.ui.permission.PermissionDialogHelper;
import app.device.util.HomeInfoUtils;
import app.device.util.MemberInfoUtils;
import app.bus.KeyedEventBus;
import app.family.callback.AddMemberCallback;
import app.family.callback.CameraPermissionRequester;
import app.family.callback.DismissDialogListener;
import app.family.callback.ChoiceMemberDialogCallback;
import app.family.callback.ForwardEventListener;
import app.family.callback.CancelDialogListener;
import app.family.callback.CloseDialogListener;
import app.family.callback.ShareConfirmListener;
import app.family.callback.RemoveMemberCallback;
import app.family.callback.ShareConfirmDialogListener;
import app.family.callback.ShareResultCallback;
import app.family.callback.RemoveDeviceEventCallback;
import app.family.callback.RemoveDeviceCallback;
import app.family.adapter.MemberSelectAdapter;
import app.deeplink.member.DeviceListUtils;
import app.deeplink.member.MemberManager;
import app.device.timepicker.DialogHelper;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.HomeInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.entity.sdk.GetDeviceInfoUtils;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.belderel.R;
import com.huawei.smarthome.family.view.MemberListLinearLayoutManager;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;
import com.huawei.smarthome.homecommon.ui.view.ListCustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 选择分享成员
 */
public class ChoiceSharedMemberActivity extends BaseActivity
        implements View.OnClickListener, MemberSelectAdapter.SelectionListener
{
    public static final String TAG = ChoiceSharedMemberActivity.class.getSimpleName();

    /**
     * Lock shared by every instance: getCurrentMemberDatas2 holds both the instance monitor and
     * this object, so database reads of member data from any instance of this activity run one at
     * a time.
     */
    public static final Object MEMBERINFO_SYNC_OBJECT = new Object();

    public RelativeLayout mRlSelectAll;

    public RelativeLayout mRlShareOrDelete;

    public ImageView mCloseIcon;

    public ImageView mShareOrDeleteIcon;

    public RecyclerView mRecyclerView;

    public View mListSpace;

    public TextView mTvLast;

    public ImageView mSelectAllIcon;

    public TextView mSelectAllText;

    public TextView mTitleText;

    public TextView mTextView;

    public TextView mMemberNumInfo;

    /**
     * Created in onCreate over mList; it reports selection changes back through
     * onSelectionChanged.
     */
    public MemberSelectAdapter mAdapter;

    /**
     * Rows of the list: MemberInfoEntity in share and delete modes, HilinkDeviceEntity in devices
     * mode. The strings in mSelectDatas and ShareHandler.mDeleteLocation are positions in this
     * list, so changing its order while a selection exists makes them point at other rows.
     */
    public List<Object> mList;

    /**
     * Names of the controllable devices being shared, shown in the list dialog; set to null when
     * there are none, which makes showShareDialog use the plain message dialog.
     */
    public List<String> mListDeviceName;

    public RelativeLayout mItemAccountScan;

    public RelativeLayout mItemAccountNum;

    public Context mContext;

    /**
     * True while every row is selected. In the delete modes it makes the confirmation text name
     * every entry of mList instead of only the positions in mSelectDatas.
     */
    public boolean mSelectAllButton = false;

    /**
     * Mode from the "from" extra. It stays "share" only when the extra is missing; any other
     * string is stored as is and, not being "share", gets the removal layout without the add
     * entries.
     */
    public String fromStyle = "share";

    /**
     * Devices chosen for sharing; set only in share mode and only when the converted extra is an
     * ArrayList, otherwise null. It is passed to the adapter and to the account screen, and its
     * first entry is checked against the database on device-change reports.
     */
    public ArrayList<HilinkDeviceEntity> mSharedDatas;

    /**
     * Selected positions as strings; each one is turned into an mList index with
     * ValueUtil.toIntObject wherever it is used.
     */
    public List<String> mSelectDatas;

    /**
     * userId, memberId and homeId come from the intent in devices mode only and are the arguments
     * of the unshare calls in shareDevices.
     */
    public String userId;

    public String memberId;

    public String homeId;

    public boolean fromMyReceived;

    /**
     * Registered in onCreate for four event keys and unregistered in onDestroy.
     */
    public KeyedEventBus.Subscriber mReportSubscriber = new ForwardEventListener(this);

    /**
     * Created in onCreate and set to null in onDestroy; handleReport checks for null before
     * posting to it.
     */
    public ShareHandler mHandler;

    /**
     * handler
     * MSG_SHARE_SUCCESS_CODE 分享成员成功，回到主界面
     * MSG_SHARE_MEMPERS_ADD_MEMPERS 原分享界面添加新成员
     * MSG_SHARE_MEMPERS_ADDED_CODE 提示成员账号已经存在
     * MSG_SHARE_MEMPERS_ADDED_ERRO 添加成员网络错误提示
     * MSG_UPDATE_DEVICES / MSG_UPDATE_MEMBERS 移除已删除的项并关闭页面
     * MSG_DELETE_HOME_MEMBER_TO_OWNER / MSG_DELETE_HOME_MEMBER_TO_FAMILY 重新获取成员list
     */
    public static class ShareHandler extends WeakHandler {
        private static final int MSG_DELETE_HOME_MEMBER_TO_FAMILY = 1018;

        private static final int MSG_DELETE_HOME_MEMBER_TO_OWNER = 1017;

        private static final int MSG_UPDATE_MEMBERS = 1014;

        private static final int MSG_UPDATE_DEVICES = 1013;

        private static final int MSG_SHARE_MEMPERS_ADDED_ERRO = 1016;

        private static final int MSG_SHARE_MEMPERS_ADD_MEMPERS = 1015;

        private static final int MSG_SHARE_SUCCESS_CODE = 1012;

        private static final int MSG_SHARE_MEMPERS_ADDED_CODE = 205002;

        /**
         * Positions in mList, as strings, of the rows to remove when an MSG_UPDATE_DEVICES or
         * MSG_UPDATE_MEMBERS message arrives; other code fills it through getPendingIds. The
         * capacity of 10 is only the initial size, not a limit.
         */
        public ArrayList<String> mDeleteLocation = new ArrayList<>(10);

        public ShareHandler(ChoiceSharedMemberActivity choiceSharedMemberActivity) {
            super(choiceSharedMemberActivity);
        }

        public static ArrayList<String> getPendingIds(ShareHandler handler) {
            return handler.mDeleteLocation;
        }

        /**
         * Runs each posted message against the activity passed in as object; the null check stops
         * any case from touching an activity that is not available.
         */
        @Override
        public void handleMessage(Object object, Message msg) {
            ChoiceSharedMemberActivity instance = (ChoiceSharedMemberActivity) object;

            if (instance == null) {
                Logger.debug(true, TAG, new Object[] {"object is null!"});
                return;
            }

            switch (msg.what) {
                case MSG_SHARE_SUCCESS_CODE:
                    Logger.debug(true, TAG, new Object[] {" MSG_SHARE_SUCCESS_CODE"});
                    ToastUtil.showShortToast(currentActivity, R.string.share_to_member_succeed);

                    // 创建一个Intent对象
                    Intent intent = new Intent();
                    // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target screen in
                    // the task is brought forward with the activities above it removed, instead of
                    // a new one being stacked; this screen then finishes itself.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Tablets return to a different home screen class than phones.
                    if (CapabilityChecker.isPad()) {
                        intent.setClassName(instance, "com.huawei.belderel.launchersdkaddon.ui.activity.MineActivity");
                    } else {
                        intent.setClassName(instance, "com.huawei.belderel.activity.MainActivity");
                    }

                    // 启动Intent
                    instance.startActivity(intent);
                    instance.finish();
                    break;
                case MSG_SHARE_MEMPERS_ADD_MEMPERS:
                    Logger.info(true, TAG, "add member success");
                    // Selects the last position of mList, so the newly added member must already
                    // be the last entry when this message is handled.
                    instance.mAdapter.selectItem(instance.mList.size() - 1);
                    instance.mAdapter.notifyDataSetChanged();
                    instance.enableSelectAllButton();
                    Object objectData = msg.obj;
                    if (objectData != null && objectData instanceof MemberInfoEntity) {
                        MemberInfoEntity addMember = (MemberInfoEntity) objectData;
                        List<MemberInfoEntity> memberList = new ArrayList<>();
                        memberList.add(addMember);
                        // arg1 equal to 1 asks for the share dialog right away, for the added
                        // member alone.
                        if (msg.arg1 == 1) {
                            instance.showShareDialog(memberList);
                        }
                    }
                    break;
                case MSG_SHARE_MEMPERS_ADDED_CODE:
                    ToastUtil.showShortToast(currentActivity, R.string.smarthome_family_member_already_exist);
                    break;
                case MSG_SHARE_MEMPERS_ADDED_ERRO:
                    // 网络错误提示
                    ToastUtil.showShortToast(currentActivity, R.string.hw_ifttt_delete_rule_network_erro_tip);
                    break;
                case MSG_UPDATE_DEVICES:
                case MSG_UPDATE_MEMBERS:
                    // The "devices_changed" event is published before the rows are removed and the
                    // page closes.
                    Helpers.publish("devices_changed");
                    instance.removeItemsAndFinish(instance, mDeleteLocation);
                    break;
                case MSG_DELETE_HOME_MEMBER_TO_OWNER:
                case MSG_DELETE_HOME_MEMBER_TO_FAMILY:
                    Logger.debug(true, TAG, new Object[] {" MSG_DELETE_HOME_MEMBER_TO_OWNER"});
                    // Member modes rebuild mList from the database, clearing and refilling the
                    // same list object in place; devices mode has no reload path and just closes.
                    if (!instance.fromStyle.equals("devices")) {
                        if (instance.getCurrentMemberDatas2() != null) {
                            instance.mList.clear();
                            instance.mList.addAll(instance.getCurrentMemberDatas2());
                        }

                        if (instance.mAdapter != null) {
                            instance.mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        instance.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Finds the first home whose role is "owner" for the user stored under "last_id", stores its
     * id under "ownerhomeid", loads that home's members and drops the current user. Example: homes
     * [A member, B owner, C owner] give B, and its members minus the user are returned. An empty
     * list comes back when either conversion yields null.
     */
    public final synchronized List<MemberInfoEntity> getCurrentMemberDatas2() {
        synchronized (MEMBERINFO_SYNC_OBJECT) {
            String currentUser = DataBaseApiBase.getInternalStorage("last_id");
            ArrayList<HomeInfoTable> allhomeInfo = DataBaseApi.getHomeInfo(currentUser);
            String ownerHomeId = null;

            //先获取当前用户作为所有者的家庭
            List<HomeInfoEntity> mHomeInfoEntity = HomeInfoUtils.toHomeInfoEntities(allhomeInfo);

            if (null == mHomeInfoEntity) {
                Logger.debug(true, TAG, new Object[] {" getCurrentMemberDatas() data null!"});
                return Collections.emptyList();
            }

            // Indexes the converted list with the size of the raw table list, so both must have
            // one entry per home.
            for (int i = 0; i < allhomeInfo.size(); i++) {
                if (TextUtils.equals("owner", mHomeInfoEntity.get(i).getRole())) {
                    ownerHomeId = mHomeInfoEntity.get(i).getHomeId();
                    DataBaseApiBase.setInternalStorage("ownerhomeid", ownerHomeId);
                    break;
                }
            }

            List<MemberInfoEntity> hwCloudMember = MemberInfoUtils.toMemberInfoEntities(
                    DataBaseApi.getMemberInfo(currentUser, ownerHomeId));

            if (hwCloudMember == null) {
                return Collections.emptyList();
            }

            // Removing through the iterator lets entries be dropped during the walk without a
            // ConcurrentModificationException.
            for (Iterator<MemberInfoEntity> iterator = hwCloudMember.iterator(); iterator.hasNext();) {
                MemberInfoEntity member = iterator.next();
                if (currentUser.equals(member.getUserId())) {
                    iterator.remove();
                }
            }

            return hwCloudMember;
        }
    }

    /**
     * Finds the views, reads the mode and its data from the intent into mList, sets up the adapter
     * and the layout for that mode, and registers for reports.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // CapabilityChecker adjusts the activity before the layout is set.
        CapabilityChecker.adaptActivity(this);

        // The application context is kept for the getContext helper.
        mContext = getApplicationContext();
        setContentView(R.layout.activity_choice_share_member);
        setStatusBarColorIfAttached(ContextCompat.getColor(AppEnvironment.appContext, R.color.common_title_action_bar));
        mCloseIcon = (ImageView) findViewById(R.id.img_close_icon);
        mCloseIcon.setOnClickListener(this);

        mRlShareOrDelete = (RelativeLayout) findViewById(R.id.rl_share_or_delete);
        mRlShareOrDelete.setOnClickListener(this);
        mShareOrDeleteIcon = (ImageView) findViewById(R.id.img_share_or_delete_icon);
        mTextView = (TextView) findViewById(R.id.btn_share_bottom_icon);

        mRlSelectAll = (RelativeLayout) findViewById(R.id.rl_selset_all);
        mRlSelectAll.setOnClickListener(this);
        mSelectAllText = (TextView) findViewById(R.id.tv_shared_select_all);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mSelectAllIcon = (ImageView) findViewById(R.id.img_select_all);

        mRecyclerView = (RecyclerView) findViewById(R.id.rcy_member_list);

        mItemAccountScan = (RelativeLayout) findViewById(R.id.item_account_scan);
        mItemAccountNum = (RelativeLayout) findViewById(R.id.item_account_num);
        mListSpace = findViewById(R.id.list_space);
        mTvLast = (TextView) findViewById(R.id.last_text);
        mMemberNumInfo = (TextView) findViewById(R.id.tv_member_num_info);
        mItemAccountScan.setOnClickListener(this);
        mItemAccountNum.setOnClickListener(this);
        // The action button stays disabled until onSelectionChanged or select-all reports at least
        // one row.
        disableShareButton();
        mList = new ArrayList<>();
        mListDeviceName = new ArrayList<>();
        mHandler = new ShareHandler(this);
        if (CapabilityChecker.isPad()) {
            mMemberNumInfo.setText(R.string.belnevex_device_share_des_pad);
        }

        Intent intent = getIntent();
        if (intent != null) {
            String from = intent.getStringExtra("from");
            if (from != null) {
                fromStyle = from;
                // Devices mode: rows are the devices passed in under "deletedevices", plus the ids
                // later needed by shareDevices.
                if (from.equals("devices")) {
                    mCloseIcon.setBackgroundResource(R.drawable.ic_cancel);
                    mTitleText.setText(R.string.add_assistant_unselecte);
                    SafeIntent safeIntent = new SafeIntent(intent);
                    userId = safeIntent.getStringExtra("userId");
                    memberId = safeIntent.getStringExtra("memberId");
                    homeId = safeIntent.getStringExtra("homeId");
                    fromMyReceived = safeIntent.getBooleanExtra("is_from_my_received", false);
                    Serializable deleteObjectList = safeIntent.getSerializableExtra("deletedevices");
                    if (deleteObjectList != null) {
                        List<HilinkDeviceEntity> deleteDeviceList = ObjectConverter
                            .toList(deleteObjectList, HilinkDeviceEntity.class);
                        mList.addAll(deleteDeviceList);
                    }
                } else if (from.equals("share")) {
                    mTitleText.setText(R.string.belnevex_select_device_share);
                    SafeIntent safeIntent = new SafeIntent(intent);
                    Serializable selectedObjectList = safeIntent.getSerializableExtra("selecteddevices");
                    List<HilinkDeviceEntity> selectedDeviceList = ObjectConverter
                        .toList(selectedObjectList, HilinkDeviceEntity.class);
                    // When the converted list is not an ArrayList, mSharedDatas stays null and no
                    // device names are collected.
                    if (selectedDeviceList instanceof ArrayList<?>) {
                        mSharedDatas = (ArrayList<HilinkDeviceEntity>) selectedDeviceList;

                        List<HilinkDeviceEntity> choiceDataList = DeviceListUtils.filterControllableDevices(mSharedDatas);
                        if (choiceDataList == null || choiceDataList.isEmpty()) {
                            mListDeviceName = null;
                        } else {
                            HilinkDeviceEntity deviceEntity = null;
                            for (int i = 0; i < choiceDataList.size(); i++) {
                                deviceEntity = choiceDataList.get(i);
                                String devName = deviceEntity.getDevName();
                                mListDeviceName.add(devName);
                            }
                        }
                    }

                    // getCurrentMemberDatas2 reads the database synchronously on the main thread
                    // here.
                    List<MemberInfoEntity> cloudMembers = getCurrentMemberDatas2();
                    if (cloudMembers != null) {
                        mList.addAll(cloudMembers);
                    }
                } else if (from.equals("delete")) {
                    mCloseIcon.setBackgroundResource(R.drawable.ic_cancel);
                    mTitleText.setText(R.string.add_assistant_unselecte);
                    SafeIntent safeIntent = new SafeIntent(intent);
                    Serializable deleteObjectList = safeIntent.getSerializableExtra("deletemembers");
                    if (deleteObjectList != null) {
                        List<MemberInfoEntity> deleteMemberList = ObjectConverter
                            .toList(deleteObjectList, MemberInfoEntity.class);
                        mList.addAll(deleteMemberList);
                    }
                } else {
                    Logger.warn(true, TAG, "Unknown from.");
                }
            }
        }

        // With no rows the select-all row is disabled and dimmed to 0.3 alpha;
        // enableSelectAllButton restores full alpha.
        if (mList.size() == 0) {
            mRlSelectAll.setClickable(false);
            mRlSelectAll.setEnabled(false);
            mSelectAllText.setAlpha(0.3f);
            mSelectAllIcon.setAlpha(0.3f);
        } else {
            enableSelectAllButton();
        }

        mAdapter = new MemberSelectAdapter(this, mList);
        mAdapter.setSelectionListener(this);
        mRecyclerView.setLayoutManager(new MemberListLinearLayoutManager(this));
        // mSharedDatas may be null here in the delete and devices modes.
        mAdapter.setDevices(mSharedDatas);

        if (mAdapter.getDevices() != null) {
            Logger.debug(true, TAG, new Object[] {"selectDatasAdapter is not null"});
        }
        mRecyclerView.setAdapter(mAdapter);
        // Only share mode gets the footer row and the add-by-scan and add-by-account entries;
        // every other mode relabels the button for removal and uses the delete icon.
        if (fromStyle.equals("share")) {
            View bottomView = LayoutInflater.from(this).inflate(R.layout.item_choice_share_member_list_bottom, null);
            mAdapter.addFooterView(bottomView);
            setAddEntryVisibility(View.VISIBLE);
        } else {
            mTextView.setText(getResources().getString(R.string.remove_share_device_delete));
            mShareOrDeleteIcon.setImageResource(R.drawable.delete_icon);
            setAddEntryVisibility(View.GONE);
        }
        // "members_changed" is subscribed to, but handleReport has no case for it, so it is
        // ignored; the argument 2 is passed through unchanged.
        KeyedEventBus.register(mReportSubscriber, 2,
            "delete_home_member_to_owner", "delete_home_member_to_family", "members_changed",
            "DataBaseApi_Device_Change");
    }

    /**
     * Maps each stored position to its row. Example: mSelectDatas ["0","2"] returns [mList[0],
     * mList[2]]. Returns null, not an empty list, when nothing is selected.
     */
    public final List<Object> getSelectedMembers() {
        List<Object> mBeSelectedMembers = null;
        if (mSelectDatas != null && mSelectDatas.size() > 0) {
            mBeSelectedMembers = new ArrayList<>();
            for (String location : mSelectDatas) {
                Object object = mList.get(ValueUtil.toIntObject(location));
                mBeSelectedMembers.add(object);
            }
        }
        return mBeSelectedMembers;
    }

    public final void enableSelectAllButton() {
        mRlSelectAll.setClickable(true);
        mRlSelectAll.setEnabled(true);
        mSelectAllText.setAlpha(1.0f);
        mSelectAllIcon.setAlpha(1.0f);
    }

    /**
     * Disabled means not clickable, not enabled and dimmed to 0.3 alpha; enableShareButton undoes
     * all three.
     */
    public final void disableShareButton() {
        mRlShareOrDelete.setClickable(false);
        mRlShareOrDelete.setEnabled(false);
        mTextView.setAlpha(0.3f);
        mShareOrDeleteIcon.setAlpha(0.3f);
    }

    public final void enableShareButton() {
        mRlShareOrDelete.setClickable(true);
        mRlShareOrDelete.setEnabled(true);
        mTextView.setAlpha(1.0f);
        mShareOrDeleteIcon.setAlpha(1.0f);
    }

    /**
     * With device names, a list dialog shows them under a header; otherwise a plain message dialog
     * is used. In both cases the OK listener receives unShareMember.
     */
    public final void showShareDialog(final List<MemberInfoEntity> unShareMember) {
        Logger.debug(true, TAG, new Object[] {" showShareDialog()"});
        if (mListDeviceName != null && !mListDeviceName.isEmpty()) {
            final ListCustomDialog dialog = new ListCustomDialog.Builder(this)
                .setMsg(R.string.share_devices_dialog_title_tip1)
                .setHeader(R.string.share_security_devices_dialog_title_tip)
                .setItems(mListDeviceName)
                .setOkButtonClickListener(R.string.button_ok,
                    new ShareConfirmDialogListener(this, unShareMember))
                .setCancelButtonClickListener(R.string.IDS_common_cancel,
                    new CancelDialogListener(this))
                .create();
            dialog.show();
        } else {
            final CommCustomDialog dialog = new CommCustomDialog.Builder(this)
                .setMsg(R.string.share_devices_dialog_title_tip1)
                .setOkButtonClickListener(R.string.button_ok,
                    new ShareConfirmListener(this, unShareMember))
                .setCancelButtonClickListener(R.string.IDS_common_cancel,
                    new CloseDialogListener(this))
                .create();
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        // Repeated taps on the same view are dropped by UiUtils.isDuplicateClick.
        if (UiUtils.isDuplicateClick(view)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.img_close_icon) {
            finish();
        } else if (id == R.id.rl_selset_all) {
            // Toggles select-all: deselecting clears the adapter and disables the action button;
            // selecting copies the adapter's selected ids into mSelectDatas.
            if (mSelectAllButton) {
                mSelectAllButton = false;
                mAdapter.selectAll(false);
                mSelectAllText.setText(getString(R.string.ifttt_select_all));
                mSelectAllIcon.setImageResource(R.drawable.public_bottom_select_all);
                mTitleText.setText(R.string.add_assistant_unselecte);
                mAdapter.clearSelection();
                disableShareButton();
            } else {
                mSelectAllButton = true;
                mAdapter.selectAll(true);
                mSelectDatas = mAdapter.getSelectedIds();
                mSelectAllText.setText(getString(R.string.IDS_common_all_deselect));
                mSelectAllIcon.setImageResource(R.drawable.public_bottom_unselect_all);

                // The title uses the plural string with the row count; for example 3 rows give the
                // "3 items" form.
                int selectItemNumber = mList != null ? mList.size() : 0;

                Resources resource = getResources();

                if (resource == null) {
                    Logger.error(true, TAG, "dealWithSelectAllOrNot resources is null");
                } else {
                    String title = resource.getQuantityString(
                            R.plurals.shared_select_device_items, selectItemNumber, selectItemNumber);

                    mTitleText.setText(title);
                    // The action button is enabled only when resources are available to build the
                    // title.
                    enableShareButton();
                }
            }
        } else if (id == R.id.rl_share_or_delete) {
            // Share mode: with no selection toMemberList returns null and no dialog opens.
            if (ValueUtil.isEqualString(fromStyle, "share")) {
                List<Object> selectDatas = getSelectedMembers();
                ArrayList<MemberInfoEntity> unShareMember = toMemberList(selectDatas);
                if (unShareMember != null) {
                    showShareDialog(unShareMember);
                }
            } else {
                StringBuilder deleteList = new StringBuilder();
                // Under select-all every row is named, without reading mSelectDatas.
                if (mSelectAllButton) {
                    for (Object object : mList) {
                        appendItemName(object, deleteList);
                    }
                } else {
                    if (mSelectDatas != null && mSelectDatas.size() > 0) {
                        for (String location : mSelectDatas) {
                            Object item = mList.get(ValueUtil.toIntObject(location));
                            appendItemName(item, deleteList);
                        }
                    } else {
                        Logger.info(true, TAG, "delete item unknown.");
                    }
                }

                // Names are appended back to back, each in quotes, and then a question mark, for
                // example two members give "Ann""Bob"? after the prefix string.
                deleteList.append("?");
                String deleteTitle = "";
                if (fromStyle.equals("delete")) {
                    String tipStr = getResources().getString(R.string.smarthome_family_member);
                    deleteTitle = tipStr + deleteList.toString();
                } else if (fromStyle.equals("devices")) {
                    String tipStr = getResources().getString(R.string.share_devices);
                    deleteTitle = tipStr + deleteList.toString();
                } else {
                    Logger.info(true, TAG, "delete content unknown.");
                }

                CommCustomDialog.Builder dialog = new CommCustomDialog.Builder(this);
                // Delete mode builds its message from the prefix plus the quoted names; devices
                // mode shows a fixed message.
                if (fromStyle.equals("delete")) {
                    dialog.setMsg(getResources().getString(R.string.is_remove_share_device_delete) + deleteTitle);
                } else if (fromStyle.equals("devices")) {
                    dialog.setMsg(R.string.smarthome_family_memnber_remove_device);
                } else {
                    Logger.info(true, TAG, "from style unknown.");
                }

                // Confirming runs ChoiceMemberDialogCallback with this activity; the OK button is
                // drawn in a warning color.
                dialog.setOkButtonClickListener(R.string.remove_share_device_delete,
                    new ChoiceMemberDialogCallback(this))
                    .setOkButtonColor(
                        ContextCompat.getColor(AppEnvironment.appContext, R.color.color_fa2a2d))
                    .setCancelButtonClickListener(R.string.IDS_common_cancel,
                        new DismissDialogListener(this));
                dialog.create().show();
            }
        } else if (id == R.id.item_account_num) {
            Logger.debug(false, TAG, new Object[] {" start phone num"});
            Logger.debug(false, TAG, new Object[] {"goToPhoneNumInfoActivity start "});
            Intent intent = new Intent(ChoiceSharedMemberActivity.this, ShareSelectAccountActivity.class);
            intent.putExtra("selecteddevices", mSharedDatas);
            Logger.debug(false, TAG, new Object[] {"selectDatas= ", mSharedDatas});
            startActivityForResult(intent, 1000);
        } else if (id == R.id.item_account_scan) {
            Logger.debug(false, TAG, new Object[] {" start scan"});
            int currentApiVersion = Build.VERSION.SDK_INT;
            // Without camera permission the helper handles the prompt with
            // CameraPermissionRequester; a grant is picked up in onRequestPermissionsResult with
            // request code 1.
            if (!PermissionDialogHelper.checkOrShowPermissionDialog(this,
                    Manifest.permission.CAMERA, new CameraPermissionRequester(this))) {
                Logger.warn(true, TAG, "no camera permission");
            } else {
                openQrCodeScanner();
            }
        }else{
            Logger.info(false, TAG, "onClick other");
        }
    }

    /**
     * Starts the QR scan screen under request code 1001, which onActivityResult matches; the
     * intent is built from BaseActivity.currentActivity as context.
     */
    public final void openQrCodeScanner() {
        Intent intent = new Intent();

        intent.setClass(BaseActivity.currentActivity, HomeGroupQRCodeActivity.class);
        startActivityForResult(intent, 1001);
    }

    /**
     * Keeps the title, the action button and the select-all label in step with the adapter.
     * Example with 3 rows: 2 selected gives the count title and "select all"; 3 selected switches
     * to "deselect all" and sets mSelectAllButton; 0 resets the title and disables the button.
     */
    @Override
    public void onSelectionChanged(int selectNumber, List<String> location) {
        if (selectNumber == 0) {
            mSelectAllButton = false;
            mSelectAllText.setText(getString(R.string.ifttt_select_all));
            mTitleText.setText(R.string.add_assistant_unselecte);
            mSelectAllIcon.setImageResource(R.drawable.public_bottom_select_all);
            disableShareButton();
        } else {
            mSelectDatas = location;
            Logger.debug(false, TAG, new Object[] {"======select：===", location.toString()});

            Resources resource = getResources();
            if (resource == null) {
                Logger.error(true, TAG, "dealWithSelectAllOrNot resources is null");
                return;
            }

            String title = resource.getQuantityString(
                    R.plurals.shared_select_device_items, selectNumber, selectNumber);

            mTitleText.setText(title);
            enableShareButton();

            if (selectNumber == mList.size()) {
                mSelectAllText.setText(getString(R.string.IDS_common_all_deselect));
                mSelectAllIcon.setImageResource(R.drawable.public_bottom_unselect_all);
                mSelectAllButton = true;
            } else {
                mSelectAllText.setText(getString(R.string.ifttt_select_all));
                mSelectAllIcon.setImageResource(R.drawable.public_bottom_select_all);
                mSelectAllButton = false;
            }
        }
    }

    /**
     * Removes queued messages before the handler is dropped, so no case runs after the activity is
     * gone, and handleReport stops posting once mHandler is null.
     */
    @Override
    public void onDestroy() {
        KeyedEventBus.unregister(mReportSubscriber);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Acts only on result code 20009 for request 1001. A scanned id equal to the current user
     * shows a toast. An empty id means a member entity under "200010" is added through
     * MemberManager, with "isShowDialog" passed on. Otherwise the matching row is selected and its
     * share dialog opened; no match does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == 20009) {
            if (requestCode == 1001) {
                String scanUserId = data.getStringExtra("userId");
                String currentUserId = DataBaseApiBase.getInternalStorage("last_id");
                if (TextUtils.equals(scanUserId, currentUserId)) {
                    ToastUtil.showShortToast(R.string.family_unable_share_to_self);
                    return;
                }

                if (TextUtils.isEmpty(scanUserId)) {
                    Serializable object = data.getSerializableExtra("200010");
                    int arg = data.getIntExtra("isShowDialog", 0);
                    if (object instanceof MemberInfoEntity) {
                        MemberInfoEntity member = (MemberInfoEntity) object;
                        MemberManager.getInstance().addMember(member, new AddMemberCallback(this, member, arg));
                    }
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i) instanceof MemberInfoEntity) {
                            MemberInfoEntity member = ObjectConverter.castOrNull(mList.get(i), MemberInfoEntity.class);
                            if (member != null && TextUtils.equals(scanUserId, member.getUserId())) {
                                mAdapter.selectItem(i);
                                List<MemberInfoEntity> unShareMember = new ArrayList<>();
                                unShareMember.add(member);
                                showShareDialog(unShareMember);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as when the request is interrupted, is logged and ignored.
        if (grantResults.length <= 0) {
            Logger.debug(false, TAG, new Object[] {"onRequestPermissionsResult grantResults len=",
                grantResults.length});
            return;
        }
        final int requestCodeCAMERA = 1;
        if (requestCode == requestCodeCAMERA) {
            // Only the first result is checked, since request code 1 asks for the camera alone.
            boolean isAllGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            Logger.debug(false, TAG, new Object[] {"onRequestPermissionsResult=", isAllGranted});
            if (isAllGranted) {
                openQrCodeScanner();
            } else {
                DialogHelper.showMissingPermissionDialog(this,
                    getString(R.string.permission_open_camera), false);
            }
        }
    }

    /**
     * Back closes the page without setting a result.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Shows or hides both add entries together with their spacer and trailing text.
     */
    public final void setAddEntryVisibility(int visibility) {
        mItemAccountScan.setVisibility(visibility);
        mItemAccountNum.setVisibility(visibility);
        mListSpace.setVisibility(visibility);
        mTvLast.setVisibility(visibility);
    }

    //按索引移除已删除的项并关闭页面
    public final void removeItemsAndFinish(final ChoiceSharedMemberActivity instance, final ArrayList<String> unShareMembers) {
        try {
            ArrayList<Object> beDeleteMembers = new ArrayList<>();
            for (String location : unShareMembers) {
                beDeleteMembers.add(instance.mList.get(ValueUtil.toIntObject(location)));
            }

            instance.mList.removeAll(beDeleteMembers);
            instance.setResult(Activity.RESULT_OK);
            instance.finish();
            Logger.debug(false, TAG, new Object[] {"========finish then delete the location：======",
                unShareMembers.toString()});
        } catch (IndexOutOfBoundsException exception) {
            Logger.debug(false, TAG, new Object[] {"==========Delete exception：========="});
        }
    }

    /**
     * Returns null for a null or empty input; every element must be a HilinkDeviceEntity or the
     * cast throws ClassCastException.
     */
    public final List<HilinkDeviceEntity> toHilinkDevices(List<Object> beShareDevices) {
        List<HilinkDeviceEntity> unShareDevice = null;
        if (beShareDevices != null && beShareDevices.size() > 0) {
            unShareDevice = new ArrayList<>();
            for (Object object : beShareDevices) {
                unShareDevice.add((HilinkDeviceEntity) object);
            }
        }
        return unShareDevice;
    }

    /**
     * Same contract as toHilinkDevices for members: null on empty input, and each element must be
     * a MemberInfoEntity.
     */
    public final ArrayList<MemberInfoEntity> toMemberList(List<Object> beShareMembers) {
        ArrayList<MemberInfoEntity> memberInfoEntities = null;
        if (beShareMembers != null && beShareMembers.size() > 0) {
            memberInfoEntities = new ArrayList<>();
            for (Object object : beShareMembers) {
                memberInfoEntities.add((MemberInfoEntity) object);
            }
        }
        return memberInfoEntities;
    }

    /**
     * Calls deleteMembers on the current home for the given members, with the result reported to
     * RemoveMemberCallback.
     */
    public final void shareToMembers(final ArrayList<MemberInfoEntity> sharedMembers) {
        String currentHomeId = DataBaseApiBase.getCurrentHomeId();
        MemberManager.getInstance().deleteMembers(currentHomeId, sharedMembers, new RemoveMemberCallback(this, sharedMembers));
    }

    // 删除分享设备
    public final void shareDevices(final List<HilinkDeviceEntity> unShareDevice, boolean fromScreenProjection) {
        // Without the flag, devices are unshared by user and member id, with the flag also passed
        // to the call; with it, homeId is added and an event-style callback is used.
        if (!fromScreenProjection) {
            MemberManager.getInstance().unshareDevicesFromMember(userId, memberId, unShareDevice,
                new RemoveDeviceCallback(this, unShareDevice), fromScreenProjection);
        } else {
            MemberManager.getInstance().unshareDevicesFromMemberById(userId, memberId, homeId, unShareDevice,
                new RemoveDeviceEventCallback(this, unShareDevice));
        }
    }

    /**
     * Appends one quoted display name: a member's name, or its account name when the name is
     * empty; a device's name, or its type name when the name is empty. Objects of any other type
     * append nothing.
     */
    public final void appendItemName(Object object, StringBuilder sb) {
        if (object instanceof MemberInfoEntity) {
            MemberInfoEntity member = (MemberInfoEntity) object;

            // 姓名
            String name = TextUtils.isEmpty(member.getName()) ? member.getAccountName() : member.getName();
            sb.append("\"" + name + "\"");
        } else if (object instanceof HilinkDeviceEntity) {
            HilinkDeviceEntity deviceEntity = (HilinkDeviceEntity) object;

            // 昵称
            String deviceName = TextUtils.isEmpty(deviceEntity.getDevName())
                    ? GetDeviceInfoUtils.getDeviceTypeName(deviceEntity.getDeviceInfo().getDevType()) :
                    deviceEntity.getDevName();
            sb.append("\"" + deviceName + "\"");
        }
    }

    /**
     * The role is passed to MemberManager unchanged, and ShareResultCallback receives both lists.
     */
    public final void shareDevicesToMembers(List<HilinkDeviceEntity> beShareDevices, final List<MemberInfoEntity> beShareMember, int role) {
        MemberManager.getInstance().shareResourcesToMembers(beShareDevices, beShareMember, role,
            new ShareResultCallback(this, beShareDevices, beShareMember));
    }

    //接收到通知时，进行刷新
    public final void handleReport(KeyedEventBus.Event event) {
        if (event == null) {
            return;
        }

        String action = event.key;
        if (action == null) {
            return;
        }
        Serializable object = event.intent == null ?
                null : Helpers.getSerializableSafe(event.intent, "entity_key");

        Logger.debug(true, TAG, new Object[] {"Received a report message action = ", action, "  data = ", object});

        switch (action){
            case "delete_home_member_to_owner":
                if (mHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = ShareHandler.MSG_DELETE_HOME_MEMBER_TO_OWNER;
                    msg.obj = object;
                    mHandler.sendMessage(msg);
                }
                break;
            case "delete_home_member_to_family":
                if (mHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = ShareHandler.MSG_DELETE_HOME_MEMBER_TO_FAMILY;
                    msg.obj = object;
                    mHandler.sendMessage(msg);
                }
                break;
            case "DataBaseApi_Device_Change":
                if (mSharedDatas != null && mSharedDatas.size() > 0) {
                    // Only the first shared device is checked for presence.
                    HilinkDeviceEntity sharedDevice = mSharedDatas.get(0);
                    List<DeviceInfoTable> deviceInfoTables = DataBaseApiBase.getDeviceInfo();
                    if (deviceInfoTables == null || deviceInfoTables.isEmpty()) {
                        Logger.info(true, TAG, "don't have any tv device, finish activity");
                        finish();
                        return;
                    }
                    boolean isExist = false;
                    for (DeviceInfoTable deviceInfoTable : deviceInfoTables) {
                        if (deviceInfoTable == null) {
                            continue;
                        }

                        if (TextUtils.equals(deviceInfoTable.getDeviceId(),
                                sharedDevice.getDeviceId())) {
                            isExist = true;
                            break;
                        }
                    }

                    if (!isExist) {
                        Logger.info(true, TAG, "this tv device is not exist, finish activity");
                        finish();
                    }
                } else {
                    Logger.info(true, TAG, "don't have shared device");
                }
                break;
            default:
                break;
        }
    }

    /**
     * These static helpers each take the activity and read one of its fields or call the matching
     * instance method.
     */
    public static void dispatchReport(ChoiceSharedMemberActivity activity, KeyedEventBus.Event event) {
        activity.handleReport(event);
    }

    public static Context getContext(ChoiceSharedMemberActivity activity) {
        return activity.mContext;
    }

    /**
     * Returns null after onDestroy.
     */
    public static ShareHandler getHandler(ChoiceSharedMemberActivity activity) {
        return activity.mHandler;
    }

    /**
     * Returns the list object itself, so changes made by the caller show up in the rows.
     */
    public static List<Object> getMembers(ChoiceSharedMemberActivity activity) {
        return activity.mList;
    }

    public static List<String> getSelectedKeys(ChoiceSharedMemberActivity activity) {
        return activity.mSelectDatas;
    }

    public static List<Object> getSelectedMemberList(ChoiceSharedMemberActivity activity) {
        return activity.getSelectedMembers();
    }

    public static List<HilinkDeviceEntity> getSharedDevices(ChoiceSharedMemberActivity activity) {
        return activity.mSharedDatas;
    }

    public static String getUserId2(ChoiceSharedMemberActivity activity) {
        return activity.userId;
    }

    public static boolean isFromMyReceived(ChoiceSharedMemberActivity activity) {
        return activity.fromMyReceived;
    }

    public static void shareDevicesFor(ChoiceSharedMemberActivity activity, List<HilinkDeviceEntity> devices,
        boolean fromScreenProjection) {
        activity.shareDevices(devices, fromScreenProjection);
    }

    public static void shareDevicesToMembersFor(ChoiceSharedMemberActivity activity,
        List<HilinkDeviceEntity> devices, List<MemberInfoEntity> members, int role) {
        activity.shareDevicesToMembers(devices, members, role);
    }

    public static void shareToMembersFor(ChoiceSharedMemberActivity activity, ArrayList<MemberInfoEntity> members) {
        activity.shareToMembers(members);
    }

    public static List<HilinkDeviceEntity> toHilinkDevicesFor(ChoiceSharedMemberActivity activity, List<Object> list) {
        return activity.toHilinkDevices(list);
    }

    public static ArrayList<MemberInfoEntity> toMemberListFor(ChoiceSharedMemberActivity activity, List<Object> list) {
        return activity.toMemberList(list);
    }
}
