package com.huawei.caas.mpc;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * CallPartyList
 *
 */
public class CallPartyList extends ModificationHookList<CallPartyInfo> {
    /**
     * Room Id.
     */
    public String roomId;

    /**
     * Constructor.
     */
    public CallPartyList() {
    }

    /**
     * Constructor.
     *
     * @param list list
     */
    public CallPartyList(Collection<? extends CallPartyInfo> list) {
        super(list);
    }

    /**
     * Set room id.
     *
     * @param roomId roomId
     */
    public void setRoomId(String roomId) {
        // An empty or unchanged room ID is ignored, so timers are not restarted for the same room.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        if (roomId.equals(this.roomId)) {
            return;
        }
        this.roomId = roomId;
        // Timers can only run once a room ID exists, so setting it starts them for every party
        // already in the list.
        doWhenAddAll(this);
    }

    /**
     * DoWhenAdd.
     *
     * @param item CallPartyInfo
     */
    @Override
    public void doWhenAdd(CallPartyInfo item) {
        List<CallPartyInfo> callParties = new ArrayList<>();
        callParties.add(item);
        doWhenAddAll(callParties);
    }

    /**
     * DoWhenRemove.
     *
     * @param item CallPartyInfo
     */
    @Override
    public void doWhenRemove(Object item) {
        // Without a room ID no timer was started, so there is nothing to stop.
        if (item instanceof CallPartyInfo && roomId != null) {
            MultiPartyCallManager.getInstance().stopTimerTask((CallPartyInfo) item, roomId);
        }
    }

    /**
     * Do when add all.
     *
     * @param collection callPartyInfo list
     */
    @Override
    public void doWhenAddAll(Collection<? extends CallPartyInfo> collection) {
        // Parties added before a room ID is set get no timer until setRoomId is called.
        if (roomId == null) {
            return;
        }
        MultiPartyCallManager.getInstance().startTimerTask(collection, roomId);
    }

    /**
     * Do When remove all
     *
     * @param collection callparty list
     */
    @Override
    public void doWhenRemoveAll(Collection<?> collection) {
        for (Object item: collection) {
            doWhenRemove(item);
        }
    }

    /**
     * Clear timer task.
     */
    @Override
    public void doWhenClear() {
        // This walks the list's current contents, so it stops timers only for items still held
        // when it runs.
        for (CallPartyInfo item: this) {
            doWhenRemove(item);
        }
    }
}
