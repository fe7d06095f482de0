/*
 * Helpers for opening video-on-demand and live items and for reporting them to a paired TV. Query
 * parameters are read from item URLs and turned into a play URL and command parameters, which are
 * sent as JSON commands through MessageSender before a detail or play activity is started. The
 * static isTencent flag is shared state: openVodItem and reportVodUrl set it from the target URL
 * first, and fillActionParams and buildPlayUrl then read it, so those two must run after it is
 * set. The rest turns server results (VodNew, VodInfo, recommendation lists) into list models for
 * the detail screens.
 */
package app.blur;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;
import app.common.util.GeneralUtils;
import app.connection.StringCallback;
import app.device.FloatServiceController;
import app.device.dialog.HdControlCommands;
import app.domain.grs.DomainManager;
import app.home.model.ItemInfo;
import app.log.Helpers;
import report.event.BiReporter;
import bi.analytics.BiUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.hdpartner.hdcommon.common.ResourceEntity;
import com.huawei.belderel.R;
import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;
import com.huawei.belnevex.launcher.activity.PlayActivity;
import com.huawei.belnevex.launcher.data.EpisodeDetailContent;
import com.huawei.belnevex.launcher.data.VideoBrief;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.LiveDetail;
import com.huawei.belnevex.launcher.data.entity.VodIdDetails;
import com.huawei.belnevex.launcher.data.entity.v2.PictureVolume;
import com.huawei.belnevex.launcher.data.entity.v2.SpVodId;
import com.huawei.belnevex.launcher.data.entity.v2.VerticalPosterVolume;
import com.huawei.belnevex.launcher.data.entity.v2.VodInfo;
import com.huawei.belnevex.launcher.data.entity.v2.VodNew;
import com.huawei.belnevex.launcher.data.entity.v2.Volume;
import com.huawei.belnevex.launcher.data.entity.video.ChannelRecommResults;
import com.huawei.belnevex.launcher.data.entity.video.VodList;
import com.huawei.belnevex.launcher.data.entity.video.VodRecommResults;
import com.huawei.belnevex.launcher.http.core.RetrofitHelper;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.belnevex.launcher.view.LoadingDialog;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class VodHelper {
    public static final String TAG = "vb";

    /**
     * Shared by every caller and set by the last openVodItem or reportVodUrl call: false when the
     * URL is empty, otherwise the result of isTencentUrl. buildPlayUrl and fillActionParams read
     * it, so their output depends on which URL was handled last.
     */
    public static boolean isTencent = false;

    /**
     * Picks a string resource by count and video type and fills it with programsCount. A count of
     * 0 gives the "all" texts and 1 gives the "update to" texts. Any other count, an empty type or
     * missing resources return "". Types "3" and "6" use the programs text, "8" the education text
     * and any other type the series text. For example, count 1, type "8" and programsCount 12
     * return user_center_update_to_education formatted with 12.
     */
    public static String getCountText(int count, String videotype, int programsCount) {
        Resources resource = AppEnvironment.appContext.getResources();
        if (TextUtils.isEmpty(videotype) || resource == null) {
            return "";
        }
        String desc = "";
        if (0 == count) {
            if ("3".equals(videotype) || "6".equals(videotype)) {
                desc = resource.getString(R.string.user_center_desc_programs_all, programsCount);
            } else if ("8".equals(videotype)) {
                desc = resource.getString(R.string.user_center_desc_tv_education_all, programsCount);
            } else {
                desc = resource.getString(R.string.user_center_desc_tv_series_all, programsCount);
            }
        } else if (1 == count) {
            if ("3".equals(videotype) || "6".equals(videotype)) {
                desc = resource.getString(R.string.user_center_update_to_progress, programsCount);
            } else if ("8".equals(videotype)) {
                desc = resource.getString(R.string.user_center_update_to_education, programsCount);
            } else {
                desc = resource.getString(R.string.user_center_update_to_series, programsCount);
            }
        } else {
            LogUtil.logMessage(true, TAG, "do nothing");
        }
        return desc;
    }

    /**
     * Builds the JSON by string concatenation, with no escaping. A URL with vodid=42 and spid=7
     * gives {"vodId":["42"],"spId":["7"]}. The spId part is left out when the URL has no spid
     * parameter, because getQueryParam then returns null.
     */
    public static String buildVodIdJson(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String spId = getQueryParam(url, "spid");
        String vodId = getQueryParam(url, "vodid");
        return Helpers.concatFive("{\"vodId\":[\"",
                vodId, "\"]", (null != spId ? Helpers.concatThreeB(",\"spId\":[\"", spId, "\"]") : ""), "}");
    }

    /**
     * Returns an empty map when the URL is empty or has no vodid. Otherwise it returns the fixed
     * request fields plus a "data" entry that asks for one subject of 8 items from page 0 for that
     * content ID.
     */
    public static Map<String, String> buildRecommParams(String url) {
        Map<String, String> params = new HashMap<>(50);
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        String vodId = getQueryParam(url, "vodid");
        if (TextUtils.isEmpty(vodId)) {
            return params;
        }

        params.put("appId", "APP_ID_PLACEHOLDER");
        params.put("terminalType", "HiTV-M1");
        params.put("deviceId", "DEVICE_ID_PLACEHOLDER");
        params.put("ts", "1545383548016");
        params.put("i18n", "zh");

        String data;
        if (!TextUtils.isEmpty(vodId)) {
            data = "{\"subjectList\":[{\"entrance\":\"4\",\"contentType\":\"VOD\",\"contentID\":\"" + vodId +
                    "\",\"pageSize\":\"8\",\"pageNum\":\"0\",\"picType\":\"1\"}]}";
        } else {
            data = "{\"subjectList\":[{\"entrance\":\"1\",\"pageSize\":\"8\",\"pageNum\":\"0\",\"picType\":\"1\"}]}";
        }
        params.put("data", data);
        return params;
    }

    /**
     * Needs a non-null URL, because startsWith is called on it; the callers in this class check
     * for an empty URL first. It is true only when all three conditions hold: the reported Harmony
     * version is below 19, the SDK is not controllable, and the URL uses the tenvideo2 scheme.
     */
    public static boolean isTencentUrl(String url) {
        return SdkUtils.getHarmonyVersion() < 19
                && !FeatureSetManager.isTencentSdkControllable()
                && url.startsWith("tenvideo2");
    }

    public static boolean isFromMedia3d;

    public static void registerListener() {
        HdControlCommands.requestActivityName(new DetailListener());
    }

    public static void setDetailUrl(String url) {
        VodHelper.detailUrl = url;
    }

    /**
     * Stores the URL only when it contains "DetailCoverActivity", and leaves detailUrl unchanged
     * otherwise. A null URL throws from contains.
     */
    public static void handleDetailUrl(String url) {
        if (url.contains("DetailCoverActivity")) {
            VodHelper.setDetailUrl(url);
        }
    }

    /**
     * When vodId is empty, the vodid query parameter of the URL is used, and the call stops if
     * both are empty. Passing true to reportVodUrl means the play command is sent only while the
     * float service is hidden (see reportPlayMessage). isSendVod alone decides whether the detail
     * screen opens, so the report and the navigation are independent.
     */
    public static void openVodDetail(Context context, String vodId, String url, boolean isSendVod, boolean needSendHd) {
        if (context == null) {
            LogUtil.logInfo(TAG, "context is null");
            return;
        }
        String id = vodId;
        if (TextUtils.isEmpty(id) && !TextUtils.isEmpty(url)) {
            id = getQueryParam(url, "vodid");
        }
        if (TextUtils.isEmpty(id)) {
            LogUtil.logInfo(TAG, "vodId is empty,return");
            return;
        }
        if (needSendHd) {
            reportVodUrl(url, id, true);
        }
        if (isSendVod) {
            startInfoActivity(context, url, id, needSendHd);
        }
    }

    public static void doNothing(boolean isSend) {
    }

    /**
     * The broadcast reaches only receivers that hold the named permission. Nothing is sent when
     * the application context has not been set.
     */
    public static void sendVolumeChangedBroadcast() {
        LogUtil.logMessage(true, TAG, "send volume change broadcast");
        Context context = AppEnvironment.appContext;
        if (context == null) {
            LogUtil.logInfo(TAG, "context invalid, sendBroadcast failed.");
            return;
        }
        Intent intent = new Intent("video_volume_intent");
        context.sendBroadcast(intent, "com.huawei.belnevex.launcher.permission.SEND_VOICE");
    }

    /**
     * Fills the static BiReporter fields and sends them as one entity with result code "1". vodId
     * goes to resourceName, vodPath (or "0" when it is null) to resourceType, and vodName to
     * resourceUrl. Start and end time come from two separate calls to the formatter. The fields
     * are cleared only after a report is sent; when no reporter is registered, they stay set.
     */
    public static void reportResource(String vodId, String vodPath, String vodName) {
        String path = vodPath == null ? "0" : vodPath;
        BiReporter.resourceName = vodId;
        BiReporter.resourceType = path;
        BiReporter.resourceUrl = vodName;
        BiReporter.startTime = BiUtils.getFormattedTime();
        BiReporter.endTime = BiUtils.getFormattedTime();
        String deviceId = HDDeviceId.getDeviceId();
        if (BiReporter.resourceReporter != null) {
            ResourceEntity entity = new ResourceEntity();
            entity.setDeviceId(deviceId);
            entity.setResourceName(BiReporter.resourceName);
            entity.setResourceType(BiReporter.resourceType);
            entity.setResourceUrl(BiReporter.resourceUrl);
            entity.setResourceStartTime(BiReporter.startTime);
            entity.setResourceEndTime(BiReporter.endTime);
            entity.setResultCode("1");
            BiReporter.resourceReporter.report(entity);
            BiReporter.resourceName = null;
            BiReporter.resourceType = null;
            BiReporter.resourceUrl = null;
            BiReporter.startTime = null;
            BiReporter.endTime = null;
        }
    }

    /**
     * vodNew must not be null. Only the first VodInfo is copied, and an empty or null list returns
     * a blank VideoBrief. The sum is the number of volumes, or 1 when the volume list is null, so
     * an empty volume list gives 0.
     */
    public static VideoBrief toVideoBrief(VodNew vodNew) {
        VideoBrief videoBrief = new VideoBrief();
        if (null != vodNew.getVodInfo() && !vodNew.getVodInfo().isEmpty() && vodNew.getVodInfo().get(0) != null) {
            videoBrief.setVodId(vodNew.getVodInfo().get(0).getVodId());
            videoBrief.setVodName(vodNew.getVodInfo().get(0).getVodName());
            videoBrief.setScore(vodNew.getVodInfo().get(0).getScore());
            videoBrief.setVodDes(vodNew.getVodInfo().get(0).getVodDes());
            videoBrief.setCategoryType(vodNew.getVodInfo().get(0).getCategoryType());
            videoBrief.setProductionCountry(vodNew.getVodInfo().get(0).getProductionCountry());
            videoBrief.setReleaseDate(vodNew.getVodInfo().get(0).getReleaseDate());
            videoBrief.setPlayNum(vodNew.getVodInfo().get(0).getPlayNum());
            if (null == vodNew.getVodInfo().get(0).getVolume()) {
                videoBrief.setSum(1);
            } else {
                videoBrief.setSum(vodNew.getVodInfo().get(0).getVolume().size());
            }
        }
        return videoBrief;
    }

    /**
     * Live channels are handled asynchronously: when the channel type is "2", the channel detail
     * is fetched on the IO scheduler and handed to LiveDataObserver on the main thread. Every
     * other item goes straight to openVodItem or to a "function developing" toast, depending on
     * its type and the last path segment of its target URL.
     */
    public static void openDisplayItem(Context context, DisplayItem displayItem, boolean isSendHd, String fullScreen) {
        if (null == context || null == displayItem) {
            LogUtil.logInfo(TAG, "context or displayItem is null");
            return;
        }
        DisplayItem.Target target = displayItem.getTarget();
        if (null == target) {
            LogUtil.logTrace(TAG, "target is null.");
            return;
        }

        String channelType = displayItem.getChannelType();
        String channelId = displayItem.getId();
        // For showlive URLs, a missing channel type or ID on the item is filled in from the
        // channeltype and channelid query parameters, so a live link still reaches the branch for
        // type "2".
        if (!TextUtils.isEmpty(target.getUrl())) {
            Uri uri = Uri.parse(target.getUrl());
            String lastPathSegment = uri.getLastPathSegment();
            if ("showlive".equals(lastPathSegment) && TextUtils.isEmpty(channelType)) {
                channelType = getQueryParam(target.getUrl(), "channeltype");
            }
            if ("showlive".equals(lastPathSegment) && TextUtils.isEmpty(channelId)) {
                channelId = getQueryParam(target.getUrl(), "channelid");
            }
        }

        LogUtil.logWarning(TAG, "channelType:" + channelType);
        if ("2".equals(channelType)) {
            LogUtil.logWarning(TAG, "getting live data");
            Map<String, String> params = LiveDetailHelper.buildLiveParams(channelId);
            LoadingDialog loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
            // Acts as a 10-second timeout: if the loading dialog is still showing when it fires,
            // the dialog is closed and a failure toast is shown.
            new Handler().postDelayed(() -> {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    ToastUtil.showShortToast(context.getResources().getString(R.string.get_detail_info_failed));
                }
            }, 10L * 1000);
            Helpers.wrapDimension(1, 300, RetrofitHelper.getHwVideoService(DomainManager.getInstance().getUrl("url_video"))
                    .getLiveChannelDetail(params)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LiveDataObserver(loadingDialog, context, displayItem));
            return;
        }
        if (displayItem.getType() == 1) {
            openVodItem(context, displayItem.getTarget().getVodid(), displayItem, isSendHd, fullScreen);
        } else {
            String url = target.getUrl();
            if (!TextUtils.isEmpty(url)) {
                String lastPathSegment = "";
                Uri uri = Uri.parse(url);
                lastPathSegment = uri.getLastPathSegment();
                // Album and column links carry their ID under albumid or columnid. Copying it into
                // the target's vodid lets the openVodItem calls below find it.
                if ("showextalbum".equals(lastPathSegment) && displayItem.getTarget() != null) {
                    displayItem.getTarget().setVodid(getQueryParam(url, "albumid"));
                } else if ("showcolumn".equals(lastPathSegment) && displayItem.getTarget() != null) {
                    displayItem.getTarget().setVodid(getQueryParam(url, "columnid"));
                } else {
                    LogUtil.logInfo(TAG, "judgeLastPathSegment lastPathSegment " + lastPathSegment);
                }
                // A showcolumn link opens only with template 1017; any other column shows the
                // toast, even though its vodid was already set above.
                if ("showcolumn".equals(lastPathSegment) && "1017".equals(getQueryParam(url, "template"))) {
                    openVodItem(context, target.getVodid(), displayItem, isSendHd, fullScreen);
                } else if ("showlive".equals(lastPathSegment)
                        || "showextvod".equals(lastPathSegment)
                        || "showextalbum".equals(lastPathSegment)) {
                    openVodItem(context, displayItem.getTarget().getVodid(), displayItem, isSendHd, fullScreen);
                } else {
                    ToastHelper.showToastResWithDuration(R.string.funtion_developing, Toast.LENGTH_SHORT);
                }
            } else {
                ToastHelper.showToastResWithDuration(R.string.funtion_developing, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * A retCode of 0 takes the first non-null channel and branches on its live status. Status 3
     * (finished) and 1 (starting) show a toast, and status 2 opens the item. A failure with retMsg
     * "2002" shows the no-resource message, and any other failure shows the generic detail
     * failure.
     */
    public static void handleChannelRecomm(
            ChannelRecommResults channelRecommResults, Context context,
            DisplayItem displayItem) {
        if (channelRecommResults == null) {
            LogUtil.logInfo(TAG, "Invalid channel recommend results");
            return;
        }
        if (channelRecommResults.getRetCode() == 0) {
            LogUtil.logInfo(TAG, "get single live info successfully");
            LiveDetail detail = Optional.ofNullable(channelRecommResults)
                    .map(ChannelRecommResults::getChannels)
                    .flatMap(channels -> channels.stream().filter(Objects::nonNull).findFirst())
                    .orElse(null);
            if (null == detail) {
                LogUtil.logInfo(TAG, "live detail is null");
                return;
            }
            int liveStatus = LiveDetailHelper.getLiveStatus(detail);
            LogUtil.logWarning(TAG, "live status:" + liveStatus);
            switch (liveStatus) {
                case 3:
                    ToastUtil.showShortToast(R.string.single_live_finished);
                    break;
                case 2:
                    LogUtil.logInfo(TAG, "enter play activity directly");
                    VodIdDetails singleLiveDetail = new VodIdDetails();
                    String fullScreen = "&fullscreen=1";
                    // Called with sendHdMessage false, so the play command reaches the TV whether
                    // or not the float service is showing, and openVodItem does not open the
                    // detail screen itself.
                    VodHelper.openVodItem(context, displayItem.getTarget().getVodid(), displayItem, false, fullScreen);
                    singleLiveDetail.setName(detail.getChannelName());
                    singleLiveDetail.setLiveDetail(detail);
                    singleLiveDetail.setUrl(detail.getPlayUrl());
                    singleLiveDetail.setBackgroundPicture(LiveDetailHelper.getLiveBackgroundUrl(detail));
                    singleLiveDetail.setSingleLive(true);
                    singleLiveDetail.setIsChannel(true);
                    Intent playIntent = new Intent(context, PlayActivity.class);

                    // The float service is stopped and its pending start is cleared before
                    // PlayActivity launches. The fromfloatservice extra is still read from
                    // FloatService.sIsShow, the flag's value at this point.
                    context.stopService(new Intent(context.getApplicationContext(), FloatService.class));
                    FloatServiceController.INSTANCE.pendingStart = false;
                    playIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    playIntent.putExtra("vod", singleLiveDetail);
                    playIntent.putExtra("fromfloatservice", FloatService.sIsShow);
                    playIntent.putExtra("isTencent", false);
                    GeneralUtils.startActivitySafe(VodHelper.TAG, context, playIntent);
                    break;
                case 1:
                    ToastUtil.showShortToast(R.string.single_live_starting);
                    break;
                default:
                    LogUtil.logInfo(TAG, "Invalid live status");
                    break;
            }
        } else if ("2002".equals(channelRecommResults.getRetMsg())) {
            ToastUtil.showShortToast(AppEnvironment.appContext.getResources().
                    getString(R.string.no_video_resource_msg));
        } else {
            LogUtil.logInfo(TAG, Helpers.newBuilderOf("return msg is : ")
                    .append(channelRecommResults.getRetMsg()).toString());
            ToastUtil.showShortToast(AppEnvironment.appContext.getResources()
                    .getString(R.string.get_detail_info_failed));
        }
    }

    /**
     * Resolves the ID to send: it takes vodId, then the URL's vodid. For channel items (type 9 or
     * a showlive URL) it uses channelid instead and skips the empty-ID check. When a target URL
     * exists, this sets the shared isTencent flag before building the play URL and action
     * parameters, because both read that flag. After the play command is reported, the detail
     * screen is started only when sendHdMessage is true.
     */
    public static void openVodItem(Context context, String vodId, DisplayItem displayItem,
                                   boolean sendHdMessage, String fullScreen) {
        if (displayItem == null || context == null) {
            LogUtil.logInfo(TAG, "displayItem or context is null");
            return;
        }
        DisplayItem.Target target = displayItem.getTarget();
        if (target == null) {
            LogUtil.logInfo(TAG, "target is null");
            return;
        }
        String targetUrl = target.getUrl();
        String tempVodId = vodId;
        if (TextUtils.isEmpty(vodId) && !TextUtils.isEmpty(targetUrl)) {
            tempVodId = getQueryParam(targetUrl, "vodid");
        }
        String lastPathSegment = null;
        if (!TextUtils.isEmpty(targetUrl)) {
            Uri uri = Uri.parse(targetUrl);
            lastPathSegment = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(tempVodId) &&
                (displayItem.getType() != 9 && !"showlive".equals(lastPathSegment))) {
            LogUtil.logInfo(TAG, "vodId is null");
            return;
        }

        // Overwrites any given vodId. A showlive URL on an item whose type is not 9 still gets the
        // channel ID, and later passes it under the "vodid" extra.
        if (displayItem.getType() == 9 || "showlive".equals(lastPathSegment)) {
            tempVodId = getQueryParam(targetUrl, "channelid");
        }
        Map<String, Object> params = new HashMap<>(50);
        params.put("vodid", tempVodId);
        String actionType = target.getActionType();
        if (TextUtils.isEmpty(actionType)) {
            // An empty action type defaults to "7", which fillActionParams maps to the SHOW_EXTVOD
            // action when the isTencent flag is false.
            actionType = "7";
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            isTencent = isTencentUrl(targetUrl);
            String playUrl = buildPlayUrl(targetUrl, tempVodId, fullScreen, target.getSpId());
            params.put("url", playUrl);
            // Type 9 items always get the live action and package. This ignores the isTencent
            // flag, although that flag still shaped the play URL.
            if (displayItem.getType() == 9) {
                params.put("actionName", "com.huawei.himovie.tv.SHOW_LIVE");
                params.put("pkgName", "com.huawei.himovie.tv");
            } else {
                fillActionParams(actionType, params);
            }
        } else {
            isTencent = false;
        }
        reportPlayMessage(params, sendHdMessage);
        if (sendHdMessage) {
            Intent intent = new Intent(context, InfoRecyclerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (displayItem.getType() == 9) {
                intent.putExtra("channelid", tempVodId);
            } else {
                intent.putExtra("vodid", tempVodId);
            }
            intent.putExtra("displayItem", displayItem);
            intent.putExtra("isTencent", isTencent);
            GeneralUtils.startActivitySafe(VodHelper.TAG, context, intent);
        }
    }

    /**
     * Returns "" for an empty URL or key. When the key is absent it returns whatever
     * Uri.getQueryParameter returns, which is null, so callers check with TextUtils.isEmpty or an
     * explicit null test. URIs that cannot carry a query, such as "mailto:x", throw
     * UnsupportedOperationException. That exception is logged and gives "".
     */
    public static String getQueryParam(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }
        String param = "";
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return "";
        }
        try {
            param = uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            LogUtil.logInfo(TAG, "UnsupportedOperationException");
        }
        return param;
    }

    /**
     * Sets a local isTencent and leaves the static field alone. It is true when the URL uses the
     * tenvideo2 scheme or has spid "13", and false when either the URL or the vodId is empty.
     */
    public static void startInfoActivity(Context context, String url, String vodId, boolean isSendHd) {
        Intent intent = new Intent(context, InfoRecyclerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("vodid", vodId);
        intent.putExtra("playUrl", url);
        boolean isTencent = false;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(vodId)) {
            LogUtil.logInfo(TAG, "url or vodId is empty");
        } else {
            isTencent = url.startsWith("tenvideo2");
            if (!isTencent) {
                String spId = getQueryParam(url, "spid");
                isTencent = TextUtils.equals("13", spId);
            }
        }
        intent.putExtra("isTencent", isTencent);
        intent.putExtra("hasSentToHd", isSendHd);
        GeneralUtils.startActivitySafe(VodHelper.TAG, context, intent);
    }

    /**
     * Reads the static isTencent flag, so it must run after that flag is set for the current URL.
     * Otherwise actionType "7" (in any case) selects SHOW_EXTVOD, and any other value selects the
     * generic VIEW action.
     */
    public static void fillActionParams(String actionType, Map<String, Object> params) {
        if (isTencent) {
            params.put("actionName", "com.tencent.qqlivetv.open");
            params.put("pkgName", "com.ktcp.tvvideo");
        } else {
            params.put("actionName", "7".equalsIgnoreCase(actionType)
                    ? "com.huawei.himovie.tv.SHOW_EXTVOD" : "android.intent.action.VIEW");
            params.put("pkgName", "com.huawei.himovie.tv");
        }
    }

    public static String buildPlayUrl(String playUrl, String vodId, String fullScreen,
                                      int spId) {
        String modifiedUrl = playUrl;
        if (TextUtils.isEmpty(getQueryParam(modifiedUrl, "spExclusiveFlag"))) {
            modifiedUrl = Uri.parse(modifiedUrl).buildUpon()
                    .appendQueryParameter("spExclusiveFlag", "1")
                    .build()
                    .toString();
        } else {
            // The string replacement changes only the exact value 0. Any other existing value,
            // such as spExclusiveFlag=2, is left unchanged.
            modifiedUrl = modifiedUrl.replace("spExclusiveFlag=0", "spExclusiveFlag=1");
        }
        if (isTencent) {
            return Helpers.concatC(modifiedUrl, "&pull_from=1025200");
        }
        String spIdParam = (spId != 0)
                ? Helpers.concatStringInt("&spid=", spId) : "";
        // When the flag is false but the URL still uses the tenvideo2 scheme, it is rebuilt as a
        // showextvod link from vodId, the spid part and the URL's coverid. The coverid part is
        // left out when the URL has none, and fullScreen is ignored.
        if (modifiedUrl.startsWith("tenvideo2")) {
            String coverId = getQueryParam(modifiedUrl, "coverid");
            return Helpers.concatFour("himovietv://com.huawei.himovie.tv/showextvod?vodid=",
                    vodId, spIdParam, (null != coverId ? Helpers.concatC("&coverid=", coverId) : ""));
        }
        return !TextUtils.isEmpty(fullScreen)
                ? Helpers.concatThreeB(modifiedUrl, spIdParam, fullScreen) : Helpers.concatC(modifiedUrl, spIdParam);
    }

    /**
     * The command goes out unless the float service is showing and sendHdMessage is true. sIsShow
     * false sends it. sIsShow true with sendHdMessage false sends it. sIsShow true with
     * sendHdMessage true sends nothing. The two checks cannot both pass, so the message is sent at
     * most once per call.
     */
    public static void reportPlayMessage(Map<String, Object> params, boolean sendHdMessage) {
        String message = MessageSender.buildCommandJson("9", "4", params);
        if (!FloatService.sIsShow) {
            MessageSender.sendMessageWithRetry(message);
        }
        if (!sendHdMessage && FloatService.sIsShow) {
            MessageSender.sendMessageWithRetry(message);
        }
    }

    /**
     * The episode number is sent as a string inside a command built with "15" and "7", addressed
     * to the current HD device ID.
     */
    public static void sendEpisodeChange(int episode) {
        Map<String, Object> param = new HashMap<>(50);
        param.put("episode", String.valueOf(episode));
        String message = MessageSender.buildCommandJson("15", "7", param);
        LogUtil.logMessage(true, TAG, "send episode changeMessage");
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), message);
    }

    /**
     * Always returns four entries with types 0, 3, 4 and 5, in that order. Type 0 gets a brief
     * named "defaultName" plus the full VodNew. Types 3 and 4 each get their own brief from
     * toVideoBrief, so vodDetails must not be null. Type 5 has neither a brief nor a VodNew.
     */
    public static List<EpisodeDetailContent> buildEpisodeList(VodNew vodDetails) {
        EpisodeDetailContent contentImageType = new EpisodeDetailContent();
        contentImageType.setType(0);

        VideoBrief brief = new VideoBrief("defaultName");
        contentImageType.setVideoBrief(brief);
        contentImageType.setVodNew(vodDetails);

        List<EpisodeDetailContent> recoms = new ArrayList<>(10);
        recoms.add(contentImageType);

        EpisodeDetailContent contentNameType = new EpisodeDetailContent();
        contentNameType.setType(3);
        VideoBrief nameBrief = toVideoBrief(vodDetails);
        contentNameType.setVideoBrief(nameBrief);
        contentNameType.setVodNew(vodDetails);
        recoms.add(contentNameType);

        EpisodeDetailContent contentNameIntroType = new EpisodeDetailContent();
        contentNameIntroType.setType(4);
        VideoBrief videoBrief = toVideoBrief(vodDetails);
        contentNameIntroType.setVideoBrief(videoBrief);
        contentNameIntroType.setVodNew(vodDetails);
        recoms.add(contentNameIntroType);

        EpisodeDetailContent contentViewType = new EpisodeDetailContent();
        contentViewType.setType(5);
        recoms.add(contentViewType);

        return recoms;
    }

    /**
     * A null VodInfo or volume list returns an empty list, and null volumes are skipped. Each
     * item's image is the first non-null URL of the first non-null background, or "" when any step
     * is missing.
     */
    public static List<ItemInfo> toVolumeItems(VodInfo vodInfo) {
        List<Volume> volumes = Optional.ofNullable(vodInfo)
                .map(VodInfo::getVolume)
                .orElse(Collections.emptyList());

        List<ItemInfo> itemInfos = new ArrayList<>();
        if (volumes.isEmpty()) {
            return itemInfos;
        }

        for (Volume volume : volumes) {
            if (null == volume) {
                continue;
            }
            String volumeName = Optional.of(volume)
                    .map(Volume::getVolumeName)
                    .orElse("");
            String imageUrl = Optional.of(volume)
                    .map(Volume::getPicture)
                    .map(PictureVolume::getBackground)
                    .flatMap(background -> background.stream()
                            .filter(Objects::nonNull)
                            .findFirst())
                    .map(VerticalPosterVolume::getUrl)
                    .flatMap(url -> url.stream()
                            .filter(Objects::nonNull)
                            .findFirst())
                    .orElse("");
            ItemInfo itemInfo = new ItemInfo(volumeName, imageUrl);
            int volumePayType = Optional.of(volume)
                    .map(Volume::getVolumePayType)
                    .orElse(-1);
            // Pay type 1 gets the VIP label and 2 the paid label. Other values, including the -1
            // used when the pay type is missing, leave the label unset.
            if (1 == volumePayType) {
                itemInfo.label = AppEnvironment.getAppContext().getString(R.string.vip_stamp);
            } else if (2 == volumePayType) {
                itemInfo.label = AppEnvironment.getAppContext().getString(R.string.pay_stamp);
            } else {
                LogUtil.logMessage(true, TAG, "no need add pay type");
            }
            itemInfo.position = volumePayType;

            int volumeIndex = Optional.of(volume)
                    .map(Volume::getVolumeIndex)
                    .orElse(-1);
            itemInfo.height = volumeIndex;

            int volumeOffset = Optional.of(volume)
                    .map(Volume::getVolumeOffset)
                    .orElse(-1);
            itemInfos.add(itemInfo);
        }
        return itemInfos;
    }

    /**
     * Only the first non-null VodList in the results is used; later lists are ignored. The name
     * and image are read from each VodInfo the same way toVolumeItems reads a volume.
     */
    public static List<ItemInfo> toRecommItems(VodRecommResults vodRecommResults) {

        List<VodInfo> vodInfos = Optional.ofNullable(vodRecommResults)
                .map(VodRecommResults::getVodInfo)
                .orElse(Collections.emptyList()).stream()
                .filter(Objects::nonNull)
                .findFirst()
                .map(VodList::getVodInfo)
                .orElse(Collections.emptyList());
        List<ItemInfo> itemInfos = new ArrayList<>();
        if (vodInfos.isEmpty()) {
            return itemInfos;
        }
        for (VodInfo vodInfo : vodInfos) {
            if (null == vodInfo) {
                continue;
            }
            String volumeName = Optional.of(vodInfo)
                    .map(VodInfo::getVodName)
                    .orElse("");
            String imageUrl = Optional.of(vodInfo)
                    .map(VodInfo::getPicture)
                    .map(PictureVolume::getBackground)
                    .flatMap(background -> background.stream()
                            .filter(Objects::nonNull)
                            .findFirst())
                    .map(VerticalPosterVolume::getUrl)
                    .flatMap(url -> url.stream()
                            .filter(Objects::nonNull)
                            .findFirst())
                    .orElse("");
            ItemInfo itemInfo = new ItemInfo(volumeName, imageUrl);
            List<SpVodId> spVodIds = Optional.of(vodInfo)
                    .map(VodInfo::getSpVodId)
                    .orElse(Collections.emptyList());
            String playUrl = "";
            // The loop does not stop at a match, so the last non-empty play URL wins. For entries
            // [a, "", b] the subtitle is b, and it stays "" when none has a URL.
            for (SpVodId spVodId : spVodIds) {
                if (null != spVodId && !TextUtils.isEmpty(spVodId.getPlayUrl())) {
                    playUrl = spVodId.getPlayUrl();
                }
            }
            itemInfo.subtitle = playUrl;
            itemInfos.add(itemInfo);
        }
        return itemInfos;
    }

    /**
     * Does nothing when the command text is empty or the callback is null. Otherwise it wraps the
     * text under "command" in a "601"/"4" command and sends it to the current device through
     * sendToTvWithoutCheck, passing the callback with it.
     */
    public static void syncCommand(String addTraceInfo, StringCallback callback) {
        if (TextUtils.isEmpty(addTraceInfo) || null == callback) {
            LogUtil.logInfo(TAG, "sync invalid");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("command", addTraceInfo);
        String message = MessageSender.buildCommandJson("601", "4", data);
        String deviceId = BelneVexUtils.getCurrentDeviceId();
        MessageSender.sendToTvWithoutCheck(deviceId, message, callback);
    }

    /**
     * Unlike openVodDetail, this neither reads vodId from the URL nor checks it for empty. It
     * reports with sendHdMessage false, so the command is sent whether or not the float service is
     * showing.
     */
    public static void enterColumnVideoInfoByUrl(Context context, String vodId, String url, boolean isSendVod,
                                                 boolean needSendHd) {
        if (context == null) {
            LogUtil.logInfo(TAG, "enterColumnVideoInfoByUrl context is null");
            return;
        }
        if (needSendHd) {
            reportVodUrl(url, vodId, false);
        }
        if (isSendVod) {
            startInfoActivity(context, url, vodId, needSendHd);
        }
    }

    /**
     * Mirrors the URL path of openVodItem with fixed inputs: the isTencent flag is set from the
     * URL, no fullscreen part or spid is added, and the action type is "7". An empty URL clears
     * the flag and sends only the vodid.
     */
    public static void reportVodUrl(String url, String vodId, boolean sendHdMessage) {
        Map<String, Object> params = new HashMap<>(50);
        params.put("vodid", vodId);
        if (!TextUtils.isEmpty(url)) {
            String spId = null;
            isTencent = isTencentUrl(url);
            if (TextUtils.isEmpty(url)) {
                LogUtil.logInfo(TAG, "no url");
            } else {
                spId = getQueryParam(url, "spid");
                if (TextUtils.isEmpty(spId)) {
                    LogUtil.logInfo(TAG, "no spId");
                } else {
                    TextUtils.equals("2", spId);
                }
            }
            String playUrl = buildPlayUrl(url, vodId, null, 0);
            params.put("url", playUrl);
            fillActionParams("7", params);
        } else {
            isTencent = false;
        }
        reportPlayMessage(params, sendHdMessage);
    }

    /**
     * Written only through setDetailUrl and handleDetailUrl; it keeps the last URL that contained
     * "DetailCoverActivity".
     */
    public static String detailUrl;
    public static String pendingUrl;
    /** Whether the detail screen plays through the Tencent SDK (from its "isTencent" extra and the TV's version). */
    public static boolean isUpdating;
    /** Whether the latest play screen plays a Tencent title. */
    public static boolean isTencentPlay;
    /** Local class name of the latest play screen. */
    public static String currentActivityName;
}
