package com.huawei.caas.messages.engine.user;

import com.huawei.caas.messages.aidl.user.model.NotifyPhoneNumberReq;

/**
 * Phone-number events from other users: one asks for this user's number, one answers a request.
 */
public interface IUserEventListener {
    void onPhoneNumberApply(NotifyPhoneNumberReq numberMessage);

    void onPhoneNumberAnswer(NotifyPhoneNumberReq numberMessage);
}
