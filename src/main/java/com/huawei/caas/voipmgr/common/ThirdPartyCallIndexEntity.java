/*
 * Wraps one third-party info index string, readable through the public field or the getter, with a
 * toString that prints it.
 */
package com.huawei.caas.voipmgr.common;

/**
 * ThirdPartyCallIndexEntity
 *
 */
public class ThirdPartyCallIndexEntity {
    public String thirdPartyInfoIndex;

    public String getThirdPartyInfoIndex() {
        return thirdPartyInfoIndex;
    }

    public void setThirdPartyInfoIndex(String thirdPartyInfoIndex) {
        this.thirdPartyInfoIndex = thirdPartyInfoIndex;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("ThirdPartyCallIndexEntitiy{");
        buffer.append("index = ");
        // A null index is appended as the text null.
        buffer.append(thirdPartyInfoIndex);
        buffer.append("}");
        return buffer.toString();
    }
}
