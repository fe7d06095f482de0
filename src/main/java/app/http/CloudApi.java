/*
 * Builds cloud REST URLs from the host that IotHostManager returns and hands each request, with
 * the caller's RequestCallback, to HttpService as a GET, POST, JSON PUT or DELETE. The two
 * privacy-signing methods instead post form fields through PrivacyHttp and answer through a
 * HeadersCallback. Callers reach one shared instance through getInstance. Most methods first run
 * checkParams, which drops a null callback silently and fails the callback when a required access
 * token from DataBaseApiBase is empty or when any listed string argument is empty; only after that
 * is the URL built. Static JSON files such as domain lists, versions, help and device profiles are
 * read from getCloudUrlRootPath paths rather than the API host. No request state is kept between
 * calls, so results come back only through the callbacks.
 */
package app.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.smarthome.coap.model.AppRouterSelectModel;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.AddDeviceListEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.GdprEnums;
import com.huawei.smarthome.common.entity.entity.model.cloud.GetTokenEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.GetUserInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.LoginEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberUnshareInfoListEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MessageParamEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ModifyDeviceNameEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignData;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignInfo;
import com.huawei.smarthome.common.entity.entity.model.cloud.RefreshTokenEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.RoomInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ShareInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ShareOwnerInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.UnShareInfoEntity;
import com.huawei.smarthome.common.entity.utils.PrivacyHttp;
import com.huawei.smarthome.common.lib.constants.IotHostManager;

import app.bus.KeyedEventBus;
import app.log2.Logger;
import app.log.Helpers;
import app.network.callback.HeadersCallback;
import app.network.callback.RequestCallback;
import app.util.file.LanguageUtils;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * CloudApi
 *
 */
public class CloudApi
{
    /**
     * TAG
     */
    public static final String TAG = "b";

    /**
     * Values of smartDirectory that make downloadDeviceProfile insert the "en-UK/" path segment.
     * They are compared by exact string equality, so an entry matches only when the whole
     * directory string is identical to it.
     */
    public static final String[] enUkLanguageCodes = new String[]{"103O", "100z", "101C", "108T", "116V", "115J", "100d",
        "101L", "101v", "103G", "1011", "100E", "101N", "105M"
    };

    /**
     * Volatile, so that a thread skipping the lock in getInstance never sees a half-constructed
     * object through this reference.
     */
    public static volatile CloudApi instance;

    /**
     * Monitor for the creation step in getInstance, so that concurrent first calls create only one
     * object.
     */
    public static final Object lock = new Object();

    /**
     * CloudApi
     */
    public CloudApi()
    {
        Logger.debug(true, TAG, new Object[]{"new CloudApi()"});
    }

    /**
     * getInstance for CloudApi
     *
     * @return CloudApi
     */
    public static CloudApi getInstance()
    {
        // This is double-checked locking. The first test avoids taking the lock once the instance
        // exists, and the second test, inside the lock, stops a thread that waited on the lock
        // from replacing an instance another thread has just created.
        if (instance == null)
        {
            synchronized (lock)
            {
                if (instance == null)
                {
                    instance = new CloudApi();
                }
            }
        }

        return instance;
    }

    /**
     * The trailing slash lets callers append a bare endpoint name. For example, "token" gives
     * cloudUrl + "/smart-life/v2/hms-lite/token".
     */
    public final String getHmsLiteUrl()
    {
        return IotHostManager.getInstance().getCloudUrl() + "/smart-life/v2/hms-lite/";
    }

    /**
     * sendGetHomesRequest
     *
     * @param requestCallback requestCallback
     */
    public void getHomes(RequestCallback requestCallback)
    {
        // Passing true requires a stored access token. When it is missing, checkParams has already
        // failed the callback and posted the sign-in event.
        if (!checkParams(requestCallback, true))
        {
            return;
        }

        String url = IotHostManager.getInstance().getCloudUrl() + "/userApp/v1.2.0/homes";
        HttpService.get(url, requestCallback);
    }

    /**
     * Deletes the end user token.
     *
     * @param requestCallback requestCallback
     */
    public void getEndUserToken(RequestCallback requestCallback)
    {
        if (!checkParams(requestCallback, true))
        {
            return;
        }

        String url = IotHostManager.getInstance().getCloudUrl() + "/na/v1.2.0/enduser/token";
        // This endpoint is called with HTTP DELETE, not GET.
        HttpService.delete(url, requestCallback);
    }

    /**
     * Gets the devices of a room.
     *
     * @param homeId          homeId
     * @param deviceId        id of the room
     * @param requestCallback requestCallback
     */
    public void getDevice(String homeId, String deviceId, RequestCallback requestCallback)
    {
        // Both ids must be non-empty. deviceId fills the path segment after "/rooms/", so the
        // request is GET .../homes/{homeId}/rooms/{deviceId}/devices/.
        if (!checkParams(requestCallback, true, homeId, deviceId))
        {
            return;
        }
        StringBuilder sb = new StringBuilder(IotHostManager.getInstance().getCloudUrl());
        Helpers.appendFourStrings(sb, "/userApp/v1.2.0/homes/", homeId, "/rooms/", deviceId);
        sb.append("/devices/");
        HttpService.get(sb.toString(), requestCallback);
    }

