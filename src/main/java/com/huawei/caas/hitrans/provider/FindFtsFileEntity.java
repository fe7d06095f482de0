/*
 * Lookup key for findCaasFileSync: its three strings are bound as equality tests to the
 * sha_file_path, remote_id and file_path columns.
 */
package com.huawei.caas.hitrans.provider;

import android.text.TextUtils;

public class FindFtsFileEntity {
    public String mShaFileTag;
    public String mRemoteComId;
    public String mFilePath;

    public String getShaFileTag() {
        return mShaFileTag;
    }

    public void setShaFileTag(String shaFileTag) {
        this.mShaFileTag = shaFileTag;
    }

    public String getRemoteComId() {
        return mRemoteComId;
    }

    public void setRemoteComId(String remoteComId) {
        this.mRemoteComId = remoteComId;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    /**
     * 参数是否合法
     *
     * @return boolean
     */
    public boolean isValid() {
        // Only emptiness of the strings is checked; an invalid key makes the lookup return null
        // without querying.
        return !TextUtils.isEmpty(mShaFileTag) && !TextUtils.isEmpty(mRemoteComId)
                && !TextUtils.isEmpty(mFilePath);
    }

}
