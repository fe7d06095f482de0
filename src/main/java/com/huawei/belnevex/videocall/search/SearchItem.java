/*
 * Name and phone number that pinyin indexing and matching read.
 */
package com.huawei.belnevex.videocall.search;

public interface SearchItem {
    String getChinese();

    String getPhoneNumber();

    void setChinese(String chinese);

    void setPhoneNumber(String phoneNumber);
}
