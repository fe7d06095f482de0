// Stand-in for the HUAWEI ID lite SDK's encryption result (com.huawei.hwidauth.api.EncryptResult, a
// vendor SDK with no served package): the status of an encryption and the encrypted code.
package com.huawei.hwidauth.api;

public class EncryptResult extends Result {
    private String enCode;

    public EncryptResult(Status status) {
        super(status);
    }

    public String getEnCode() {
        return enCode;
    }

    public void setEnCode(String enCode) {
        this.enCode = enCode;
    }
}
