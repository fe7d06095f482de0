/*
 * Request for a full-size resource, identified by its type, a thumbnail file name and an account
 * id. All three fields start as empty strings rather than null, so isValid and toString see a
 * string even when a setter was never called. isValid requires each field to pass its own
 * RegexUtils check.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.RegexUtils;

public class GetFullResEntity {
    public String resourceType = "";
    public String thumbnailFileName = "";
    public String hwAccountId = "";

    public String getHwAccountId() {
        return hwAccountId;
    }

    public void setHwAccountId(String hwAccountId) {
        this.hwAccountId = hwAccountId;
    }

    public String getThumbnailFileName() {
        return thumbnailFileName;
    }

    public void setThumbnailFileName(String thumbnailFileName) {
        this.thumbnailFileName = thumbnailFileName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public boolean isValid() {
        // Checks run in order (resource type, thumbnail name, account id) and stop at the first
        // failure.
        return RegexUtils.isResourceType(resourceType, true)
                && RegexUtils.isThumbnailFileName(thumbnailFileName, true)
                && RegexUtils.isAccountId(hwAccountId, true);
    }

    @Override
    public String toString() {
        // hwAccountId is not printed, and the thumbnail name goes through MoreStrings.toSafeString
        // before it is shown.
        return "GetFullResEntity{resourceType = " + resourceType
                + ", thumbnailFileName = " + MoreStrings.toSafeString(thumbnailFileName) + "}";
    }
}
