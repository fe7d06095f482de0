/*
 * Fills the parsing step of HiCallResponseCallback with HwVoipManager.parseResponse, so subclasses
 * supply only the success and failure handlers for VoIP manager requests.
 */
package com.huawei.belnevex.videocallshare.common;

import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.voipmgr.HwVoipManager;

/**
 * VoipResponseCallback
 *
 */
public abstract class VoipResponseCallback extends HiCallResponseCallback {
    public VoipResponseCallback() {
    }

    public VoipResponseCallback(int requestId) {
        super(requestId);
    }

    @Override
    public ParsedResponse parseResponse(int uniqueId, int statusCode, Object response) {
        return HwVoipManager.parseResponse(uniqueId, statusCode, response);
    }
}
