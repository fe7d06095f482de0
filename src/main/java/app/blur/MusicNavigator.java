/*
 * Music requests share one path: a string content type is mapped to an index, a Retrofit call runs
 * on the io scheduler, and the result is observed on the main thread. Results reach the caller's
 * Handler as a message with what 0 and the payload under extraData. Failures arrive as an empty
 * message whose what is the rtnCode parsed from the error text. openDisplayItem sends types "1"
 * and "6" to MusicPlayActivity with a playMusicEx URI, and every other supported type to
 * MusicInfoActivity with a URI from buildContentUri. Both routes send commands through
 * sendCommand.
 */
package app.blur;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.common.ui.util.AppEnvironment;
import app.common.util.GeneralUtils;
import app.flavor.DeviceIdProvider;
import app.log.Helpers;


import com.huawei.belderel.R;
import com.huawei.belnevex.launcher.activity.MusicInfoActivity;
import com.huawei.belnevex.launcher.activity.MusicPlayActivity;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.http.core.RetrofitHelper;
import com.huawei.belnevex.launcher.service.FloatService;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens music content from display items, loads music detail data and reports results to a
 * caller's Handler. It also sends commands to the TV through MessageSender.
 */
public class MusicNavigator {
    public static final String TAG = "Ea";

    /**
     * Does nothing when either argument is empty or when type is not one of "1", "2", "3", "4",
     * "6", "7" or "20", so in those cases the handler never receives a message.
     */
    public static void loadMusicDetail(String contentId, String type, Handler handler) {
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(type)) {
            return;
        }
        // Map the content type to the case index used below
        int caseIndex = -1;
        // Each case label is the String.hashCode of a type string and is confirmed by equals. For
        // example, "20" hashes to 50 * 31 + 48 = 1598. The mapping is: "2" gives album, "4" list,
        // "3" artist, "1" and "6" no request, "7" chart and "20" audio book.
        switch (type.hashCode()) {
            case 49:
                if (type.equals("1")) {
                    caseIndex = 3;
                    break;
                }
                break;
            case 50:
                if (type.equals("2")) {
                    caseIndex = 0;
                    break;
                }
                break;
            case 51:
                if (type.equals("3")) {
                    caseIndex = 2;
                    break;
                }
                break;
            case 52:
                if (type.equals("4")) {
                    caseIndex = 1;
                    break;
                }
                break;
            case 54:
                if (type.equals("6")) {
                    caseIndex = 4;
                    break;
                }
                break;
            case 55:
                if (type.equals("7")) {
                    caseIndex = 5;
                    break;
                }
                break;
            case 1598:
                if (type.equals("20")) {
                    caseIndex = 6;
                    break;
                }
                break;
            default:
                break;
        }
        switch (caseIndex) {
            case 0:
                // The album request is wrapped by Helpers.retryObservable with 1 and 300. It
                // subscribes on the io scheduler and observes on the main thread, so the handler
                // is reached from the main thread.
                Helpers.retryObservable(1, 300,
                        RetrofitHelper.getMusicApiService().getMusicAlbumInfo(contentId, "0", "100"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(musicAlbumDetail -> {
                        // A reply without a result or without album info is only logged, and the
                        // handler gets nothing.
                        if (musicAlbumDetail.getResult() == null) {
                            LogUtil.logInfo(TAG, "result error");
                        } else if (musicAlbumDetail.getAlbumInfoEx() == null) {
                            LogUtil.logInfo(TAG, "info error");
                        } else {
                            sendResult(handler, musicAlbumDetail);
                        }
                    }, throwable -> {
                        // Network or server errors go to sendErrorCode, which forwards an rtnCode
                        // only if the error message is JSON.
                        LogUtil.logInfo(TAG, "music album error.");
                        sendErrorCode(throwable, handler);
                    });
                break;
            case 1:
                // Same path as the album case, but for a music list, which must carry
                // MusicListInfoEx.
                Helpers.retryObservable(1, 300,
                        RetrofitHelper.getMusicApiService().getMusicListInfo(contentId, "0", "100"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(musicList -> {
                        if (musicList.getResult() == null) {
                            LogUtil.logInfo(TAG, "result error");
                        } else if (musicList.getMusicListInfoEx() == null) {
                            LogUtil.logInfo(TAG, "info error");
                        } else {
                            sendResult(handler, musicList);
                        }
                    }, throwable -> {
                        LogUtil.logInfo(TAG, "List error.");
                        sendErrorCode(throwable, handler);
                    });
                break;
            case 2:
                // Artist detail uses "99" and "5" in place of the paging arguments the other
                // requests pass.
                Helpers.retryObservable(1, 300,
                        RetrofitHelper.getMusicApiService().getMusicArtistDetail(contentId, "99", "5"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(musicArtistDetail -> {
                            if (musicArtistDetail.getResult() == null) {
                                LogUtil.logInfo(TAG, "result error");
                            } else if (musicArtistDetail.getArtistInfoEx() == null) {
                                LogUtil.logInfo(TAG, "info error");
                            } else {
                                sendResult(handler, musicArtistDetail);
                            }
                        }, throwable -> {
                            LogUtil.logInfo(TAG, "artist error.");
                            sendErrorCode(throwable, handler);
                        });
                break;
            case 3:
            case 4:
                // Types "1" and "6" need no detail, so the handler at once gets a message whose
                // extraData is null.
                sendResult(handler, null);
                break;
            case 5:
                Helpers.retryObservable(1, 300,
                        RetrofitHelper.getMusicApiService().getMusicChartInfo(contentId, "0", "100"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(musicChart -> {
                            // Unlike the other cases, a chart reply lacking a result or chart info
                            // is dropped without logging.
                            if (musicChart.getResult() == null) {
                                return;
                            }
                            if (musicChart.getChartInfoEx() == null) {
                                return;
                            }
                            sendResult(handler, musicChart);
                        }, throwable -> {
                            LogUtil.logInfo(TAG, "chart error.");
                            sendErrorCode(throwable, handler);
                        });
                break;
            case 6:
                // Audio books ask for "500" where the other list requests ask for "100".
                Helpers.retryObservable(1, 300,
                        RetrofitHelper.getMusicApiService().getAudioBookInfo(contentId, "0", "500"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(audioBookDetail -> {
                        if (audioBookDetail.getResult() == null) {
                            LogUtil.logInfo(TAG, "result error");
                        } else if (audioBookDetail.getAudioBookInfoEx() == null) {
                            LogUtil.logInfo(TAG, "info error");
                        } else {
                            sendResult(handler, audioBookDetail);
                        }
                    }, throwable -> {
                        LogUtil.logInfo(TAG, "audio book error.");
                        sendErrorCode(throwable, handler);
                    });
                break;
        }
    }

    /**
     * handler must be non-null. Message.obtain leaves what at 0, so results always arrive as what
     * 0 with the payload under the extraData key.
     */
    public static void sendResult(Handler handler, Serializable extraData) {
        Message handlerMsg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extraData", extraData);
        handlerMsg.setData(bundle);
        handler.sendMessage(handlerMsg);
    }

    /**
     * The throwable's message is parsed as a fastjson object. When that fails, only a log line is
     * written. fastjson's getIntValue gives 0 for a missing rtnCode, so such an error is sent as
     * what 0, the same what a result uses.
     */
    public static void sendErrorCode(Throwable throwable, Handler handler) {
        com.alibaba.fastjson.JSONObject jsonObj = JsonUtils.parseJsonObject(throwable.getMessage());
        if (jsonObj == null) {
            LogUtil.logInfo(TAG, "err msg not found");
            return;
        }
        handler.sendEmptyMessage(jsonObj.getIntValue("rtnCode"));
    }

    /**
     * Opens music content in three stages. First it checks that the item has an id, a type and a
     * title. Next it rejects types with no screen. Then it either opens the detail screen or
     * starts playback at once, and tells the TV in each case.
     */
    public static void openDisplayItem(Context ctx, DisplayItem displayItem, String fromWhere) {
        if (ctx == null || displayItem == null) {
            LogUtil.logInfo(TAG, "context or displayItem is null");
            return;
        }
        Optional<DisplayItem> displayItemOptional = Optional.of(displayItem);
        // Each Optional chain yields "" when the target or the field is null, so missing data
        // falls into the invalid-params check below.
        String targetId = displayItemOptional.map(DisplayItem::getTarget).map(DisplayItem.Target::getVodid).orElse("");
        String targetType = displayItemOptional.map(DisplayItem::getTarget).map(DisplayItem.Target::getUrl).orElse("");
        String targetName = displayItemOptional.map(DisplayItem::getTitle).orElse("");
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(targetType) || TextUtils.isEmpty(targetName)) {
            LogUtil.logInfo(TAG, "some params are invalid");
            return;
        }
        boolean contentTypeValid = false;
        if (!TextUtils.isEmpty(targetType)) {
            char typeIndex = 65535;
            // Same hash mapping as loadMusicDetail, with 65535 as the char for no match. Only "1",
            // "2", "3", "4", "6", "7" and "20" are accepted; any other type shows the
            // function-developing toast and stops.
            switch (targetType.hashCode()) {
                case 49:
                    if (targetType.equals("1")) {
                        typeIndex = 3;
                    }
                    break;
                case 50:
                    if (targetType.equals("2")) {
                        typeIndex = 0;
                    }
                    break;
                case 51:
                    if (targetType.equals("3")) {
                        typeIndex = 2;
                    }
                    break;
                case 52:
                    if (targetType.equals("4")) {
                        typeIndex = 1;
                    }
                    break;
                case 54:
                    if (targetType.equals("6")) {
                        typeIndex = 4;
                    }
                    break;
                case 55:
                    if (targetType.equals("7")) {
                        typeIndex = 5;
                    }
                    break;
                case 1598:
                    if (targetType.equals("20")) {
                        typeIndex = 6;
                    }
                    break;
            }
            switch (typeIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    contentTypeValid = true;
                    break;
            }
        }
        if (!contentTypeValid) {
            LogUtil.logInfo(TAG, "contentType is not available");
            if (AppEnvironment.appContext != null) {
                ToastHelper.showToast(AppEnvironment.appContext.getString(R.string.funtion_developing), Toast.LENGTH_SHORT);
            }
            return;
        }
        // For the direct-play types "1" and "6", the float service being shown overrides the
        // caller's label, and launcher or search gain a _direct suffix. Any other label is kept
        // unchanged.
        if ("1".equals(targetType) || "6".equals(targetType)) {
            if (FloatService.sIsShow) {
                fromWhere = "float_service_direct";
            } else if (TextUtils.equals("launcher", fromWhere)) {
                fromWhere = "launcher_direct";
            } else if (TextUtils.equals("search", fromWhere)) {
                fromWhere = "search_direct";
            } else {
                LogUtil.logInfo(TAG, "fromWhere wrong");
            }
        } else if (FloatService.sIsShow) {
            fromWhere = "float_service";
        } else {
            LogUtil.logWarning(TAG, "do nothing ");
        }
        LogUtil.logWarning(TAG, "fromWhere " + fromWhere);
        // Every type except "1" and "6" goes to MusicInfoActivity. The target's package name is
        // passed as the extra uri argument of buildContentUri.
        if (!"1".equals(targetType) && !"6".equals(targetType)) {
            String plusUri = displayItemOptional.map(DisplayItem::getTarget).map(DisplayItem.Target::getPkgName).orElse("");
            Uri uri = buildContentUri(targetId, targetType, targetName, plusUri);
            // A type that buildContentUri cannot map yields null and stops here, before any
            // command is sent or activity opened.
            if (uri == null) {
                LogUtil.logInfo(TAG, "uri is null");
                return;
            }
            LogUtil.logTrace(TAG, Helpers.newBuilderOf("uri ").append(uri.toString()).toString());
            // The TV is told to open the content URI only when the float service is not shown. The
            // detail screen opens in either case.
            if (!FloatService.sIsShow
                && (!"6".equals(targetType) && !"1".equals(targetType))) {
                sendCommand("2", "2", uri.toString(), true);
            }
            Intent intent = new Intent(ctx, MusicInfoActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("displayItem", displayItem);
            intent.putExtra("from", fromWhere);
            intent.putExtras(bundle);
            GeneralUtils.startActivitySafe(TAG, ctx, intent);
            return;
        }
        // Direct playback needs a non-empty fromWhere label, because MusicPlayActivity receives it
        // under from.
        if (TextUtils.isEmpty(fromWhere)) {
            LogUtil.logInfo(TAG, "params invalid");
            return;
        }
        // The play URI carries the item's type as contentType and its id as contentInfo. For
        // example, type "1" with id "9" gives ...contentType=1&contentInfo=9&showPlayer=1.
        String contentInfoStr = "hwmediacenter://com.android.mediacenter/playMusicEx?pver=121103000&portal=ut&needback=0&contentType="
                        + Optional.of(displayItem).map(DisplayItem::getTarget).map(DisplayItem.Target::getUrl).orElse("")
                        + "&contentInfo="
                        + Optional.of(displayItem).map(DisplayItem::getTarget).map(DisplayItem.Target::getVodid).orElse("")
                        + "&showPlayer=1";
        // The command is sent with the device check before MusicPlayActivity opens with the item,
        // an empty list under extraValue and the from label.
        sendCommand("2", "2", contentInfoStr, true);
        Bundle extras = new Bundle();
        extras.putSerializable("displayItem", displayItem);
        extras.putSerializable("extraValue", new ArrayList<>(10));
        extras.putSerializable("from", fromWhere);
        Intent intent = new Intent(ctx, MusicPlayActivity.class);
        intent.putExtras(extras);
        GeneralUtils.startActivitySafe(TAG, ctx, intent);
    }

    /**
     * Returns null for an empty id or type, or when MusicContentType does not know the type. For
     * example, id "abc" with type "20" gives showContentDetail?contentId=abc&contentType=20.
     */
    public static Uri buildContentUri(String variableId, String contentType, String title, String uri) {
        if (TextUtils.isEmpty(variableId) || TextUtils.isEmpty(contentType)) {
            return null;
        }
        // "99" is checked before the MusicContentType lookup, so it always uses the actionUrl from the
        // JSON in uri.
        if (!"20".equals(contentType) && !"33".equals(contentType)) {
            boolean yearversary = "99".equals(contentType);
            if (yearversary) {
                String uriString = Helpers.concatC("hwmediacenter://com.android.mediacenter/navigateByNativePath?nativepath=",
                                                   encodeActionUrl(uri));
                return Uri.parse(uriString);
            }
            // Types other than "20", "33" and "99" are resolved only through MusicContentType, and
            // a type it does not know yields null.
            MusicContentType contentType2 = MusicContentType.valueOfType(contentType);
            if (contentType2 == null) {
                return null;
            }
            // MusicContentType.getUri takes the id, the extra uri and the title, in that order.
            return Uri.parse(contentType2.getUri(variableId, uri, title));
        }
        // Only "20" and "33" reach this block, so the result is always a showContentDetail URI.
        // For example, id "x" with type "33" gives showContentDetail?contentId=x&contentType=33.
        Uri parse = Uri.parse("");
        if (!TextUtils.isEmpty(variableId)
            && !TextUtils.isEmpty(contentType)) {
            String uriStr = "";
            if ("20".equals(contentType)
                || "33".equals(contentType)) {
                uriStr = Helpers.concatFour("hwmediacenter://com.android.mediacenter/showContentDetail?contentId=",
                        variableId,
                        "&contentType=",
                        contentType);
            } else if ("12".equals(contentType)) {
                String newUri = "";
                if (!TextUtils.isEmpty(uri)) {
                    try {
                        newUri = URLEncoder.encode(uri, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.logInfo(TAG, "UnsupportedEncodingException exception");
                    }
                }
                uriStr = Helpers.concatC("hwmediacenter://com.android.mediacenter/navigateByNativePath?nativepath=",
                                         newUri);
            } else if ("99".equals(contentType)) {
                uriStr = Helpers.concatC("hwmediacenter://com.android.mediacenter/navigateByNativePath?nativepath=",
                                         encodeActionUrl(uri));
            }
            parse = Uri.parse(uriStr);
        }
        return parse;
    }

    /**
     * Reads actionUrl from the JSON text in str and URL-encodes it as UTF-8. For example,
     * actionUrl "a b/c" becomes "a+b%2Fc". The result is "" for empty input, invalid JSON or a
     * missing actionUrl key, because org.json's getString throws JSONException when the key is
     * absent.
     */
    public static String encodeActionUrl(String str) {
        String encode = "";
        if (!TextUtils.isEmpty(str)) {
            try {
                encode = URLEncoder.encode(new JSONObject(str).getString("actionUrl"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.logInfo(TAG, "UnsupportedEncodingException exception");
            } catch (JSONException e) {
                LogUtil.logInfo(TAG, "JSONObject exception");
            }
        }
        return encode;
    }

    /**
     * True only when str is JSON whose serviceType is exactly "newsong". Empty input, invalid JSON
     * or a missing serviceType gives false.
     */
    public static boolean isNewSongService(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return TextUtils.equals("newsong", new JSONObject(str).getString("serviceType"));
            } catch (JSONException e) {
                LogUtil.logInfo(TAG, "JSONObject exception");
            }
        }
        return false;
    }

    /**
     * Wraps a command in two JSON layers. The inner map holds deviceId, command, type and, when
     * commandInfo is non-empty, value. That map is serialized and passed to
     * MessageSender.buildCommandJson with "100" and "1". With an empty command or type, the inner
     * detail is "" but the message is still built and sent.
     */
    public static void sendCommand(String command, String type, String commandInfo, boolean tv) {
        Map<String, String> commandDetailMap;
        String commandDetail;
        if (TextUtils.isEmpty(command) || TextUtils.isEmpty(type)) {
            LogUtil.logInfo(TAG, "command or type is null");
            commandDetail = "";
        } else {
            commandDetailMap = new HashMap<>(10);
            // The inner deviceId is this installation's id from DeviceIdProvider, while the
            // message is addressed to the TV's id from HDDeviceId.
            String deivceId = DeviceIdProvider.getInstallationId(AppEnvironment.appContext);
            commandDetailMap.put("deviceId", deivceId);
            commandDetailMap.put("command", command);
            commandDetailMap.put("type", type);
            if (!TextUtils.isEmpty(commandInfo)) {
                commandDetailMap.put("value", commandInfo);
            }
            // JsonUtils.toJsonString returns null if serialization throws JSONException, so
            // commandDetail can be null here. Key order follows the HashMap and is not fixed.
            commandDetail = JsonUtils.toJsonString(commandDetailMap);
        }
        String buildCommandJson = MessageSender.buildCommandJson("100", "1", commandDetail);
        LogUtil.logWarning(TAG, "command: " + command + " type: " + type);
        // tv true sends through sendToTv; false sends through sendToTvWithoutCheck.
        if (tv) {
            MessageSender.sendToTv(HDDeviceId.getDeviceId(), buildCommandJson);
        } else {
            MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), buildCommandJson);
        }
    }
}
