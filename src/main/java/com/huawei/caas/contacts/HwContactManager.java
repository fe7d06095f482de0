/*
 * Builds JSON requests for contact, call-log, call-package, private-contact, share-account and
 * visual-contact operations, sends them through the Usp messaging layer, and turns string replies
 * into typed ParsedResponse results. init must run first. It initializes UspHiRich once under the
 * class lock and creates the shared singleton, whose constructor registers an HwContactMgrCallBack
 * and writes 0 to the HTTP-type config key. Each public operation checks its entity and then calls
 * requestByJSONBody. That method picks a token, serializes the entity, takes a cookie, builds a
 * message, registers the caller's callback and sends. parseResponse checks a raw reply's status
 * and, on success, uses the request code to choose how parseEntity types the JSON data.
 */
package com.huawei.caas.contacts;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.CaasCookieManager;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.IRestfulStateListener;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.RestfulRspCallback;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.contacts.common.AddCallLogEntity;
import com.huawei.caas.contacts.common.AddContactsEntity;
import com.huawei.caas.contacts.common.ContactEntity;
import com.huawei.caas.contacts.common.AddPrivateContactsRequest;
import com.huawei.caas.contacts.common.AddShareAccountEntity;
import com.huawei.caas.contacts.common.CallLogEntity;
import com.huawei.caas.contacts.common.CallLogIdEntity;
import com.huawei.caas.contacts.common.ClearContactEntity;
import com.huawei.caas.contacts.common.ContactIdListEntity;
import com.huawei.caas.contacts.common.ContactListEntity;
import com.huawei.caas.contacts.common.DelCallLogEntity;
import com.huawei.caas.contacts.common.DelContactsEntity;
import com.huawei.caas.contacts.common.DelPrivateContactsRequest;
import com.huawei.caas.contacts.common.DelShareAccountEntity;
import com.huawei.caas.contacts.common.ModCallLogEntity;
import com.huawei.caas.contacts.common.ModCallPackageEntity;
import com.huawei.caas.contacts.common.ModContactEntity;
import com.huawei.caas.contacts.common.ModifyPrivateContactRequest;
import com.huawei.caas.contacts.common.NewContactEntity;
import com.huawei.caas.contacts.common.NewContactListEntity;
import com.huawei.caas.contacts.common.NewPrivateContactEntity;
import com.huawei.caas.contacts.common.PackageInfoEntity;
import com.huawei.caas.contacts.common.PrivateContactsListEntity;
import com.huawei.caas.contacts.common.QueryCallLogEntity;
import com.huawei.caas.contacts.common.QueryCallPackEntity;
import com.huawei.caas.contacts.common.QueryContactEntity;
import com.huawei.caas.contacts.common.QueryShareAccountEntity;
import com.huawei.caas.contacts.common.QueryVisualContactEntity;
import com.huawei.caas.contacts.common.RequestSharedCodeEntity;
import com.huawei.caas.contacts.common.TriggerContactAbilityQueryEntity;
import com.huawei.caas.contacts.common.VisualContactsEntity;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiRich;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * HwContactManager
 *
 */
public class HwContactManager {

    /**
     * Fallback numeric status that parseResponse uses when the reply's status code string is not a
     * valid integer.
     */
    public static final int HTTP_REQUEST_FAIL = 202;

    /**
     * The only numeric status that lets parseResponse go on to typed parsing of the reply's JSON
     * data.
     */
    public static final int HTTP_REQUEST_SUCESS = 20000;

    /**
     * createMsg treats an objAlloc result equal to this as failure and returns null.
     */
    public static final int INVALID_UOBJ_ID = 0;

    public static final String LOG_TAG = "HwContactManager";

    /**
     * Uobject task request code (start)
     */
    public static final int REQUEST_ADD_CALLLOG = 5;

    /**
     * These values are the keys that the switch in parseResponse(int, ParsedResponse) matches on.
     * A code with no case there leaves the response without a typed result.
     */
    public static final int REQUEST_ADD_CONTACTS = 1;

    public static final int REQUEST_ADD_PRIVATE_CONTACTS = 17;

    public static final int REQUEST_ADD_SHARE_ACCOUNT = 10;

    public static final int REQUEST_CLEAR_CONTACTS = 21;

    public static final int REQUEST_DEL_CALLLOG = 6;

    public static final int REQUEST_DEL_CONTACTS = 2;

    public static final int REQUEST_DEL_PRIVATE_CONTACTS = 19;

    public static final int REQUEST_DEL_SHARE_ACCOUNT = 11;

