/*
 * Maps three master-key kinds to the integer codes 0, 1 and 2, read through getCode.
 */
package com.huawei.iotplatform.security.whitebox.openapi;

public enum TypeEnum {
    TYPE_HOST_MASTER_KEY(0),
    TYPE_MEMBER_MASTER_KEY(1),
    TYPE_LOCAL_MASTER_KEY(2);

    public int mCode;

    TypeEnum(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
