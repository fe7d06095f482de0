/*
 * Backs a popup menu and a delete confirmation for a group of call log entries: copying text,
 * opening the add-contact screen, and deleting. The caller supplies the entries, activity, manager
 * and adapter, while popupWindow is assigned from outside and must be set before any action, since
 * every action dismisses it. showDeleteDialog builds deleteDialog and gives it a
 * CallLogDeleteListener. That listener's confirm button calls deleteSelected, which deletes,
 * refreshes the adapter and closes both the popup and the dialog.
 */
package app.calllog.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.util.GeneralUtils;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.videocallpage.homefragment.AddContactActivity;
import com.huawei.belnevex.videocall.common.VideoCallCommonDialog;
import com.huawei.belnevex.videocallshare.contact.CallLogManager;
import com.huawei.belnevex.videocallshare.data.CallLogInfo;
import com.huawei.belnevex.videocallshare.database.DbCallLog;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.List;
import java.util.stream.Collectors;

public class CallLogActions {
    public static final String TAG = "B";

    public TextView subtitleText;

    public TextView hintText;

    public TextView titleText;

    public Activity activity;

    /**
     * Entries removed by deleteSelected when deleteMode is not 0. If this is null, nothing is
     * deleted, but the adapter refresh and both dismissals still run.
     */
    public List<CallLogInfo> callLogs;

    public View anchorView;

    public PopupWindow popupWindow;

    public VideoCallCommonDialog deleteDialog;

    public CallLogManager callLogManager;

    public CallLogAdapter adapter;

    // 0 deletes all call logs, any other value deletes the given ones
    public int deleteMode = 1;

    public CallLogActions(List<CallLogInfo> list, Activity activity, View view, CallLogManager callLogManager, CallLogAdapter callLogAdapter) {
        this.callLogs = list;
        this.activity = activity;
        this.callLogManager = callLogManager;
        this.adapter = callLogAdapter;
        this.anchorView = view;
    }

    public static VideoCallCommonDialog getDialog(CallLogActions actions) {
        return actions.deleteDialog;
    }

    public static PopupWindow getPopup(CallLogActions actions) {
        return actions.popupWindow;
    }

    // Keeps at most 8 display units; a Chinese character counts as two
    public final String truncateName(String text) {
        StringBuilder sb = new StringBuilder(0);
        int length = text.length();
        int width = 0;
        // The width test runs before each character, so the last kept character can push the total
        // to 9. For example, "abcdefg" followed by a Chinese character reaches width 9. "abcdefgh"
        // comes back unchanged, while "abcdefghi" becomes "abcdefgh...", because the ellipsis is
        // added only when characters remain after the limit.
        for (int index = 0; index < length; index++) {
            if (width >= 8) {
                sb.append("...");
                break;
            }
            char charAt = text.charAt(index);
            if (TextUtil.isChineseChar(charAt)) {
                width += 2;
            } else {
                width++;
            }
            sb.append(charAt);
        }
        return sb.toString();
    }

    /**
     * Stores the text under the label "Label" and shows a toast only when the service is a
     * ClipboardManager. The popup is dismissed in either case.
     */
    public void copyToClipboard(String text, View view) {
        Object systemService = this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (systemService instanceof ClipboardManager) {
            ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("Label", text));
            ToastUtil.showLongToast(this.activity, R.string.copied_to_clipboard);
        }
        this.popupWindow.dismiss();
    }

    /**
     * Runs when the dialog is confirmed. Mode 0 clears everything through the manager. Any other
     * mode collects the call log ids of callLogs and deletes only those.
     */
    public static void deleteSelected(CallLogActions callLogActions) {
        if (callLogActions.deleteMode == 0) {
            LogUtil.d(TAG, "delete callLog all");
            callLogActions.callLogManager.deleteAll();
        } else {
            LogUtil.d(TAG, "delete callLog item");
            List<CallLogInfo> list = callLogActions.callLogs;
            if (list != null) {
                List ids = list.stream().map(CallLogInfo::getCallLogId).collect(Collectors.toList());
                // When CountryUtils.isNotChina() returns true, the ids are removed from DbCallLog
                // directly and the manager is sent message 1798. Otherwise the manager's delete
                // receives the ids.
                if (CountryUtils.isNotChina()) {
                    LogUtil.info(TAG, "delete local call log");
                    DbCallLog.removeByIds(ids);
                    callLogActions.callLogManager.sendEmptyMessage(1798);
                } else {
                    callLogActions.callLogManager.delete(ids);
                }
            }
        }
        // The adapter is refreshed after either path. The popup and the dialog are then dismissed,
        // so deleteDialog must already have been built by showDeleteDialog.
        CallLogAdapter callLogAdapter = callLogActions.adapter;
        if (callLogAdapter != null) {
            callLogAdapter.notifyDataSetChanged();
        }
        callLogActions.popupWindow.dismiss();
        callLogActions.deleteDialog.dismiss();
    }

    /**
     * Returns early in three cases: a fast repeat click, a manager that is still querying (after a
     * toast), or a dialog that is already showing. A second tap therefore cannot stack another
     * dialog on a visible one.
     */
    public void showDeleteDialog(View view) {
        if (AppUtil.isFastClick(view)) {
            return;
        }
        LogUtil.d(TAG, "initEvent: mTextDelete.setOnClickListener");
        LogUtil.d(TAG, "Enter showDeleteDialog");
        if (this.callLogManager.isQuerying()) {
            LogUtil.i(TAG, "CallLog querying...");
            ToastUtil.showShortToast(this.activity, R.string.calllog_querying);
            return;
        }
        ToastUtil.cancelCurrentToast();
        if (this.deleteDialog != null && this.deleteDialog.isShowing()) {
            LogUtil.e(TAG, "mDeleteDialog is showing");
            return;
        }
        this.deleteDialog = new VideoCallCommonDialog(this.activity, this.activity.getString(R.string.dialog_delete_calllog_one), this.activity.getString(R.string.dialog_delete_calllog_cancel), this.activity.getString(R.string.dialog_delete_calllog_str), true);
        // Both the confirm and the cancel buttons route back to this object through
        // CallLogDeleteListener.
        this.deleteDialog.setOneTouchClickListener(new CallLogDeleteListener(this));
        this.deleteDialog.show();
    }

    /**
     * Passes the number as the "phone_number" extra to AddContactActivity, starts it through
     * GeneralUtils.startActivitySafe, and then closes the popup.
     */
    public void openAddContact(String phoneNumber, View view) {
        Intent intent = new Intent(this.activity, AddContactActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        GeneralUtils.startActivitySafe(TAG, this.activity, intent);
        this.popupWindow.dismiss();
    }

}
