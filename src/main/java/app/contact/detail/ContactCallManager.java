/*
 * Bundles contact and call operations behind a lazily created singleton whose contact caches are
 * shared through a static lock. Lookups scan cachedContacts by phone number or call-log peer and
 * write a status and list position back into the matched entry. Add, delete, modify, sync and
 * call-log deletion each check login first and then forward to the manager passed in. The call
 * paths validate input, request runtime permissions and hand off to listener objects built with
 * this manager. dialOrConfirmMobileData either dials at once or first asks for confirmation on a
 * mobile network. Static helpers pick avatar colours from an index mod 4, hide the keyboard, show
 * permission and first-call dialogs, and record protocol agreement.
 */
package app.contact.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;
import app.common.util.GeneralUtils;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.videocallpage.ContactDetailsActivity;
import com.huawei.belderel.homepage.videocallpage.DetailsNoRegisterActivity;
import com.huawei.belderel.view.dialog.OneTouchMappingDialog;
import com.huawei.belnevex.videocall.call.CallApi;
import com.huawei.belnevex.videocall.common.VideoCallCommonDialog;
import com.huawei.belnevex.videocall.util.EnContactInfoHelper;
import com.huawei.belnevex.videocall.util.PermissionRequester;
import com.huawei.belnevex.videocall.util.VersionUtil;
import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.contact.CallLogManager;
import com.huawei.belnevex.videocallshare.contact.ContactManager;
import com.huawei.belnevex.videocallshare.data.CallLogInfo;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.database.DbCallDevice;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.EnContactInfoUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.entity.utils.TvVersion;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class ContactCallManager {
    /**
     * Background drawables for the default-icon branch of bindContactAvatar, indexed by colorIndex
     * % 4; their order must stay aligned with that method's switch cases 0 to 3.
     */
    public static final int[] contactBackgroundIds = new int[]{
            R.drawable.tv_purse, R.drawable.tv_yellow, R.drawable.tv_blue, R.drawable.tv_green, };
    /**
     * Fallback avatars used when a nickname yields no display text, indexed by the same colorIndex
     * % 4, so they keep the same four-slot colour order.
     */
    public static final int[] contactDefaultAvatarIds = new int[]{
            R.drawable.contact_default_purple, R.drawable.contact_default_yellow,
            R.drawable.contact_default_blue, R.drawable.contact_default_green, };
    public static final String TAG = ContactCallManager.class.getSimpleName();
    /**
     * Static monitor shared by getInstance and by the contact-list getters and setter below.
     */
    public static final Object lock = new Object();
    /**
     * Created lazily by getInstance while holding lock.
     */
    public static ContactCallManager instance = null;

    static {
        int[] startColors = {R.color.purse_start_bg, R.color.yellow_start_bg, R.color.blue_start_bg,
                R.color.green_start_bg};
    }

    /**
     * Starts as null and is assigned here only through setContactList.
     */
    public volatile List<EnContactInfo> contactList;
    /**
     * All contact information cache
     */
    public volatile List<EnContactInfo> cachedContacts = new ArrayList<>(0);
    /**
     * Index of contacts starting with A-Z
     */
    public volatile Map<Character, Integer> letterIndexMap = new HashMap<>(0);

    /**
     * Requested by startVideoCall before the video call listener takes over.
     */
    public String[] cameraPermissions = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, };
    /**
     * Requested by startHousekeepingCall as its last step, after all device checks pass.
     */
    public String[] phoneStatePermissions = new String[] {
            Manifest.permission.READ_PHONE_STATE, };

    /**
     * Both the null check and the creation happen under lock, so concurrent first calls still
     * produce a single instance.
     */
    public static ContactCallManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ContactCallManager();
            }
            return instance;
        }
    }

    /**
     * Returns the live list reference itself, so changes a caller makes to it are seen by every
     * other user of the singleton.
     */
    public List<EnContactInfo> getContactList() {
        synchronized (lock) {
            return contactList;
        }
    }

    /**
     * Returns the shared map reference, not a copy built here.
     */
    public Map<Character, Integer> getLetterIndexMap() {
        synchronized (lock) {
            return letterIndexMap;
        }
    }

    /**
     * Returns the same list that findContactByPhoneNumber and findContactByCallLog scan.
     */
    public List<EnContactInfo> getCachedContacts() {
        synchronized (lock) {
            return cachedContacts;
        }
    }

    /**
     * Replaces the reference under lock; the list object passed in becomes the shared state.
     */
    public void setContactList(List<EnContactInfo> contacts) {
        synchronized (lock) {
            contactList = contacts;
        }
    }

    /**
     * findContactByPhoneNumber
     *
     * @param phoneNumber phoneNumber
     * @return EnContactInfo
     */
    public EnContactInfo findContactByPhoneNumber(String phoneNumber) {
        // The fallback is built before the null check, so every path returns a non-null contact; a
        // miss yields status 5, position 0 and an empty nickname with the searched number.
        EnContactInfo stranger = new EnContactInfo();
        stranger.setNickName("");
        stranger.setPhoneNumber(phoneNumber);
        stranger.setContactStatus(5);
        stranger.setContactPosition(0);
        if (phoneNumber == null) {
            return stranger;
        }

        // Copies the volatile field into a local once, so the loop walks one list even if the
        // field is reassigned during the scan.
        List<EnContactInfo> contacts = cachedContacts;
        int pos = 0;
        // pos counts every element, null ones included, so it equals the index in cachedContacts;
        // a match at the third entry gets position 2.
        for (EnContactInfo contactInfo : contacts) {
            if (contactInfo != null && phoneNumber.equals(contactInfo.getPhoneNumber())) {
                // Writes into the cached entry itself, so status 1 and the position stay on that
                // entry after the call returns.
                contactInfo.setContactStatus(1);
                contactInfo.setContactPosition(pos);
                return contactInfo;
            }
            pos++;
        }
        return stranger;
    }

    /**
     * deleteContacts
     *
     * @param context  context
     * @param manager  contact manerger
     * @param contact enContactInfo
     * @return true/false
     */
    public boolean deleteContact(Context context, ContactManager manager, EnContactInfo contact) {
        // The login check runs first and may show a toast; a false result does not tell the caller
        // which check failed.
        if (!LoginCommIdManager.isLoginSuccessAndShowToast() || manager == null || contact == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        LogUtil.d(TAG, "deleteContacts");
        // Sends a fresh object carrying only id, account id, nickname, number, role and remark, so
        // no other field of the caller's contact reaches the manager.
        EnContactInfo info = new EnContactInfo();
        info.setContactId(contact.getContactId());
        info.setAccountId(contact.getAccountId());
        info.setNickName(contact.getNickName());
        info.setPhoneNumber(contact.getPhoneNumber());
        info.setRole(contact.getRole());
        info.setRemark(contact.getRemark());
        List<EnContactInfo> enContactInfos = new ArrayList<EnContactInfo>(0);
        enContactInfos.add(info);
        // Success is reported only when the manager returns 0; any other code becomes false.
        int errCode = manager.delete(enContactInfos, InitManager.TV_TYPE, "");
        return errCode == 0;
    }

    /**
     * find Contact By Call Log
     *
     * @param callLogInfo call log info
     * @return EnContactInfo
     */
    public EnContactInfo findContactByCallLog(CallLogInfo callLogInfo) {
        // Unlike findContactByPhoneNumber, a null call log returns a blank EnContactInfo with no
        // number, status or position set.
        EnContactInfo contactInfo = new EnContactInfo();
        if (callLogInfo == null) {
            return contactInfo;
        }

        // Takes one local snapshot of the volatile cache for the whole scan.
        List<EnContactInfo> contacts = cachedContacts;
        int pos = 0;
        for (EnContactInfo contact : contacts) {
            if (contact == null) {
                continue;
            }
            // Own devices match on the log's remote device comm id and other contacts on its
            // remote phone number; Objects.equals treats two nulls as equal, so a contact and a
            // log that both lack the value count as a match.
            boolean isEqualAsDevice = contact.isMyOwnDevices() && Objects.equals(callLogInfo.getRemoteDeviceComId(),
                    contact.getCallContactCommid());
            boolean isEqualAsContact = !contact.isMyOwnDevices()
                    && Objects.equals(callLogInfo.getRemotePhoneNumber(), contact.getPhoneNumber());
            // Null entries skip through the earlier continue before any increment, so pos counts
            // only non-null entries; with cache [null, A, B] a match on B gets position 1, not 2.
            if (!isEqualAsDevice && !isEqualAsContact) {
                pos++;
                continue;
            }
            // Like the phone-number lookup, the matched cached entry itself is modified.
            contact.setContactPosition(pos);
            contact.setContactStatus(1);
            return contact;
        }
        // Reached only when nothing matched; the result mirrors the stranger contact from
        // findContactByPhoneNumber, but with the log's remote number.
        contactInfo.setNickName("");
        contactInfo.setPhoneNumber(callLogInfo.getRemotePhoneNumber());
        contactInfo.setContactStatus(5);
        contactInfo.setContactPosition(0);
        return contactInfo;
    }

    /**
     * getCurrentDeviceUdid
     *
     * @param context context
     * @return UDID
     */
    public static String getCurrentDeviceUdid(Context context) {
        // Reads the stored value and returns an empty string when the key is absent.
        return PrefsUtil.getString(context, "key_current_device_udid", "");
    }

    /**
     * view contact
     *
     * @param contactActivity contactActivity
     * @param contact        contact
     */
    public void openContactDetails(Context contactActivity, EnContactInfo contact, boolean contactPageTypeParam) {
        // A null context returns before the login check, so no toast is shown in that case.
        if (contactActivity == null) {
            return;
        }

        if (!LoginCommIdManager.isLoginSuccessAndShowToast() || contact == null) {
            return;
        }
        Intent intent;
        // Status 4 opens the unregistered-contact screen with only three primitive extras; every
        // other status passes the whole contact to the details screen.
        if (contact.getContactStatus() == 4) {
            // The list position stored by the lookups is sent as the avatar colour index.
            int color = contact.getContactPosition();
            String number = contact.getPhoneNumber();
            String name = contact.getNickName();
            if (!LoginCommIdManager.isLoginSuccessAndShowToast()) {
                return;
            }
            intent = new Intent(contactActivity, DetailsNoRegisterActivity.class);
            intent.putExtra("contactColor", color);
            intent.putExtra("contactNickName", name);
            intent.putExtra("contactNumber", number);
            GeneralUtils.startActivitySafe(TAG, contactActivity, intent);
            return;
        }

        // Intent.putExtra accepts an object only as Parcelable or Serializable, so EnContactInfo
        // has to be one of these for this extra.
        intent = new Intent(contactActivity, ContactDetailsActivity.class);
        intent.putExtra("encontact", contact);
        intent.putExtra("contactPageTypeParam", contactPageTypeParam);
        GeneralUtils.startActivitySafe(TAG, contactActivity, intent);
    }

    /**
     * startVideoCall
     *
     * @param activity  activity
     * @param enContact enContact
     */
    public void startVideoCall(Activity activity, EnContactInfo enContact) {
        // Only requests the camera and audio permissions; what happens after the user answers is
        // up to the listener built with this manager, activity and contact.
        LogUtil.d(TAG, "init call");
        if (!LoginCommIdManager.isLoginSuccessAndShowToast() || activity == null || enContact == null) {
            LogUtil.e(TAG, "Invalid parameter");
            return;
        }
        PermissionRequester.getInstance()
                .request(cameraPermissions, new ContactPermissionListener(this, activity, enContact));
    }

    /**
     * starthousekeepingCall
     *
     * @param activity activity
     * @param deviceId deviceId
     */
    public void startHousekeepingCall(Activity activity, String deviceId, CallApi.DialResultCallback callback) {
        // Checks run in order: arguments, login, device lookup, call capability, TV version, then
        // the permission request; each earlier failure shows a toast and reports failure through
        // notifyDialResult.
        LogUtil.d(TAG, "Initiate a housekeeping call");
        if (activity == null || TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "Invalid parameter");
            notifyDialResult(true, R.string.error_call_housekeeping_failed, false, callback);
            return;
        }
        if (!LoginCommIdManager.isLoginSuccessAndShowToast()) {
            LogUtil.e(TAG, "not login");
            notifyDialResult(true, R.string.error_call_housekeeping_failed, false, callback);
            return;
        }
        // The device is read from the local device table by id and converted to a contact; an
        // empty result or status 0 counts as not found.
        Optional<EnContactInfo> contactInfo =
                EnContactInfoUtil.switchDeviceToContact(DbCallDevice.queryByDeviceId(deviceId));
        if (!contactInfo.isPresent() || contactInfo.get().getContactStatus() == 0) {
            LogUtil.e(TAG, "query own contact by udid failed");
            notifyDialResult(true, R.string.dial_error_local_device_not_found, false, callback);
            return;
        }

        // Only capability value 1 may continue; every other value is rejected with the
        // not-supported message.
        if (contactInfo.get().getCallCapability() != 1) {
            LogUtil.e(TAG, "device do not support TYPE_VIDEO");
            notifyDialResult(true, R.string.dial_error_device_not_support, false, callback);
            return;
        }

        // An unknown TV version passes; only a known version that compares below the minimum is
        // rejected.
        Optional<TvVersion> deviceVersion = VersionUtil.getSelectedTvVersion();
        LogUtil.i(TAG, "callHousekeeping device version:" + ((deviceVersion.isPresent()) ?
                deviceVersion.toString() : "Unknown"));
        if (deviceVersion.isPresent()
                && deviceVersion.get().compareTo(BelneVexUtils.MIN_TV_VERSION_SUPPORT_HOUSEKEEPING) < 0) {
            notifyDialResult(true, R.string.error_housekeeping_device_version_too_old, false, callback);
            return;
        }
        // The contact is still handed over inside its Optional together with the caller's
        // callback.
        PermissionRequester.getInstance().request(phoneStatePermissions,
                new DialPermissionListener(this, activity, contactInfo, callback));
    }

    /**
     * Maps success to result code 0 and failure to 1; the toast uses the application context, so
     * it needs no activity, and a null callback only skips the notification.
     */
    public static void notifyDialResult(boolean toatAble, int strId, boolean isRetSuccess,
            CallApi.DialResultCallback callback) {
        if (toatAble) {
            ToastUtil.showLongToast(BaseApplication.sContext, strId);
        }
        if (callback != null) {
            callback.onDialResult(isRetSuccess ? 0 : 1);
        }
    }

    public final void dialOrConfirmMobileData(Activity activity, EnContactInfo contactInfo, boolean isVideoCall,
                                              CallApi.DialResultCallback dialResultCallback) {
        // On a mobile network, CallApi.newCall is left to the confirm dialog's listener; on any
        // other network the call is dialled at once.
        if (AppUtil.isMobileNetwork(activity)) {
            VideoCallCommonDialog videoCallDataConfirmDialog = new VideoCallCommonDialog(activity,
                    activity.getString(R.string.confirm_data_flow),
                    activity.getString(R.string.report_cancle),
                    activity.getString(R.string.confirm), false);
            // The listener receives the dialog, callback, contact and call type, so it can close
            // the dialog and place the same call.
            videoCallDataConfirmDialog.setOneTouchClickListener(
                    new DialConfirmListener(this, videoCallDataConfirmDialog, dialResultCallback,
                            contactInfo, isVideoCall));
            videoCallDataConfirmDialog.show();
        } else {
            CallApi.newCall(contactInfo, isVideoCall, dialResultCallback);
        }
    }

    public final void showCallPermissionDialog(Activity activity) {
        // Not cancelable, so only the two buttons close it; the setting button dismisses first and
        // then opens the app's settings screen.
        new CommCustomDialog.Builder(activity)
                .setMsg(R.string.msg_permission_call)
                .setCancelable(false)
                .setCancelButtonClickListener(R.string.quit_prompt_cancel,
                        (dialog, buttonText, isShowCheckBox) -> {
                            LogUtil.d(TAG, "onclick cancel");
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }).setOkButtonClickListener(R.string.confirm_setting,
                        (dialog, buttonText, isShowCheckBox) -> {
                            LogUtil.d(TAG, "onclick setting");
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            AppUtil.startAppSetting(activity);
                        }).create().show();
    }

    /**
     * addContact
     *
     * @param context   context
     * @param manager   contact manerger
     * @param enContact enContact
     * @return true/false
     */
    public boolean addContact(Context context, ContactManager manager, EnContactInfo enContact) {
        // Cheap null checks run before the login check, so invalid input never triggers the login
        // toast.
        if (context == null || manager == null || enContact == null) {
            return false;
        }
        String number = enContact.getPhoneNumber();
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        if (!LoginCommIdManager.isLoginSuccessAndShowToast()) {
            return false;
        }
        // Only number and nickname are sent; an empty nickname falls back to the number, so number
        // "123" with no name is stored with nickname "123".
        EnContactInfo info = new EnContactInfo();
        info.setPhoneNumber(number);
        String name = enContact.getNickName();
        if (TextUtils.isEmpty(name)) {
            info.setNickName(number);
        } else {
            info.setNickName(name);
        }
        List<EnContactInfo> enContactInfos = new ArrayList<>(0);
        enContactInfos.add(info);
        // True only when the manager's add returns 0.
        int errCode = manager.add(enContactInfos, InitManager.TV_TYPE, "");
        return errCode == 0;
    }

    /**
     * syncContacts
     *
     * @param context        context
     * @param contactManager contact manerger
     */
    public void syncContacts(Context context, ContactManager contactManager) {
        // Returns silently when not logged in or the manager is null; the query's outcome is not
        // reported back through this method.
        if (!LoginCommIdManager.isLoginSuccessAndShowToast() || contactManager == null) {
            return;
        }

        contactManager.query(0, 0L, InitManager.TV_TYPE, "");
    }

    /**
     * modifyContact
     *
     * @param context        context
     * @param contactManager contact manerger
     * @param modifiedContact modifiedContact
     */
    public void modifyContact(Context context, ContactManager contactManager,
                              EnContactInfo modifiedContact) {
        if (!LoginCommIdManager.isLoginSuccessAndShowToast() || contactManager == null
                || modifiedContact == null) {
            return;
        }
        // Forwards the caller's object as is, unlike add and delete, which send a trimmed copy.
        contactManager.modify(modifiedContact, InitManager.TV_TYPE, "");
    }

    /**
     * queryRemoteDeviceInfo
     *
     * @param context    context
     * @param hiCallLoginManager hicallth login manager
     * @param deviceList device list
     */
    public void queryRemoteDeviceInfo(Context context, HiCallLoginManager hiCallLoginManager,
                                      List<String> deviceList, int contactListSize) {
        // Passes the info read from preferences together with the device list and the given size
        // to the login manager.
        if (hiCallLoginManager == null) {
            return;
        }
        if (!LoginCommIdManager.isLoginSuccessAndShowToast()) {
            return;
        }
        HmsInfo hmsInfo = SharedPreferencesUtil.getHmsInfo(context);
        hiCallLoginManager.getRemoteDeviceInfo(hmsInfo, deviceList, contactListSize);
    }

    /**
     * delete calllogInfos
     * @param callLogManager calllog Manager
     * @param callLogInfoList callLogInfo List
     * @return operator result
     */
    public boolean deleteCallLogs(CallLogManager callLogManager, List<Long> callLogInfoList) {
        // Returns true as soon as delete has been called, so the value does not reflect delete's
        // own outcome; the id list is passed on without checks.
        if (callLogManager == null) {
            return false;
        }
        if (!LoginCommIdManager.isLoginSuccessAndShowToast()) {
            return false;
        }

        callLogManager.delete(callLogInfoList);
        return true;
    }

    /**
     * inviteBySms
     *
     * @param phoneNumber phoneNumber
     */
    public void inviteBySms(String phoneNumber, Context context) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // The smsto scheme targets the messaging app at this number, and the sms_body extra
        // pre-fills the text.
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // The message body is the invite string followed directly by the app address, with no
        // separator added here.
        String address = context.getResources().getString(R.string.invite_content_str)
                + AppUtil.getMobileAppAddress(context);
        intent.putExtra("sms_body", address);

        // resolveActivity checks that some app handles SENDTO before starting it; otherwise the
        // user gets a short failure toast.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            GeneralUtils.startActivitySafe(TAG, context, intent);
        } else {
            ToastUtil.showShortToast(R.string.invite_contacts_send_sms_fail);
        }
    }

    /**
     * loadPhoneContacts
     *
     * @param loadContactsHandler loadContactsHandler
     */
    public void loadPhoneContacts(Handler loadContactsHandler) {
        LogUtil.d(TAG, "getPhoneContactsList init");

        // The helper reports its results through a ContactLoadCallback built with this manager and
        // the caller's handler.
        EnContactInfoHelper.getInstance().getEnContactsList(new ContactLoadCallback(this, loadContactsHandler));
    }

    /**
     * A null context returns before any write, so the agreed flag, version and time are saved
     * together or not at all.
     */
    public static void saveProtocolAgreement(Context context) {
        LogUtil.d(TAG, "agreeVideoCallProtocol");
        if (context == null) {
            return;
        }

        // save protocol agreed status
        SharedPreferencesUtil.setProtocolAgree(context, true);
        // save current protocol version no.
        String protocolVersion = AppEnvironment.getString2(R.string.protocol_version);
        // Stores the protocol version string from resources next to the flag.
        SharedPreferencesUtil.saveProtocolVersion(context, protocolVersion);
        // save agree time
        SharedPreferencesUtil.saveProtocolAgreeTime(context, System.currentTimeMillis());
    }

    /**
     * bindContactAvatar
     *
     * @param textView     show avatar
     * @param colorIndex   color background
     * @param nickName     avatar content
     * @param isBigPicture bool for size
     */
    public static void bindContactAvatar(TextView textView, int colorIndex, String nickName, boolean isBigPicture,
                                         boolean isDefaultIcon) {
        // Negative indexes are rejected before the modulo because Java's % keeps the sign: -1 % 4
        // is -1, which would index the arrays out of bounds.
        if (textView == null) {
            return;
        }
        if (colorIndex < 0) {
            return;
        }
        // Folds any index into the four colours; index 6 gives 2, the blue pair of drawables.
        int contactColor = colorIndex % 4;
        int bgDrawable;
        int textColor;
        switch (contactColor) {
            case 0:
                bgDrawable = isBigPicture ? R.drawable.contact_item_purse_big_bg : R.drawable.contact_item_purse_bg;
                textColor = R.color.contact_purse;
                break;
            case 1:
                bgDrawable = isBigPicture ? R.drawable.contact_item_yellow_big_bg : R.drawable.contact_item_yellow_bg;
                textColor = R.color.contact_yellow;
                break;
            case 2:
                bgDrawable = isBigPicture ? R.drawable.contact_item_blue_big_bg : R.drawable.contact_item_blue_bg;
                textColor = R.color.contact_blue;
                break;
            default:
                bgDrawable = isBigPicture ? R.drawable.contact_item_green_big_bg : R.drawable.contact_item_green_bg;
                textColor = R.color.contact_green;
                break;
        }
        // The default-icon branch ignores the nickname and the computed text colour and uses only
        // the plain background array.
        if (isDefaultIcon) {
            textView.setText("");
            textView.setBackgroundResource(contactBackgroundIds[contactColor]);
        } else {
            // When the nickname yields no display text, the default avatar for the same colour
            // slot is shown instead.
            String contactShowText = TextUtil.getShowNickNameContent(nickName);
            if (!TextUtils.isEmpty(contactShowText)) {
                textView.setText(contactShowText);
                textView.setBackgroundResource(bgDrawable);
                // The colour is resolved through the application context, so it needs no activity
                // context.
                textView.setTextColor(ContextCompat.getColor(BaseApplication.sContext, textColor));
            } else {
                textView.setText("");
                textView.setBackground(BaseApplication.sContext.getDrawable(contactDefaultAvatarIds[contactColor]));
            }
        }
    }

    /**
     * setContactBackground
     *
     * @param imageView  show avatar icon
     * @param colorIndex colorIndex
     */
    public static void setContactBackground(View imageView, int colorIndex) {
        // There is no negative guard here: -1 % 4 is -1, which hits the default case with drawable
        // 0, and setBackgroundResource(0) removes the background.
        if (imageView == null) {
            return;
        }
        int drawable = 0;
        switch (colorIndex % 4) {
            case 0:
                drawable = R.drawable.contact_purse_bg;
                break;
            case 1:
                drawable = R.drawable.contact_yellow_bg;
                break;
            case 2:
                drawable = R.drawable.contact_blue_bg;
                break;
            case 3:
                drawable = R.drawable.contact_green_bg;
                break;
            default:
        }
        imageView.setBackgroundResource(drawable);
    }

    /**
     * Needs a focused view for its window token; with no activity, focus, window or input service
     * it returns without doing anything.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        if (activity.getWindow() == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Shows a dialog asking the user to grant a missing permission in the app settings.
     *
     * @param activity             activity
     * @param dailogMsg           dialog message
     * @param isExit                whether to finish the activity on cancel
     * @param requestMissPermListener callback invoked after either button is clicked
     */
    public static void showMissingPermissionDialog(Activity activity, String dailogMsg, boolean isExit,
                                                   ActionCallback requestMissPermListener) {
        // The callback fires after either button; on cancel the activity is finished first when
        // isExit is set.
        if (activity == null) {
            LogUtil.e(TAG, "showMissingPermissionDialog activity is null");
            return;
        }

        new CommCustomDialog.Builder(activity)
                .setMsg(dailogMsg)
                .setCancelable(false)
                .setOkButtonClickListener(activity.getString(R.string.CS_go_settings),
                        (dialog, buttonText, isShowCheckBox) -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            AppUtil.startAppSetting(activity);
                            if (requestMissPermListener != null) {
                                requestMissPermListener.callback();
                            }
                        })
                .setCancelButtonClickListener(null,
                        (dialog, buttonText, isShowCheckBox) -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (isExit) {
                                activity.finish();
                            }
                            if (requestMissPermListener != null) {
                                requestMissPermListener.callback();
                            }
                        }).create().show();
    }

    /**
     * The connected flag is set before the dialog is built, so later calls skip the dialog while
     * the flag stays true.
     */
    public static void showCallConfirmDialog(Context context) {
        if (context == null) {
            return;
        }
        if (!BaseApplication.getInstance().isOwnHdConnected()) {
            LogUtil.d(TAG, "showCallConfirmDialog enter");
            BaseApplication.getInstance().setOwnHdConnected(true);
            OneTouchMappingDialog mDialog = new OneTouchMappingDialog(context, R.style.Custom_Dialog_Style);
            mDialog.setTitle(AppEnvironment.getString2(R.string.videocall_dialog_title));
            // Three integer arguments fill the placeholders in the detail string resource.
            Object[] formatArgs = new Object[]{1, 2, 3};
            String detail;
            Context c = AppEnvironment.appContext;
            // With no app context the dialog shows an empty detail rather than failing.
            if (Objects.nonNull(c)) {
                detail = c.getString(R.string.videocall_dialog_detail, formatArgs);
            } else {
                detail = "";
            }
            mDialog.setContent(detail);
            // The listener keeps a reference to the dialog so it can act on it.
            mDialog.setListener(new MappingDialogDismissListener(mDialog));
            mDialog.setPositiveText(R.string.videocall_dialog_confirm);
            mDialog.setNegativeVisibility(View.GONE);
            mDialog.setDividerVisibility(View.GONE);
            mDialog.show();
        }
    }

    /**
     * Called by showMissingPermissionDialog after either button is handled.
     */
    public interface ActionCallback {
        void callback();
    }
}