    public static final int REQUEST_MDF_CALLLOG = 16;

    public static final int REQUEST_MDF_CALLPACK = 9;

    public static final int REQUEST_MDF_CONTACTS = 3;

    public static final int REQUEST_MDF_PRIVATE_CONTACTS = 18;

    public static final int REQUEST_MDF_VISUAL_CONTACT = 14;

    public static final int REQUEST_QRY_CALLLOG = 7;

    public static final int REQUEST_QRY_CALLPACK = 8;

    public static final int REQUEST_QRY_CONTACTS = 4;

    public static final int REQUEST_QRY_SHARE_ACCOUNT = 12;

    public static final int REQUEST_QRY_VISUAL_CONTACT = 15;

    public static final int REQUEST_REQ_SHARE_SMSCODE = 13;

    public static final int REQUEST_TRIGGER_ABILITY_QUERY = 20;

    /**
     * Uobject task request code (end)
     */

    public static volatile HwContactManager sInstance;

    /**
     * Construction changes process-wide state. It installs a new message callback for
     * HwCaasEngine.solutionId and writes 0 to key 3 of config module 17, the key that
     * setContactServerCfg writes as httpType. init calls it only after UspHiRich.initial returns
     * 0.
     */
    public HwContactManager() {
        setCallBack();
        setCfgHttpType(0);
    }

    /**
     * Decides whether the stored common token may be used by comparing its stored expiry with the
     * current wall-clock time in milliseconds. requestByJSONBody decrypts the token only when this
     * returns true.
     */
    private boolean canUseComToken() {
        Context context = HwCaasEngine.sContext;
        long expiresTime = SharedPreferencesUtils.getComTokenExpiry(context);
        long nowTime = Calendar.getInstance().getTimeInMillis();
        // An expiry of 0 is treated as unusable; any other expiry must lie strictly in the future.
        // For example, expiry 5000 with now 4999 gives 1 > 0, so true; with now 5000 the
        // difference is 0, so false.
        return expiresTime != 0 && expiresTime - nowTime > 0;
    }

    /**
     * Allocates a Usp object for the given cookie value and wraps it in a message that carries
     * msgId and exactly one token field. Returns null when allocation fails, and the caller must
     * then free the cookie itself.
     */
    private UspMessage createMsg(int requestCode, int msgId, String atT, String cmT) {
        int instance = HwCaasEngine.instanceId;
        int oid = UspHiRich.objAlloc(instance, requestCode);
        if (oid == INVALID_UOBJ_ID) {
            return null;
        }
        UspMessage msg = new UspMessage(instance, 154, 0, oid, msgId);
        // The common token takes precedence over the access token when present.
        if (!TextUtils.isEmpty(cmT)) {
            msg.addString(5, cmT);
        } else {
            // On this path cmT is empty, and requestByJSONBody has already rejected the case where
            // both tokens are empty, so atT is non-empty here.
            msg.addString(3, atT);
        }
        return msg;
    }

    /**
     * Destroy.
     */
    public static synchronized void destroy() {
        // Tears down in order: the native layer, then the callback for the solution id, then the
        // singleton reference. The next init then sees null and runs UspHiRich.initial again. The
        // method is synchronized on the class, the same lock as init's block, so the two cannot
        // interleave.
        UspLog.i(LOG_TAG, "destroy HwContactManager");
        UspHiRich.destroy();
        UspHiRich.unsetCallback(HwCaasEngine.solutionId);
        sInstance = null;
    }

    /**
     * Get HwContactManager Instance.
     *
     * @return HwContactManager instance.
     */
    public static HwContactManager getInstance() {
        // Does not create the instance. Before init succeeds, or after destroy, this logs and
        // returns null, so callers must null-check the result.
        if (sInstance == null) {
            UspLog.e(LOG_TAG, "getInstance return null");
        }
        return sInstance;
    }

    /**
     * Init Contact SDK.
     *
     * @param appId     id of app.
     * @param appKey    key of app.
     * @param appSecret secret of app.
     * @return HwContactManager instance.
     */
    public static HwContactManager init(String appId, String appKey, String appSecret) {
        // The class lock makes check-and-create atomic, so concurrent init calls run
        // UspHiRich.initial at most once until destroy. Later calls return the existing instance.
        // appId, appKey and appSecret are not read here.
        synchronized (HwContactManager.class) {
            if (sInstance == null) {
                int ret = UspHiRich.initial();
                // A nonzero result from initial leaves sInstance null and returns null, so a later
                // init call tries again.
                if (ret == 0) {
                    sInstance = new HwContactManager();
                } else {
                    UspLog.e(LOG_TAG, "UspHiRich initial failed.");
                    return null;
                }
            }
            return sInstance;
        }
    }

