/*
 * A plain holder pairing a phone number with a comId. It is not Parcelable, and its toString
 * passes the phone number through Helpers.appendPhoneAndText and the comId through
 * MoreStrings.maskPhoneNumber instead of appending them directly.
 */
package com.huawei.caas.messages.aidl.user.model;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class ContactInfo {
  public String comId;
  public String phoneNumber;

  public String getComId() {
    return this.comId;
  }

  public String getPhoneNumber() {
    return this.phoneNumber;
  }

  public void setComId(String comId) {
    this.comId = comId;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  @Override
  public String toString() {
    StringBuilder sb = Helpers.newBuilder("ContactInfo {", "phoneNumber=");
    Helpers.appendPhoneAndText(this.phoneNumber, sb, ", comId=");
    return sb.append(MoreStrings.maskPhoneNumber(this.comId)).toString();
  }
}
