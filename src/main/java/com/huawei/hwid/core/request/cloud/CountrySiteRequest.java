/*
 * Downloads a global configuration XML file and installs it as the account configuration. The
 * constructor sets a file-type response and the full URL. On a non-null response, parseResponse
 * stores the text under a fixed file name, reloads the account configuration, and then updates it
 * for the current country code. sendRequest passes the request to CloudRequestSender with a
 * callback built around a CountrySiteHandler, which relays results to the caller's
 * CloudRequestHandler.
 */
package com.huawei.hwid.core.request.cloud;

import android.content.Context;
import android.os.Bundle;

import app.log.Helpers;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.net.request.CloudRequest;
import com.huawei.hwid.core.net.request.CloudRequestSender;
import com.huawei.hwid.core.util.FileUtils2;
import com.huawei.hwid.core.util.HwIdUtils;
import app.log.util.LogUtils;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.helper.handler.ResultHandler;
import com.huawei.hwid.manager.AccountInfoManager;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class CountrySiteRequest extends CloudRequest{
	private static final String TAG = "GetCountrySiteRequest";
    public Context context;

    public String configPath = "/global_cfg_for_android_mobile.xml";

    public CountrySiteRequest(Context context, String serverAddressPath){
        this.context = context;
        setResponseType(ResponseType.FileType);
        // The URL is the given address plus "/AccountServer" plus configPath; for an address "S"
        // it becomes "S/AccountServer/global_cfg_for_android_mobile.xml".
        setUrl(serverAddressPath+"/AccountServer" + configPath);
    }

    @Override
    public String getRequestPath() {
        return configPath;
    }

    @Override
    public void onPrepare(Context context,int scenesID) {
        LogUtils.info(TAG, "", true);
    }

    @Override
    public String getServerUrl(Context context) {
    		return HwIdUtils.getServerUrl(context);
    }

    @Override
    public String buildRequestBody() throws IllegalArgumentException, 
        IllegalStateException, IOException {
        // Returns null, so no body is built for this download.
        return null;
    }

    /**
     * Stores the downloaded global configuration file and reloads the account configuration from it.
     */
    @Override
    public void parseResponse(String contentStr) throws XmlPullParserException, IOException {
        LogUtils.info(TAG, "unPack response", true);
        // A null response leaves resultCode as it was and writes nothing.
        if(contentStr == null){
            return;
        }
        // Success is recorded before the file is written, so resultCode is already 0 if a later
        // step throws.
        resultCode = 0;
        FileUtils2.writeFile(context, "global_cfg_for_android_mobile.xml", contentStr);
        AccountInfoManager.getInstance().loadConfig(context);

        // Runs after the reload, with the country code from HwIdUtils.getCountryCode (empty-string
        // fallback argument) and the fixed value 2.
        AccountInfoManager.getInstance().updateConfig(context,
                HwIdUtils.getCountryCode(context, ""),
                2);
    }
    /**
     * Adapts ResultHandler callbacks to the caller's CloudRequestHandler: success bundles pass
     * through unchanged, and failures become onError calls.
     */
    static class CountrySiteHandler extends ResultHandler {
        public CloudRequestHandler requestHandler;

        public CountrySiteHandler(Context context, CloudRequestHandler cloudRequestHandler) {
            super(context);
            requestHandler = cloudRequestHandler;
        }

        @Override
        public void onSuccess(Bundle b) {
            requestHandler.onFinish(b);
        }

        @Override
        public void onFailure(Bundle b) {
            ErrorStatus errorStatus = (ErrorStatus) b.getParcelable("requestError");
            if (errorStatus != null) {
                requestHandler.onError(errorStatus);
            } else {
                // A failure bundle with no ErrorStatus under "requestError" is reported through
                // Helpers.sendErrorStatus with code 32 and a fixed message.
                Helpers.sendErrorStatus(32, "ErrorStatus is null", requestHandler);
            }
        }
    }

	@Override
	public void sendRequest(Context context, CloudRequest request,
			String userID, CloudRequestHandler resultHandler) {
		CloudRequestSender.send(context, request, userID, buildCallback(context, request, new CountrySiteHandler(context, resultHandler)));
	}
}