    /**
     * Parse the entity.
     *
     * @param jsonAttr
     * @param clazz    classname
     * @param response reponse
     * @return response
     */
    public static <T> ParsedResponse parseEntity(String jsonAttr, Class<T> clazz,
                                                 ParsedResponse response) {
        // Handles list-shaped payloads: the named attribute of the JSON data becomes a List of
        // clazz stored as the result. With an empty or null attribute name, null data or a missing
        // attribute, the response comes back unchanged and without a result.
        if (jsonAttr == null || jsonAttr.isEmpty()) {
            UspLog.e(LOG_TAG, "parseEntity jsonAttr string null error");
            return response;
        }

        Object objs = response.getJsonData();
        if (objs == null) {
            UspLog.e(LOG_TAG, "parseEntity getJsonData obj null error");
            return response;
        }

        // The data object is serialized to a string and parsed again with Gson's JsonParser so
        // that one attribute can be picked out. getAsJsonObject requires the data to be a JSON
        // object.
        String resultObj = GsonUtils.parseJsonString(objs);
        JsonObject jsonObject = JsonParser.parseString(resultObj).getAsJsonObject();
        if (jsonObject != null && jsonObject.get(jsonAttr) != null) {
            // toString on the JsonElement gives the attribute's JSON text, for example an array
            // such as [{...},{...}], which parseArray maps to elements of clazz.
            String data = jsonObject.get(jsonAttr).toString();
            if (data != null) {
                response.setResponseResult(GsonUtils.parseArray(data, clazz));
            }
        }
        return response;
    }

    /**
     * Parse the entity.
     *
     * @param clazz    classname
     * @param response reponse
     * @return response
     */
    public static <T> ParsedResponse parseEntity(Class<T> clazz, ParsedResponse response) {
        // Handles object-shaped payloads: the whole JSON data is mapped to one instance of clazz.
        // When the data is null, the response is returned without a result.
        Object object = response.getJsonData();
        if (object != null) {
            String resultObj = GsonUtils.parseJsonString(object);
            response.setResponseResult(GsonUtils.parseObject(resultObj, clazz));
        }
        return response;
    }

    /**
     * Process callback with parsed response.
     *
     * @param requestCode
     * @return parsedResponse
     */
    public static ParsedResponse parseResponse(int requestCode, int statusCode, Object response) {
        // Returns null when the manager is not initialized, when the reply is not a String, or
        // when the reply does not parse into a ParsedResponse. Otherwise it returns the parsed
        // response with its numeric status set, and fills in the typed result only on success.
        if (sInstance == null) {
            UspLog.e(LOG_TAG, "HwContactManager not init");
            return null;
        }
        UspLog.d(LOG_TAG, String.format(Locale.ROOT, "parseResponse - requestId: %d, " +
                "statusCode: %d", requestCode, statusCode));

        if (!(response instanceof String)) {
            UspLog.e(LOG_TAG, "parseResponse - response is not a string");
            return null;
        }

        ParsedResponse result = GsonUtils.parseObject((String) response,
                ParsedResponse.class);
        if (result == null) {
            UspLog.e(LOG_TAG, "parseResponse - result is null");
            return null;
        }

        // The status stays HTTP_REQUEST_FAIL if the status string is not numeric. Integer.valueOf
        // also throws NumberFormatException for null, so a missing code gives 202 as well. For
        // example, "20000" gives 20000 and "ok" gives 202.
        int codeResult = HTTP_REQUEST_FAIL;
        String code = result.getStatusCode();
        try {
            codeResult = Integer.valueOf(code);
        } catch (NumberFormatException e) {
            UspLog.e(LOG_TAG, "parseResponse - code is not number format " + code);
        }
        // The numeric status is stored even on failure, so callers can read it from the returned
        // object.
        result.setNumbericStatusCode(codeResult);
        UspLog.i(LOG_TAG, "parseResponse: operation[" + requestCode
                + "] ing statusCode = " + code);

        // Typed parsing needs both the success code and non-null JSON data. Any other case is only
        // logged, and the result is still returned to the caller.
        if (codeResult == HTTP_REQUEST_SUCESS && result.getJsonData() != null) {
            // Calls the two-argument overload, which fills in the result in place according to
            // requestCode.
            parseResponse(requestCode, result);
        } else {
            UspLog.e(LOG_TAG, "parseResponse: operation["
                    + requestCode + "] failed statusCode = " + code);
        }
        return result;
    }

