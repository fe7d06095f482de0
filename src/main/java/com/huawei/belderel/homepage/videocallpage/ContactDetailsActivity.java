/*
 * Shows one contact's detail screen with two tabs, a device list and a call-log list, and lets the
 * user call a device, add or delete the contact, rename or delete own devices and clear call logs.
 * Replies arrive through three Handlers for devices, contact changes and call logs. Each one
 * updates the shared fields (devices, callLogs, deviceNickNames, the two load flags, contactInfo)
 * and then calls refreshView. refreshView swaps the single RecyclerView's adapter and the bottom
 * buttons according to viewType. onCreate reads the contact and wires views, managers, listeners
 * and adapters, and onResume resets the load flags and starts the queries, so replies are handled
 * only after the adapters exist. Item popups are placed from the last touch point the adapters
 * report.
 */
package com.huawei.belderel.homepage.videocallpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.belnevex.videocall.util.ActivityUtil;
import app.contact.detail.CallDeviceAdapter;
import app.contact.detail.CallLogAdapter;
import app.contact.detail.CallLogItemClickListener;
import app.contact.detail.ContactCallManager;
import app.contact.detail.DeleteCallLogListener;
import app.contact.detail.DeviceItemClickListener;
import app.contact.detail.MappingDialogListener;
import app.blur.ScreenUtils;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.videocallpage.homefragment.AddContactActivity;
import com.huawei.belderel.view.dialog.OneTouchMappingDialog;
import com.huawei.belnevex.videocall.common.VideoCallBaseActivity;
import com.huawei.belnevex.videocall.common.VideoCallCommonDialog;
import com.huawei.belnevex.videocall.common.VideoCallSwitchDialog;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.contact.CallLogManager;
import com.huawei.belnevex.videocallshare.contact.ContactManager;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.database.DbCallDevice;
import com.huawei.belnevex.videocallshare.database.DbCallLog;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.database.table.CallLog;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.EnContactInfoUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.view.EditCustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * contact details page
 *
 */
public class ContactDetailsActivity extends VideoCallBaseActivity {
    public static final String TAG = "ContactDetailsActivity";

    /**
     * The contact being shown. It is read from the "encontact" extra in onCreate and replaced by a
     * ContactModifyActivity result. It is also changed in place by call setup (device type, comm
     * id, capability) and by add/delete replies.
     */
    public EnContactInfo contactInfo;
    public HiCallLoginManager loginManager;
    public ContactManager contactManager;
    public CallLogManager callLogManager;
    public VideoCallSwitchDialog loadingDialog;
    public VideoCallCommonDialog deleteDialog;
    /**
     * Set false in onResume and true once the matching reply arrives, success or failure.
     * refreshView shows an empty-list prompt only when its flag is true, and clearCallLogs refuses
     * to open its dialog while callLogLoaded is false.
     */
    public boolean callLogLoaded;
    public boolean deviceInfoLoaded;
    public CallDeviceAdapter deviceAdapter;
    public CallLogAdapter callLogAdapter;
    /**
     * Backing lists for the two adapters; handlers clear and refill these same list objects
     * instead of assigning new ones.
     */
    public List<CallDevice> devices = new ArrayList<>(0);
    public List<CallLog> callLogs = new ArrayList<>(0);
    /**
     * Maps a device comm id to its non-empty nickname. It filters own-device call logs in
     * loadCallLogs and supplies their titles and call nicknames.
     */
    public HashMap<String, String> deviceNickNames = new HashMap<>(0);
    /**
     * Last touch coordinates written by either adapter's touchListener; showItemPopup places its
     * popup from a copy of them.
     */
    public int[] touchPosition = new int[2];
    public RecyclerView devicesRecycler;
    public LinearLayout promptLayout;
    public TextView promptText;
    public ImageView promptImage;
    public RelativeLayout contactTitleLayout;
    public RelativeLayout callLogTitleLayout;
    public TextView contactTitleText;
    public TextView callLogTitleText;
    public View contactTitleLine;
    public View callLogTitleLine;
    /**
     * 0 shows the device tab and any other value the call-log tab; changeViewType stores only 0 or
     * 1.
     */
    public int viewType = 0;
    public TextView userImageText;
    public TextView nickNameText;
    public TextView phoneNumberText;
    public LinearLayout bottomLayout;
    public LinearLayout clearCallLogLayout;
    public LinearLayout contactStatusLayout;
    public LinearLayout contactEditLayout;
    public TextView contactStatusText;
    public ImageView contactEditImage;
    public ImageView contactStatusImage;
    public View contactBgView;