    /**
     * Gets the member info of a home.
     *
     * @param homeId          homeId
     * @param requestCallback requestCallback
     */
    public void getRooms(String homeId, RequestCallback requestCallback)
    {
        if (!checkParams(requestCallback, true, homeId))
        {
            return;
        }
        StringBuilder sb = new StringBuilder(IotHostManager.getInstance().getCloudUrl());
        // This GET targets the home's "memberInfo" resource under home-manager, not the userApp
        // rooms path used by getRoomsList.
        sb.append("/home-manager/v1/homes/").append(homeId).append("/memberInfo");
        HttpService.get(sb.toString(), requestCallback);
    }

    /**
     * getOwnerInfo
     *
     * @param homeId          homeId
     * @param requestCallback requestCallback
     */
    public void getOwnerInfo(String homeId, RequestCallback requestCallback)
    {
        if (!checkParams(requestCallback, true, homeId))
        {
            return;
        }
        StringBuilder sb = new StringBuilder(IotHostManager.getInstance().getCloudUrl());
        sb.append("/home-manager/v1/homes/").append(homeId).append("/ownerInfo");
        HttpService.get(sb.toString(), requestCallback);
    }

    /**
     * requestToken
     *
     * @param requestParam    requestParam
     * @param requestCallback requestCallback
     */
    public void requestToken(GetTokenEntity requestParam, RequestCallback requestCallback)
    {
        // Passing false means no stored access token is needed, so this call still works while no
        // token exists.
        if (!checkParams(requestCallback, false))
        {
            return;
        }

        if (requestParam == null)
        {
            // A null body fails the callback with -1 and an empty message, and no request is sent.
            requestCallback.onRequestFailure(-1, "");
        }
        else
        {
            // Resolves to cloudUrl + "/smart-life/v2/hms-lite/token", with the entity as the POST
            // body.
            String url = getHmsLiteUrl() + "token";
            HttpService.post(url, requestParam, requestCallback);
        }
    }

    /**
     * getMembers
     *
     * @param homeId          homeId
     * @param requestCallback requestCallback
     */
    public void getMembers(String homeId, RequestCallback requestCallback)
    {
        if (!checkParams(requestCallback, true, homeId))
        {
            return;
        }

        StringBuilder sb = new StringBuilder(IotHostManager.getInstance().getCloudUrl());
        sb.append("/home-manager/v1/homes/").append(homeId).append("/members");
        HttpService.get(sb.toString(), requestCallback);
    }

    /**
     * getRoomsList
     *
     * @param homeId          homeId
     * @param requestCallback requestCallback
     */
    public void getRoomsList(String homeId, RequestCallback requestCallback)
    {
        if (!checkParams(requestCallback, true, homeId))
        {
            return;
        }
        StringBuilder sb = new StringBuilder(IotHostManager.getInstance().getCloudUrl());
        sb.append("/userApp/v1.2.0/homes/").append(homeId).append("/rooms");
        HttpService.get(sb.toString(), requestCallback);
    }

    /**
     * refreshToken
     *
     * @param param           param
     * @param requestCallback requestCallback
     */
    public void refreshToken(RefreshTokenEntity param, RequestCallback requestCallback)
    {
        // Like requestToken, this call needs no stored token.
        if (!checkParams(requestCallback, false))
        {
            return;
        }

        if (param == null)
        {
            requestCallback.onRequestFailure(-1, "");
        }
        else
        {
            // Resolves to cloudUrl + "/smart-life/v2/hms-lite/refreshToken".
            String url = getHmsLiteUrl() + "refreshToken";
            HttpService.post(url, param, requestCallback);
        }
    }

    /**
     * 获取用户配置数据
     *
     * @param key             key
     * @param requestCallback callback
     */
    public void getUserSettingData(String key, RequestCallback requestCallback)
    {
        if (!checkParams(requestCallback, true, key))
        {
            return;
        }
        String userSettingUrl = IotHostManager.getInstance().getCloudUrl()
            + "/home-manager/v1/user/customerDatas?key=%s";
        // The %s is replaced by key as given, and the fixed locale makes the result independent of
        // the device's default locale. For example, key "k1" yields
        // ".../home-manager/v1/user/customerDatas?key=k1".
        String url = String.format(Locale.ENGLISH, userSettingUrl, key);
        Logger.debug(true, TAG, new Object[]{"getUserSettingData url = ", url});
        HttpService.get(url, requestCallback);
    }

    /**
     * Removes a member from a home.
     *
     * @param homeId          homeId
     * @param memberId        id of member
     * @param requestCallback requestCallback
     */
    public void getMember(String homeId, String memberId, RequestCallback requestCallback)
    {
        // Despite the get prefix, this sends DELETE to .../homes/{homeId}/members/{memberId}, and
        // both ids must be non-empty.
        if (!checkParams(requestCallback, true, homeId, memberId))
        {
            return;
        }
        StringBuilder sb = new StringBuilder(IotHostManager.getInstance().getCloudUrl());
        sb.append("/home-manager/v1/homes/").append(homeId).append("/members/").append(memberId);
        HttpService.delete(sb.toString(), requestCallback);
    }

    /**
     * getUserInfo
     *
     * @param param           param
     * @param requestCallback requestCallback
     */
    public void getUserInfo(GetUserInfoEntity param, RequestCallback requestCallback)
    {
        // No stored token is needed here; only a non-null body is required.
        if (!checkParams(requestCallback, false))
        {
            return;
        }

        if (param == null)
        {
            requestCallback.onRequestFailure(-1, "");
        }
        else
        {
            String url = getHmsLiteUrl() + "userinfo";
            HttpService.post(url, param, requestCallback);
        }
    }