    /**
     * Shared send path for all operations. Returns 1 when no usable token exists, when the body
     * does not serialize or when allocation fails; otherwise it returns the value of msg.send().
     * requestId becomes the message id in createMsg, and messageId is recorded with the fault
     * event.
     */
    private int requestByJSONBody(String accessToken, Object objBody, IResponseCallback callBk,
                                  int requestId, int messageId) {
        String comToken = null;
        // The common token is used only while it is unexpired. It is stored encrypted and
        // decrypted here on each request.
        if (canUseComToken()) {
            String comTokenEncrypted = SharedPreferencesUtils.getComToken(HwCaasEngine.sContext);
            comToken = CaasSecurityManager.decrypt(comTokenEncrypted);
        }

        // At least one token must be present; an empty accessToken is accepted when an unexpired
        // common token exists.
        if (TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(comToken)) {
            UspLog.e(LOG_TAG, "requestByJSONBody: accessToken and comToken is null,"
                    + " return error.");
            return 1;
        }

        // Serialization happens before any cookie is taken, so a failure here needs no cleanup.
        String reqBody = GsonUtils.parseJsonString(objBody);
        if (reqBody == null) {
            UspLog.e(LOG_TAG, "requestByJSONBody: json parse failed, return error.");
            return 1;
        }

        // Takes a new cookie for this request. It keys the callback and the fault event below and
        // is passed to createMsg for object allocation.
        int requestUid = CaasCookieManager.next();
        UspMessage msg = createMsg(requestUid, requestId, accessToken, comToken);
        // When allocation fails, the cookie is released so it is not left reserved with no request
        // behind it.
        if(msg == null) {
            CaasCookieManager.freeCookie(requestUid);
            return 1;
        }

        // String field 2 carries the JSON body. HwContactMgrCallBack reads string field 2 of the
        // reply and passes it to the callback.
        msg.addString(2, reqBody);
        // The callback and fault event are registered before send, so a reply that arrives right
        // after sending can find them.
        RestfulRspCallback.addCallback(requestUid, callBk);
        RestfulRspCallback.addFaultEvent(requestUid, 154, messageId);
        return msg.send();
    }

    /**
     * Set the message callback.
     */
    public static void setCallBack() {
        // A new callback object is created on each call and registered for
        // HwCaasEngine.solutionId. The constructor calls this method, so each new instance
        // registers its own callback.
        HwContactMgrCallBack mgrCallBack = new HwContactMgrCallBack();
        UspHiRich.setCallback(HwCaasEngine.solutionId, mgrCallBack);
    }

    /**
     * Writes key 3 of config module 17. The constructor calls this with 0, and setContactServerCfg
     * writes the same key from its httpType argument.
     */
    private int setCfgHttpType(int type) {
        return UspCfg.setUint(HwCaasEngine.instanceId,
                17, 3, type);
    }

    /**
     * Unset the message callback.
     */
    public static void unsetCallBack() {
        UspHiRich.unsetCallback(HwCaasEngine.solutionId);
    }

    /**
     * Add CallLog.
     *
     * @param accessToken access token.
     * @param entity      Call log entity.
     * @param callBack    data callback.
     * @return error code.
     */
    public int addCallLog(String accessToken, AddCallLogEntity entity, IResponseCallback callBack) {
        // The operations below share one pattern. A null entity, and where checked an entity that
        // fails isValid, is rejected with 1 before anything is sent. Otherwise the operation
        // delegates to requestByJSONBody and passes one code as both the request id and the
        // message id.
        if (entity == null || !entity.isValid()) {
            return 1;
        }
        UspLog.i(LOG_TAG, "addCallLog");
        return requestByJSONBody(accessToken, entity, callBack, REQUEST_ADD_CALLLOG,
                REQUEST_ADD_CALLLOG);
    }

    /**
     * Add contacts.
     *
     * @param accessToken access token.
     * @param entity      AddContactsEntity.
     * @param callBk      data callback.
     * @return error code.
     */
    public int addContact(String accessToken, AddContactsEntity entity, IResponseCallback callBk) {
        UspLog.i(LOG_TAG, "addContact");
        if (entity == null || !entity.isValid()) {
            return 1;
        }

        List<ContactEntity> list = entity.getContactsList();
        // After the isValid check, an empty contact list is also rejected with 1, so no add
        // request is sent without contacts.
        if (list.size() == 0) {
            UspLog.i(LOG_TAG, "addContact list null error");
            return 1;
        }

        return requestByJSONBody(accessToken, entity, callBk, REQUEST_ADD_CONTACTS,
                REQUEST_ADD_CONTACTS);
    }

