/*
 * Handles MainActivity's messages on a WeakHandler, which passes the activity to handleMessage as
 * an Object. Message 1 starts the device control service and queues the whitelist and log-upload
 * tasks on the thread pool. Message 18 reacts to the login state and, when logged in, sends
 * message 66 to this same handler, so an app update check follows the login. Messages 66 to 72 and
 * 1001 go through a switch. The agreement presenter is used only by the dialogs for 70 to 72.
 */
package app.belnevex.ui;

import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;

import app.agreement.AgreementStore;
import b.d.u.b.b.device.AppInfoHelper;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.AppUtils;
import app.common.util.GeneralUtils;
import app.home.controller.survey.NpsCheckManager;
import app.startup.AgreementDialogPresenter;
import app.startup.LogUploadTask;
import app.startup.WhiteListInitTask;
import app.blur.WeakHandler;
import app.json.JsonHelper;
import app.threadpool.ThreadPoolHelper;
import app.update.UpdateHelper;
import app.upgrade.AppUpgradeChecker;
import account.login.HwAccountHelper;
import account.privacy.GdprManager;
import report.event.BiReporter;

import com.huawei.belderel.activity.MainActivity;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInviteMqttEntity;

import java.util.ArrayList;
import java.util.List;

public class MainMessageHandler extends WeakHandler {
    public static final String TAG = "cb";
    /**
     * Presenter that shows the agreement dialogs; showIncrement hands it the message id unchanged.
     */
    public AgreementDialogPresenter presenter;

    public MainMessageHandler(final MainActivity activity, final AgreementDialogPresenter activityPresenter) {
        super(activity);
        this.presenter = activityPresenter;
    }

    /**
     * Shows the agreement dialog for messageId (70, 71 or 72 here); a missing resource is logged
     * and swallowed, so handling of later messages goes on.
     */
    public final void showIncrement(final int messageId) {
        Logger.verbose(true, TAG, new Object[]{" MSG_SHOW_INCREMENT"});
        try {
            presenter.showAgreementDialog(messageId);
        } catch (Resources.NotFoundException unused) {
            Logger.error(true, TAG, " MSG_DENIAL show NotFoundException");
        }
    }

