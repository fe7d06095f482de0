/*
 * Lets the user pick home members and share the one device passed in the hosting activity's intent
 * with them. onCreateView reads that device, loads the members of the user's owned home from the
 * local database through loadCurrentMembers (leaving out the logged-in user), and binds them to a
 * MemberSelectAdapter whose selection callbacks enable the share button and flip the select-all
 * control. Members can also be reached by scanning a QR code or through an account selection
 * screen, and scan results come back in onActivityResult. Share results and event-bus notices
 * about removed members are queued to SharedDeviceHandler, which updates the UI and refills
 * mMembersList in place.
 */
package app.about.settings;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log.Helpers;
import app.ui.permission.PermissionDialogHelper;
import app.common.ui.util.AppEnvironment;
import app.blur.WeakHandler;
import app.log2.Logger;
import app.common.util.ValueUtil;
import app.bus.KeyedEventBus;
import app.device.util.HomeInfoUtils;
import app.device.util.MemberInfoUtils;
import app.family.adapter.MemberSelectAdapter;
import app.deeplink.member.DeviceListUtils;
import app.deeplink.member.MemberManager;
import app.device.timepicker.DialogHelper;
import report.event.BiReporter;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.HomeInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;
import com.huawei.smarthome.family.activity.ShareSelectAccountActivity;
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
 * Acts as the click listener for the share, select-all, account and scan rows, and as the
 * adapter's selection listener so the bottom controls track the checked rows.
 */
public class SharedDeviceFragment extends BaseFragment implements View.OnClickListener, MemberSelectAdapter.SelectionListener {

    /**
     * 日志标记
     */
    public final static String TAG8 = "ka";

    /**
     * 加载成员加锁
     */
    public static final Object memberLock = new Object();

    /**
     * Request code for the QR scan screen; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int REQUEST_CODE = 1001;

    /**
     * Request code passed when opening the account selection screen.
     */
    private static final int REQUEST_CODE_ACCOUNT = 1000;

    /**
     * 选择账号控件
     */
    public RelativeLayout mLayoutSelectAccount;

    /**
     * Share button row; disableShareOrDelete and enableShareOrDelete toggle its clickability and
     * dim its icon and text to 0.3 alpha.
     */
    public RelativeLayout mShareLayout;

    public ImageView mShareIcon;

    public TextView mShareTvIcon;

    /**
     * 全选layout
     */
    public RelativeLayout mSelectAllLayout;

    /**
     * 全选icon
     */
    public ImageView mSelectAllIcon;

    /**
     * 全选text
     */
    public TextView mSelectAllText;

    /**
     * 成员适配器
     */
    public MemberSelectAdapter mAdapter;

    /**
     * 展示列表
     */
    public RecyclerView mMemberList;

    /**
     * 单例
     */
    public static volatile SharedDeviceFragment mInstance = null;
    /**
     * Guards the lazy creation in getInstance and the clearing of mInstance in onDestroy.
     */
    public static final Object mLock = new Object();

    /**
     * Adapter positions of the checked rows, stored as strings and parsed back in getSelectedItems
     * as indexes into mMembersList.
     */
    public List<String> mSelectedPos;

    /**
     * 设备列表.
     */
    public ArrayList<HilinkDeviceEntity> mDevList;

    /***
     * 当前设备
     */
    public HilinkDeviceEntity mDevice;


    /**
     * Found with the same id as mLayoutSelectAccount, so it is the same view; the listener set on
     * it later replaces the lambda, and both paths end in goToSelectAccount.
     */
    public RelativeLayout mItemSelectAccount;

    /**
     * Scan row, spacer and bottom text are made visible only at the end of onCreateView, after a
     * valid device was read.
     */
    public RelativeLayout mScanLayout;

    public View mListSpace;

    public TextView mBottomText;

    /**
     * 成员列表
     */
    public List<Object> mMembersList = null;