    /**
     * Add private contacts.
     *
     * @param accessToken access token.
     * @param entity      AddPrivateContactsRequest.
     * @param callBack    data callback.
     * @return error code.
     */
    public int addPrivateContact(String accessToken, AddPrivateContactsRequest entity,
                                 IResponseCallback callBack) {
        UspLog.i(LOG_TAG, "addPrivateContact");
        if (entity == null || !entity.isValid()) {
            return 1;
        }
        return requestByJSONBody(accessToken, entity, callBack, 16,
                16);
    }

    /**
     * Add share account.
     *
     * @param accessToken access token.
     * @param entity      AddShareAccountEntity.
     * @param callBack    data callback.
     * @return error code.
     */
    public int addShareAccount(String accessToken, AddShareAccountEntity entity,
                               IResponseCallback callBack) {
        // Only a null entity is rejected here. No isValid check is made, so the entity is
        // serialized as given. The same holds for the other share-account and visual-contact
        // operations below.
        if (entity == null) {
            return 1;
        }
        UspLog.i(LOG_TAG, "addShareAccount");
        return requestByJSONBody(accessToken, entity, callBack, REQUEST_ADD_SHARE_ACCOUNT,
                REQUEST_ADD_SHARE_ACCOUNT);
    }

    /**
     * clear contacts.
     *
     * @param accessToken access token.
     * @param entity      ClearContactEntity.
     * @param callBk      data callback.
     * @return error code.
     */
    public int clearContacts(String accessToken, ClearContactEntity entity,
                             IResponseCallback callBk) {
        if (entity == null || !entity.isValid()) {
            UspLog.e(LOG_TAG, "clearContacts request is invalid");
            return 1;
        }
        UspLog.i(LOG_TAG, "clearContacts");
        return requestByJSONBody(accessToken, entity, callBk, 20,
                20);
    }

    /**
     * Delete share account.
     *
     * @param accessToken access token.
     * @param entity      DelShareAccountEntity.
     * @param callBack    data callback.
     * @return error code.
     */
    public int delShareAccount(String accessToken, DelShareAccountEntity entity,
                               IResponseCallback callBack) {
        if (entity == null) {
            return 1;
        }
        UspLog.i(LOG_TAG, "delShareAccount");
        return requestByJSONBody(accessToken, entity, callBack, REQUEST_DEL_SHARE_ACCOUNT,
                REQUEST_DEL_SHARE_ACCOUNT);
    }

    /**
     * Delete calllog.
     *
     * @param accessToken access token.
     * @param entity      call log List.
     * @param callBk      data callback.
     * @return error code.
     */
    public int deleteCallLog(String accessToken, DelCallLogEntity entity, IResponseCallback callBk) {
        UspLog.i(LOG_TAG, "deleteCallLog");
        if (entity == null || !entity.isValid()) {
            return 1;
        }
        return requestByJSONBody(accessToken, entity, callBk, REQUEST_DEL_CALLLOG,
                REQUEST_DEL_CALLLOG);
    }

    /**
     * Delete contacts.
     *
     * @param accessToken access token.
     * @param entity      DelContactsEntity.
     * @param callBk      data callback.
     * @return error code.
     */
    public int deleteContact(String accessToken, DelContactsEntity entity, IResponseCallback callBk) {
        UspLog.i(LOG_TAG, "deleteContact");
        if (entity == null || !entity.isValid()) {
            return 1;
        }

        List<Long> contactIdlist = entity.getContactIds();
        // After the isValid check, an empty id list is also rejected with 1.
        if (contactIdlist.size() == 0) {
            UspLog.i(LOG_TAG, "delContact list null error");
            return 1;
        }

        // The entity is not sent as it is. Its account, device and id fields are copied into a
        // DelContactReq, whose list wraps each id in a ContactId so that each id serializes as an
        // object with a contactId field. For ids [7, 9], the list holds two ContactId objects, 7
        // then 9, in the entity's order.
        DelContactReq req = new DelContactReq();
        req.accountId = entity.getAccountId();
        req.deviceType = entity.getDeviceType();
        req.deviceId = entity.getDeviceId();
        for (Long contactId : contactIdlist) {
            req.contactsList.add(new ContactId(contactId));
        }
        return requestByJSONBody(accessToken, req, callBk, REQUEST_DEL_CONTACTS,
                REQUEST_DEL_CONTACTS);
    }