    /**
     * Device query, device deletion and nickname-change replies. Handler(Callback) binds to the
     * looper of the thread that constructs the activity, so branches run on the UI thread and may
     * touch views. Every device-list branch runs refreshNickNames, sets deviceInfoLoaded and then
     * calls refreshView in that order, so the nickname map matches the list before the view
     * redraws.
     */
    public Handler deviceHandler = new Handler(message -> {
        switch (message.what) {
            case 512:
                LogUtil.d(TAG, "MSG_HICALL_GET_OWN_DEVICE_NEED_REGISTER");
                break;
            case 770:
                LogUtil.d(TAG, "MSG_HICALL_GET_REMOTE_DEV_INFO_SUC");
                // arg1 == 1 means the reply carries no device list, so the list is emptied instead
                // of converting obj.
                if (message.arg1 == 1) {
                    LogUtil.d(TAG, "REMOTE_NO_DEVICE_TYPE");
                    devices.clear();
                } else {
                    List<CallDevice> list = TextUtil.convertObjToList(message.obj, CallDevice.class);
                    devices.clear();
                    devices.addAll(list);
                    // Every device from a remote reply gets status true.
                    devices.forEach(device -> {
                        device.setDeviceStatus(true);
                    });
                }
                refreshNickNames();
                deviceInfoLoaded = true;
                refreshView();
                break;
            case 771:
                LogUtil.d(TAG, "MSG_HICALL_GET_REMOTE_DEV_INFO_FAILED");
                ToastUtil.showLongToast(this,R.string.contact_device_query_error);
                // The flag is set even on failure, so the empty-devices prompt can appear instead
                // of staying hidden.
                refreshNickNames();
                deviceInfoLoaded = true;
                refreshView();
                break;
            case 769:
                LogUtil.e(TAG, "MSG_HICALL_GET_OWN_DEV_INFO_FAILED");
                refreshNickNames();
                deviceInfoLoaded = true;
                refreshView();
                stopLoading();
                break;
            case 768:
                // Own-device list: filtered by EnContactInfoUtil, then each device is flagged
                // shared when its id is in DeviceUtil's shared-id set.
                List<CallDevice> list = EnContactInfoUtil.filterDeviceList(
                    TextUtil.convertObjToList(message.obj, CallDevice.class));
                devices.clear();
                Set<String> sharedDeviceIds = DeviceUtil.getSharedDeviceIds();
                list.forEach(device -> {
                    device.setIsShared(sharedDeviceIds.contains(device.getDeviceId()));
                });
                devices.addAll(list);
                refreshNickNames();
                deviceInfoLoaded = true;
                refreshView();
                stopLoading();
                break;
            case 772:
                LogUtil.i(TAG, "delete current device suc");
                // After a successful delete the own-device list is requested again. The loading
                // dialog opened by deleteDevice stays up until an own-device branch that calls
                // stopLoading runs.
                loginManager.getOwnDevices(SharedPreferencesUtil.getHmsInfo(this));
                break;
            case 773:
                LogUtil.i(TAG, "delete current device fail");
                ToastUtil.showLongToast(this, R.string.detail_delete_device_fail);
                stopLoading();
                break;
            case 280:
                LogUtil.d(TAG, "MSG_MODIFY_CONTACT_DEVICE_SUCCESS");
                List<String> callContact = new ArrayList<>(0);
                // A nickname change succeeded, so the devices of this contact's phone number are
                // queried again to show the new name.
                callContact.add(contactInfo.getPhoneNumber());
                ContactCallManager.getInstance().queryRemoteDeviceInfo(this, loginManager,
                        callContact, InitManager.TV_APP_TYPE);
                stopLoading();
                break;
            case 281:
                LogUtil.d(TAG, "MSG_MODIFY_CONTACT_DEVICE_FAILED");
                ToastUtil.showLongToast(this,R.string.modify_device_nickname_fail);
                stopLoading();
                break;
            default:
                break;
        }
        return true;
    });

