/*
 * Runs a keyword search against a cloud service, keeps a local encrypted search history and builds
 * styled hint and keyword text. search checks its input and stores the keyword, type and handler
 * on the shared INSTANCE, then requestCloudSearch either fetches a token first or sends two search
 * calls at once. A token fetch ends in TokenRetryObserver, whose onComplete calls
 * requestCloudSearch again so that the second pass takes the search branch. Results reach the
 * handler through SearchResultObserver on the main thread. keyword, searchType, resultHandler,
 * tokenInfo, authorization and headers are plain mutable fields shared by all these calls.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import app.flavor.DeviceIdProvider;
import app.blur.LogUtil;
import app.common.util.LayoutUtil;
import app.common.ui.util.AppEnvironment;
import app.domain.grs.DomainManager;
import app.log.Helpers;
import app.res.HomeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.huawei.belderel.R;
import com.huawei.belnevex.launcher.data.entity.search.AssWordsResultInfo;
import com.huawei.belnevex.launcher.data.entity.search.Authorization;
import com.huawei.belnevex.launcher.data.entity.search.CutPage;
import com.huawei.belnevex.launcher.data.entity.search.RequestParam;
import com.huawei.belnevex.launcher.data.entity.search.ResultInfo;
import com.huawei.belnevex.launcher.data.entity.search.SearchResultHandler;
import com.huawei.belnevex.launcher.data.entity.search.TokenResultInfo;
import com.huawei.belnevex.launcher.data.entity.search.VideoVertical;
import com.huawei.belnevex.launcher.data.entity.v1.Keyword;
import com.huawei.belnevex.launcher.http.core.RetrofitHelper;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class CloudSearchHelper {
    public static final String TAG = "f";
    /**
     * Single shared instance whose fields carry state from one search to the next, including a
     * token that later searches reuse while it is valid.
     */
    public static final CloudSearchHelper INSTANCE = new CloudSearchHelper();
    public String keyword;

    /**
     * Last token response with rtnCode 0; set only in TokenRetryObserver.onNext and read by
     * isTokenValid and requestCloudSearch.
     */
    public TokenResultInfo tokenInfo;

    /**
     * Current signing data, replaced on each pass of requestCloudSearch; it must be non-null
     * before buildAuthorizationHeader is called.
     */
    public Authorization authorization;

    /**
     * Sent as the search type of the search request only; search overwrites it on each call.
     */
    public String searchType = "2";

    /**
     * Reused across requests: Content-Type is put on every pass and Authorization is overwritten
     * only when a new authorization is non-null, so an older Authorization value can stay in
     * place.
     */
    public Map<String, Object> headers = new HashMap<>(16);

    /**
     * Read when TokenRetryObserver reports, so a token failure goes to whichever handler the
     * latest search set.
     */
    public SearchResultHandler resultHandler;

    /**
     * Fill request content and retry for getting cloud search data.
     */
    public void requestCloudSearch() {
        // Without an app context only the keyword, and on the search pass the search type, are
        // set; every other field keeps what a new RequestParam holds.
        RequestParam requestParam = new RequestParam();
        Context context = AppEnvironment.appContext;
        if (context == null) {
            LogUtil.logInfo(TAG, "context invalid");
        } else {
            // An empty installation id or access token is replaced by the same placeholder, so
            // both fields always carry a value when a context exists.
            String installationId = DeviceIdProvider.getInstallationId(context);
            if (TextUtils.isEmpty(installationId)) {
                requestParam.setDeviceId("default_value");
            } else {
                requestParam.setDeviceId(installationId);
            }
            requestParam.setDeviceType(3);
            requestParam.setLanguage("zh_CN");
            requestParam.setRequestOrgin(4);
            requestParam.setApkVersion("2.0");
            requestParam.setCountry("CN");
            requestParam.setAppSwitch("0110000000");
            // Millisecond timestamp taken fresh on each pass, so the token pass and the search
            // pass send different values.
            requestParam.setTs(String.valueOf(System.currentTimeMillis()));
            requestParam.setInterMode(0);
            requestParam.setCutPage(new CutPage());
            requestParam.setVideoVertical(new VideoVertical());
            String accessToken = DataBaseApiBase.getAccessToken();
            if (TextUtils.isEmpty(accessToken)) {
                requestParam.setAccessToken("default_value");
            } else {
                requestParam.setAccessToken(accessToken);
            }
        }
        requestParam.setKeyWord(keyword);
        LogUtil.logWarning(TAG, "====>getCloudSearch Start");
        headers.put("Content-Type", "application/json");
        // With no usable token, fetch one and return; the search itself is sent on a second pass
        // started from TokenRetryObserver.onComplete.
        if (!isTokenValid()) {
            LogUtil.logTrace(TAG, "===>getRetry:retry to get .... ");
            // The default authorization signs the token request; if it is null, the token request
            // goes out with whatever Authorization value headers already holds.
            authorization = AuthHelper.defaultAuthorization();
            if (authorization != null) {
                headers.put("Authorization", buildAuthorizationHeader());
            }
            // The same requestParam, still without a search type, is the body of the token
            // request.
            Observable<TokenResultInfo> getTokenRetrofit = RetrofitHelper.getCloudApiService().getToken(headers, requestParam);
            Observable<TokenResultInfo> flowable = Helpers.wrapObservable(3, 300, getTokenRetrofit);
            // Work runs on the io scheduler and callbacks on the main thread; the true flag lets
            // items already queued be delivered before an error.
            flowable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread(), true)
                    .subscribe(new TokenRetryObserver());
            return;
        }
        // The valid token is turned into fresh signing data before each search, so the header
        // carries this token's data rather than the default one.
        authorization = AuthHelper.createAuthorization(tokenInfo.getToken(), authorization);
        if (authorization != null) {
            headers.put("Authorization", buildAuthorizationHeader());
        }
        // Set only on this pass, so the token request never carries a search type.
        requestParam.setSearchType(searchType);
        Observable<AssWordsResultInfo> searchCall = RetrofitHelper.getCloudApiService().getAsswordsSearchCall(headers, requestParam);
        Observable<ResultInfo> flowable2 = RetrofitHelper.getCloudApiService().getKeywordsSearchCall(headers, requestParam);
        Objects.requireNonNull(searchCall, "source1 is null");
        Objects.requireNonNull(flowable2, "source2 is null");
        // Both calls feed one stream, so SearchResultObserver receives both result types and tells
        // them apart with instanceof.
        // Both are subscribed at once (at most two concurrently), errors not delayed.
        Observable<Object> flowable3 = Observable.merge(searchCall, flowable2);
        flowable3.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new SearchResultObserver());
    }

    /**
     * Tell whether current end cloud token is valid.
     *
     * @return boolean
     */
    private boolean isTokenValid() {
        // Missing token info, missing signing data or an empty token string all mean a token must
        // be fetched.
        if (tokenInfo == null || authorization == null || TextUtils.isEmpty(tokenInfo.getToken())) {
            return false;
        }
        boolean isValid = true;
        long currentTime = System.currentTimeMillis();
        try {
            long timestamp = Long.parseLong(authorization.getTimestamp());
            // expired is scaled by 1000 to compare with the millisecond timestamps; e.g. "3600"
            // gives 3,600,000, so a timestamp 3,600,001 ms before now is invalid and one 3,600,000
            // ms before is still valid. Math.abs makes a timestamp that far ahead invalid too.
            long expireTime = Long.parseLong(tokenInfo.getExpired()) * 1000L;
            if (Math.abs(currentTime - timestamp) > expireTime) {
                isValid = false;
            }
        } catch (NumberFormatException nfe) {
            // A non-numeric timestamp or expiry counts as invalid, which sends the next request
            // down the token path.
            LogUtil.logInfo(TAG, "isTokenValid:parseLong error!");
            return false;
        }
        return isValid;
    }

    public void search(String keyword, String searchType, SearchResultHandler responseHandler) {
        // These early returns give the handler no callback at all.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(searchType) || responseHandler == null) {
            LogUtil.logInfo(TAG, "searchContent, type or responseHandler is invalid");
            return;
        }
        // The search is skipped, also without a callback, when DomainManager has no URL for
        // url_launcher_search_cloud.
        if (TextUtils.isEmpty(DomainManager.getInstance().getUrl("url_launcher_search_cloud"))) {
            LogUtil.logInfo(TAG, "cloud url invalid");
            return;
        }
        // The fields are overwritten before the request starts, so a search begun while another is
        // still fetching its token changes the keyword and type that the earlier token pass later
        // sends.
        this.keyword = keyword;
        this.resultHandler = responseHandler;
        this.searchType = searchType;
        requestCloudSearch();
    }

    /**
     * synchronized on the class so two saves cannot interleave their read, change and write of the
     * same preference.
     */
    public static synchronized void saveSearchHistory(String search, Context context) {
        if (context == null) {
            LogUtil.logInfo(TAG, "context is null.");
            return;
        }
        SharedPreferences mPreferences = context.getSharedPreferences("local_search_history", 0);
        String content = mPreferences.getString("searchs", "");
        // The stored value is encrypted with AesCryptUtils and decrypted before being split on
        // commas.
        content = AesCryptUtils.aesDecrypt(content);
        List<String> arrayList = new LinkedList<>();
        if (!TextUtils.isEmpty(content)) {
            arrayList.addAll(Arrays.asList(content.split(",")));
            // A repeated search is moved to the front rather than duplicated; e.g. stored "a,b,c"
            // and search "b" gives "b,a,c".
            int position = arrayList.indexOf(search);
            if (position != -1) {
                arrayList.remove(position);
            }
            // At 20 entries the last, oldest one is dropped before the new one goes to the front,
            // keeping the list at 20.
            if (arrayList.size() == 20) {
                arrayList.remove(19);
            }
        }
        arrayList.add(0, search);
        StringBuilder searchBuffer = new StringBuilder(50);
        for (String searchStr: arrayList) {
            searchBuffer.append(searchStr)
                    .append(",");
        }
        // Drops the trailing comma; the list holds at least the new entry here.
        content = searchBuffer.length() - 1 >= 0 ? searchBuffer.substring(0, searchBuffer.length() - 1) : "";
        SharedPreferences.Editor editor = mPreferences.edit();
        content = AesCryptUtils.aesEncrypt(content);
        editor.putString("searchs", content);
        // apply writes in the background, so the method returns before the preference file is
        // updated.
        editor.apply();
    }

    public static Collection<? extends Keyword> loadSearchHistory(Context context) {
        // Entries come back newest first, as saveSearchHistory stores them; a null context or
        // empty decrypted history gives an empty list.
        List<Keyword> keywords = new ArrayList<>(50);
        if (context == null) {
            LogUtil.logDebug(TAG, "context is null.");
            return keywords;
        }
        SharedPreferences mPreferences = context.getSharedPreferences("local_search_history", 0);
        String content = mPreferences.getString("searchs", "");
        content = AesCryptUtils.aesDecrypt(content);
        if (TextUtils.isEmpty(content)) {
            return keywords;
        }
        String[] searchArray = content.split(",");
        for (String search: searchArray) {
            keywords.add(new Keyword(search, "1"));
        }
        return keywords;
    }

    public static SpannableString buildSearchHintSpan(Context context, Map<String, Integer> params) {
        if (context == null || params == null) {
            LogUtil.logInfo(TAG, "getSearchTextSpan param is null.");
            return null;
        }
        // The leading space is a placeholder that the ImageSpan below draws the icon over.
        String hintString = " " + context.getResources().getString(R.string.search_hint);
        SpannableString spannableString = new SpannableString(hintString);
        int textColor = 0;
        int textIcon = 0;
        // A missing textColor or textIcon leaves that resource id at 0.
        if (params.get("textColor") != null) {
            textColor = params.get("textColor");
        }
        if (params.get("textIcon") != null) {
            textIcon = params.get("textIcon");
        }
        // The color covers the whole string, placeholder included; INCLUSIVE_INCLUSIVE makes text
        // inserted at either end take it too.
        spannableString.setSpan(
                new ForegroundColorSpan(
                        context.getResources().getColor(textColor, context.getTheme())),
                0,
                spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The icon covers only index 0, the placeholder space; the 0 argument is
        // ImageSpan.ALIGN_BOTTOM.
        spannableString.setSpan(new ImageSpan(context, textIcon, 0),
                0, " ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString buildKeywordSpan(Context context, Map<String, Integer> params,
                                                   String keyword, int offset) {
        // Uses a 14 dp icon, converted to pixels for this context.
        return buildSizedKeywordSpan(context, params, keyword, offset, LayoutUtil.dpToPx(context, 14F));
    }

    public static SpannableString buildSizedKeywordSpan(Context context,
                                                   Map<String, Integer> params,
                                                   String keyword,
                                                   int offset,
                                                   int imgSize) {
        // offset may equal keyword.length(), which places the icon after the last character; an
        // offset outside 0 to length returns null.
        if (context == null || keyword == null || params == null
                || offset < 0 || offset > keyword.length()) {
            return null;
        }
        StringBuilder keywordBuilder = new StringBuilder(keyword);
        // E.g. keyword "cat" with offset 1 becomes "c at", and the icon replaces the space at
        // index 1.
        keywordBuilder.insert(offset, " ");
        SpannableString spannableString = new SpannableString(keywordBuilder);
        int textColor = params.get("textColor");
        int textIcon = params.get("textIcon");
        // Color and drawable are resolved against the theme of AppEnvironment.appContext, not of
        // the context passed in.
        spannableString.setSpan(
                new ForegroundColorSpan(context.getResources()
                        .getColor(textColor, AppEnvironment.appContext.getTheme())),
                0,
                spannableString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        Drawable iconDrawable = context.getResources()
                .getDrawable(textIcon, AppEnvironment.appContext.getTheme());
        // An ImageSpan built from a Drawable draws at the drawable's bounds, so this sets the icon
        // to an imgSize pixel square.
        iconDrawable.setBounds(0, 0, imgSize, imgSize);
        spannableString.setSpan(new ImageSpan(iconDrawable, ImageSpan.ALIGN_BASELINE),
                offset, offset + " ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Joins the five authorization fields as comma-separated pairs, e.g.
     * appId=A,versionCode=V,nounce=N,timestamp=T,digest=D; each caller checks authorization for
     * null first.
     */
    public final String buildAuthorizationHeader() {
        StringBuffer buffer = new StringBuffer(200)
                .append("appId=")
                .append(authorization.getAppId())
                .append(",versionCode=")
                .append(authorization.getVersionCode())
                .append(",nounce=")
                .append(authorization.getNounce())
                .append(",timestamp=")
                .append(authorization.getTimestamp())
                .append(",digest=")
                .append(authorization.getDigest());
        return buffer.toString();
    }

    /**
     * Receives the token response on the main thread and reads the outer instance's shared fields
     * at the time each callback runs.
     */
    private class TokenRetryObserver implements Observer<TokenResultInfo> {
        @Override
        public void onSubscribe(Disposable disposable) {
            LogUtil.logTrace(TAG, "===>getRetry: onSubscribe");
        }

        @Override
        public void onNext(TokenResultInfo resultInfo) {
            LogUtil.logTrace(TAG, "===>getRetry: onNext");
            // A null or non-zero response leaves tokenInfo unchanged, so onComplete does not re-run
            // the search and no further token request is sent for it.
            if (resultInfo == null || resultInfo.getRtnCode() != 0) {
                return;
            }
            LogUtil.logTrace(TAG, "===>getRetry: SUCESS");
            tokenInfo = resultInfo;
            // If createAuthorization returns null here, isTokenValid fails in onComplete and the
            // handler gets onSuccess(-1).
            authorization = AuthHelper.createAuthorization(tokenInfo.getToken(), authorization);
            if (authorization != null) {
                headers.put("Authorization", buildAuthorizationHeader());
            }
        }

        @Override
        public void onError(Throwable e) {
            if (e != null) {
                LogUtil.logInfo(TAG, "===>getRetry: onError");
            }
            // The pending search is not sent; the handler hears of it as of a null search result.
            resultHandler.onSuccess(-1);
        }

        @Override
        public void onComplete() {
            LogUtil.logTrace(TAG, "===>getRetry: onComplete");
            // The search is resumed only here, once a usable token is stored; without one, as on
            // onError, the handler is told.
            if (isTokenValid()) {
                requestCloudSearch();
            } else {
                resultHandler.onSuccess(-1);
            }
        }
    }

    /**
     * Takes both responses from the merged stream on the main thread and passes successes to the
     * handler captured when it was built.
     */
    private class SearchResultObserver implements Observer<Object> {
        // The handler of the search that made this request; a newer search replaces only the field.
        private final SearchResultHandler handler = resultHandler;

        @Override
        public void onSubscribe(Disposable disposable) {
            LogUtil.logWarning(TAG, "===>getCloudSearch: onSubscribe");
        }

        @Override
        public void onNext(Object o) {
            // A non-zero rtnCode of the words call is only logged; one of the search call is reported
            // as onSuccess(-1).
            if (o instanceof AssWordsResultInfo) {
                LogUtil.logWarning(TAG, "===>getCloudSearchStrings: onNext");
                AssWordsResultInfo assResult = (AssWordsResultInfo) o;
                if (assResult.getRtnCode() != 0) {
                    LogUtil.logInfo(TAG, String.format(Locale.ROOT,
                            "====>getCloudSearchStrings:get cloud video request failed, code:%s;cause:%s",
                            assResult.getRtnCode(), assResult.getRtnDesc()));
                } else {
                    handler.onAssWordSuccess(assResult);
                }
            } else if (o instanceof ResultInfo) {
                LogUtil.logWarning(TAG, "====>getCloudSearchMedias: onNext");
                ResultInfo resultInfo = (ResultInfo) o;
                if (resultInfo.getRtnCode() != 0) {
                    LogUtil.logInfo(TAG, String.format(Locale.ROOT,
                            "====>getCloudSearchMedias:get cloud video request failed, code:%s;cause:%s",
                            resultInfo.getRtnCode(), resultInfo.getRtnDesc()));
                    handler.onSuccess(-1);
                } else {
                    LogUtil.logTrace(TAG, new StringBuilder()
                            .append("====>getCloudSearchMedias: request status= ")
                            .append(resultInfo.getSearchResult())
                            .toString());
                    // A zero rtnCode with no search result is still reported as a failure.
                    if (resultInfo.getSearchResult() == null) {
                        handler.onSuccess(-1);
                        return;
                    }
                    handler.onSearchResultSuccess(resultInfo.getSearchResult());
                }
            } else {
                LogUtil.logInfo(TAG, "====>getCloudSearch: Unknown Date Type");
            }
        }

        @Override
        public void onError(Throwable e) {
            // An error is reported as onSuccess(-1), as a null search result is.
            if (e != null) {
                LogUtil.logInfo(TAG, "===>getCloudSearch: onError");
            }
            handler.onSuccess(-1);
        }

        @Override
        public void onComplete() {
            // Completion is only logged; the handler gets no signal that both calls finished.
            LogUtil.logWarning(TAG, "===>getCloudSearch: onComplete");
        }
    }
}
