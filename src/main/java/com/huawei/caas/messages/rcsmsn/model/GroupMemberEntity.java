/*
 * Pairs a client account id with a group id, both public Strings with plain getters and setters
 * and no checks. toString prints both, showing null as "null".
 */
package com.huawei.caas.messages.rcsmsn.model;

public class GroupMemberEntity {

    public String clientAccountId;

    public String groupId;

    public String getClientAccountId() {
        return this.clientAccountId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setClientAccountId(String clientAccountId) {
        this.clientAccountId = clientAccountId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GroupMemberEntity {");
        sb.append("clientAccountId = ");
        sb.append(clientAccountId);
        sb.append(", groupId = ");
        sb.append(groupId);
        sb.append('}');
        return sb.toString();
    }
}