    /**
     * Add and delete replies for the contact. Each branch that finishes a request turns
     * contactStatusLayout back on, because its click listener disables it before calling add or
     * delete, so a second tap cannot start another request meanwhile.
     */
    public Handler contactHandler = new Handler(message -> {
        switch (message.what) {
            case 1536:
                LogUtil.d(TAG, "MSG_ADD_CONTACTS_SUC");
                // The status is set to 2 once the response is checked. Ids, role and remark are
                // copied from the first returned contact.
                List<EnContactInfo> contactInfos = TextUtil.convertObjToList(
                    message.obj, EnContactInfo.class);
                // An empty reply list skips the copy but is still treated as success below.
                if (contactInfos.size() > 0) {
                    EnContactInfo contact = contactInfos.get(0);
                    // A null first contact or an empty phone number counts as failure; the status
                    // and the buttons are left as they were.
                    if (contact == null || TextUtils.isEmpty(contact.getPhoneNumber())) {
                        ToastUtil.showShortToast(R.string.add_contact_fail);
                        contactStatusLayout.setClickable(true);
                        break;
                    }
                    contactInfo.setContactId(contact.getContactId());
                    contactInfo.setAccountId(contact.getAccountId());
                    contactInfo.setRole(contact.getRole());
                    contactInfo.setRemark(contact.getRemark());
                }
                contactInfo.setContactStatus(2);
                ToastUtil.showShortToast(R.string.add_contact_success_prompt);
                // The bottom button now offers deletion and the edit button appears, matching what
                // refreshView shows for status 2.
                contactStatusText.setText(R.string.delete_contact);
                contactStatusImage.setImageResource(R.drawable.addedcontactimg);
                contactEditLayout.setVisibility(View.VISIBLE);
                contactStatusLayout.setClickable(true);
                break;
            case 1537:
                LogUtil.d(TAG, "MSG_ADD_CONTACTS_FAIL");
                ToastUtil.showShortToast(R.string.add_contact_fail);
                contactStatusLayout.setClickable(true);
                break;
            case 1545:
                LogUtil.d(TAG, "MSG_ADD_CONTACTS_LIMIT");
                ToastUtil.showShortToast(R.string.add_contact_limit);
                contactStatusLayout.setClickable(true);
                break;
            case 1542:
                LogUtil.d(TAG, "MSG_DELETE_CONTACTS_SUC");
                // The follow-up depends on the status before deletion: from 2 the status becomes 3
                // and the page stays with an add button, from 1 the page closes, and other values
                // only log.
                int contactStatus = contactInfo.getContactStatus();
                ToastUtil.showShortToast(R.string.delete_contact_successful);
                if (contactStatus == 2) {
                    contactInfo.setContactStatus(3);
                    contactStatusText.setText(R.string.add_contact);
                    contactStatusImage.setImageResource(R.mipmap.addcontactimg);
                    contactEditLayout.setVisibility(View.GONE);
                } else if (contactStatus == 1) {
                    finish();
                } else {
                    LogUtil.d(TAG, "error operate");
                }
                contactStatusLayout.setClickable(true);
                break;
            case 1543:
                LogUtil.d(TAG, "MSG_DELETE_CONTACTS_FAIL");
                ToastUtil.showShortToast(R.string.delete_contact_failure);
                contactStatusLayout.setClickable(true);
                break;
            default:
                break;
        }
        return true;
    });
    /**
     * Call-log query and delete replies. Success branches clear callLogs before loadCallLogs
     * because loadCallLogs only appends; without the clear every reply would duplicate the
     * entries.
     */
    public Handler callLogHandler = new Handler(message -> {
        switch (message.what) {
            case 1794:
            // Both codes are handled as a successful query.
            case 1800:
                LogUtil.d(TAG, "MSG_QUERY_CALL_LOG_SUC");
                callLogs.clear();
                // query allCallLog
                loadCallLogs();
                callLogLoaded = true;
                refreshView();
                break;
            case 1795:
                LogUtil.d(TAG, "MSG_QUERY_CALL_LOG_FAIL");
                // Marked loaded on failure too, so the empty prompt and clearCallLogs are no
                // longer blocked.
                callLogLoaded = true;
                refreshView();
                break;
            case 1798:
                LogUtil.d(TAG, "MSG_DELETE_CALL_LOG_SUC");
                callLogs.clear();
                // The list is rebuilt from the local table after a delete, so the deleted entries
                // no longer appear.
                loadCallLogs();
                refreshView();
                stopLoading();
                break;
            case 1799:
                LogUtil.d(TAG, "MSG_DELETE_CALL_LOG_FAIL");
                stopLoading();
                break;
            default:
                break;
        }
        return true;
    });

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Request code 0 is the one used when the edit button opens ContactModifyActivity. Result
        // code 1 with data replaces contactInfo, and the next onResume redraws the names from it.
        if (reqCode == 0 && resultCode == 1 && data != null) {
            contactInfo = data.getParcelableExtra("contact");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate ContactDetailsActivity");
        // full-screen layout with dark status bar and navigation bar content
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        // transparent status bar
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_videocall_contact_details);
        // place the title layout below the status bar
        RelativeLayout topTitleLayout = findViewById(R.id.topTitleLayout);
        ViewGroup.LayoutParams topTitleLayoutParams = topTitleLayout.getLayoutParams();
        // The top margin is set only through RelativeLayout.LayoutParams; any other params type
        // leaves the title where it is.
        if (topTitleLayoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topTitleLayoutParams;
            layoutParams.topMargin = ActivityUtil.getStatusBarHeight();
            topTitleLayout.setLayoutParams(layoutParams);
        }
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.e(TAG, "intent is null");
            return;
        }
        // Everything below needs the contact, so a missing extra shows an error and closes the
        // page.
        contactInfo = intent.getParcelableExtra("encontact");
        if (contactInfo == null) {
            ToastUtil.showLongToast(this,R.string.contact_details_error);
            finish();
            return;
        }

        // A missing extra defaults to true, which opens the device tab (0); false opens the
        // call-log tab (1).
        boolean viewParam = intent.getBooleanExtra("contactPageTypeParam", true);
        viewType = viewParam ? 0 : 1;

        contactBgView = findViewById(R.id.contactBg);
        userImageText = findViewById(R.id.contactDetailUserImg);
        nickNameText = findViewById(R.id.contactNickName);
        phoneNumberText = findViewById(R.id.contactPhoneNumber);
        bottomLayout = findViewById(R.id.contactDetailBottomlayout);
        clearCallLogLayout = findViewById(R.id.clearContactCallLogLayout);
        contactStatusLayout = findViewById(R.id.contactStatusLayout);
        contactEditLayout = findViewById(R.id.contactEditLayout);
        contactEditImage = findViewById(R.id.contactEditImg);
        ScreenUtils.mirrorViewIfRtl(contactEditImage, 180.0F);
        contactStatusText = findViewById(R.id.contactStatusText);
        contactStatusImage = findViewById(R.id.contactStatusImg);
        ScreenUtils.mirrorViewIfRtl(contactStatusImage, 180.0F);
        contactTitleLayout = findViewById(R.id.contactTitleLayout);
        callLogTitleLayout = findViewById(R.id.callLogTitleLayout);
        contactTitleText = findViewById(R.id.contactDetailTitle);
        callLogTitleText = findViewById(R.id.contactCallLogTitle);
        contactTitleLine = findViewById(R.id.contactDetailTitleLine);
        callLogTitleLine = findViewById(R.id.callLogDetailTitleLine);
        devicesRecycler = findViewById(R.id.contactDevicesRecyc);
        promptLayout = findViewById(R.id.detailsPrompt);
        promptImage = findViewById(R.id.detailsPromptImg);
        promptText = findViewById(R.id.detailsPromptText);
        contactStatusLayout.setBackground(getDrawable(R.drawable.btn_coner_select_deep_color));
        contactEditLayout.setBackground(getDrawable(R.drawable.btn_coner_select_deep_color));
        clearCallLogLayout.setBackground(getDrawable(R.drawable.btn_coner_select_deep_color));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        devicesRecycler.setLayoutManager(layoutManager);
        ImageView backImg = findViewById(R.id.backImg);
        backImg.bringToFront();
        backImg.setOnClickListener((view) -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            finish();
        });

        // For own devices the nickname map is filled from the local device table before
        // loadCallLogs runs. loadCallLogs keeps own-device logs only when their remote comm id is
        // a key of this map.
        if (contactInfo.isMyOwnDevices()) {
            deviceNickNames.clear();
            List<CallDevice> localDevices = DbCallDevice.query();
            for (CallDevice device : localDevices) {
                if (device == null) {
                    continue;
                }
                String deviceComId = device.getDeviceComId();
                String deviceNickName = device.getNickName();
                if (deviceNickName != null && !deviceNickName.isEmpty()) {
                    deviceNickNames.put(deviceComId, deviceNickName);
                }
            }
        }
        loadCallLogs();
        // Each manager is built around one of the three handlers above.
        loginManager = new HiCallLoginManager(deviceHandler);
        contactManager = new ContactManager(this, contactHandler);
        callLogManager = new CallLogManager(this, callLogHandler);

        contactTitleLayout.setOnClickListener((view) -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            changeViewType(0);
        });
        callLogTitleLayout.setOnClickListener((view) -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            changeViewType(1);
        });

        contactStatusLayout.setOnClickListener((view) -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            // Disabled until the outcome of the request is known; if deleteContact returns false
            // it is re-enabled at once.
            contactStatusLayout.setClickable(false);
            boolean res;
            ContactCallManager contactCallManager = ContactCallManager.getInstance();
            int contactStatus = contactInfo.getContactStatus();
            // Statuses 2 and 1 both delete the contact; contactHandler then decides whether the
            // page stays (2) or closes (1).
            if (contactStatus == 2) {
                res = contactCallManager.deleteContact(this, contactManager, contactInfo);
                if (!res) {
                    contactStatusLayout.setClickable(true);
                }
            } else if (contactStatus == 1) {
                res = contactCallManager.deleteContact(this, contactManager, contactInfo);
                if (!res) {
                    contactStatusLayout.setClickable(true);
                }
            } else if (contactStatus == 5) {
                // Status 5 passes the phone number to AddContactActivity and closes this page.
                Intent addContactIntent = new Intent(this, AddContactActivity.class);
                if (contactInfo.getPhoneNumber() != null) {
                    addContactIntent.putExtra("phone_number", contactInfo.getPhoneNumber());
                    startActivity(addContactIntent);
                    contactStatusLayout.setClickable(true);
                    finish();
                }
            } else {
                // Other statuses add the contact directly only when the nickname is non-empty and
                // at most NICK_NAME_MAX_LENGTH characters. Otherwise AddContactActivity is opened
                // with the number and nickname so a valid name can be entered, and this page
                // closes.
                if (!TextUtils.isEmpty(contactInfo.getNickName()) && contactInfo.getNickName().length() <= TextUtil.NICK_NAME_MAX_LENGTH) {
                    boolean isClick = contactCallManager.addContact(this, contactManager, contactInfo);
                    if (isClick) {
                        contactStatusLayout.setClickable(true);
                    }
                } else {
                    Intent addContactIntent = new Intent(this, AddContactActivity.class);
                    addContactIntent.putExtra("phone_number", contactInfo.getPhoneNumber());
                    addContactIntent.putExtra("nickname", contactInfo.getNickName());
                    startActivity(addContactIntent);
                    finish();
                }
            }
        });
        contactEditLayout.setOnClickListener((view) -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            Intent itent = new Intent(this, ContactModifyActivity.class);
            itent.putExtra("encontact", contactInfo);
            // Request code 0 is what onActivityResult checks before taking the edited contact.
            startActivityForResult(itent, 0);
        });

        clearCallLogLayout.setOnClickListener((view) -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            LogUtil.d(TAG, "clearContactCallLog click :");
            // -1 asks clearCallLogs to delete every log in callLogs.
            clearCallLogs(-1);
        });

        deviceAdapter = new CallDeviceAdapter(this, devices);
        deviceAdapter.itemClickListener = new DeviceItemClickListener(this);
        // Both adapters write their latest touch point into the one shared touchPosition array.
        deviceAdapter.touchListener = (x, y) -> {
            touchPosition[0] = x;
            touchPosition[1] = y;
        };

        // The adapter is given the deviceNickNames field, and refreshNickNames refills that same
        // map instead of assigning a new one.
        callLogAdapter = new CallLogAdapter(this, callLogs, deviceNickNames);
        callLogAdapter.touchListener = (x, y) -> {
            touchPosition[0] = x;
            touchPosition[1] = y;
        };
        callLogAdapter.itemClickListener = new CallLogItemClickListener(this);
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "activity onDestroy");
        super.onDestroy();
        // Pending messages are dropped so no handler branch runs after destruction. The managers
        // are then released and nulled, and onResume checks callLogManager for null before
        // querying.
        contactHandler.removeCallbacksAndMessages(null);
        deviceHandler.removeCallbacksAndMessages(null);
        callLogHandler.removeCallbacksAndMessages(null);
        if (callLogManager != null) {
            callLogManager.release();
            callLogManager = null;
        }
        if (contactManager != null) {
            contactManager.release();
            contactManager = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags go false so refreshView hides the empty prompts until fresh replies arrive.
        deviceInfoLoaded = false;
        callLogLoaded = false;

        if (contactInfo.isMyOwnDevices()) {
            // Own devices come from the local table and go through the same handler branch (768)
            // as a query reply, so they get the same filtering, shared marking and redraw.
            // sendMessage queues the message, so it is handled after onResume returns.
            deviceHandler.sendMessage(deviceHandler.obtainMessage(768, DbCallDevice.query()));
        } else {
            List<String> remoteDeviceIds = new ArrayList<>(0);
            remoteDeviceIds.add(contactInfo.getPhoneNumber());
            ContactCallManager.getInstance().queryRemoteDeviceInfo(this, loginManager, remoteDeviceIds,
                    InitManager.TV_APP_TYPE);
        }
        // Call logs are queried only when the login status is connected. Otherwise callLogLoaded
        // stays false and clearCallLogs keeps showing the querying toast.
        if (callLogManager != null) {
            LoginCommIdManager loginCommIdManager = LoginCommIdManager.getInstance();
            if (loginCommIdManager != null && loginCommIdManager.getLoginStatus() == LoginCommIdManager.STATUS_CONNECTED) {
                LogUtil.d(TAG, "queryCallLog");
                callLogManager.query();
            }
        }
        LogUtil.d(TAG, "showpage " + viewType);
        // Re-applies the current tab, which also calls refreshView with the reset flags.
        changeViewType(viewType);
        String nickName = contactInfo.getNickName();
        String phoneNumber = contactInfo.getPhoneNumber();
        // Without a nickname the formatted number is shown as the name, with a default avatar and
        // background position 3. Own devices show a fixed label and the local phone number instead
        // of the contact's.
        if (TextUtils.isEmpty(nickName)) {
            nickNameText.setText(PhoneFormatUtil.formatPhoneNumber(phoneNumber));
            phoneNumberText.setText("");
            userImageText.setBackground(getResources().getDrawable(R.drawable.defaultgreen, null));
            ContactCallManager.setContactBackground(contactBgView, 3);
        } else {
            if (contactInfo.isMyOwnDevices()) {
                nickNameText.setText(getString(R.string.device_nickname_in_detail));
                String localPhone = DeviceInfoManager.getPhoneNumberFromLocal();
                phoneNumberText.setText(PhoneFormatUtil.formatPhoneNumber(localPhone));
            } else {
                nickNameText.setText(nickName);
                phoneNumberText.setText(PhoneFormatUtil.formatPhoneNumber(phoneNumber));
            }
            ContactCallManager.bindContactAvatar(
                    userImageText, contactInfo.getContactPosition(), nickName, true, contactInfo.isMyOwnDevices());
            ContactCallManager.setContactBackground(contactBgView, contactInfo.getContactPosition());
        }
        ContactCallManager.showCallConfirmDialog(this);
    }

    /**
     * Dismisses only the dialog from the latest showLoading call, since each call replaces
     * loadingDialog.
     */
    public final void stopLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Positions outside devices are ignored. The clicked view's ordinal picks the call capability:
     * 6 sets 0, 5 sets 1, 0 derives it from the device through DeviceUtil, and 7 only logs; any
     * other ordinal does nothing.
     */
    public final void onDeviceItemClick(ViewNameEnum viewName, int position) {
        LogUtil.d(TAG, "item contact details device click :" + position);
        if (position < 0 || position >= devices.size()) {
            return;
        }
        CallDevice callDevice = devices.get(position);
        switch (viewName.ordinal()) {
            case 7:
                LogUtil.d(TAG, "send message");
                break;
            case 6:
                contactInfo.setCallCapability(0);
                startCall(callDevice);
                break;
            case 5:
                contactInfo.setCallCapability(1);
                startCall(callDevice);
                break;
            case 0:
                contactInfo.setCallCapability(DeviceUtil.getCallCapability(callDevice));
                startCall(callDevice);
                break;
            default:
                break;
        }
    }

    /**
     * Repeats a logged call: the log's remote device type, comm id and call type become the
     * contact's call target and capability. For own devices the nickname comes from
     * deviceNickNames and is null when the comm id has no entry.
     */
    public final void onCallLogItemClick(int position) {
        LogUtil.d(TAG, "item contact details callLog click :" + position);
        if (position < 0 || position >= callLogs.size()) {
            return;
        }
        contactInfo.setCallDeviceType(callLogs.get(position).getRemoteDeviceType());
        contactInfo.setCallContactCommid(callLogs.get(position).getRemoteDeviceComId());
        contactInfo.setCallCapability(callLogs.get(position).getCallType());
        if (contactInfo.isMyOwnDevices()) {
            String nickName = deviceNickNames.get(contactInfo.getCallContactCommid());
            contactInfo.setNickName(nickName);
        }
        ContactCallManager.getInstance().startVideoCall(this, contactInfo);
    }

    /**
     * Points contactInfo at the chosen device and starts the call. For own devices it also
     * overwrites the contact's phone number with the local one and its nickname with the device's,
     * and these values stay on contactInfo afterwards.
     */
    public final void startCall(CallDevice callDevice) {
        contactInfo.setCallDeviceType(callDevice.getDeviceType());
        contactInfo.setCallContactCommid(callDevice.getDeviceComId());
        if (contactInfo.isMyOwnDevices()) {
            String phoneNum = DeviceInfoManager.getPhoneNumberFromLocal();
            contactInfo.setPhoneNumber(phoneNum);
            contactInfo.setNickName(callDevice.getNickName());
        }
        ContactCallManager.getInstance().startVideoCall(this, contactInfo);
    }

    /**
     * Stops with a toast when there is no network. Otherwise it opens a loading dialog and sends
     * the delete through a DeviceInfoManager built on deviceHandler, whose success branch requests
     * the own-device list again.
     */
    public final void deleteDevice(CallDevice device) {
        if (!AppUtil.isNetworkConnected()) {
            ToastUtil.showLongToast(BaseApplication.sContext, R.string.network_unavailable);
            return;
        }
        showLoading(getString(R.string.deleting_device));
        DeviceInfoManager deviceInfoManager = new DeviceInfoManager(deviceHandler);
        deviceInfoManager.deleteDevice(SharedPreferencesUtil.getHmsInfo(this),
                device.getDeviceId(), device.getDeviceType());
    }

    /**
     * The entry must be 1 to 6 characters. An empty or 7-character entry shows a length toast and
     * returns before dismiss, so the dialog stays open for correction. A valid entry is sent only
     * when online, and in either case the dialog then closes.
     */
    public final void showRemarkDialog(CallDevice device) {
        EditCustomDialog.Builder builder = new EditCustomDialog.Builder(this);
        builder.setTitle(R.string.detail_modify_remark_btn)
            .setText(device.getNickName())
            .setOkButtonClickListener(R.string.confirm, (dialog, view, text) -> {
                if (text == null || text.length() < 1 || text.length() > 6) {
                    ToastUtil.showShortToast(getString(R.string.tv_device_name_max_length, 1, 6));
                    return;
                }
                if (!AppUtil.isNetworkConnected()) {
                    ToastUtil.showLongToast(BaseApplication.sContext, R.string.network_unavailable);
                } else {
                    showLoading(getString(R.string.detail_modify_device_note));
                    DeviceInfoManager deviceInfoManager = new DeviceInfoManager(deviceHandler);
                    deviceInfoManager.modifyContactDeviceInfo(SharedPreferencesUtil.getHmsInfo(this),
                            device.getDeviceComId(), text);
                }
                dialog.dismiss();
            })
            .setCancelButtonClickListener(R.string.delete_device_cancel, (dialog, view, text) -> dialog.dismiss())
            .create()
            .show();
    }

    /**
     * Creates a new dialog on each call, so stopLoading reaches only the most recent one.
     */
    public final void showLoading(String message) {
        loadingDialog = new VideoCallSwitchDialog(this, R.style.Custom_Dialog_Style);
        loadingDialog.setTitle(message);
        loadingDialog.show();
    }

    /**
     * Rebuilds the comm-id-to-nickname map from devices. Devices with a null or empty nickname are
     * left out, and when two devices share a comm id the later one's name wins.
     */
    public final void refreshNickNames() {
        if (devices == null) {
            return;
        }
        deviceNickNames.clear();
        for (CallDevice device : devices) {
            String deviceComId = device.getDeviceComId();
            String deviceNickName = device.getNickName();
            if (deviceNickName != null && !deviceNickName.isEmpty()) {
                deviceNickNames.put(deviceComId, deviceNickName);
            }
        }
    }

    /**
     * Sets the current tab's adapter on the one RecyclerView, then the bottom buttons and empty
     * prompt. On the device tab, status 3 or 5 shows only the status button when AppUtil allows
     * operating contacts; 5 is labelled as a new contact and 3 as add. Statuses 1 and 2 show the
     * status and edit buttons except for own devices, and any other status hides the bar.
     */
    public final void refreshView() {
        if (viewType == 0) {
            devicesRecycler.setAdapter(deviceAdapter);
            deviceAdapter.notifyDataSetChanged(devices);
        } else {
            devicesRecycler.setAdapter(callLogAdapter);
            callLogAdapter.notifyDataSetChanged(callLogs);
        }

        if (viewType == 0) {
            // handle bottom button status
            int contactStatus = contactInfo.getContactStatus();
            LogUtil.d(TAG, "contactStatus " + contactStatus);
            if (contactStatus == 3 || contactStatus == 5) {
                if (AppUtil.isAllowOperateContact(this)) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (contactStatus == 5) {
                        contactStatusText.setText(R.string.new_contact);
                        contactStatusImage.setImageResource(R.drawable.ic_new_contact);
                    } else {
                        contactStatusText.setText(R.string.add_contact);
                        contactStatusImage.setImageResource(R.mipmap.addcontactimg);
                    }
                    setButtonsVisible(true, false, false);
                } else {
                    bottomLayout.setVisibility(View.INVISIBLE);
                }
            } else if (contactStatus != 1 && contactStatus != 2) {
                bottomLayout.setVisibility(View.INVISIBLE);
            } else {
                if (contactInfo.isMyOwnDevices()) {
                    bottomLayout.setVisibility(View.INVISIBLE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    setButtonsVisible(true, false, true);
                    contactStatusText.setText(R.string.delete_contact);
                    contactStatusImage.setImageResource(R.drawable.addedcontactimg);
                }
            }
            // The prompt needs both an empty list and a finished query, so it stays hidden while
            // deviceInfoLoaded is false.
            if (devices.isEmpty() && deviceInfoLoaded) {
                promptLayout.setVisibility(View.VISIBLE);
                promptImage.setImageResource(R.drawable.no_devices_img);
                promptText.setText(R.string.no_call_devices);
            } else {
                promptLayout.setVisibility(View.GONE);
            }
        } else {
            // On the call-log tab only the clear button shows, and only when there are logs to
            // clear.
            if (callLogs.isEmpty()) {
                bottomLayout.setVisibility(View.INVISIBLE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                setButtonsVisible(false, true, false);
            }

            if (callLogs.isEmpty() && callLogLoaded) {
                promptLayout.setVisibility(View.VISIBLE);
                promptImage.setImageResource(R.drawable.nocalllogimg);
                promptText.setText(R.string.no_callLog_prompt);
            } else {
                promptLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hidden buttons use GONE so they take no space in the bar, while refreshView hides the whole
     * bar with INVISIBLE.
     */
    public final void setButtonsVisible(boolean showContact, boolean showCallLog, boolean showEdit) {
        if (showContact) {
            contactStatusLayout.setVisibility(View.VISIBLE);
        } else {
            contactStatusLayout.setVisibility(View.GONE);
        }
        if (showCallLog) {
            clearCallLogLayout.setVisibility(View.VISIBLE);
        } else {
            clearCallLogLayout.setVisibility(View.GONE);
        }
        if (showEdit) {
            contactEditLayout.setVisibility(View.VISIBLE);
        } else {
            contactEditLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a confirmation dialog for deleting call logs. Position -1 means all of callLogs; any
     * other negative or out-of-range position is rejected. For example, with 4 logs, position 2
     * deletes one id and position 4 only logs a warning. A dialog already showing blocks a second
     * one.
     */
    public final void clearCallLogs(int position) {
        if (!callLogLoaded) {
            LogUtil.i(TAG, "CallLog querying...");
            ToastUtil.showShortToast(this,R.string.calllog_querying);
            return;
        }
        ToastUtil.cancelCurrentToast();
        if (deleteDialog != null && deleteDialog.isShowing()) {
            LogUtil.e(TAG, "DeleteDialog is showing");
            return;
        }
        LogUtil.d(TAG, "showCallLogDeleteDialog");
        List<Long> ids = new ArrayList<>(0);
        if (position == -1) {
            ids.addAll(callLogs.stream().mapToLong(CallLog::getCallLogId).boxed().collect(Collectors.toList()));
        } else if (position < 0 || position >= callLogs.size()) {
            LogUtil.w(TAG, "invalid delete callLog position");
            return;
        } else {
            ids.add(callLogs.get(position).getCallLogId());
        }

        // The first text differs for deleting one log versus all of them.
        deleteDialog = new VideoCallCommonDialog(this, position == -1 ?
                getString(R.string.dialog_delete_calllog_all) : getString(R.string.dialog_delete_calllog_one),
                getString(R.string.dialog_delete_calllog_cancel),
                getString(R.string.dialog_delete_calllog_str), true);
        // The collected ids go to DeleteCallLogListener, which acts on them when the dialog's
        // button is used.
        deleteDialog.setOneTouchClickListener(new DeleteCallLogListener(this, ids));
        deleteDialog.show();
    }

    /**
     * Any value other than 0 selects the call-log tab and is stored as 1. The chosen title and
     * underline are highlighted and the other title dimmed to alpha 0.6, then refreshView redraws
     * the list.
     */
    public final void changeViewType(int changeViewType) {
        LogUtil.d(TAG, "change view type " + changeViewType);
        int lightColor = ContextCompat.getColor(this, R.color.light_blue);
        int blackColor = ContextCompat.getColor(this, R.color.font_black);
        if (changeViewType == 0) {
            viewType = 0;
            contactTitleText.setTextColor(lightColor);
            callLogTitleText.setTextColor(blackColor);
            contactTitleText.setAlpha(1.0F);
            callLogTitleText.setAlpha(0.6F);
            contactTitleLine.setBackgroundColor(ContextCompat.getColor(this, R.color.font_blue));
            callLogTitleLine.setBackgroundColor(ContextCompat.getColor(this, R.color.fullTransparent));
        } else {
            viewType = 1;
            callLogTitleText.setTextColor(lightColor);
            contactTitleText.setTextColor(blackColor);
            callLogTitleText.setAlpha(1.0F);
            contactTitleText.setAlpha(0.6F);
            callLogTitleLine.setBackgroundColor(ContextCompat.getColor(this, R.color.font_blue));
            contactTitleLine.setBackgroundColor(ContextCompat.getColor(this, R.color.fullTransparent));
        }
        refreshView();
    }

    /**
     * Appends matching logs from the local table without clearing callLogs, so callers clear it
     * beforehand. For own devices a log matches when its remote comm id is a key of
     * deviceNickNames. Failing that, or for other contacts, it matches when its remote phone
     * number equals the contact's, and Objects.equals treats two nulls as equal.
     */
    public final void loadCallLogs() {
        List<CallLog> allCallLogs = DbCallLog.query();
        for (CallLog callLog : allCallLogs) {
            if (Objects.isNull(callLog)) {
                continue;
            }
            if (contactInfo.isMyOwnDevices() && deviceNickNames.containsKey(callLog.getRemoteDeviceComId())) {
                callLogs.add(callLog);
            } else if (Objects.equals(contactInfo.getPhoneNumber(), callLog.getRemotePhoneNumber())) {
                callLogs.add(callLog);
            }
        }
    }

    /**
     * Item operation.
     */
    public enum ItemAction {
        /**
         * Selects both where the popup title comes from and what its button does; MODIFY_NOTE and
         * DELETE_DEVICE index devices, DELETE_CALL_LOG indexes callLogs.
         */
        MODIFY_NOTE, DELETE_DEVICE, DELETE_CALL_LOG
    }

    /**
     * Builds a title for the chosen item and shows a popup with one action button near the last
     * touch point. Call-log titles use the own-device nickname or the contact nickname, falling
     * back to the formatted remote number. An empty title, including one from an out-of-range
     * position, shows nothing.
     */
    public final void showItemPopup(View view, int position, ItemAction itemAction) {
        StringBuilder titleBuilder = new StringBuilder(0);
        switch (itemAction) {
            case MODIFY_NOTE:
            case DELETE_DEVICE:
                TextUtil.getElementByPosition(devices, position)
                        .ifPresent(item -> titleBuilder.append(item.getNickName()));
                break;
            case DELETE_CALL_LOG:
                TextUtil.getElementByPosition(callLogs, position).ifPresent(item -> {
                    String title;
                    if (contactInfo.isMyOwnDevices()) {
                        title = deviceNickNames.get(item.getRemoteDeviceComId());
                    } else {
                        title = contactInfo.getNickName();
                    }
                    if (TextUtils.isEmpty(title)) {
                        titleBuilder.append(PhoneFormatUtil.formatPhoneNumber(item.getRemotePhoneNumber()));
                    } else {
                        titleBuilder.append(title);
                    }
                });
                break;
        }
        String title = titleBuilder.toString();
        if (TextUtils.isEmpty(title)) {
            return;
        }

        View popView = LayoutInflater.from(this).inflate(R.layout.popupwindow_delete_device, null);
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popView);
        popupWindow.setBackgroundDrawable(getDrawable(R.drawable.bg_shadow));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        TextView titleTextView = popView.findViewById(R.id.popup_window_title);
        titleTextView.setText(title);
        TextView deleteTextView = popView.findViewById(R.id.popup_window_delete);
        switch (itemAction) {
            case MODIFY_NOTE:
                deleteTextView.setText(R.string.detail_modify_remark_btn);
                break;
            case DELETE_DEVICE:
                deleteTextView.setText(R.string.detail_delete_device_btn);
                break;
            case DELETE_CALL_LOG:
                deleteTextView.setText(R.string.detail_delete_call_log_btn);
                break;
        }
        deleteTextView.setOnClickListener(clickedView -> {
            switch (itemAction) {
                case MODIFY_NOTE:
                    TextUtil.getElementByPosition(devices, position).ifPresent(item ->  showRemarkDialog(item));
                    break;
                case DELETE_DEVICE:
                    TextUtil.getElementByPosition(devices, position).ifPresent(item -> {
                        // Shared devices are not deleted here: a toast is shown and the popup
                        // closes without the confirmation dialog.
                        if (DeviceUtil.isSharedDevice(item.getDeviceId())) {
                            ToastUtil.showLongToast(this, R.string.delete_shared_device_prompt);
                            popupWindow.dismiss();
                            return;
                        }
                        OneTouchMappingDialog oneTouchMappingDialog = new OneTouchMappingDialog(this, R.style.Custom_Dialog_Style);
                        String deviceName = item.getNickName();
                        // Names over 5 characters are cut for the title, e.g. "LivingRoomTV"
                        // becomes "Livin..."; the content line keeps the full nickname.
                        if (!TextUtils.isEmpty(deviceName) && deviceName.length() > 5) {
                            deviceName = deviceName.substring(0, 5) + "...";
                        }
                        oneTouchMappingDialog.setTitle(
                            String.format(Locale.ROOT, getString(R.string.detail_delete_confirm_title), deviceName));
                        oneTouchMappingDialog.setPositiveTextAndColor(R.string.delete_device_confirm, getColor(R.color.font_red));
                        oneTouchMappingDialog.setContent(
                            String.format(Locale.ROOT, getString(R.string.detail_delete_confirm_content), item.getNickName()));
                        oneTouchMappingDialog.setNegativeVisibility(View.VISIBLE);
                        oneTouchMappingDialog.setCanceledOnTouchOutside(true);
                        oneTouchMappingDialog.setListener(new MappingDialogListener(this, item, oneTouchMappingDialog));
                        oneTouchMappingDialog.show();
                    });
                    break;
                case DELETE_CALL_LOG:
                    clearCallLogs(position);
                    break;
            }
            // Runs after every action, so the popup closes once its button is tapped.
            popupWindow.dismiss();
        });

        // touchPoint is a copy of touchPosition, so the offset added below does not change the
        // stored touch coordinates.
        int[] touchPoint = touchPosition.clone();
        int[] showPoint = new int[2];
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int tabHeight = getResources().getDimensionPixelSize(R.dimen.main_tab_height);
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.home_version_48dp);
        // Shifts the popup's start a little to the right of the touch point.
        touchPoint[0] += getResources().getDimensionPixelSize(R.dimen.home_version_10p);
        // measure(0, 0) passes unspecified specs, giving the popup's natural size before it is
        // shown.
        popView.measure(0, 0);
        int popWidth = popView.getMeasuredWidth();
        int popHeight = popView.getMeasuredHeight();
        // If the popup would cross the right margin it is pulled left to end at screenWidth -
        // leftMargin. Example: width 1080, margin 144, touch x 900 plus offset 30 gives 930; 1080
        // - 144 - 930 = 6 < popWidth 200, so x = 1080 - 144 - 200 = 736.
        boolean widthFull = (screenWidth - leftMargin) - touchPoint[0] < popWidth;
        if (widthFull) {
            showPoint[0] = screenWidth - leftMargin - popWidth;
        } else {
            showPoint[0] = touchPoint[0];
        }
        // The same clamp keeps the popup above the tab bar: with height 2340, tab 168, touch y
        // 2100 and popHeight 300, 2172 - 2100 = 72 < 300, so y = 2172 - 300 = 1872.
        boolean heightFull = (screenHeight - tabHeight) - touchPoint[1] < popHeight;
        if (heightFull) {
            showPoint[1] = (screenHeight - tabHeight) - popHeight;
        } else {
            showPoint[1] = touchPoint[1];
        }
        // With NO_GRAVITY the offsets are measured from the window's top-left corner.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, showPoint[0], showPoint[1]);
    }
}
