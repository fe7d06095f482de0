/*
 * Third version of the remote device info request. It adds a list of com versions, a query type
 * and remote account ids to the parent's phone numbers and scenario. isValid keeps the parent's
 * checks and also requires comVersions to be set. queryType starts as the name of
 * QueryTypeEnum.PHONENUMBER.
 */
package com.huawei.caas.voipmgr.common;

import java.util.List;

public class GetRemoteDevInfoEntityV3 extends GetRemoteDevInfoEntity {
    public List<Integer> comVersions;

    /**
     * Starts from QueryTypeEnum.PHONENUMBER's name, so a request built without calling
     * setQueryType still carries that type.
     */
    public String queryType = QueryTypeEnum.PHONENUMBER.getName();

    public List<String> remoteAccountIds;

    public List<Integer> getComVersions() {
        return comVersions;
    }

    public String getQueryType() {
        return queryType;
    }

    public List<String> getRemoteAccountIds() {
        return remoteAccountIds;
    }

    @Override
    public boolean isValid() {
        // Only a null comVersions is rejected; an empty list passes this check.
        return super.isValid() && comVersions != null;
    }

    public void setComVersions(List<Integer> comVersions) {
        this.comVersions = comVersions;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setRemoteAccountIds(List<String> remoteAccountIds) {
        this.remoteAccountIds = remoteAccountIds;
    }

    @Override
    public String toString() {
        // Builds the text field by field instead of calling super.toString(), reading the
        // inherited accountId, deviceType and deviceId directly, and prints only the count of
        // remoteAccountIds.
        StringBuilder sb = new StringBuilder("GetRemoteDevInfoEntityV3{");
        sb.append("accountId = ");
        sb.append(accountId);
        sb.append(", phoneNumbers = ");
        sb.append((phoneNumbers == null) ? null : phoneNumbers.toString());
        sb.append(", deviceType = ");
        sb.append(deviceType);
        sb.append(", deviceId = ");
        sb.append(deviceId);
        sb.append(", comVersions = ");
        sb.append((comVersions == null) ? null : comVersions.toString());
        sb.append(", triggeredScenario = ");
        sb.append(triggeredScenario);
        sb.append(", queryType = ");
        sb.append(queryType);
        sb.append(", remoteAccountIds = ");
        sb.append((remoteAccountIds == null) ? null : remoteAccountIds.size());
        sb.append('}');
        return sb.toString();
    }
}