    /**
     * 设备名称列表
     */
    public List<String> mNameList;
    /**
     * Created in onCreateView only after the device extra is valid, so it stays null on the
     * early-return paths; the event listener checks for that.
     */
    public SharedDeviceHandler mHandler;
    /**
     * Registered in onCreateView for three keys. An event is dropped unless it has an intent, a
     * serializable "entity_key" extra and a non-empty key. "members_changed" is accepted but does
     * nothing; each delete key becomes a handler message.
     */
    public KeyedEventBus.Subscriber eventListener = event ->{
        if (event == null) {
            Logger.error(true, TAG8, "event is null");
            return;
        }

        String action = event.key;
        Intent eventIntent = event.intent;
        if (eventIntent == null) {
            Logger.error(true, TAG8, "eventIntent is null");
            return;
        }

        // The payload must be present for any action, although the handler reloads members from
        // the database and never reads it.
        Serializable serializableExtra = Helpers.getSerializableSafe(eventIntent, "entity_key");
        if (serializableExtra == null) {
            Logger.error(true, TAG8, "dispatchActions serializableExtra is null");
            return;
        }

        if (TextUtils.isEmpty(action)) {
            Logger.error(true, TAG8, "dispatchActions action is null");
            return;
        }

        switch (action) {
            case "members_changed":
                break;
            case "delete_home_member_to_owner":

                // 删除成员
                if (mHandler != null) {
                    // Message.obtain takes a message from the platform pool instead of allocating
                    // a new one.
                    Message message = Message.obtain();
                    message.what = MSG_DELETE_HOME_MEMBER_TO_OWNER;
                    message.obj = serializableExtra;
                    mHandler.sendMessage(message);
                }
                break;
            case "delete_home_member_to_family":

                // 退出家庭成功
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = MSG_DELETE_HOME_MEMBER_TO_FAMILY;
                    message.obj = serializableExtra;
                    mHandler.sendMessage(message);
                }
                break;
            default:
                break;
        }
    };

    /**
     * 获取SharedDeviceFragment实例
     *
     * @return SharedDeviceFragment object
     */
    public static SharedDeviceFragment getInstance() {
        // Double-checked locking: the unlocked check skips the lock once an instance exists, and
        // the volatile field lets other threads see a fully built fragment.
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    Logger.info(true, TAG8, "getInstance instance init");
                    mInstance = new SharedDeviceFragment();
                }
            }
        }
        return mInstance;
    }


    /**
     *  分享成功的消息
     */
    private static final int MSG_SHARE_SUCCESS_CODE = 1012;

    /**
     * 添加成员成功的消息
     */
    private static final int MSG_ADD_MEMBER_SUCCESS = 1015;

    /**
     * 无网络的消息
     */
    private static final int NO_NETWORK = 1016;

    /**
     * 管理员删除家庭成员成功的消息
     */
    private static final int MSG_DELETE_HOME_MEMBER_TO_OWNER = 1017;

    /**
     * 删除家庭成员 （退出家庭）成功的消息
     */
    private static final int MSG_DELETE_HOME_MEMBER_TO_FAMILY = 1018;

    /**
     * 成员已存在的错误码
     */
    private static final int ERROR_MEMBER_EXIST = 205002;


    /**
     * 全选
     */
    public boolean mIsAllSelect = false;

    /**
     * Handles only the scan screen, and only when resultCode is 20009. A scanned userId equal to
     * the logged-in id is refused; an empty userId means a member entity may be added through
     * MemberManager; any other id is looked up in the current list, selected and offered in the
     * share dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored before the codes are even checked.
        if (data == null) {
            return;
        }
        if (resultCode == 20009 && requestCode == REQUEST_CODE) {
            // 扫一扫成功的后续操作
            SafeIntent intent = new SafeIntent(data);
            String nickName = intent.getStringExtra("userId");
            String loginUserId = DataBaseApiBase.getInternalStorage("last_id");
            // TextUtils.equals treats two nulls as equal, so a null userId with no stored
            // "last_id" also ends here with the toast.
            if (TextUtils.equals(nickName, loginUserId)) {
                ToastUtil.showShortToast(R.string.family_unable_share_to_self);
                return;
            }
            if (TextUtils.isEmpty(nickName)) {
                Serializable msg = data.getSerializableExtra("200010");
                // isShowDialog defaults to 0 when absent and goes to MemberAddCallback together
                // with the entity.
                int showDialog = data.getIntExtra("isShowDialog", 0);
                if (msg instanceof MemberInfoEntity) {
                    MemberInfoEntity info = (MemberInfoEntity) msg;
                    MemberManager.getInstance().addMember(info, new MemberAddCallback(this, info, showDialog));
                }
                return;
            }
            // The index into mMembersList is passed as the adapter position because the adapter
            // was built over this list. If no member has the scanned id, nothing happens.
            for (int index = 0; index < mMembersList.size(); index++) {
                MemberInfoEntity memberInfo = null;
                Object object = mMembersList.get(index);
                if (object instanceof MemberInfoEntity) {
                    memberInfo = (MemberInfoEntity) object;
                }
                if (memberInfo != null && TextUtils.equals(nickName, memberInfo.getUserId())) {
                    mAdapter.selectItem(index);
                    List<MemberInfoEntity> infos = new ArrayList<>(10);
                    infos.add(memberInfo);
                    showShareDialog(infos);
                    return;
                }
            }
        }
    }

    /**
     * Dispatches by view id; unknown ids are only logged.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.error(true, TAG8, "onClick view is null");
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_share_or_delete) {
            // Positions become list entries, then member entities; an empty selection yields null
            // here, so no dialog opens.
            List<Object> objects = getSelectedItems();
            List<MemberInfoEntity> shareMembers = getSelectedMembers(objects);
            if (shareMembers != null) {
                showShareDialog(shareMembers);
            }
        } else if (id == R.id.rl_selset_all) {
            // Turning select-all off clears the adapter's selection and disables sharing, since
            // nothing is left to share.
            if (mIsAllSelect) {
                mIsAllSelect = false;
                mAdapter.selectAll(false);
                mSelectAllText.setText(getString(R.string.ifttt_select_all));
                mSelectAllIcon.setImageResource(R.drawable.public_bottom_select_all);
                mAdapter.clearSelection();
                disableShareOrDelete();
            } else {
                // mSelectedPos is read back from the adapter right away so the share button acts
                // on every row just selected.
                mIsAllSelect = true;
                mAdapter.selectAll(true);
                mSelectedPos = mAdapter.getSelectedIds();
                mSelectAllText.setText(getString(R.string.IDS_common_all_deselect));
                mSelectAllIcon.setImageResource(R.drawable.public_bottom_unselect_all);
                enableShareOrDelete();
            }
        } else if (id == R.id.item_account_num) {
            goToSelectAccount();
        } else if (id == R.id.item_account_scan) {
            Logger.debug(false,TAG8, new Object[]{" start scan"});

            // When the helper returns true the scanner opens now. Otherwise the lambda it was
            // given may ask for CAMERA with request code 1, which onRequestPermissionsResult
            // matches to open the scanner once granted.
            if (PermissionDialogHelper.checkOrShowPermissionDialog(getActivity(), Manifest.permission.CAMERA, () -> requestPermissions(new String[]{Manifest.permission.CAMERA}, 1))) {
                goToScanCode();
            } else {
                Logger.warn(true, TAG8, "no camera permission");
            }
        } else {
            Logger.error(true, TAG8, "onClick not implements id");
        }
    }

    /**
     * Turns stored position strings into mMembersList entries and skips out-of-range ones.
     * Example: mSelectedPos ["0","2"] with two members adds entry 0, logs "2" and returns one
     * item. If mMembersList is null the loop stops on its first pass and returns an empty list.
     */
    private List<Object> getSelectedItems() {
        if (mSelectedPos == null || mSelectedPos.isEmpty()) {
            Logger.error(true, TAG8, "getSelectedItems mSelectedPos is empty");
            return Collections.emptyList();
        }
        List<Object> objects = new ArrayList<>(mSelectedPos.size());
        for (String str : mSelectedPos) {
            if (mMembersList == null) {
                Logger.error(true, TAG8, "getSelectedItems mMembersList is null");
                break;
            }
            int position = ValueUtil.toIntObject((Object) str);
            if (position < 0) {
                Logger.error(true, TAG8, "getSelectedItems position is < 0");
            } else if (position >= mMembersList.size()) {
                Logger.error(true, TAG8, "getSelectedItems position is > mMembersList.size");
            } else {
                objects.add(mMembersList.get(position));
            }
        }
        return objects;
    }

    /**
     * Returns null for null or empty input, so callers must check it. Entries that are not
     * MemberInfoEntity are dropped, so a non-empty input can still give an empty list.
     */
    private List<MemberInfoEntity> getSelectedMembers(List<Object> items) {
        if (items == null || items.size() == 0) {
            Logger.error(true, TAG8, "getSelectedMembers items is empty");
            return null;
        }
        List<MemberInfoEntity> members = new ArrayList<>(items.size());
        for (Object object : items) {
            if (object instanceof MemberInfoEntity) {
                members.add((MemberInfoEntity) object);
            }
        }
        return members;
    }

    /**
     * 处理分享、添加成员和删除成员等消息
     */
    static class SharedDeviceHandler extends WeakHandler<SharedDeviceFragment> {
        /**
         * handleMessage receives the fragment from WeakHandler as a parameter, which can be null,
         * hence the checks there.
         */
        public SharedDeviceHandler(SharedDeviceFragment weakFragment) {
            super(weakFragment);
        }

        /**
         * Nothing is done when the fragment is null or no longer added, so UI calls below run only
         * while it is attached.
         */
        @Override
        public void handleMessage(SharedDeviceFragment object, Message msg) {
            SharedDeviceFragment fragment = object;
            if (fragment == null) {
                Logger.error(true, TAG8, "object is null!");
                return;
            }
            if (!fragment.isAdded()) {
                Logger.error(true, TAG8, "handleMessage fragment is not added");
                return;
            }
            if (msg == null) {
                Logger.error(true, TAG8, "msg is null!");
                return;
            }
            int what = msg.what;
            switch (what) {
                case MSG_SHARE_SUCCESS_CODE:
                    Logger.info(true, TAG8, " MSG_SHARE_SUCCESS_CODE");
                    fragment.handleShareSuccess(fragment);
                    break;
                // The member-exists code 205002 arrives as the message's what value, not in arg1
                // or obj.
                case ERROR_MEMBER_EXIST:
                    // 成员已存在
                    ToastUtil.showShortToast(R.string.smarthome_family_member_already_exist);
                    break;
                case NO_NETWORK:
                    ToastUtil.showShortToast(R.string.hw_ifttt_delete_rule_network_erro_tip);
                    break;
                case MSG_ADD_MEMBER_SUCCESS:
                    Logger.info(true, TAG8, "add member success");
                    // Selects the last row of mMembersList, refreshes the list and disables the
                    // share button before the optional dialog.
                    fragment.mAdapter.selectItem(fragment.mMembersList.size() - 1);
                    fragment.mAdapter.notifyDataSetChanged();
                    fragment.disableShareOrDelete();
                    Object object1 = msg.obj;
                    if (object1 == null) {
                        Logger.error(true, TAG8, "add member msg obj is null");
                        break;
                    }
                    if (object1 instanceof MemberInfoEntity) {
                        MemberInfoEntity info = (MemberInfoEntity) object1;
                        List<MemberInfoEntity> infos = new ArrayList<>(10);
                        infos.add(info);
                        // The share dialog for the new member opens only when arg1 is 1; otherwise
                        // the member is just added.
                        if (msg.arg1 == 1) {
                            fragment.showShareDialog(infos);
                        }
                    }
                    break;
                // Both delete messages reload members from the database. The list is cleared and
                // refilled in place so the adapter, built over this same list object, sees the
                // change after notifyDataSetChanged.
                case MSG_DELETE_HOME_MEMBER_TO_OWNER:
                case MSG_DELETE_HOME_MEMBER_TO_FAMILY:
                    // 删除成员。
                    Logger.info(true, TAG8, " MSG_DELETE_HOME_MEMBER_TO_OWNER");
                    List<MemberInfoEntity> memberData = fragment.loadCurrentMembers();
                    if (memberData != null) {
                        if (fragment.mMembersList != null) {
                            fragment.mMembersList.clear();
                            fragment.mMembersList.addAll(memberData);

                        } else {
                            Logger.error(true, TAG8, "mMembersList is null");
                        }

                    } else {
                        Logger.error(true, TAG8, "memberInfoEntities is null");
                    }
                    if (fragment.mAdapter != null) {
                        fragment.mAdapter.notifyDataSetChanged();
                    } else {
                        Logger.error(true, TAG8, "mAdapter is null");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns null without a container. It binds views and listeners, disables sharing, registers
     * for bus events, then reads the device extra. A missing intent returns the bare view, and an
     * invalid extra also finishes the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null || container == null) {
            return null;
        }
        View accountNumView = inflater.inflate(R.layout.fragment_shared_device_layout, container, false);
        mLayoutSelectAccount = accountNumView.findViewById(R.id.item_account_num);
        mLayoutSelectAccount.setOnClickListener(v -> goToSelectAccount());
        mShareLayout = accountNumView.findViewById(R.id.rl_share_or_delete);
        mShareLayout.setOnClickListener(this);
        mShareIcon = accountNumView.findViewById(R.id.img_share_or_delete_icon);
        mShareTvIcon = accountNumView.findViewById(R.id.btn_share_bottom_icon);
        mSelectAllLayout = accountNumView.findViewById(R.id.rl_selset_all);
        mSelectAllLayout.setOnClickListener(this);
        mSelectAllIcon = accountNumView.findViewById(R.id.img_select_all);
        mSelectAllText = accountNumView.findViewById(R.id.tv_shared_select_all);
        mMemberList = accountNumView.findViewById(R.id.rcy_member_list);
        mScanLayout = accountNumView.findViewById(R.id.item_account_scan);
        mItemSelectAccount = accountNumView.findViewById(R.id.item_account_num);
        mListSpace = accountNumView.findViewById(R.id.list_space);
        mBottomText = accountNumView.findViewById(R.id.last_text);
        mScanLayout.setOnClickListener(this);
        mItemSelectAccount.setOnClickListener(this);
        // 禁用分享按钮
        disableShareOrDelete();

        // 注册事件
        KeyedEventBus.register(eventListener, 2,
                "delete_home_member_to_owner", "delete_home_member_to_family", "members_changed");

        // On this path and the next one the member list, name list, handler and adapter are never
        // created and stay null.
        Intent intentData = getActivityIntent();
        if (intentData == null) {
            Logger.error(true, TAG8, "intent is null");
            return accountNumView;
        }

        Serializable serializableExtra = Helpers.getSerializableSafe(intentData, "key_device_to_setting");
        // instanceof also rejects a null extra.
        if (!(serializableExtra instanceof HilinkDeviceEntity)) {
            Logger.error(true, TAG8, "intentData invalid");
            finishActivity();
            return accountNumView;
        }

        mDevice = (HilinkDeviceEntity) serializableExtra;
        // init datas
        mMembersList = new ArrayList<>(1);
        mNameList = new ArrayList<>(1);
        mHandler = new SharedDeviceHandler(this);
        mDevList = new ArrayList<>(1);
        // mDevList holds just this device; it feeds the controllable-device filter, the adapter
        // and every share call.
        mDevList.add(mDevice);

        // mNameList is set to null when no controllable device remains. showShareDialog then
        // shows the plain confirmation dialog instead of the list of device names.
        List<HilinkDeviceEntity> deviceEntities = DeviceListUtils.filterControllableDevices(mDevList);
        if (deviceEntities == null || deviceEntities.isEmpty()) {
            mNameList = null;
        } else {
            // Null entries are skipped. Example: if the one device is controllable, mNameList gets
            // its name and showShareDialog uses the list dialog.
            for (HilinkDeviceEntity deviceEntity : deviceEntities) {
                if (deviceEntity == null) {
                    Logger.error(true, TAG8, "initData deviceEntity is null");
                    continue;
                }
                // 设备名称列表
                String devName = deviceEntity.getDevName();
                mNameList.add(devName);
            }
        }

        // 加载当前家庭成员
        List<MemberInfoEntity> datas = loadCurrentMembers();
        if (datas != null) {
            mMembersList.addAll(datas);
        }
        // With no other members the select-all row is made unclickable and dimmed to 0.3 alpha;
        // otherwise it is fully enabled.
        if (mMembersList.isEmpty()) {
            mSelectAllLayout.setClickable(false);
            mSelectAllLayout.setEnabled(false);
            mSelectAllText.setAlpha(0.3F);
            mSelectAllIcon.setAlpha(0.3F);
        } else {
            mSelectAllLayout.setClickable(true);
            mSelectAllLayout.setEnabled(true);
            mSelectAllText.setAlpha(1);
            mSelectAllIcon.setAlpha(1);
        }

        // init options
        Activity activity = getNonNullActivity();
        // Falls back to the application context when no activity is available, so the adapter and
        // layout manager still get a context.
        Context context = activity;
        if (activity == null) {
            Logger.error(true, TAG8, "fragmentContext is null");
            context = AppEnvironment.appContext;
        }
        mAdapter = new MemberSelectAdapter(context, mMembersList);

        // 设置选中监听器
        mAdapter.setSelectionListener(this);
        MemberListLinearLayoutManager linearLayoutManager = new MemberListLinearLayoutManager(context);
        mMemberList.setLayoutManager(linearLayoutManager);
        mAdapter.setDevices(mDevList);

        if (mAdapter.getDevices() != null) {
            Logger.info(true, TAG8, "selectDatasAdapter is not null");
        }
        mMemberList.setAdapter(mAdapter);
        // The footer is inflated without a parent and handed to the adapter with addFooterView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choice_share_member_list_bottom, null);
        mAdapter.addFooterView(view);
        mScanLayout.setVisibility(View.VISIBLE);
        mItemSelectAccount.setVisibility(View.VISIBLE);
        mListSpace.setVisibility(View.VISIBLE);
        mBottomText.setVisibility(View.VISIBLE);
        return accountNumView;
    }

    /**
     * Unregisters the bus listener and removes all pending handler messages so no callback reaches
     * a destroyed fragment. mInstance is cleared only if it still points here, so a newer instance
     * stays in place.
     */
    @Override
    public void onDestroy() {
        KeyedEventBus.unregister(eventListener);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        synchronized (mLock) {
            if (mInstance == this) {
                mInstance = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Runs from the handler with the same fragment and repeats its attached check. CLEAR_TOP with
     * SINGLE_TOP means that, if the named activity is already on the task's back stack, the
     * activities above it are closed and the existing instance receives the intent instead of a
     * new one.
     */
    public final void handleShareSuccess(SharedDeviceFragment fragment) {
        if (fragment == null) {
            Logger.error(true, TAG8, "shareSuccess fragment is null");
            return;
        }

        if (!fragment.isAdded()) {
            Logger.error(true, TAG8, "shareSuccess fragment is not added");
            return;
        }
        // 分享成功之后的操作
        ToastUtil.showShortToast(R.string.share_to_member_succeed);
        // 设置返回我的界面
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Activity activity = fragment.getNonNullActivity();
        if (activity != null) {
            intent.setClassName(activity, "com.huawei.belderel.launchersdkaddon.ui.activity.MineActivity");
            fragment.startActivity(intent);
        } else {
            Logger.error(true, TAG8, "handleMessage context is null");
        }
    }

    /**
     * 加载当前成员
     */
    public final synchronized List<MemberInfoEntity> loadCurrentMembers() {
        // get userId
        synchronized (memberLock) {
            // Holds both this instance's monitor and the static memberLock, so loads from any
            // instance run one at a time. It reads homes for the stored login id, takes the first
            // home whose role is "owner", saves its id under "ownerhomeid", loads that home's
            // members and removes the logged-in user. If no home is an owner home, homeId stays
            // null and is passed on as is.
            String loginUserId = DataBaseApiBase.getInternalStorage("last_id");
            ArrayList<HomeInfoTable> datas = DataBaseApi.getHomeInfo(loginUserId);
            List<HomeInfoEntity> homeInfoEntities = HomeInfoUtils.toHomeInfoEntities(datas);
            if (homeInfoEntities == null) {
                Logger.error(true, TAG8, " getCurrentMemberDatas homeInfoEntities null!");
                return null;
            }
            String homeId = null;
            for (int index = 0; index < datas.size(); index++) {
                HomeInfoEntity entity = homeInfoEntities.get(index);
                if (entity == null) {
                    Logger.error(true, TAG8, "getCurrentMemberDatas homeInfoEntity is null");
                    continue;
                }
                // The first owner home wins; later homes are not checked.
                if (TextUtils.equals("owner", entity.getRole())) {
                    homeId = entity.getHomeId();
                    DataBaseApiBase.setInternalStorage("ownerhomeid", homeId);
                    break;
                }
            }
            List<MemberInfoEntity> infoEntityList = MemberInfoUtils.toMemberInfoEntities(DataBaseApi.getMemberInfo(loginUserId, homeId));
            if (infoEntityList == null) {
                Logger.error(true, TAG8, "getCurrentMemberDatas infoEntityList is null");
                return null;
            }
            // Removing through the iterator avoids a ConcurrentModificationException. Example:
            // members [A, B] with login id A returns [B]. Null entries are logged but kept.
            Iterator<MemberInfoEntity> iterator = infoEntityList.iterator();
            while (iterator.hasNext()) {
                MemberInfoEntity memberInfo = iterator.next();
                if (memberInfo == null) {
                    Logger.error(true, TAG8, "getCurrentMemberDatas memberInfo is null");
                } else if (TextUtils.equals(loginUserId, memberInfo.getUserId())) {
                    iterator.remove();
                }
            }
            return infoEntityList;
        }
    }

    /**
     * Sends a one-device list as "selecteddevices" and does nothing but log when the activity is
     * gone.
     */
    public final void goToSelectAccount() {
        // selectedDevices代表选中的设备
        ArrayList<HilinkDeviceEntity> selectedDevices = new ArrayList<>(1);
        selectedDevices.add(mDevice);
        Activity activity = getNonNullActivity();
        if (activity == null) {
            Logger.error(true, TAG8, "goToPhoneSelectNumInfoActivity activity is null");
            return;
        }
        Intent intent = new Intent(activity, ShareSelectAccountActivity.class);
        intent.putExtra("selecteddevices", selectedDevices);
        startActivityForResult(intent, REQUEST_CODE_ACCOUNT);
    }

    /**
     * Takes its context from BaseActivity.currentActivity, not from this fragment. The result
     * still returns to this fragment's onActivityResult under REQUEST_CODE.
     */
    public final void goToScanCode() {
        Intent intent = new Intent();
        Context context = BaseActivity.currentActivity;
        if (context == null) {
            Logger.error(true, TAG8, "goToScanCodeActivity context is null");
            return;
        }
        intent.setClass(context, HomeGroupQRCodeActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * An empty grantResults array is ignored. Only request code 1, the one used by the scan click,
     * is handled: a grant opens the scanner, a denial shows the missing-permission dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length <= 0) {
            Logger.debug(true, TAG8, new Object[]{"onRequestPermissionsResult grantResults len=", Integer.valueOf(grantResults.length)});
            return;
        }

        if (requestCode != 1) {
            // do nothing
        } else {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goToScanCode();
            } else {
                DialogHelper.showMissingPermissionDialog(getActivity(), getString(R.string.permission_open_camera), false);
            }
        }
    }


    /**
     * A count of 0 resets the select-all label and disables sharing. Otherwise the positions are
     * stored and the count is compared with the member count. Example: with 3 members, 3 checked
     * shows the deselect-all label and sets mIsAllSelect; 2 checked shows select-all.
     */
    @Override
    public void onSelectionChanged(int count, List<String> positions) {
        if (count == 0) {
            mIsAllSelect = false;
            mSelectAllText.setText(getString(R.string.ifttt_select_all));
            mSelectAllIcon.setImageResource(R.drawable.public_bottom_select_all);
            disableShareOrDelete();
        } else {
            mSelectedPos = positions;
            if (count == mMembersList.size()) {
                mSelectAllText.setText(getString(R.string.IDS_common_all_deselect));
                mSelectAllIcon.setImageResource(R.drawable.public_bottom_unselect_all);
                mIsAllSelect = true;
            } else {
                mSelectAllText.setText(getString(R.string.ifttt_select_all));
                mSelectAllIcon.setImageResource(R.drawable.public_bottom_select_all);
                mIsAllSelect = false;
            }
            enableShareOrDelete();
        }
    }

    /**
     * Uses views found in onCreateView, so it must run after they are bound.
     */
    public final void disableShareOrDelete() {
        mShareLayout.setClickable(false);
        mShareLayout.setEnabled(false);
        mShareTvIcon.setAlpha(0.3F);
        mShareIcon.setAlpha(0.3F);
    }

    public final void enableShareOrDelete() {
        mShareLayout.setClickable(true);
        mShareLayout.setEnabled(true);
        mShareTvIcon.setAlpha(1);
        mShareIcon.setAlpha(1);
    }

    /**
     * With no device names it shows a plain confirmation; otherwise a list dialog shows the names
     * in mNameList. In both, OK dismisses and shares mDevList with the given members using share
     * type 0, and cancel only dismisses.
     */
    public final void showShareDialog(List<MemberInfoEntity> members) {
        Logger.debug(true, TAG8, new Object[]{" showShareDialog()"});
        Activity activity = getNonNullActivity();
        if (activity == null) {
            Logger.error(true, TAG8, "activity is null");
            return;
        }

        if (mNameList == null || mNameList.isEmpty()) {
            new CommCustomDialog.Builder(activity)
                    .setMsg(R.string.share_devices_dialog_title_tip1)
                    .setOkButtonClickListener(R.string.button_ok, (dialog, v, edit) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (members != null) {
                            // 调用设备分享接口分享
                            shareDeviceToMembers(mDevList, members, 0);
                        }
                    })
                    .setCancelButtonClickListener(R.string.IDS_common_cancel, (dialog, v, edit) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
            return;
        }

        new ListCustomDialog.Builder(activity).setMsg(R.string.share_devices_dialog_title_tip1)
                .setHeader(R.string.share_security_devices_dialog_title_tip).setItems(mNameList)
                .setOkButtonClickListener(R.string.button_ok, (dialog, v, edit) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (members != null) {
                        // 调用设备分享接口分享
                        shareDeviceToMembers(mDevList, members, 0);
                    }
                })
                .setCancelButtonClickListener(R.string.IDS_common_cancel, (dialog, v, edit) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Returns early on a null device or member list. Error code 0 in the callback counts as
     * success and is posted to the handler, so the follow-up UI work runs only if the fragment is
     * still added; any other code shows a failure toast from inside the callback.
     */
    public final void shareDeviceToMembers(List<HilinkDeviceEntity> devList, List<MemberInfoEntity> members, int shareType) {
        if (devList == null) {
            Logger.error(true, TAG8, "shareDeviceToMembers devList is null");
            return;
        }

        if (members == null) {
            Logger.error(true, TAG8, "shareDeviceToMembers members is null");
            return;
        }
        MemberManager manager = MemberManager.getInstance();
        manager.shareResourcesToMembers(devList, members, shareType,
                (errorCode, msg, data) -> {
                    if (errorCode == 0) {
                        // obtainMessage binds the message to mHandler, so sendToTarget delivers it
                        // there.
                        mHandler.obtainMessage(MSG_SHARE_SUCCESS_CODE).sendToTarget();
                        BiReporter.reportDeviceCount(devList, members);
                    } else {
                        Logger.debug(false, TAG8, new Object[]{"shared fail", Integer.valueOf(errorCode), " msg : ", msg});
                        ToastUtil.showShortToast(R.string.share_faild);
                    }
                });
    }

    /**
     * Returns the field as is; it is null until onCreateView has read a valid device.
     */
    public static SharedDeviceHandler getHandler(SharedDeviceFragment fragment) {
        return fragment.mHandler;
    }

    /**
     * Returns the live list, not a copy; it is null until onCreateView creates it.
     */
    public static List<Object> getMembers(SharedDeviceFragment fragment) {
        return fragment.mMembersList;
    }
}