    /**
     * Delete private contact.
     *
     * @param accessToken access token.
     * @param entity      DelPrivateContactsRequest.
     * @param callBack    data callback.
     * @return error code.
     */
    public int deletePrivateContact(String accessToken, DelPrivateContactsRequest entity,
                                    IResponseCallback callBack) {
        UspLog.i(LOG_TAG, "deletePrivateContact");
        if (entity == null || !entity.isValid()) {
            return 1;
        }
        return requestByJSONBody(accessToken, entity, callBack, 18,
                18);
    }

    /**
     * The four get/set pairs here and below read and write keys of config module 17 for the
     * current engine instance. Key 0 holds a string, and keys 1, 2 and 4 hold unsigned integers.
     * The setters return UspCfg's result code.
     */
    public int getCfgCIMPort() {
        return UspCfg.getUint(HwCaasEngine.instanceId,
                17, 4);
    }

    public int getCfgContactPort() {
        return UspCfg.getUint(HwCaasEngine.instanceId,
                17, 2);
    }

    public String getCfgServerAddr() {
        return UspCfg.getString(HwCaasEngine.instanceId,
                17, 0);
    }

    public int getCfgServerPort() {
        return UspCfg.getUint(HwCaasEngine.instanceId,
                17, 1);
    }

    /**
     * Modify calllog.
     *
     * @param accessToken access token.
     * @param entity      ModCallLogEntity.
     * @param callBack    data callback.
     * @return error code.
     */
    public int modifyCallLog(String accessToken, ModCallLogEntity entity,
                             IResponseCallback callBack) {
        if (entity == null || !entity.isValid()) {
            return 1;
        }
        UspLog.i(LOG_TAG, "modifyCallLog");
        return requestByJSONBody(accessToken, entity, callBack, 15,
                15);
    }

    /**
     * Modify package.
     *
     * @param accessToken access token.
     * @param entity      ModCallPackageEntity.
     * @param callBack    data callback.
     * @return error code.
     */
    public int modifyCallPackage(String accessToken, ModCallPackageEntity entity,
                                 IResponseCallback callBack) {
        UspLog.i(LOG_TAG, "modifyCallPackage");
        if (entity == null || !entity.isValid()) {
            return 1;
        }
        return requestByJSONBody(accessToken, entity, callBack, REQUEST_QRY_CALLPACK,
                REQUEST_QRY_CALLPACK);
    }

    /**
     * Modify contacts.
     *
     * @param accessToken access token.
     * @param entity      ModContactEntity.
     * @param callBack    data callback.
     * @return error code.
     */
    public int modifyContact(String accessToken, ModContactEntity entity,
                             IResponseCallback callBack) {
        UspLog.i(LOG_TAG, "modifyContact");
        if (entity == null || !entity.isValid()) {
            return 1;
        }
        return requestByJSONBody(accessToken, entity, callBack, REQUEST_MDF_CONTACTS,
                REQUEST_MDF_CONTACTS);
    }

    /**
     * Modify private contact.
     *
     * @param accessToken access token.
     * @param entity      ModifyPrivateContactRequest.
     * @param callBack    data callback.
     * @return error code.
     */
    public int modifyPrivateContact(String accessToken, ModifyPrivateContactRequest entity,
                                    IResponseCallback callBack) {
        UspLog.i(LOG_TAG, "modifyPrivateContact");
        if (entity == null || !entity.isValid()) {
            return 1;
        }
        return requestByJSONBody(accessToken, entity, callBack, REQUEST_ADD_PRIVATE_CONTACTS,
                REQUEST_ADD_PRIVATE_CONTACTS);
    }

    /**
     * Modify visual contacts.
     *
     * @param accessToken access token.
     * @param entity      VisualContactsEntity.
     * @param callBack    data callback.
     * @return error code.
     */
    public int modifyVisualContact(String accessToken, VisualContactsEntity entity,
                                   IResponseCallback callBack) {
        if (entity == null) {
            return 1;
        }
        UspLog.i(LOG_TAG, "modifyVisualContact");
        return requestByJSONBody(accessToken, entity, callBack, REQUEST_REQ_SHARE_SMSCODE,
                REQUEST_REQ_SHARE_SMSCODE);
    }

    /**
     * Query calllog.
     *
     * @param accessToken access token.
     * @param entity      QueryCallLogEntity.
     * @param callBack    data callback.
     * @return error code.
     */
    public int queryCallLog(String accessToken, QueryCallLogEntity entity,
                            IResponseCallback callBack) {
        UspLog.i(LOG_TAG, "queryCallLog");
        if (entity == null || !entity.isValid()) {
            return 1;
        }
        return requestByJSONBody(accessToken, entity, callBack, REQUEST_QRY_CONTACTS,
                REQUEST_QRY_CONTACTS);
    }

