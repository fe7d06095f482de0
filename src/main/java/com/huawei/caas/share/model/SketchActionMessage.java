/*
 * Carries one remote action on a sketch session: which RemoteAction it is, an id and string data,
 * and an optional raw byte payload. All four are set independently through setters, with no check
 * that they fit together.
 */
package com.huawei.caas.share.model;

/**
 * The Sketch remote action notification class.
 */
public class SketchActionMessage extends BaseMessage {
    /**
     * RemoteAction.getRemoteActionEnum maps unknown numbers to SUPPORT_NOTHING, so an int decoded
     * that way is never null here.
     */
    public RemoteAction remoteAction;

    /**
     * The setter keeps the caller's array and the getter hands back that same array, so a later
     * change to it by either side is seen by both.
     */
    public byte[] customData;

    public String actionId;

    public String actionData;

    public String getActionData() {
        return actionData;
    }

    public String getActionId() {
        return actionId;
    }

    public byte[] getCustomData() {
        return customData;
    }

    public RemoteAction getRemoteAction() {
        return remoteAction;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setCustomData(byte[] customData) {
        this.customData = customData;
    }

    public void setRemoteAction(RemoteAction remoteAction) {
        this.remoteAction = remoteAction;
    }

    @Override
    public String toString() {
        return "SketchActionMessage { remoteAction=" + remoteAction + " actionId=" + actionId + " actionData=" + actionData + " customData=" + customData
                + " }";
    }
}