    /**
     * ask cloud domains info
     *
     * @param category        directory category
     * @param version         directory version
     * @param requestCallback rc
     */
    public void downloadDomains(String category, String version, RequestCallback requestCallback)
    {
        // Unlike the checkParams callers, invalid input here is only logged. The callback is never
        // told, so a caller must not wait for a response in that case.
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(version) || requestCallback == null)
        {
            Logger.error(true, TAG, "params invalid");
            return;
        }

        // NFKC folds compatibility characters into their plain forms, for example a full-width "１"
        // becomes "1". Only the normalized values go into the URL, while the log line below shows
        // the raw inputs.
        String tempDirectory = Normalizer.normalize(category, Normalizer.Form.NFKC);
        String tempVersion = Normalizer.normalize(version, Normalizer.Form.NFKC);
        Logger.info(true, TAG, "downloadDomains, the category is ", category, ", the version is ", version);

        String cloudUrl = IotHostManager.getInstance().getCloudUrl();
        String environmentList = IotHostManager.getInstance().getEnvironmentList();
        // If either host part is missing, the method again returns without calling the callback.
        if (TextUtils.isEmpty(cloudUrl) || TextUtils.isEmpty(environmentList))
        {
            Logger.warn(true, TAG, "domainUrl or directory is empty");
            return;
        }