    /**
     * Query package.
     *
     * @param accessToken access token.
     * @param entity      QueryCallPackEntity.
     * @param callBack    data callback.
     * @return error code.
     */
    public int queryCallPackage(String accessToken, QueryCallPackEntity entity,
                                IResponseCallback callBack) {
        UspLog.i(LOG_TAG, "queryCallPackage");
        if (entity == null || !entity.isValid()) {
            return 1;
        }
        return requestByJSONBody(accessToken, entity, callBack, REQUEST_QRY_CALLLOG,
                REQUEST_QRY_CALLLOG);
    }

    /**
     * Query contacts.
     *
     * @param accessToken access token.
     * @param entity      QueryContactEntity.
     * @param callBack    data callback.
     * @return error code.
     */
    public int queryContact(String accessToken, QueryContactEntity entity,
                            IResponseCallback callBack) {
        UspLog.i(LOG_TAG, "queryContact");
        if (entity == null || !entity.isValid()) {
            return 1;
        }
        return requestByJSONBody(accessToken, entity, callBack, 0,
                0);
    }

    /**
     * Query share account.
     *
     * @param accessToken access token.
     * @param entity      QueryShareAccountEntity.
     * @param callBack    data callback.
     * @return error code.
     */
    public int queryShareAccount(String accessToken, QueryShareAccountEntity entity,
                                 IResponseCallback callBack) {
        if (entity == null) {
            return 1;
        }
        UspLog.i(LOG_TAG, "queryShareAccount");
        return requestByJSONBody(accessToken, entity, callBack, 9,
                9);
    }

    /**
     * Query visual contacts.
     *
     * @param accessToken access token.
     * @param entity      QueryVisualContactEntity.
     * @param callBack    data callback.
     * @return error code.
     */
    public int queryVisualContact(String accessToken, QueryVisualContactEntity entity,
                                  IResponseCallback callBack) {
        if (entity == null) {
            return 1;
        }
        UspLog.i(LOG_TAG, "queryVisualContact");
        return requestByJSONBody(accessToken, entity, callBack, REQUEST_MDF_VISUAL_CONTACT,
                REQUEST_MDF_VISUAL_CONTACT);
    }

    /**
     * Add listeners to restful state.
     *
     * @param listener restful listener.
     */
    public void registerRestfulStateListener(IRestfulStateListener listener) {
        // Delegates to a static method of RestfulRspCallback, so registration does not depend on
        // this instance's own state.
        RestfulRspCallback.addRestfulStateListener(listener);
    }

    /**
     * Request share sms code.
     *
     * @param accessToken access token.
     * @param entity      RequestSharedCodeEntity.
     * @param callBack    data callback.
     * @return error code.
     */
    public int requestShareSmsCode(String accessToken, RequestSharedCodeEntity entity,
                                   IResponseCallback callBack) {
        if (entity == null) {
            return 1;
        }
        UspLog.i(LOG_TAG, "requestShareSmsCode");
        return requestByJSONBody(accessToken, entity, callBack, REQUEST_QRY_SHARE_ACCOUNT,
                REQUEST_QRY_SHARE_ACCOUNT);
    }

    public int setCfgCIMPort(int port) {
        return UspCfg.setUint(HwCaasEngine.instanceId,
                17, 4, port);
    }

    public int setCfgContactPort(int port) {
        return UspCfg.setUint(HwCaasEngine.instanceId,
                17, 2, port);
    }

    public int setCfgServerAddr(String addr) {
        return UspCfg.setString(HwCaasEngine.instanceId,
                17, 0, addr);
    }

    public int setCfgServerPort(int port) {
        return UspCfg.setUint(HwCaasEngine.instanceId,
                17, 1, port);
    }

    /**
     * Writes five keys of config module 17 in one call: addr to 0, port to 1, cPort to 2, httpType
     * to 3 and cimPort to 4. The UspCfg results are discarded, so a failed write is not reported
     * to the caller.
     */
    public void setContactServerCfg(String addr, int port, int cPort, int cimPort, int httpType) {
        int instance = HwCaasEngine.instanceId;
        int moduleId = 17;
        UspCfg.setString(instance, moduleId, 0, addr);
        UspCfg.setUint(instance, moduleId, 1, port);
        UspCfg.setUint(instance, moduleId, 2, cPort);
        UspCfg.setUint(instance, moduleId, 4, cimPort);
        UspCfg.setUint(instance, moduleId, 3, httpType);
    }

