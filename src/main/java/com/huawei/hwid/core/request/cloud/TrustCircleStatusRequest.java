/*
 * Builds and sends an XML request to "/IUserPwdMng/getTCISAT" carrying a user ID, uuid, udid and
 * client type, and marks the request as needing a token. The response parser first reads the
 * resultCode attribute of a result element. While that code is 0 it captures tcisAT and
 * fullyTrustedDev; otherwise it captures errorCode and errorDesc. toBundle exposes the captured
 * values. sendRequest wraps the caller's CloudRequestHandler in a TrustCircleStatusHandler, which
 * relays success or failure.
 */
package com.huawei.hwid.core.request.cloud;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.net.request.CloudRequest;
import com.huawei.hwid.core.net.request.CloudRequestSender;
import com.huawei.hwid.core.util.HwIdUtils;
import com.huawei.hwid.core.util.XmlUtils;
import app.log.util.LogUtils;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.helper.handler.ResultHandler;
import app.blur.NumberUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class TrustCircleStatusRequest extends CloudRequest{
    private static final String TAG = "QueryTrustCircleStatusRequest";

    /**
     * This default never survives construction, because the constructor always overwrites it with
     * its clientType argument, even when that argument is null.
     */
    public String clientType = "7";

    public String servicePath = "/IUserPwdMng/getTCISAT";
    public String tcisPath = servicePath;
    public String userId;

    public String udid;
    public String uuid;

    public String tcisAt;
    public String fullyTrustedDev;
    
    public int resultType = 2;

    public TrustCircleStatusRequest(Context context,String userID,  String udid,
    		String uuid, String clientType, int scenesID) {
        retCode = 0;
        setResponseType(ResponseType.XMLType);
        setUserId(userID);
        setUdid(udid);
        setUuid(uuid);
        setClientType(clientType);
        // onPrepare runs after the identifiers are stored and receives the given scenes ID.
        onPrepare(context, scenesID);
        // Field initializers run before the constructor body, so this passes 2.
        setResultType(resultType);
        setNeedToken(true);
    }

    @Override
    public void parseResponse(String contentStr)
            throws XmlPullParserException, IOException {
        XmlPullParser xmlPullParser = XmlUtils.newPullParser(contentStr.getBytes("UTF-8"));

        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = xmlPullParser.getName();
    		// Only START_TAG events are examined; text, end tags and other events just advance the
    		// loop.
    		switch (eventType) {
    		case XmlPullParser.START_TAG:
    			// The branch is chosen per tag from resultCode as it stands when that tag is
    			// reached. For example, <result resultCode="0"> followed by <tcisAT>abc</tcisAT>
    			// sets tcisAt to "abc". With resultCode="3", the same loop reads errorCode and
    			// errorDesc instead.
    			if("result".equals(name)){
    				resultCode = parseResultCode(xmlPullParser);
    			}
    			if(resultCode == 0){
    				if("tcisAT".equals(name)){
    					tcisAt = xmlPullParser.nextText();
    				}else if("fullyTrustedDev".equals(name)){
                        fullyTrustedDev = xmlPullParser.nextText();
                    }
    			}else{
                    if("errorCode".equals(name)){
                    	errorCode = NumberUtils.parseInt(xmlPullParser.nextText());
                    }else if("errorDesc".equals(name)){
                    	errorDesc = xmlPullParser.nextText();
                    }
                }
    			break;
    		}
    		// nextText leaves the parser on the element's end tag, so this next() moves past it
    		// rather than reading the element again.
    		eventType = xmlPullParser.next();
        }
    }

    /**
     * Returns -1 when the attribute is missing or empty, or when parsing throws
     * NumberFormatException, which is logged. Since -1 is non-zero, later elements are then read
     * by the error branch.
     */
    private int parseResultCode(XmlPullParser xmlPullParser){
    	String resultCodeStr = xmlPullParser.getAttributeValue(null, "resultCode");
    	int result = -1;
    	if(!TextUtils.isEmpty(resultCodeStr)){
    		try {
    			result = NumberUtils.parseInt(resultCodeStr);
			} catch (NumberFormatException e) {
				LogUtils.error(TAG, "getResultCode NumberFormatException", true);
			}
    	}
    	return result;
    }

    @Override
    public String getRequestPath() {
        return tcisPath;
    }

    @Override
    public String buildRequestBody() throws
            IllegalArgumentException, IllegalStateException, IOException {
        // Serializes a GetTCISATReq element with version, userID, uuid, udid and reqClientType
        // children in that order, and returns the result as a UTF-8 string.
        XmlSerializer serializer = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            serializer = XmlUtils.newSerializer(byteArrayOutputStream);
            serializer.startDocument("UTF-8", true);

            serializer.startTag(null, "GetTCISATReq");
            XmlUtils.writeTag(serializer, "version", "40200");
            XmlUtils.writeTag(serializer, "userID", userId);
            XmlUtils.writeTag(serializer, "uuid", uuid);
            XmlUtils.writeTag(serializer, "udid", udid);
            XmlUtils.writeTag(serializer, "reqClientType", clientType);
            serializer.endTag(null, "GetTCISATReq");

            serializer.endDocument();

            return byteArrayOutputStream.toString(
                    "UTF-8");
        }finally {
            // The stream is closed on every exit. A failed close is only logged, so it cannot
            // replace the returned body or an exception already thrown.
            if(byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    LogUtils.error(TAG, "IOException", true);
                }
            }
        }
    }

    @Override
    public String getServerUrl(Context context) {
		return HwIdUtils.getServerUrl(context);
    }

    public void setUserId(String userID) {
        userId = userID;
    }

    private void setUdid(String udid) {
        this.udid = udid;
    }

    private void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /**
     * Relays ResultHandler callbacks to the caller's handler. Success bundles are marked
     * isSuccess=true, and failures have their code and reason logged before onError.
     */
    static class TrustCircleStatusHandler extends ResultHandler {
        public CloudRequestHandler requestHandler;

        public TrustCircleStatusHandler(Context context,
                                         CloudRequestHandler cloudRequestHandler) {
            super(context);
            requestHandler = cloudRequestHandler;
        }

        @Override
        public void onSuccess(Bundle b) {
            b.putBoolean("isSuccess", true);
            requestHandler.onFinish(b);
        }

        @Override
        public void onFailure(Bundle b) {
            ErrorStatus errorStatus = (ErrorStatus) b.getParcelable("requestError");
            if (errorStatus != null) {
                LogUtils.info(TAG, "requestError code = "
                        + errorStatus.getErrorCode()
                        + " msg = " + errorStatus.getErrorReason(), true);
                requestHandler.onError(errorStatus);
            } else {
                // A failure bundle without an ErrorStatus is reported through
                // Helpers.sendErrorStatus with code 32 and a fixed message.
                Helpers.sendErrorStatus(32, "ErrorStatus is null", requestHandler);
            }
        }
    }

    @Override
	public void sendRequest(Context context, CloudRequest request,
			String userID, CloudRequestHandler resultHandler) {
			CloudRequestSender.send(context, request, userID, buildCallback(context, request, new TrustCircleStatusHandler(context, resultHandler)));
	}

    @Override
	public Bundle toBundle() {
        Bundle b = createBundle();
        // Values not found in the response stay null in the bundle; userID is the one last set
        // through setUserId.
        b.putString("tcisAT", tcisAt);
        b.putString("userID", userId);
        b.putString("fullyTrustedDev", fullyTrustedDev);
        return b;
	}
}