        StringBuilder sb = Helpers.newBuilderThree(cloudUrl, environmentList, "domains");
        // File.separator is the platform path separator, which on Android is "/". The URL
        // therefore ends as .../{category}/{version}/domains.json after the Helpers calls.
        sb.append(File.separator).append(tempDirectory).append(File.separator).append(tempVersion);
        String domainUrlEnd = "domains.json";
        String url = Helpers.appendTwoStrings(sb, File.separator, domainUrlEnd);
        Logger.info(true, TAG, Helpers.concatC("cdn url ", url));
        HttpService.get(url, requestCallback);
    }

    /**
     * getDeviceInfo
     *
     * @param homeId          homeId
     * @param deviceId        id of device
     * @param requestCallback requestCallback
     */
    public void getDeviceInfo(String homeId, String deviceId, RequestCallback requestCallback)
    {
        // Both ids are required, and the result is a GET of .../homes/{homeId}/devices/{deviceId}.
        if (!checkParams(requestCallback, true, homeId, deviceId))
        {
            return;
        }
        StringBuilder sb = new StringBuilder(IotHostManager.getInstance().getCloudUrl());
        sb.append("/userApp/v1.2.0/homes/").append(homeId).append("/devices/").append(deviceId);
        HttpService.get(sb.toString(), requestCallback);
    }

    /**
     * Gets the devices of a home.
     *
     * @param homeId          homeId
     * @param requestCallback requestCallback
     */
    public void getHomeDevices(String homeId, RequestCallback requestCallback)
    {
        if (!checkParams(requestCallback, true, homeId))
        {
            return;
        }
        StringBuilder sb = new StringBuilder(IotHostManager.getInstance().getCloudUrl());
        sb.append("/userApp/v1.2.0/homes/").append(homeId).append("/devices");
        HttpService.get(sb.toString(), requestCallback);
    }

    /**
     * sendDownloadMainHelpRequest
     *
     * @param requestCallback request call back
     */
    public void getMainHelp(RequestCallback requestCallback)
    {
        // This static file needs no token. The root path plus the branch version string locate
        // mainHelp.json.
        if (!checkParams(requestCallback, false))
        {
            return;
        }

        String url = IotHostManager.getInstance().getCloudUrlRootPath() + IotHostManager.getBranchVersion()
            + "mainHelp.json";
        HttpService.get(url, requestCallback);
    }

    /**
     * send message center login request.
     *
     * @param requestLoginParam requestLoginParam param.
     * @param requestCallback   requestCallback callback.
     */
    public void login(LoginEntity requestLoginParam, RequestCallback requestCallback)
    {
        // checkParams already fails the callback when the token is empty. The extra token test
        // only returns quietly if the second read of the token comes back empty.
        if (!checkParams(requestCallback, true) || TextUtils.isEmpty(DataBaseApiBase.getAccessToken()))
        {
            return;
        }

        String url = IotHostManager.getInstance().getCloudUrl() + "/message-center/v1/login";
        // The body requestLoginParam is not checked for null before it is posted.
        HttpService.post(url, requestLoginParam, requestCallback);
    }

    /**
     * 获取版本信息
     *
     * @param smartDirectory     路径
     * @param requestCallback 请求接口
     */
    public void getVersionInfo(String smartDirectory, RequestCallback requestCallback)
    {
        // No token is needed. A null smartDirectory skips the request without notifying the
        // callback, while an empty one still builds root + "/version/versionInfo.json".
        if (!checkParams(requestCallback, false))
        {
            return;
        }

        if (smartDirectory != null)
        {
            String url = IotHostManager.getInstance().getCloudUrlRootPath() + smartDirectory
                + "/version/versionInfo.json";
            HttpService.get(url, requestCallback);
        }
    }

    /**
     * create home
     *
     * @param homeInfo        home information
     * @param requestCallback requestCallback
     */
    public void createHome(HomeInfoEntity homeInfo, RequestCallback requestCallback)
    {
        // Only the token is validated here, and homeInfo is posted as given, even when it is null.
        if (!checkParams(requestCallback, true))
        {
            return;
        }
        StringBuilder sb = new StringBuilder(IotHostManager.getInstance().getCloudUrl());
        sb.append("/userApp/v1.2.0/homes/");
        HttpService.post(sb.toString(), homeInfo, requestCallback);
    }

    /**
     * signPrivacy
     *
     * @param signData        signData
     * @param headersCallback headersCallback
     */
    public void signPrivacyWithLocation(PrivacySignData signData, HeadersCallback headersCallback)
    {
        // With no callback there is nowhere to report, so the method returns silently.
        if (headersCallback == null)
        {
            return;
        }

        if (signData == null)
        {
            headersCallback.onResponse(-1, null, "signData is null");
            return;
        }

        // All three fields are required here. signPrivacy does not require isAgree.
        if (TextUtils.isEmpty(signData.getNspSvc()) || TextUtils.isEmpty(signData.getAccessToken())
            || TextUtils.isEmpty(signData.getIsAgree()))
        {
            headersCallback.onResponse(-1, null, "para err");
            return;
        }

        // The returned GdprEnums is used without a null check, unlike in signPrivacy.
        GdprEnums gdprEnums = GdprEnums.getGdprEnums();
        PrivacySignInfo privacySignInfo = new PrivacySignInfo();
        ArrayList<PrivacySignInfo.PrivacySignInfoItem> signInfoList = new ArrayList<>(10);

        // The user-agreement item and the privacy-agreement item below differ only in agreement
        // type. Both carry the same country, language and isAgree value, with null as their third
        // argument.
        PrivacySignInfo.PrivacySignInfoItem userSignInfo = new PrivacySignInfo.PrivacySignInfoItem(
            gdprEnums.getUserAgrType(), gdprEnums.getCountry(), null, gdprEnums.getLanguage(),
            signData.getIsAgree());
        signInfoList.add(userSignInfo);

        PrivacySignInfo.PrivacySignInfoItem privacySignInfoItem = new PrivacySignInfo.PrivacySignInfoItem(
            gdprEnums.getPrivacyAgrType(), gdprEnums.getCountry(), null, gdprEnums.getLanguage(),
            signData.getIsAgree());
        signInfoList.add(privacySignInfoItem);

        privacySignInfo.setSignInfo(signInfoList);
        // signData is changed in place: its request is replaced by the newly built info, so a
        // caller reusing the object sees the new value.
        signData.setRequest(privacySignInfo);
        HashMap<String, String> privacySignParams = new HashMap<>(10);
        privacySignParams.put("nsp_svc", signData.getNspSvc());
        privacySignParams.put("access_token", signData.getAccessToken());
        // The nested request is serialized to a JSON string with fastjson and sent as a single
        // form field beside nsp_svc and access_token.
        privacySignParams.put("request", JSON.toJSONString(signData.getRequest()));
        PrivacyHttp.post(gdprEnums.getUrl(), privacySignParams, headersCallback);
    }

    /**
     * createRoom
     *
     * @param homeId          homeId
     * @param roomInfo        roomInfo
     * @param requestCallback requestCallback
     */
    public void createRoom(String homeId, RoomInfoEntity roomInfo, RequestCallback requestCallback)
    {
        // The token and homeId are checked; roomInfo is posted unchecked to
        // .../homes/{homeId}/rooms.
        if (!checkParams(requestCallback, true, homeId))
        {
            return;
        }

        String url = Helpers.appendThreeReturn(new StringBuilder(IotHostManager.getInstance().getCloudUrl()),
            "/userApp/v1.2.0/homes/", homeId, "/rooms");
        HttpService.post(url, roomInfo, requestCallback);
    }

    /**
     * The trailing slash lets the message methods append "messages..." directly.
     */
    public final String getOprManagerUrl()
    {
        return IotHostManager.getInstance().getCloudUrl() + "/opr-manager/v1/";
    }

    /**
     * addDevices
     *
     * @param homeId          homeId
     * @param roomId          roomId
     * @param deviceList      deviceList
     * @param requestCallback requestCallback
     */
    public void addDevices(String homeId, String roomId, AddDeviceListEntity deviceList,
        RequestCallback requestCallback)
    {
        // roomId fills the segment after "/rooms/", so the device list is posted to
        // .../homes/{homeId}/rooms/{roomId}/devices/.
        if (!checkParams(requestCallback, true, homeId, roomId))
        {
            return;
        }

        StringBuilder sb = new StringBuilder(IotHostManager.getInstance().getCloudUrl());
        Helpers.appendFourStrings(sb, "/userApp/v1.2.0/homes/", homeId, "/rooms/", roomId);
        sb.append("/devices/");
        HttpService.post(sb.toString(), deviceList, requestCallback);
    }

    /**
     * addMember
     *
     * @param homeId          homeId
     * @param memberInfo      memberInfo
     * @param requestCallback requestCallback
     */
    public void addMember(String homeId, MemberInfoEntity memberInfo, RequestCallback requestCallback)
    {
        // memberInfo is not checked and is posted to .../homes/{homeId}/members.
        if (!checkParams(requestCallback, true, homeId))
        {
            return;
        }

        String url = Helpers.appendThreeReturn(new StringBuilder(IotHostManager.getInstance().getCloudUrl()),
            "/home-manager/v1/homes/", homeId, "/members");
        HttpService.post(url, memberInfo, requestCallback);
    }

    /**
     * updateMember
     *
     * @param homeId             homeId
     * @param memberId           memberId
     * @param newMemberInfo      newMemberInfo
     * @param requestCallback    requestCallback
     */
    public void updateMember(String homeId, String memberId, MemberInfoEntity newMemberInfo,
        RequestCallback requestCallback)
    {
        if (!checkParams(requestCallback, true, homeId, memberId))
        {
            return;
        }

        StringBuilder sb = new StringBuilder(IotHostManager.getInstance().getCloudUrl());
        sb.append("/home-manager/v1/homes/").append(homeId).append("/members/").append(memberId);
        // putJson sends the new member data as the body of a PUT to the member's own URL.
        HttpService.putJson(sb.toString(), newMemberInfo, requestCallback);
    }

    /**
     * 获取消息中心指定类型的消息列表
     *
     * @param messageParam request message parameter.
     * @param requestCallback requestCallback.
     */
    public void getMessagesByType(MessageParamEntity messageParam,
        RequestCallback requestCallback)
    {
        // A null messageParam returns before checkParams, so the callback is not called. An empty
        // type does fail the callback through checkParams. No token is required.
        if (messageParam == null || !checkParams(requestCallback, false, messageParam.getType()))
        {
            return;
        }
        String msgType = messageParam.getType();
        String subId = messageParam.getSubId();
        String pageIndex = messageParam.getPageIndex();
        int pageSize = messageParam.getPageSize();
        // Each optional parameter disappears when its value is empty or zero. For example, type
        // "t", pageIndex "", pageSize 0 and subId "" give
        // .../opr-manager/v1/messages/type/t?&read= followed by the read operation.
        String pageIndexParameter = TextUtils.isEmpty(pageIndex) ? "" : Helpers.concatC("pageIndex=", pageIndex);
        String pageSizeParameter = (pageSize == 0) ? "" : Helpers.concatStringInt("&pageSize=", pageSize);
        String subIdParameter = TextUtils.isEmpty(subId) ? "" : Helpers.concatC("&subId=", subId);
        StringBuilder sb = new StringBuilder();
        sb.append(getOprManagerUrl()).append("messages/type/").append(msgType).append("?");
        sb.append(pageIndexParameter).append(pageSizeParameter).append(subIdParameter);
        // The read parameter is always added, whatever the other fields hold.
        sb.append("&read=").append(messageParam.getReadOperation());
        HttpService.get(sb.toString(), requestCallback);
    }

    /**
     * shareToMember
     *
     * @param homeId          homeId
     * @param shareInfo       shareInfo
     * @param shareFlag       shareFlag
     * @param requestCallback requestCallback
     */
    public void shareToMember(String homeId, ShareInfoEntity shareInfo, int shareFlag,
        RequestCallback requestCallback)
    {
        if (!checkParams(requestCallback, true, homeId))
        {
            return;
        }
        Logger.debug(false, TAG, new Object[]{" shareToMember accountType = ", shareFlag});
        // Flag 0 posts to "/share" and flag 1 posts to "/shareDevice". Any other value sends
        // nothing and never calls the callback.
        switch (shareFlag)
        {
            case 0:
                HttpService.post(
                    Helpers.appendThreeReturn(new StringBuilder(IotHostManager.getInstance().getCloudUrl()),
                        "/home-manager/v1/homes/", homeId, "/share"), shareInfo, requestCallback);
                break;
            case 1:
                HttpService.post(
                    Helpers.appendThreeReturn(new StringBuilder(IotHostManager.getInstance().getCloudUrl()),
                        "/home-manager/v1/homes/", homeId, "/shareDevice"), shareInfo, requestCallback);
                break;
        }
    }

    /**
     * acceptOwnerInvite
     *
     * @param homeId          homeId
     * @param shareOwnerInfo  shareOwnerInfo
     * @param requestCallback requestCallback
     */
    public void acceptOwnerInvite(String homeId, ShareOwnerInfoEntity shareOwnerInfo, RequestCallback requestCallback)
    {
        if (!checkParams(requestCallback, true, homeId))
        {
            // On failure the callback value is logged, which also records the case where the
            // callback was null.
            Logger.debug(false, TAG, new Object[]{"API acceptOwnerInvite callback = ", requestCallback});
            return;
        }
        HttpService.post(
            Helpers.appendThreeReturn(new StringBuilder(IotHostManager.getInstance().getCloudUrl()),
                "/home-manager/v1/homes/", homeId, "/join"), shareOwnerInfo, requestCallback);
    }

    /**
     * unshareHome
     *
     * @param homeId          homeId
     * @param unShareInfo     unShareInfo
     * @param requestCallback requestCallback
     */
    public void unshareHome(String homeId, UnShareInfoEntity unShareInfo, RequestCallback requestCallback)
    {
        // unShareInfo is posted unchecked to .../homes/{homeId}/unshare.
        if (!checkParams(requestCallback, true, homeId))
        {
            return;
        }

        HttpService.post(
            Helpers.appendThreeReturn(new StringBuilder(IotHostManager.getInstance().getCloudUrl()),
                "/home-manager/v1/homes/", homeId, "/unshare"), unShareInfo, requestCallback);
    }

    /**
     * memberUnshare
     *
     * @param homeId                 homeId
     * @param memberUnshareInfoList  memberUnshareInfoList
     * @param requestCallback        requestCallback
     */
    public void memberUnshare(String homeId, MemberUnshareInfoListEntity memberUnshareInfoList,
        RequestCallback requestCallback)
    {
        // A null list object returns without a callback. This check runs only after checkParams
        // has passed.
        if (!checkParams(requestCallback, true, homeId) || memberUnshareInfoList == null)
        {
            return;
        }

        Object params;
        try
        {
            // The inner list is converted to a fastjson object tree, and that tree becomes the
            // POST body instead of the wrapper entity.
            params = JSON.toJSON(memberUnshareInfoList.getMemberUnshareInfoList());
        }
        catch (JSONException e)
        {
            // A conversion failure is only logged, and the callback is not notified.
            Logger.error(true, TAG, "memberUnshare toJSON got an exception");
            return;
        }
        HttpService.post(
            Helpers.appendThreeReturn(new StringBuilder(IotHostManager.getInstance().getCloudUrl()),
                "/home-manager/v1/homes/", homeId, "/memberUnshare"), params, requestCallback);
    }

    /**
     * modifyDeviceName
     *
     * @param homeId                 homeId
     * @param deviceId               deviceId
     * @param mEntity                mEntity
     * @param requestCallback        requestCallback
     */
    public void modifyDeviceName(String homeId, String deviceId, ModifyDeviceNameEntity mEntity,
        RequestCallback requestCallback)
    {
        // mEntity is sent as the body of a JSON PUT to the device's URL under the home.
        if (!checkParams(requestCallback, true, homeId, deviceId))
        {
            return;
        }
        StringBuilder sb = new StringBuilder(IotHostManager.getInstance().getCloudUrl());
        sb.append("/userApp/v1.2.0/homes/").append(homeId).append("/devices/").append(deviceId);
        HttpService.putJson(sb.toString(), mEntity, requestCallback);
    }

    /**
     * deleteDevice
     *
     * @param homeId          homeId
     * @param deviceId        deviceId
     * @param requestCallback requestCallback
     */
    public void deleteDevice(String homeId, String deviceId, RequestCallback requestCallback)
    {
        // Both ids must be non-empty before the DELETE on .../homes/{homeId}/devices/{deviceId} is
        // sent.
        if (!checkParams(requestCallback, true, homeId, deviceId))
        {
            return;
        }
        StringBuilder sb = new StringBuilder(IotHostManager.getInstance().getCloudUrl());
        sb.append("/userApp/v1.2.0/homes/").append(homeId).append("/devices/").append(deviceId);
        HttpService.delete(sb.toString(), requestCallback);
    }

    /**
     * sendDeviceAction
     *
     * @param homeId          homeId
     * @param deviceId        deviceId
     * @param deviceOperation deviceOperation
     * @param requestCallback request Call back
     */
    public void sendDeviceAction(String homeId, String deviceId, String deviceOperation,
        RequestCallback requestCallback)
    {
        // deviceOperation is not validated. It is appended directly after deviceId with no
        // separator, and the result is sent as DELETE. For example, operation "/x" gives
        // .../devices/{deviceId}/x.
        if (!checkParams(requestCallback, true, homeId, deviceId))
        {
            return;
        }
        StringBuilder sb = new StringBuilder(IotHostManager.getInstance().getCloudUrl());
        Helpers.appendFourStrings(sb, "/userApp/v1.2.0/homes/", homeId, "/devices/", deviceId);
        sb.append(deviceOperation);
        HttpService.delete(sb.toString(), requestCallback);
    }

    /**
     * 获取版本
     *
     * @param smartDirectory     路径
     * @param requestCallback 请求接口
     */
    public void getVersion(String smartDirectory, RequestCallback requestCallback)
    {
        if (!checkParams(requestCallback, false))
        {
            return;
        }

        // Same shape as getVersionInfo but reads {root}{smartDirectory}/version.json. A null
        // directory is skipped without a callback.
        if (smartDirectory != null)
        {
            String url = IotHostManager.getInstance().getCloudUrlRootPath() + smartDirectory + "/version.json";
            HttpService.get(url, requestCallback);
        }
    }

    /**
     * 获取设备配置文件
     *
     * @param smartDirectory     路径
     * @param mVersion        版本
     * @param noPrefix        是否不加语言前缀
     * @param rc 请求接口
     */
    public void downloadDeviceProfile(String smartDirectory, String mVersion, boolean noPrefix,
        RequestCallback rc)
    {
        // No token is needed. An empty or null smartDirectory skips the request without notifying
        // rc.
        if (!checkParams(rc, false))
        {
            return;
        }
        if (!TextUtils.isEmpty(smartDirectory))
        {
            String prefix = "";
            // The language prefix is considered only when noPrefix is false; otherwise prefix
            // stays "".
            if (!noPrefix)
            {
                String language = LanguageUtils.getLanguage();
                Logger.debug(true, TAG, new Object[]{"language = ", language});
                // This is true only for a non-empty language that starts with neither "zh" nor
                // "bo". For example, "en-GB" qualifies and "zh-CN" does not.
                boolean isLanguageChinese = (language != null) && (!language.isEmpty())
                    && (!language.startsWith("zh")) && (!language.startsWith("bo"));
                if (isLanguageChinese)
                {
                    boolean isMatchType = false;
                    if (smartDirectory != null && !smartDirectory.isEmpty())
                    {
                        for (String types : enUkLanguageCodes)
                        {
                            if (TextUtils.equals(smartDirectory, types))
                            {
                                isMatchType = true;
                                break;
                            }
                        }
                    }
                    // The prefix is set only when both the language test and the directory match
                    // hold. For example, language "fr" with a directory listed in
                    // enUkLanguageCodes gives "en-UK/".
                    if (isMatchType)
                    {
                        prefix = "en-UK/";
                    }
                }
            }
            String url;
            // Without a version, directory "d1" and no prefix give {root}d1/d1.json. With version
            // "3" and prefix "en-UK/" the URL becomes {root}d1/version/3/en-UK/d1.json.
            if (TextUtils.isEmpty(mVersion))
            {
                url = IotHostManager.getInstance().getCloudUrlRootPath() + smartDirectory + "/" + prefix
                    + smartDirectory + ".json";
            }
            else
            {
                url = IotHostManager.getInstance().getCloudUrlRootPath() + smartDirectory
                    + "/version/" + mVersion + "/" + prefix + smartDirectory + ".json";
            }
            Logger.debug(true, TAG, new Object[]{"downloadDeviceProfile: ", url});
            HttpService.get(url, rc);
        }
    }

    /**
     * 获取版本配置
     *
     * @param requestCallback 请求接口
     */
    public void downloadConfigVersion(RequestCallback requestCallback)
    {
        if (!checkParams(requestCallback, false))
        {
            return;
        }
        // The branch version string sits between the root path and the file name, as in
        // getMainHelp.
        String url = IotHostManager.getInstance().getCloudUrlRootPath() + IotHostManager.getBranchVersion()
            + "version.json";
        Logger.debug(true, TAG, new Object[]{"downloadConfigVersion: ", url});
        HttpService.get(url, requestCallback);
    }

    /**
     * This is the shared guard used by most request methods. It returns true only when the
     * callback is non-null, a token exists whenever needToken is set, and every given string is
     * non-empty. Every false result except a null callback has already called onRequestFailure
     * with -1, so callers just return.
     */
    public final boolean checkParams(RequestCallback requestCallback, boolean needToken, String... params)
    {
        Logger.debug(false, TAG, new Object[]{"I’m checkParams"});
        // A null callback yields false without any report, because there is nowhere to send one.
        if (requestCallback == null)
        {
            return false;
        }
        String accessToken = DataBaseApiBase.getAccessToken();
        if (needToken && TextUtils.isEmpty(accessToken))
        {
            requestCallback.onRequestFailure(-1, "The AccessToken is NULL !!!");
            // A missing token also posts "hms_get_sign_in_result" on KeyedEventBus, in addition to
            // failing the callback.
            KeyedEventBus.post(new KeyedEventBus.Event("hms_get_sign_in_result"));
            return false;
        }
        // A call with no extra arguments passes an empty array, so the loop is skipped and only
        // the callback and token checks apply.
        if (params != null)
        {
            for (String param : params)
            {
                // The first empty string stops the scan. For example, ("h1", "") fails on the
                // second value with "The parameter is invalid !!!".
                if (TextUtils.isEmpty(param))
                {
                    requestCallback.onRequestFailure(-1, "The parameter is invalid !!!");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * signPrivacy
     *
     * @param signData        signData
     * @param headersCallback headersCallback
     */
    public void signPrivacy(PrivacySignData signData, HeadersCallback headersCallback)
    {
        if (headersCallback == null)
        {
            return;
        }

        if (signData == null)
        {
            headersCallback.onResponse(-1, null, "");
            return;
        }

        // isAgree is not required in this variant.
        if (TextUtils.isEmpty(signData.getNspSvc()) || TextUtils.isEmpty(signData.getAccessToken()))
        {
            headersCallback.onResponse(-1, null, "para err");
            return;
        }

        GdprEnums gdprEnums = GdprEnums.getGdprEnums();
        // A missing GdprEnums is reported as "para err" instead of being dereferenced.
        if (gdprEnums == null)
        {
            headersCallback.onResponse(-1, null, "para err");
            return;
        }
        PrivacySignInfo privacySignInfo = new PrivacySignInfo();
        ArrayList<PrivacySignInfo.PrivacySignInfoItem> agrInfoList = new ArrayList<>(10);

        // The two-argument item constructor is used here, so these items carry only agreement type
        // and country, with no language or agree flag.
        PrivacySignInfo.PrivacySignInfoItem userSignInfo = new PrivacySignInfo.PrivacySignInfoItem(
            gdprEnums.getUserAgrType(), gdprEnums.getCountry());
        agrInfoList.add(userSignInfo);

        PrivacySignInfo.PrivacySignInfoItem privacySignInfoItem = new PrivacySignInfo.PrivacySignInfoItem(
            gdprEnums.getPrivacyAgrType(), gdprEnums.getCountry());
        agrInfoList.add(privacySignInfoItem);

        // The items go into the agrInfo list here, whereas signPrivacyWithLocation uses the
        // signInfo list.
        privacySignInfo.setAgrInfo(agrInfoList);
        signData.setRequest(privacySignInfo);
        HashMap<String, String> privacySignParams = new HashMap<>(10);
        privacySignParams.put("nsp_svc", signData.getNspSvc());
        privacySignParams.put("access_token", signData.getAccessToken());
        // As in signPrivacyWithLocation, the request is sent as one JSON string field.
        privacySignParams.put("request", JSON.toJSONString(signData.getRequest()));
        PrivacyHttp.post(gdprEnums.getUrl(), privacySignParams, headersCallback);
    }

    /**
     * selectAppRouter
     *
     * @param appRouterSelect appRouterSelect
     * @param requestCallback requestCallback
     */
    public void selectAppRouter(AppRouterSelectModel appRouterSelect, RequestCallback requestCallback)
    {
        Logger.debug(false, TAG, new Object[]{" getAppRouterSelect()"});
        // A null callback is only logged, and the method returns.
        if (requestCallback == null)
        {
            Logger.debug(false, TAG, new Object[]{" getAppRouterSelect() callback = null"});
            return;
        }
        // A null model is checked before checkParams because its fields are read next.
        if (appRouterSelect == null)
        {
            requestCallback.onRequestFailure(-1, "The parameter is invalid !!!");
            return;
        }
        String huid = appRouterSelect.getHuid();
        String version = appRouterSelect.getVersion();
        // The huid and version fields must both be non-empty, and a token is required.
        if (!checkParams(requestCallback, true, huid, version))
        {
            return;
        }
        HttpService.post(IotHostManager.getInstance().getCloudUrl() + "/trs/v1/app/route/select", appRouterSelect,
            requestCallback);
    }

    /**
     * 存储用户配置数据
     *
     * @param key             唯一标识
     * @param userSettingData 配置数据
     * @param requestCallback 请求接口
     */
    public void storeUserSettingData(String key, Object userSettingData,
        RequestCallback requestCallback)
    {
        if (!checkParams(requestCallback, true, key))
        {
            return;
        }

        String userSettingUrl = IotHostManager.getInstance().getCloudUrl()
            + "/home-manager/v1/user/customerDatas/%s";
        // The key becomes the last path segment. For example, "k1" gives
        // .../home-manager/v1/user/customerDatas/k1, and the data is sent as a JSON PUT.
        String url = String.format(Locale.ENGLISH, userSettingUrl, key);
        Logger.debug(true, TAG, new Object[]{"storeUserSettingData url = ", url});
        HttpService.putJson(url, userSettingData, requestCallback);
    }

    /**
     * 获取消息中心消息列表
     *
     * @param messageType 消息类型
     * @param messageParam  消息参数
     * @param requestCallback 请求接口
     */
    public void getMessageList(String messageType, MessageParamEntity messageParam,
        RequestCallback requestCallback)
    {
        // No token is needed here, only a non-null callback.
        if (!checkParams(requestCallback, false))
        {
            return;
        }

        // A null messageParam fails the callback with -1 and an empty message.
        if (messageParam == null)
        {
            Logger.warn(true, TAG, "getMessageListInfo messageParam is null");
            requestCallback.onRequestFailure(-1, "");
            return;
        }

        String url;
        // An empty type selects the v2 paged listing. A non-empty type uses the v1 URL with only
        // the type parameter, and the page and read fields are ignored.
        if (TextUtils.isEmpty(messageType))
        {
            String pageIndex = messageParam.getPageIndex();
            String pageIndexParameter = TextUtils.isEmpty(pageIndex) ? ""
                : Helpers.concatC("pageIndex=", pageIndex);
            // pageSize is always appended here, even when it is 0. getMessagesByType drops a zero
            // page size.
            String parameter = Helpers.newBuilderTwo(pageIndexParameter, "&pageSize=")
                .append(messageParam.getPageSize()).toString();
            String messageUrl = IotHostManager.getInstance().getCloudUrl() + "/opr-manager/v2/";
            url = messageUrl + "messages?" + parameter + "&read=" + messageParam.getReadOperation();
        }
        else
        {
            url = getOprManagerUrl() + "messages?type=" + messageType;
        }

        HttpService.get(url, requestCallback);
    }

    /**
     * 删除消息中心指定ID的消息
     *
     * @param messageParam   消息参数
     * @param requestCallback 请求接口
     */
    public void getMessagesByIds(MessageParamEntity messageParam,
        RequestCallback requestCallback)
    {
        // A null messageParam returns before checkParams, so nothing is reported. No token check
        // is made.
        if (messageParam == null || !checkParams(requestCallback, false))
        {
            return;
        }

        String msgType = messageParam.getType();
        String subId = messageParam.getSubId();
        List<String> msgIdList = messageParam.getMsgIdList();

        String typeParameter = TextUtils.isEmpty(msgType) ? "" : Helpers.concatC("?type=", msgType);
        String subIdParameter = TextUtils.isEmpty(subId) ? "" : Helpers.concatC("&subId=", subId);

        StringBuilder msgIdParameter = new StringBuilder();
        if (msgIdList != null)
        {
            for (String msgId : msgIdList)
            {
                // Empty ids in the list are skipped, and each other id adds "&msgId=" followed by
                // the id. For example, ["a", "", "b"] adds "&msgId=a&msgId=b".
                if (TextUtils.isEmpty(msgId))
                {
                    continue;
                }
                msgIdParameter.append("&msgId=");
                msgIdParameter.append(msgId);
            }
        }
        String url = getOprManagerUrl() + "messages" + typeParameter + subIdParameter
            + msgIdParameter.toString();
        // The assembled URL is sent as DELETE.
        HttpService.delete(url, requestCallback);
    }

}
