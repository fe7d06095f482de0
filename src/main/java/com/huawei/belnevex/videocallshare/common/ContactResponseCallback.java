/*
 * Fills the parsing step of HiCallResponseCallback with HwContactManager.parseResponse, so
 * subclasses supply only the success and failure handlers for contact manager requests.
 */
package com.huawei.belnevex.videocallshare.common;

import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.contacts.HwContactManager;

/**
 * ContactResponseCallback
 *
 */
public abstract class ContactResponseCallback extends HiCallResponseCallback {
    public ContactResponseCallback() {
    }

    public ContactResponseCallback(int requestId) {
        super(requestId);
    }

    @Override
    public ParsedResponse parseResponse(int uniqueId, int statusCode, Object response) {
        return HwContactManager.parseResponse(uniqueId, statusCode, response);
    }
}
