/*
 * Lets the user pick a phone number to share the selected devices with, either typed into the edit
 * field or picked from the system contacts, then opens SharedPhoneMemberInfoActivity with the
 * name, number and device list. onCreate reads the "selecteddevices" extra and posts
 * delayedRunnable on handler19 after 500 ms; onDestroy removes it. The contacts path runs in this
 * order: the icon click checks READ_CONTACTS, then goToContacts starts the picker with request
 * code 0, then onActivityResult reads the picked row and calls goToPhoneInfo. A permission result
 * arriving with request code 1 restarts that path from goToContacts.
 */
package com.huawei.smarthome.family.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.AppUtils;
import app.common.util.ObjectConverter;
import app.common.util.UiUtils;
import app.ui.permission.PermissionDialogHelper;
import app.res.HomeUtils;
import app.family.callback.ContactsPermissionRequester;
import app.family.callback.ShareSelectAccountRunnable;
import app.device.timepicker.DialogHelper;
import app.migration.CapabilityChecker;

import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.belderel.R;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择手机号码界面
 */
public class ShareSelectAccountActivity extends BaseActivity
    implements View.OnClickListener, TextView.OnEditorActionListener {
    public static final String TAG = "ShareSelectAccountActivity";

    public ImageView backImage;
    public EditText accountNumEdit;
    public ImageView contactsSelectImage;
    public HwButton okButton;

    public ArrayList<HilinkDeviceEntity> selectedDevices;
    public Handler handler19; // 用于延迟显示所选设备的图标

    public ImageView deviceArrowImage;
    /**
     * Built once with this activity, so onCreate posts and onDestroy removes the very same
     * instance; removeCallbacks only matches by identity.
     */
    public Runnable delayedRunnable = new ShareSelectAccountRunnable(this);

    @Override
    public void onDestroy() {
        // handler19 is set in onCreate, so this check covers a destroy that happens before
        // onCreate ran.
        if (handler19 != null) {
            // 取消所有未执行的Runnable并清空消息队列
            handler19.removeCallbacks(delayedRunnable);
            // Clearing everything with a null token also drops any other message queued on this
            // handler, so nothing posted earlier runs against a destroyed activity.
            handler19.removeCallbacksAndMessages(null);
            handler19 = null;
        }
        super.onDestroy();
    }

    /**
     * 只有一个选中设备时显示该设备的图标
     *
     * @param activity activity
     */
    public static void showDeviceIcon(ShareSelectAccountActivity activity) {
        // 如果只有一个设备，显示其图标。
        if(activity.selectedDevices != null && activity.selectedDevices.size()==1) {
            // Acts only when exactly one device was passed in; with zero, several or a null list,
            // deviceArrowImage is left as the layout set it.
            HilinkDeviceEntity temp = activity.selectedDevices.get(0);
            String prodIdStr = HomeUtils.getProdIdByDevice(temp.getDeviceId(), null);
            DeviceInfoEntity deviceInfoEntity = temp.getDeviceInfo();
            // Without device info only the product id picks the image; otherwise the model refines
            // it, for example the same product id with two different models can give two different
            // images.
            if(deviceInfoEntity == null) {
                HomeUtils.setDeviceImage(activity.deviceArrowImage, prodIdStr);
            } else {
                HomeUtils.setImageByModel(activity.deviceArrowImage, prodIdStr, deviceInfoEntity.getModel());
            }
        }
    }

    //添加权限回调处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is read, so this screen expects a request for the
        // single READ_CONTACTS permission.
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            return;
        }
        if (requestCode != 1) {
            return;
        }

        // 获取 READ_CONTACTS 权限的结果
        boolean isPermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Logger.logInfo(false, TAG, "onRequestPermissionsResult=", isPermissionGranted);
        if (isPermissionGranted) {
            goToContacts();
        } else {
            // On denial the dialog explains that contact access is missing, and the picker is not
            // opened.
            DialogHelper.showMissingPermissionDialog(this, getString(R.string.permission_open_contact), false);
        }
    }

    public final void goToContacts() {
        Logger.logInfo(false, TAG, "goToContactsNumActivity start ... ");
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Setting the phone data type makes the picker return a phone-number data row, which is
        // what the DISPLAY_NAME and NUMBER query in onActivityResult reads.
        intent.setType("vnd.android.cursor.dir/phone_v2");
        // Request code 0 is the only code that onActivityResult handles; any other result is
        // ignored there.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker normally returns no Intent, so this is the usual way a cancel ends
        // here.
        if (data == null) {
            Logger.logInfo(false, TAG, " onActivityResult data is null");
            return;
        }
        final int contactsDataIndex = 0;
        final int contactsNameIndex = 1;
        // 请求码不为0时不做处理
        if (requestCode == 0) {
            Uri uri = data.getData();
            // Slot 0 gets the display name and slot 1 the number. If the uri, resolver or cursor
            // is missing, or the cursor has no rows, both slots stay null and goToPhoneInfo is
            // not called.
            final int contactsSize = 2;
            String[] contacts = new String[contactsSize];
            // 创建内容解析者
            if (uri == null) {
                Logger.logWarning(true, TAG, "getPhoneContacts uri is null");
            } else {
                ContentResolver contentResolver = getContentResolver();
                if (contentResolver == null) {
                    Logger.logWarning(true, TAG, "getPhoneContacts contentResolver is null");
                } else {
                    // Only the two needed columns are projected, and there is no selection, so
                    // every row behind the returned uri is read.
                    Cursor cursor = contentResolver.query(uri, new String[] {
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                    }, null, null, null);
                    if (cursor == null) {
                        Logger.logWarning(true, TAG, "getPhoneContacts cursor is null");
                    } else {
                        // Each row overwrites both slots, so with several rows the last row's name
                        // and number win; a single picked phone row gives exactly one pass.
                        while (cursor.moveToNext()) {
                            // 获取联系人姓名
                            String phoneName = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
                            int index = cursor.getColumnIndex(phoneName);
                            contacts[contactsDataIndex] = cursor.getString(index);
                            // 获取联系人电话号码
                            String phoneNum = ContactsContract.CommonDataKinds.Phone.NUMBER;
                            int indexNum = cursor.getColumnIndex(phoneNum);
                            contacts[contactsNameIndex] = cursor.getString(indexNum);
                        }
                        cursor.close();
                    }
                }
            }
            // Only a missing number stops the flow; a missing name is allowed and passed on as
            // null.
            if (contacts[contactsNameIndex] == null) {
                Logger.logWarning(true, TAG, " contacts is null or size is 0");
                return;
            }
            if (contacts.length < contactsSize) {
                Logger.logWarning(true, TAG, "contacts.length < contactsSize");
                return;
            }
            String name = contacts[contactsDataIndex];
            String phoneNumber = contacts[contactsNameIndex];
            // The number is masked before logging so the full phone number never reaches the log.
            Logger.logInfo(false, TAG, " onActivityResult num = ", AppUtils.maskSensitive(phoneNumber));
            goToPhoneInfo(name, phoneNumber);
        }
    }

    /**
     * 点击事件实现
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        // The keyboard is hidden first so it does not stay over the next screen.
        if (id == R.id.ok_btn) {
            hideKeyboard(this);
            if (accountNumEdit != null) {
                // The empty check runs on the untrimmed text, so input made only of spaces passes
                // and is sent as an empty string after trim.
                if (!TextUtils.isEmpty(accountNumEdit.getText())) {
                    // Typed numbers have no contact name, so null goes in the phoneName extra.
                    goToPhoneInfo(null, accountNumEdit.getText().toString().trim());
                } else {
                    // 手机号码为空 toast
                    ToastUtil.showShortToast(this, R.string.share_huawei_account_empty);
                }
            }
        } else if (id == R.id.img_right_num_select) {
            int sdkVersion = Build.VERSION.SDK_INT;
            Logger.logInfo(false, TAG, " CheckrequestContactsPemissions Version");
            // A true result means the permission is already held and the picker opens now;
            // otherwise the requester object takes over, and the picker opens later only through
            // onRequestPermissionsResult.
            if(PermissionDialogHelper.checkOrShowPermissionDialog(this, "android.permission.READ_CONTACTS",
                new ContactsPermissionRequester(this))) {
                goToContacts();
            }
        } else if (id == R.id.about_img_back) {
            finish();
        } else {
            Logger.logInfo(false, TAG, "onClick() do nothing ");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo(false, TAG, " onCreate");
        // Created before postDelayed below and before any view is bound, so onDestroy always has a
        // handler to clear once onCreate has run.
        handler19 = new Handler(); // 创建Handler, for deviceArrowImage;
        CapabilityChecker.checkCapability(this);
        setContentView(R.layout.activity_select_account_info);
        setNavigationBarColor(ContextCompat.getColor(AppEnvironment.appContext,
            R.color.common_title_action_bar));
        backImage = findViewById(R.id.about_img_back);
        accountNumEdit = findViewById(R.id.account_num_edit);
        contactsSelectImage = findViewById(R.id.img_right_num_select);
        // Mirroring the contacts icon horizontally keeps its direction right in right-to-left
        // layouts.
        if  (UiUtils.isRtlLocale()) {
            contactsSelectImage.setScaleX(-1);
        }
        okButton = findViewById(R.id.ok_btn);
        deviceArrowImage = findViewById(R.id.img_device_arrow);

        backImage.setOnClickListener(this);
        accountNumEdit.setOnClickListener(this);
        contactsSelectImage.setOnClickListener(this);
        okButton.setOnClickListener(this);
        accountNumEdit.setEnabled(true);
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent intent1 = new SafeIntent(intent);
            Object obj = intent1.getSerializableExtra("selecteddevices");
            // The cast below is only done when the converter returned an ArrayList; any other
            // result leaves selectedDevices null, so goToPhoneInfo then passes a null device
            // extra.
            List<?> selectedDevices2 = ObjectConverter.toList(obj, HilinkDeviceEntity.class);
            if (selectedDevices2 instanceof ArrayList) {
                selectedDevices = (ArrayList<HilinkDeviceEntity>)selectedDevices2;
            }
        }
        // Posted after the views and selectedDevices are set, and 500 ms later, so whatever the
        // runnable touches is already in place.
        handler19.postDelayed(delayedRunnable, 500); //延迟500毫秒执行
    }

    /**
     * onEditorAction
     *
     * @param textView textView
     * @param i i
     * @param keyEvent event
     * @return boolean
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i== EditorInfo.IME_ACTION_DONE) {
            // do nothing ,and hide keyboard
            hideKeyboard(this);
        }
        // Returning true for every action, not just DONE, tells the framework each editor action
        // is consumed here.
        return true;
    }

    public final void hideKeyboard(Activity activity) {
        Object service = getSystemService(Context.INPUT_METHOD_SERVICE);
        if (service instanceof InputMethodManager) {
            InputMethodManager imm = (InputMethodManager) service;
            // 获得当前获得焦点的View
            View view = activity.getCurrentFocus();
            // With no focused view there is no window token to use, so the keyboard is left as it
            // is.
            if (view != null) {
                // 强制隐藏当前的 软虚拟键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Used by both entry paths: the typed number with a null name, or the picked contact with name
     * and number.
     */
    public final void goToPhoneInfo(String phoneName, String phoneNum) {
        Logger.logInfo(false, TAG, "goToPhoneNumInfoActivity start ");
        Intent intent = new Intent(ShareSelectAccountActivity.this,
            SharedPhoneMemberInfoActivity.class);
        intent.putExtra("phoneName", phoneName);
        intent.putExtra("phoneNum", phoneNum);
        // 选中的数据传递到下个页面
        intent.putExtra("selecteddevices", selectedDevices);
        Logger.logInfo(false, TAG, "selectDatas= ", String.valueOf(selectedDevices));
        // onActivityResult here acts only on request code 0, so a result sent back for 1000 is not
        // handled by this class.
        startActivityForResult(intent, 1000);
    }
}
