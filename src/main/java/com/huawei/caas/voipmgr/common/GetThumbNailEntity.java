/*
 * Request for a thumbnail resource, identified by resource type, version id and account id. Fields
 * start as empty strings and zero, so isValid sees those values until the setters run.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.RegexUtils;

public class GetThumbNailEntity {
    public String resourceType = "";

    public int versionId = 0;

    public String hwAccountId = "";

    public String getHwAccountId() {
        return hwAccountId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public int getVersionId() {
        return versionId;
    }

    /**
     * All three RegexUtils checks must pass.
     */
    public boolean isValid() {
        return RegexUtils.isResourceType(resourceType, true) &&
                RegexUtils.isVersionId(versionId) &&
                RegexUtils.isAccountId(hwAccountId, true);
    }

    public void setHwAccountId(String hwAccountId) {
        this.hwAccountId = hwAccountId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    @Override
    public String toString() {
        // hwAccountId is left out of the output; only resourceType and versionId are printed.
        StringBuilder sb = new StringBuilder("GetThumbNailEntity{");
        sb.append("resourceType = ").append(resourceType);
        sb.append(", versionId = ").append(versionId);
        sb.append('}');
        return sb.toString();
    }
}
