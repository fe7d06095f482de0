/*
 * Wraps the list of official-account results from an account search so that it can cross Binder as
 * a typed list of OfficialAccountInfoResp.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import java.util.ArrayList;

public class AccountSearchResp implements Parcelable {
  public static final Parcelable.Creator<AccountSearchResp> CREATOR = new Parcelable.Creator<AccountSearchResp>() {

    @Override
    public AccountSearchResp createFromParcel(Parcel parcel) {
      return new AccountSearchResp(parcel);
    }

    @Override
    public AccountSearchResp[] newArray(int size) {
      return new AccountSearchResp[size];
    }
  };
  public ArrayList<OfficialAccountInfoResp> officialAccountList;

  public AccountSearchResp() {
  }

  public AccountSearchResp(Parcel parcel) {
    // Pairs with writeTypedList in writeToParcel; a null list written by the sender comes back as
    // null.
    this.officialAccountList = parcel.createTypedArrayList(OfficialAccountInfoResp.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public ArrayList<OfficialAccountInfoResp> getOfficialAccountList() {
    return this.officialAccountList;
  }

  public void setOfficialAccountList(ArrayList<OfficialAccountInfoResp> officialAccountList) {
    this.officialAccountList = officialAccountList;
  }

  @Override
  public String toString() {
    // The list is wrapped in square brackets, with each non-null entry in braces. A comma is added
    // only when the last character is not the opening bracket, so skipped nulls leave no stray
    // commas. For entries a, null, b the text is officialAccountList:[{a},{b}], and an empty list
    // gives officialAccountList:[].
    if (this.officialAccountList == null) {
      return "officialAccountList:null";
    }
    StringBuilder sb = new StringBuilder();
    sb.append("officialAccountList:");
    sb.append("[");
    int size = this.officialAccountList.size();
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        OfficialAccountInfoResp officialAccountInfoResp = this.officialAccountList.get(i);
        if (officialAccountInfoResp != null) {
          if (sb.charAt(sb.length() - 1) != '[') {
            sb.append(",");
          }
          sb.append(Helpers.builderOf("{").append(officialAccountInfoResp.toString()).append("}").toString());
        }
      }
    }
    sb.append("]");
    return sb.toString();
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeTypedList(this.officialAccountList);
  }
}
