/*
 * Receives the version-query result along with the local-record and user-change flags captured
 * when the query began.
 */
package account.privacy;

import app.device.callback.ResultCallback;
import app.log2.Logger;

/**
 * Handles the result of the GDPR version query.
 *
 */
public class VersionQueryCallback implements ResultCallback {
    public final boolean hasLocalRecord;
    public final boolean changeUser;
    public final GdprManager manager;

    public VersionQueryCallback(GdprManager manager, boolean hasLocalRecord, boolean changeUser) {
        this.manager = manager;
        this.hasLocalRecord = hasLocalRecord;
        this.changeUser = changeUser;
    }

    @Override
    public void onResult(int errcode, String stringMsg, Object t) {
        Logger.info(true, GdprManager.TAG, new Object[]{" queryGDPRVersion() onResult errcode = ", Integer.valueOf(errcode)});
        if (errcode != 0) {
            GdprManager.callScheduleRetry(manager);
            return;
        }
        GdprManager.setNeedSignAgain(manager, true);
        GdprManager.callProcessVersionResult(manager, hasLocalRecord, t);
        GdprManager.applyChangeUser(manager, changeUser);
    }
}
