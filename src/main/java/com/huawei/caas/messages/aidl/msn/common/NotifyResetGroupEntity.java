package com.huawei.caas.messages.aidl.msn.common;

/**
 * reset group information
 */
public class NotifyResetGroupEntity {
    public String eventType;
    public String groupId;
    public String nickNameAccountId;
    public int command;

    /**
     * get modified command
     *
     * @return modified command
     */
    public int getCommand() {
        return command;
    }

    /**
     * get eventType
     *
     * @return eventType
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * get groupId
     *
     * @return groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * getNickNameAccountId
     *
     * @return nickNameAccountId
     */
    public String getNickNameAccountId() {
        return nickNameAccountId;
    }

    /**
     * set modified command
     *
     * @param command modified command
     */
    public void setCommand(int command) {
        this.command = command;
    }

    /**
     * set eventType
     *
     * @param eventType group event
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * set groupId
     *
     * @param groupId group id
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * set nickNameAccountId
     *
     * @param nickNameAccountId nickNameAccountId
     */
    public void setNickNameAccountId(String nickNameAccountId) {
        this.nickNameAccountId = nickNameAccountId;
    }
}
