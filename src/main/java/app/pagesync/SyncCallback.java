/*
 * Receives the reply to the page-id command sent by PageSyncManager and passes it to that
 * manager's asynchronous fetch, which ignores empty replies.
 */
package app.pagesync;

import app.connection.StringCallback;

/**
 * 页面同步管理回调类
 *
 */
public class SyncCallback implements StringCallback {
    public final PageSyncManager syncManager;

    public SyncCallback(PageSyncManager manager) {
        this.syncManager = manager;
    }

    @Override
    public void onResult(String message) {
        PageSyncManager.requestFetch(this.syncManager, message);
    }
}