    /**
     * Send ability query message.
     *
     * @param accessToken access token.
     * @param entity      TriggerContactAbilityQueryEntity.
     * @param callback    data callback.
     * @return error code.
     */
    public int triggerContactsAbilityQuery(String accessToken,
                                           TriggerContactAbilityQueryEntity entity,
                                           IResponseCallback callback) {
        if (entity == null || !entity.isValid()) {
            UspLog.e(LOG_TAG, "triggerContactsAbilityQuery request is invalid");
            return 1;
        }
        UspLog.i(LOG_TAG, "triggerContactsAbilityQuery");
        return requestByJSONBody(accessToken, entity, callback, REQUEST_DEL_PRIVATE_CONTACTS,
                REQUEST_DEL_PRIVATE_CONTACTS);
    }

    /**
     * Remove listener from restful state.
     *
     * @param listener restful listener.
     */
    public void unregisterRestfulStateListener(IRestfulStateListener listener) {
        RestfulRspCallback.removeRestfulStateListener(listener);
    }

    /**
     * Process response contact events.
     *
     * @param code
     * @return parsedResponse
     */
    public static ParsedResponse parseResponse(int code, ParsedResponse parsedResponse) {
        // Chooses how to type a successful reply by its code. Object-shaped replies go through
        // parseEntity(Class, ...), and list-shaped replies use the attribute-name overload to pull
        // out the callLogList or shareAccountIdList array. Codes with no case leave the result
        // unset. The response is changed in place and also returned.
        switch (code) {
            case REQUEST_ADD_CONTACTS: {
                parseEntity(NewContactListEntity.class, parsedResponse);
                break;
            }

            case REQUEST_ADD_PRIVATE_CONTACTS: {
                parseEntity(PrivateContactsListEntity.class, parsedResponse);
                break;
            }

            case REQUEST_DEL_CONTACTS: {
                parseEntity(ContactIdListEntity.class, parsedResponse);
                break;
            }

            case REQUEST_MDF_CONTACTS: {
                parseEntity(NewContactEntity.class, parsedResponse);
                break;
            }

            case REQUEST_DEL_CALLLOG: {
                // The items of this reply sit in a callLogList array, and only that attribute is
                // mapped, to CallLogIdEntity elements.
                parseEntity("callLogList", CallLogIdEntity.class, parsedResponse);
                break;
            }

            case REQUEST_QRY_CONTACTS: {
                parseEntity(ContactListEntity.class, parsedResponse);
                break;
            }

            case REQUEST_QRY_CALLLOG: {
                parseEntity("callLogList", CallLogEntity.class, parsedResponse);
                break;
            }

            case REQUEST_QRY_CALLPACK: {
                parseEntity(PackageInfoEntity.class, parsedResponse);
                break;
            }

            case REQUEST_QRY_VISUAL_CONTACT: {
                parseEntity(VisualContactsEntity.class, parsedResponse);
                break;
            }

            case REQUEST_MDF_CALLLOG: {
                parseEntity("callLogList", CallLogIdEntity.class, parsedResponse);
                break;
            }

            case REQUEST_MDF_PRIVATE_CONTACTS: {
                parseEntity(NewPrivateContactEntity.class, parsedResponse);
                break;
            }

            case REQUEST_DEL_PRIVATE_CONTACTS:
                parseEntity(PrivateContactsListEntity.class, parsedResponse);
                break;

            case REQUEST_QRY_SHARE_ACCOUNT: {
                // Share account ids are read from the shareAccountIdList array as plain strings.
                parseEntity("shareAccountIdList", String.class, parsedResponse);
                break;
            }
            default:
                break;
        }
        return parsedResponse;
    }

    /**
     * Wraps one id so that it becomes its own JSON object in DelContactReq's contactsList.
     */
    static class ContactId {
        // contactId
        public Long contactId;

        public ContactId(Long contactId) {
            this.contactId = contactId;
        }
    }

    /**
     * DelContactReq
     */
    static class DelContactReq {
        // Account id
        public String accountId;

        // Device id
        public String deviceId;

        // Device type
        public Integer deviceType;

        // Contacts to delete
        public List<ContactId> contactsList = new ArrayList<>();

        /**
         * contactsList is initialized at its declaration, so a new request starts with an empty
         * list that deleteContact appends to.
         */
        public DelContactReq() {
        }
    }
}