    @Override
    public void handleMessage(Object obj, Message message) {
        // obj may be null; it is checked below before any use.
        MainActivity activity = (MainActivity) obj;
        // A null message is ignored entirely, without logging.
        if (message != null) {
            Logger.debug(true, TAG, "handleMessage: msg.what = ", message.what);
            // A null activity is only logged; no message is handled without one.
            if (activity == null) {
                Logger.debug(true, TAG, "handleMessage: return with null object");
            } else if (message.what != 1) {
                if (message.what == 18) {
                    // When not logged in, the long connection is marked uninitialised and closed
                    // and the NPS dialog dismissed; the stored login-state read below still runs.
                    if (!HwAccountHelper.isHmsLoggedIn()) {
                        activity.setLongConnectionInited(false);
                        activity.closeLongConnection();
                        NpsCheckManager.getInstance().dismissDialog();
                    }
                    // Logged in means the stored login state equals 1; in that case GDPR data is
                    // reloaded, message 66 is queued on this handler and the app version is
                    // checked.
                    boolean isLoggedIn = DataBaseApiBase.getHmsLoginState() == 1;
                    if (isLoggedIn) {
                        GdprManager.getInstance().initData(true);
                        sendEmptyMessage(66);
                        activity.checkAppVersion();
                    }
                    // Login is reported in every case, with the stored device count as a string,
                    // for example "3" for three devices, and whether the state was 1.
                    BiReporter.reportLogin(String.valueOf(DataBaseApiBase.getDeviceInfo().size()), isLoggedIn);
                } else {
                    switch (message.what) {
                        case 66:
                            Logger.debug(true, TAG, " MSG_CHECK_APP_UPDATE ");
                            // Without a signed agreement the update check stops here; otherwise
                            // the app-market install check picks the path: a result of 1 uses
                            // AppUpgradeChecker with the activity, any other value uses
                            // UpdateHelper with the application context.
                            if (!AgreementStore.isUserSigned()) {
                                Logger.info(true, TAG, " privacy not confirm, no need to check version");
                                return;
                            } else if (AppInfoHelper.getInstance().checkAppInstalled("com.huawei.appmarket") == 1) {
                                AppUpgradeChecker.checkVersion(activity);
                                return;
                            } else {
                                UpdateHelper.checkUpdate(AppEnvironment.appContext);
                                return;
                            }
                        case 67:
                            Logger.debug(true, TAG, " MSG_DENIAL ");
                            activity.showReloginDialog();
                            return;
                        case 68:
                            Logger.debug(true, TAG, " MSG_UNSUBSCRIBE ");
                            activity.showUnsubscribeReloginDialog();
                            return;
                        case 69:
                            Logger.debug(true, TAG, " MSG_ACCOUNT_INIT ");
                            activity.requestLoginAction();
                            return;
                        case 70:
                            showIncrement(70);
                            return;
                        case 71:
                            showIncrement(71);
                            return;
                        case 72:
                            showIncrement(72);
                            return;
                        // Unknown ids are ignored; only 1001 breaks out of the switch to reach the
                        // invite handling below.
                        default:
                            return;
                        case 1001:
                            break;
                    }
                    Logger.debug(true, TAG, "inviteMember() MSG MSG_INVITE_HOME_MEMBER_TO_FAMILY ");
                    // message.obj carries the invite JSON, whose toString() is parsed into a list
                    // of MemberInviteMqttEntity.
                    Object inviteData = message.obj;
                    if (inviteData == null) {
                        Logger.error(true, TAG, "inviteMember() Message obj is null!");
                        return;
                    }
                    List<MemberInviteMqttEntity> parseList = JsonHelper.parseList(inviteData.toString(), MemberInviteMqttEntity.class);
                    // A null or empty parse result falls through to the error log at the end.
                    if (parseList != null && !parseList.isEmpty()) {
                        MemberInviteMqttEntity memberInviteMqttEntity = (MemberInviteMqttEntity) GeneralUtils.getItemAt(parseList, 0);
                        // Exactly one invite shows a single invite dialog; two or more show only
                        // the count of distinct member ids.
                        if (parseList.size() == 1) {
                            // Without stored login info the single invite is dropped with an error
                            // log.
                            HmsLoginInfoTable hmsLoginInfo = DataBaseApi.getHmsLoginInfo();
                            if (hmsLoginInfo == null) {
                                Logger.error(true, TAG, "inviteMember() HmsLoginInfoTable is null");
                                return;
                            }
                            // The name is the display name if set, else the masked account name,
                            // else an empty string.
                            String displayName;
                            if (!TextUtils.isEmpty(hmsLoginInfo.getDisplayName())) {
                                displayName = hmsLoginInfo.getDisplayName();
                            } else if (!TextUtils.isEmpty(hmsLoginInfo.getAccountName())) {
                                displayName = AppUtils.maskAccountName(hmsLoginInfo.getAccountName());
                            } else {
                                Logger.debug(false, TAG, "display name is empty");
                                displayName = "";
                            }
                            // The invite's nickname is overwritten with this user's name only when
                            // the invite carries no account name.
                            if (TextUtils.isEmpty(memberInviteMqttEntity.getAccountName())) {
                                memberInviteMqttEntity.setNickName(displayName);
                            }
                            activity.showInviteDialog(memberInviteMqttEntity);
                            return;
                        }
                        // Counts distinct non-empty member ids, skipping null entries; for example
                        // ids A, A, B and an empty one give a count of 2.
                        ArrayList arrayList = new ArrayList();
                        for (MemberInviteMqttEntity memberInviteMqttEntity2 : parseList) {
                            if (memberInviteMqttEntity2 != null) {
                                String memberId = memberInviteMqttEntity2.getMemberId();
                                if (!TextUtils.isEmpty(memberId) && !arrayList.contains(memberId)) {
                                    arrayList.add(memberId);
                                }
                            }
                        }
                        activity.showMultipleInviteDialog(arrayList.size());
                        return;
                    }
                    Logger.error(true, TAG, "inviteMember() get members is null!");
                }
            } else {
                // Only the service start runs on this handler's thread; the two tasks are handed
                // to the thread pool.
                activity.startDeviceControlService();
                ThreadPoolHelper.getInstance().execute(new WhiteListInitTask());
                ThreadPoolHelper.getInstance().execute(new LogUploadTask());
            }
        }
    }
}
