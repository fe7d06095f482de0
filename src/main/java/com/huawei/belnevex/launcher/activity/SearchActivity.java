/*
 * Drives a search screen: the user's query goes either as commands to a connected device through
 * MessageSender or, when device search is off or the float service is showing, to
 * CloudSearchHelper, and the replies become suggestion keywords and horizontal result rows. Every
 * screen update runs through handleMessage on mHandler, with code 1 for suggestions, 2 for
 * building result rows, 3 for starting a search and 4 for reloading history. The reply parsers
 * processAssWordsResult, processCloudSearchResult with getCloudSearchMedias, and processJsonResult
 * fill the shared lists and maps and then post one of those codes. A code 3 search clears the
 * result maps and removes earlier rows before new replies arrive, so code 2 builds rows only from
 * the current query's results.
 */
package com.huawei.belnevex.launcher.activity;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.CloudSearchHelper;
import app.blur.DensityUtils;
import app.blur.FontCache;
import app.blur.SdkUtils;
import app.blur.LogUtil;
import app.blur.MusicNavigator;
import app.blur.ScreenUtils;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.FeatureSetManager;
import app.blur.VodHelper;
import app.common.util.ValueUtil;
import app.device.FloatServiceController;
import app.device.ToggleState;
import app.device.dialog.HdControlCommands;
import app.launcher.listeners.SearchEditorActionListener;
import app.launcher.listeners.SearchJsonCallback;
import app.launcher.listeners.SearchMessageHandler;
import app.launcher.listeners.SearchMusicClickListener;
import app.launcher.listeners.SearchRefreshRunnable;
import app.launcher.listeners.SearchResultCallback;
import app.launcher.listeners.SearchSuggestionCallback;
import app.launcher.listeners.SearchTextWatcher;
import app.launcher.listeners.SearchVideoClickListener;
import app.launcher.listeners.SearchingCallback;
import app.search.adapter.KeywordAdapter;
import app.search.adapter.MediaResultAdapter;
import app.search.adapter.MusicResultAdapter;
import com.bumptech.glide.Glide;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.search.AssWordsResultInfo;
import com.huawei.belnevex.launcher.data.entity.search.DetailUrl;
import com.huawei.belnevex.launcher.data.entity.search.MusicInfo;
import com.huawei.belnevex.launcher.data.entity.search.Picture;
import com.huawei.belnevex.launcher.data.entity.search.Result;
import com.huawei.belnevex.launcher.data.entity.search.SearchResult;
import com.huawei.belnevex.launcher.data.entity.search.SearchingResult;
import com.huawei.belnevex.launcher.data.entity.search.VideoInfo;
import com.huawei.belnevex.launcher.data.entity.v1.KeySearchRequestData;
import com.huawei.belnevex.launcher.data.entity.v1.Keyword;
import com.huawei.belnevex.launcher.data.entity.v1.SearchResultInfo;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.belnevex.launcher.view.CustomEditText;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
    public static final String TAG = "SearchActivity";

    /**
     * Type given to the echo entry placed first in the suggestion list; the keyword click listener
     * ignores entries of this type, so only real suggestions or history entries start a search.
     */
    private static final String KEYWORD_TYPE_IRRELEVANCE = "0";

    public Context mContext;
    /**
     * Current query text, shared by the text input, the keyword click listener, every outgoing
     * search command and the highlight computation in handleMessage.
     */
    public StringBuffer mKeywords = new StringBuffer(16);
    public KeywordAdapter mKeywordAdapter;
    public HorizontalGridView mKeywordsView;
    public CustomEditText mKeywordInput;
    public LinearLayout mResultContainer;
    public InputMethodManager mInputMethodManager;
    public ScrollView mScrollView;
    /**
     * Set to false by processJsonResult when the device reports "failed"; from then on code 3 and
     * a null suggestion reply use the cloud search path instead.
     */
    public boolean mSearchEnabled = true;
    public KeySearchRequestData mKeySearchRequestData = new KeySearchRequestData();
    /**
     * Keyed by the section title strings read from resources in onCreate, so a key is also the
     * text shown as the row heading; cleared at each code 3 search.
     */
    public Map<String, List<VideoInfo>> mVideoResults = new HashMap<>(16);
    public Map<String, List<MusicInfo>> mMusicResults = new HashMap<>();
    /**
     * Holds only the row views added by addResultPart, so a new search can remove exactly those
     * rows and leave the container's other children in place.
     */
    public List<View> mResultViews = new ArrayList<View>();
    /**
     * Titles of rows already built for the current search; bindMusicResults checks it so one music
     * type never gets two rows, and code 3 clears it.
     */
    public List<String> mResultTypes = new ArrayList<String>();
    /**
     * Backing list shared with KeywordAdapter; suggestions (code 1) and history (code 4) each
     * replace its whole content, and adapter notification follows every change.
     */
    public List<Keyword> mKeywords_list = new ArrayList<Keyword>(16);
    public TextView mHintTextView;
    /**
     * These four strings are resolved in onCreate and serve both as map keys and as visible row
     * titles; mBookOrRadioType holds the radio or the book title depending on the firmware check.
     */
    public String mTargetServiceType;
    public String mBookOrRadioType;
    public String mVideoType;
    public String mMusicType;
    public Handler mHandler = new SearchMessageHandler(this);
    /**
     * Read from FeatureSetManager at the end of onCreate; when true, short videos get their own
     * row and a search sends the query under "search_short_videos" instead of "content".
     */
    public boolean mShortVideosSeparate = false;

    /**
     * Static forwarders and getters that take the activity as a parameter and call or return the
     * matching instance member, so code holding only a reference can reach it.
     */
    public static void handleMessage(SearchActivity activity, Message message) {
        activity.handleMessage(message);
    }

    public static void processCloudSearchResult(SearchActivity activity, String result) {
        activity.processCloudSearchResult(result);
    }

    public static TextView getHintTextView(SearchActivity activity) {
        return activity.mHintTextView;
    }

    public static Handler getHandler(SearchActivity activity) {
        return activity.mHandler;
    }

    public static InputMethodManager getInputMethodManager(SearchActivity activity) {
        return activity.mInputMethodManager;
    }

    public static void startFloatService(SearchActivity activity) {
        activity.startFloatService();
    }

    public static void onMusicItemClick(SearchActivity activity, View view, MusicInfo musicInfo) {
        activity.onMusicItemClick(view, musicInfo);
    }

    public static StringBuffer getKeywords(SearchActivity activity) {
        return activity.mKeywords;
    }

    public static void processJsonResult(SearchActivity activity, String result) {
        activity.processJsonResult(result);
    }

    public static void processAssWordsResult(SearchActivity activity, String result) {
        activity.processAssWordsResult(result);
    }

    public static Context getContext(SearchActivity activity) {
        return activity.mContext;
    }

    public static void getCloudSearchMedias(SearchActivity activity, List list) {
        activity.getCloudSearchMedias(list);
    }

    // 处理msg事件， 输入框发生变化，发起网络服务请求
    public final void handleMessage(Message msg) {
        if (msg == null) {
            LogUtil.logInfo(TAG, "msg is null");
            return;
        }

        switch (msg.what) {
            // 联想词结果
            case 1: {
                // Stays null when the message carries another type, and that case is handled like
                // an empty reply below.
                AssWordsResultInfo keywordsInfo = null;
                if (msg.obj instanceof AssWordsResultInfo) {
                    keywordsInfo = (AssWordsResultInfo) msg.obj;
                }

                final int base = 2;
                mHintTextView.setVisibility(View.VISIBLE);
                mKeywordsView.setVisibility(View.VISIBLE);

                // The list is cleared and the views made visible before the null check, so a
                // missing reply leaves an empty but visible suggestion row.
                mKeywords_list.clear();
                // didn't have any keywords to display.
                if (keywordsInfo == null) {
                    mKeywordAdapter.notifyDataSetChanged();
                    LogUtil.logWarning(TAG, "====>keywordsInfo is null");
                    return;
                }

                mKeywords_list.clear();
                mHintTextView.setText(getResources().getString(com.huawei.belderel.R.string.search_keyword_tip));
                // Highlight range for the echo entry: it starts at 2 and spans the query length,
                // so query "abc" gives indexes [2, 5] into the formatted prefix string.
                List<Integer> beforeList = new ArrayList<>(10);
                beforeList.add(Integer.valueOf(base));
                beforeList.add(Integer.valueOf(mKeywords.length() + base));
                mKeywords_list.add(new Keyword(String.format(Locale.ROOT,
                        getResources().getString(com.huawei.belderel.R.string.search_keyword_prefix),
                        mKeywords.toString()), KEYWORD_TYPE_IRRELEVANCE, beforeList));
                mKeywordAdapter.notifyDataSetChanged();

                // Suggestions are added only when the return code is 0 and the word list is
                // non-empty; otherwise just the echo entry remains.
                if (keywordsInfo.getRtnCode() == 0 && !keywordsInfo.getAssociationalWords().isEmpty()) {
                    Iterator<String> it = keywordsInfo.getAssociationalWords().iterator();
                    while (it.hasNext()) {
                        String word = it.next();
                        if (TextUtils.isEmpty(word)) {
                            continue;
                        }

                        // Highlight bounds: when the query occurs after the first character, the
                        // range is [start, start + query length], e.g. "ab" in "xab" gives [1, 3].
                        // When it is absent (indexOf returns -1) or at position 0, start is 0 and
                        // the end grows by one for each non-letter within the first end
                        // characters, e.g. "ab" in "a-bc": index 1 is '-', so end goes from 2 to
                        // 3, giving [0, 3].
                        int start = word.indexOf(mKeywords.toString());
                        int end = mKeywords.length();
                        if (start > 0) {
                            end += start;
                        } else {
                            start = 0;
                            // 非字母和汉字的字符不计入高亮长度，结束位置后移
                            for (int i = 0; i < end; i++) {
                                if (i < word.length()) {
                                    String normalizedString = Normalizer.normalize(String.valueOf(word.charAt(i)),
                                            Normalizer.Form.NFKC);

                                    // NFKC first maps full-width Latin letters to ASCII, so they
                                    // count as letters here; the class also accepts the common CJK
                                    // ideograph block.
                                    String nonLatinSymbol = "[a-zA-Z\u4e00-\u9fa5]+";
                                    Pattern pattern = Pattern.compile(nonLatinSymbol, Pattern.CASE_INSENSITIVE);
                                    Matcher match = pattern.matcher(normalizedString);
                                    if (!match.find()) {
                                        end++;
                                    }
                                }
                            }
                        }

                        // Type "1" marks a clickable suggestion, unlike the echo entry created
                        // with KEYWORD_TYPE_IRRELEVANCE.
                        Keyword data = new Keyword(word, "1");
                        data.getIndexs().add(Integer.valueOf(start));
                        data.getIndexs().add(Integer.valueOf(end));
                        mKeywords_list.add(data);
                    }
                }
                mKeywordAdapter.notifyDataSetChanged();
                break;
            }
            // 发起搜索
            case 3: {
                // The request data is left holding only the current query.
                mKeySearchRequestData.getKeywords().clear();
                mKeySearchRequestData.getKeywords().add(mKeywords.toString());
                LogUtil.logTrace(TAG, mKeySearchRequestData.getKeywords().get(0));
                // Resetting the result state here means replies for this query start from empty
                // maps and no built rows.
                mResultTypes.clear();
                mVideoResults.clear();
                mMusicResults.clear();

                // 清理之前的视图内容.
                for (int j = mResultViews.size() - 1; j >= 0; j--) {
                    LogUtil.logWarning(TAG, "view index dele:"
                            + mResultContainer.indexOfChild(mResultViews.get(j)));
                    mResultContainer.removeView(mResultViews.get(j));
                }
                mResultViews.clear();

                // Cloud fallback when device search has failed before or the float service is
                // showing; the shared ToggleState is switched off first.
                if (!mSearchEnabled || FloatService.sIsShow) {
                    ToggleState.INSTANCE.setEnabled(false);

                    LogUtil.logTrace(TAG, "movie picked mode");
                    searchMovies();
                } else {
                    Map<String, Object> cmdParams = new HashMap<>(16);
                    cmdParams.put("search", mKeywords.toString());
                    // Two commands are sent. The first asks the TV to search, and its reply goes
                    // to SearchSuggestionCallback. The second sends the query under a key that depends
                    // on mShortVideosSeparate, and its reply goes to SearchingCallback.
                    String cmdStr = MessageSender.buildCommandJson("9", "6", cmdParams);
                    if (!FloatService.sIsShow) {
                        MessageSender.sendToTv(HDDeviceId.getDeviceId(), cmdStr, new SearchSuggestionCallback(this));
                    }

                    // The second command's key is decided by mShortVideosSeparate, so short-video
                    // separation changes what the device is asked for.
                    Map<String, Object> params1 = new HashMap<>(16);
                    if (mShortVideosSeparate) {
                        params1.put("search_short_videos", mKeywords.toString());
                    } else {
                        params1.put("content", mKeywords.toString());
                    }
                    String cmdStr1 = MessageSender.buildCommandJson("9", "6", params1);
                    if (!FloatService.sIsShow) {
                        MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), cmdStr1,
                                new SearchingCallback(this));
                    }
                }

                break;
            }
            // 刷新搜索结果
            case 2: {
                // The obj of a code 2 message is ignored; rows are rebuilt from the maps in a
                // fixed order: media, short video, music, then book or radio. Video rows are added
                // without the mResultTypes check that bindMusicResults makes.
                if (mVideoResults.get(mTargetServiceType) != null) {
                    HorizontalGridView recyclerView = addResultPart(mTargetServiceType,
                            String.valueOf(mVideoResults.get(mTargetServiceType).size()));
                    bindVideoResults(recyclerView, mVideoResults.get(mTargetServiceType));
                }

                if (mVideoResults.get(mVideoType) != null) {
                    HorizontalGridView recyclerView = addResultPart(mVideoType,
                            String.valueOf(mVideoResults.get(mVideoType).size()));
                    bindVideoResults(recyclerView, mVideoResults.get(mVideoType));
                }

                bindMusicResults(mMusicType);
                bindMusicResults(mBookOrRadioType);

                break;
            }
            // 加载搜索历史
            case 4:
                // History comes from CloudSearchHelper's local store, which processJsonResult
                // fills before posting code 4.
                mKeywords_list.clear();
                mKeywords_list.addAll(CloudSearchHelper.loadSearchHistory(getApplicationContext()));
                if (!mKeywords_list.isEmpty()) {
                    mKeywordsView.setVisibility(View.VISIBLE);
                }

                // The adapter is set again before notifying, so the grid shows the history even if
                // it held another adapter.
                mKeywordsView.setAdapter(mKeywordAdapter);
                mKeywordAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    // 根据请求回来的结果，保存历史记录
    public final void processJsonResult(final String result) {
        // Handles the device's search history reply: unparsable JSON, a missing "result" field or
        // a non-string result all return without changing stored history.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            return;
        }

        Object resultJson;
        try {
            resultJson = jsonObject.get("result");
        } catch (JSONException e) {
            LogUtil.logTrace(TAG, "parse json meet exception");
            return;
        }

        // Any non-string "result" value is ignored here.
        if (!(resultJson instanceof String)) {
            return;
        }

        String resultText = (String) resultJson;

        // A failed TV search disables TV search; the stored history is kept.
        if (TextUtils.equals(resultText, "failed")) {
            mSearchEnabled = false;
            return;
        }

        final int base = 2;
        // A result shorter than three characters, such as "[]", carries no entry and is skipped.
        if (resultText.length() < base + 1) {
            return;
        }

        // The first and last characters are dropped and the rest split on ", ", so "[a, b, c]"
        // yields a, b, c.
        resultText = resultText.substring(1, resultText.length() - 1);

        final String split = ", ";
        String[] resultString = resultText.split(split);

        List<String> resultList = Arrays.asList(resultString);
        // Arrays.asList is backed by the array, so the reverse happens in place and entries are
        // saved as c, b, a for the example above.
        Collections.reverse(resultList);

        // The "searchs" key is removed and committed synchronously before the new entries are
        // saved one by one.
        SharedPreferences sharedpre = getSharedPreferences("local_search_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpre.edit();
        editor.remove("searchs");
        editor.commit();
        for (String keywordsTv : resultList) {
            CloudSearchHelper.saveSearchHistory(keywordsTv.toString(), mContext);
        }

        // Code 4 then reloads the keyword list from the history just saved.
        mHandler.sendEmptyMessage(4);
    }

    /**
     * The reply is parsed twice: the outer SearchingResult holds a result string that is itself
     * JSON for Result. A parse failure at either level returns without posting code 2.
     */
    public final void processCloudSearchResult(final String result) {
        Gson gson = new Gson();
        SearchingResult searchingResult = null;
        try {
            searchingResult = gson.fromJson(result, SearchingResult.class);
        } catch (JsonSyntaxException | IllegalStateException exception) {
            LogUtil.logInfo(TAG, "JsonSyntaxException | IllegalStateException");
        }

        if (searchingResult == null) {
            return;
        }

        Result jsonResult = null;
        try {
            jsonResult = gson.fromJson(searchingResult.getResult(), Result.class);
        } catch (JsonSyntaxException | IllegalStateException exception) {
            LogUtil.logInfo(TAG, "gson JsonSyntaxException | IllegalStateException");
        }

        if (jsonResult == null) {
            return;
        }

        List<SearchResult> searchingResultList = jsonResult.getSearchResult();

        getCloudSearchMedias(searchingResultList);
    }

    // 发布多媒体的搜索结果到VideoResults和MusicResults列表
    public final void getCloudSearchMedias(List<SearchResult> resultInfoList) {
        // A null list returns before code 2 is posted, so no rows are built for that reply.
        if (resultInfoList == null) {
            return;
        }

        LogUtil.logTrace(TAG, "====>getCloudSearchMedias: resultInfo size:" + resultInfoList.size());
        for (SearchResult resultInfo : resultInfoList) {
            LogUtil.logTrace(TAG, "====>getCloudSearchMedias resultInfo category:" + resultInfo.getCategory());
            List<VideoInfo> videoInfoList = resultInfo.getVideoInfos();
            if (videoInfoList != null) {
                // Videos whose category equals mVideoType go to the short-video row and all others
                // to the media row; null items are skipped.
                if (mShortVideosSeparate) {
                    List<VideoInfo> tmpShortVideoInfoList = new ArrayList<>(100);
                    List<VideoInfo> tmpVideoInfoList = new ArrayList<>(100);
                    for (VideoInfo videoInfo : videoInfoList) {
                        if (videoInfo == null) {
                            continue;
                        }

                        if (TextUtils.equals(mVideoType, videoInfo.getCategoryType())) {
                            tmpShortVideoInfoList.add(videoInfo);
                        } else {
                            tmpVideoInfoList.add(videoInfo);
                        }
                    }

                    // Empty groups are not stored, so handleMessage builds no row for them.
                    if (!tmpVideoInfoList.isEmpty()) {
                        mVideoResults.put(mTargetServiceType, tmpVideoInfoList);
                    }

                    if (!tmpShortVideoInfoList.isEmpty()) {
                        mVideoResults.put(mVideoType, tmpShortVideoInfoList);
                    }
                } else {
                    // put replaces any earlier list under the same key, so with several
                    // SearchResult entries the last non-null video list wins, while music entries
                    // below accumulate.
                    mVideoResults.put(mTargetServiceType, videoInfoList);
                }
            }

            List<MusicInfo> musicResultList = resultInfo.getMusicInfos();
            // 填充musicResult.
            if (musicResultList != null) {
                Iterator<MusicInfo> itMusicResult = musicResultList.iterator();
                final String beam = "4";
                while (itMusicResult.hasNext()) {
                    MusicInfo musicInfo = itMusicResult.next();
                    LogUtil.logTrace(TAG, "=====>resultInfo musicInfo type:%s" + musicInfo.getType());
                    // Music items of type "4" are grouped under mBookOrRadioType; every other type
                    // goes to the music row.
                    if (beam.equals(musicInfo.getType())) {
                        addMusicResult(musicInfo, mBookOrRadioType);
                    } else {
                        addMusicResult(musicInfo, mMusicType);
                    }

                }

            }
        }

        // 服务回来后，响应界面显示； 无论是否有结果回来，都要重新构建界面
        mHandler.sendEmptyMessage(2);
    }

    public final void addMusicResult(MusicInfo musicInfo, String type) {
        // Appends to the list already stored for the type, or starts a new list, so results from
        // several SearchResult entries accumulate.
        if (mMusicResults.containsKey(type)) {
            mMusicResults.get(type).add(musicInfo);
        } else {
            List<MusicInfo> musicInfos = new ArrayList<>(100);
            musicInfos.add(musicInfo);
            mMusicResults.put(type, musicInfos);
        }
    }

    public final void bindMusicResults(String musicType) {
        // Builds a row only when results exist for the type and no row with that title was built
        // in this search.
        if (mMusicResults.get(musicType) != null && !mResultTypes.contains(musicType)) {
            HorizontalGridView recyclerView = addResultPart(musicType,
                    String.valueOf(mMusicResults.get(musicType).size()));

            List<MusicInfo> musicInfoList = mMusicResults.get(musicType);
            setupRecyclerView(recyclerView);

            MusicResultAdapter musicAdapter = new MusicResultAdapter(this, musicInfoList, mShortVideosSeparate);
            recyclerView.setAdapter(musicAdapter);
            // The click listener is attached after the adapter is set on the grid.
            musicAdapter.listener = new SearchMusicClickListener(this);
        }
    }

    // 点击音乐搜索结果，打开对应内容
    public final void onMusicItemClick(View view, MusicInfo musicInfo) {
        if (view != null && musicInfo != null) {
            // Opening music needs the "music" feature's "isControllable" query to return exactly
            // 1; any other value shows a toast and opens nothing.
            if (FeatureSetManager.queryFeature("music", null, "isControllable") != 1) {
                LogUtil.logWarning(TAG, "hd not supported");
                ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.funtion_developing, 0);
                return;
            }
            // Optional.of requires a non-null value, which the check above ensures; each missing
            // field then falls back to an empty string.
            Optional<MusicInfo> optional = Optional.of(musicInfo);
            String musicId = optional.map(MusicInfo::getId).orElse("");
            // The first non-null detail URL and the key "contentType" go to
            // VodHelper.getQueryParam, and its result becomes the target URL; with no detail URL
            // an empty string is passed.
            String url = VodHelper.getQueryParam(optional.map(MusicInfo::getDetailUrls)
                    .flatMap(urls -> urls.stream().filter(Objects::nonNull).findFirst())
                    .map(DetailUrl::getUrl).orElse(""), "contentType");
            DisplayItem item = new DisplayItem();
            DisplayItem.Target target = new DisplayItem.Target();
            target.setVodid(musicId);
            target.setUrl(url);
            item.setTarget(target);
            item.setTitle(optional.map(MusicInfo::getMusicName).orElse(""));
            item.setPosterUrl(optional.map(MusicInfo::getPictures)
                    .flatMap(pictures -> pictures.stream().filter(Objects::nonNull).findFirst())
                    .map(Picture::getUrl).orElse(""));
            MusicNavigator.openDisplayItem(mContext, item, "search");
            return;
        }
        LogUtil.logInfo(TAG, "item click invalid ");
    }

    public final void bindVideoResults(HorizontalGridView videoRecyclerView, List<VideoInfo> values) {
        // Each call creates a new adapter over the given list, so rebuilding rows after a search
        // never reuses an old adapter.
        setupRecyclerView(videoRecyclerView);
        MediaResultAdapter videoResultAdapter = new MediaResultAdapter(this, values, mShortVideosSeparate);
        videoRecyclerView.setAdapter(videoResultAdapter);
        // click listener.
        videoResultAdapter.listener = new SearchVideoClickListener(this);
    }

    /**
     * Inflates one result row, appends it to mResultContainer and records it in mResultViews and
     * mResultTypes; the caller must attach a layout manager and adapter to the returned grid,
     * which may be null if the layout lacks it.
     */
    public final HorizontalGridView addResultPart(String resultType, String count) {
        // 设置recycler view.
        mScrollView.setVisibility(View.VISIBLE);
        ScreenUtils.applyTargetDensity(this);
        // Inflated without a parent, so the row's layout params come from the addView call below.
        View resultview = LayoutInflater.from(this).inflate(R.layout.search_result_part, null);
        int paddingLeft = ScreenUtils.getW100CorrectionPadding(mContext);
        resultview.setPadding(paddingLeft, 0, 0, 0);
        HorizontalGridView recyclerView = (HorizontalGridView) resultview.findViewById(R.id.search_result_recycle);
        if (recyclerView != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // 下边距是10
            layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(this, 10.0F));
            recyclerView.setLayoutParams(layoutParams);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mResultContainer.addView(resultview, layoutParams);
        LogUtil.logTrace(TAG, "====>view index add:" + mResultContainer.indexOfChild(resultview));
        mResultViews.add(resultview);

        // 设置搜索结果类型和数目.
        TextView typeName = (TextView) resultview.findViewById(R.id.search_result_type);
        TextView typeNum = (TextView) resultview.findViewById(R.id.search_result_num);
        if (typeName != null) {
            typeName.setText(resultType);
        }

        // Counts of 100 or more show as "99+", e.g. "150" becomes "99+" while "99" is shown
        // unchanged.
        final int limit = 100;
        if (ValueUtil.toIntObject(count) >= limit) {
            count = "99+";
        }
        if (typeNum != null) {
            typeNum.setText(String.format(Locale.ROOT,
                    getResources().getString(com.huawei.belderel.R.string.search_result_prefix), count));
        }

        // Recording the title here is what lets bindMusicResults skip a second row of the same
        // type.
        mResultTypes.add(resultType);

        return recyclerView;
    }

    public final void setupRecyclerView(RecyclerView recyclerView) {
        // Used for both the keyword grid and every result grid; the final orientation is
        // horizontal.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    // 根据请求回来的结果，创建关键字
    public final void processAssWordsResult(final String result) {
        // gson来解析.
        Gson gson = new Gson();
        // Two-stage parse as in processCloudSearchResult: the outer result string is parsed again
        // as AssWordsResultInfo.
        SearchingResult searchingHintResult = null;

        try {
            searchingHintResult = gson.fromJson(result, SearchingResult.class);
        } catch (JsonSyntaxException | IllegalStateException exception) {
            LogUtil.logInfo(TAG, "JsonSyntaxException | IllegalStateException");
        }

        if (searchingHintResult == null) {
            LogUtil.logInfo(TAG, "searchingHintResult is null");
            return;
        }
        LogUtil.logTrace(TAG, searchingHintResult.toString());

        AssWordsResultInfo assWordsResultInfo = null;
        try {
            assWordsResultInfo = gson.fromJson(searchingHintResult.getResult(), AssWordsResultInfo.class);
        } catch (JsonSyntaxException | IllegalStateException exception) {
            LogUtil.logInfo(TAG, "JsonSyntaxException | IllegalStateException");
        }

        // Without usable suggestions the keyword list is left as it is; if device search was
        // disabled the cloud search runs instead.
        if (assWordsResultInfo == null) {
            LogUtil.logInfo(TAG, "assWordsResultInfo is null");
            if (!mSearchEnabled) {
                searchMovies();
            }
            return;
        }
        LogUtil.logTrace(TAG, assWordsResultInfo.toString());

        // Posting code 1 moves the list update into handleMessage on the handler's thread.
        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        msg.obj = assWordsResultInfo;
        mHandler.sendMessage(msg);
    }

    public final void startFloatService() {
        FloatServiceController.INSTANCE.startFloatService(this);
    }

    private void initKeyWords() {
        // The input takes focus at once; editor actions and text changes are handled by the
        // listener classes attached at the end.
        mKeywordInput = (CustomEditText) findViewById(R.id.search_keyword_input);
        mKeywordInput.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        mKeywordInput.setTypeface(FontCache.getTypeface(this, "HYQiHei-60S"));
        mKeywordInput.setFocusable(true);
        mKeywordInput.setFocusableInTouchMode(true);
        mKeywordInput.requestFocus();

        mKeywordInput.setHint(com.huawei.belderel.R.string.search_keyword_hint);

        final int top  = 5;
        ScreenUtils.expandTouchArea(mKeywordInput, 0, 0, top, 0);
        // Disables the full-screen extract editor and shows a search action key on the soft
        // keyboard.
        mKeywordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);

        mKeywordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        mKeywordInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    public void initHint() {
        // Hint text and keyword grid get the same left padding so they line up.
        int paddingLeft = ScreenUtils.getWidthWithViewPadding(mContext);
        mHintTextView = findViewById(R.id.search_strings_tip);
        if (mHintTextView != null) {
            mHintTextView.setPadding(paddingLeft, 0, 0, 0);
        }

        mKeywordsView = findViewById(R.id.search_strings_recycle);
        if (mKeywordsView != null) {
            mKeywordsView.setPadding(paddingLeft, 0, 0, 0);
        }

        setupRecyclerView(mKeywordsView);
        mKeywordAdapter = new KeywordAdapter(mContext, mKeywords_list);
        mKeywordsView.setAdapter(mKeywordAdapter);

        // 获取搜索历史记录.
        Map<String, Object> cmdParams1 = new HashMap<>(16);
        cmdParams1.put("message", "search_history");
        String cmdStr1 = MessageSender.buildCommandJson("9", "6", cmdParams1);
        if (!FloatService.sIsShow) {
            MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), cmdStr1, new SearchJsonCallback(this));
        }

        // 点击关键字的响应事件
        mKeywordAdapter.listener = (view, position, keyword) -> {
            LogUtil.logTrace(TAG, "---->Keyword onItemClick: " + position);
            if (mKeywords_list.size() > position
                    && !KEYWORD_TYPE_IRRELEVANCE.equals(mKeywords_list.get(position).getType())) {
                mKeywords.setLength(0);
                mKeywords.append(mKeywords_list.get(position).getKeyword());
                mKeywordInput.setText(mKeywords.toString());
                mHandler.sendEmptyMessageDelayed(3, 200L);
                // The cursor goes to the end of the text but never past position 49, e.g. a
                // 60-character keyword puts it at 49.
                if (mKeywords.length() <= 49) {
                    mKeywordInput.setSelection(mKeywords.length());
                } else {
                    mKeywordInput.setSelection(49);
                }
                // Without a focused view there is no window token, so the keyboard is left as it
                // is.
                if (getCurrentFocus() == null) {
                    return;
                }
                InputMethodManager manager = mInputMethodManager;
                if (manager != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Type strings, the book-or-radio choice and the input manager are set up before the
        // layout is inflated and super.onCreate runs.
        mContext = this;

        mTargetServiceType = getApplicationContext().getResources().getString(com.huawei.belderel.R.string.search_result_media_type);

        mVideoType = getApplicationContext().getResources().getString(com.huawei.belderel.R.string.search_result_video_type);

        mMusicType = getApplicationContext().getResources().getString(com.huawei.belderel.R.string.search_result_music_type);

        // When compareVersion returns -1 for the device firmware against the fixed version string,
        // the radio title is used; no device, no firmware or any other result picks the book
        // title.
        boolean isLowVersion = false;
        // 根据设备固件版本选择电台或书籍类型
        if ((SdkUtils.getCurrentDevice() != null)) {
            HilinkDeviceEntity dev = SdkUtils.getCurrentDevice();
            final int paramInt = -1;
            if (dev != null && dev.getDevInfo() != null) {
                String firmwareVersion = dev.getDevInfo().getFwv();
                if (!TextUtils.isEmpty(firmwareVersion)) {
                    if (SdkUtils.compareVersion(firmwareVersion, "HarmonyOS 1.0.0.67") ==
                            paramInt) {
                        isLowVersion = true;
                    }
                }
            }
        }

        if (isLowVersion) {
            mBookOrRadioType = getApplicationContext().getResources().getString(com.huawei.belderel.R.string.search_result_radio_type);
        } else {
            mBookOrRadioType = getApplicationContext().getResources().getString(com.huawei.belderel.R.string.search_result_book_type);
        }

        // 获取ime服务管理类对象. 用来隐藏键盘.
        Object inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager instanceof InputMethodManager) {
            mInputMethodManager = (InputMethodManager) inputMethodManager;
        }

        // Sent before any text has been typed, with the current content of mKeywords; the reply is
        // ignored.
        Map<String, Object> cmdParams1 = new HashMap<>(16);
        cmdParams1.put("content", mKeywords.toString());
        String cmdStr1 = MessageSender.buildCommandJson("9", "6", cmdParams1);
        if (!FloatService.sIsShow) {
            MessageSender.sendToTv(HDDeviceId.getDeviceId(), cmdStr1, result -> { });
        }

        // The aspect ratio is stored in scaleFactor, which is tested after the layout is inflated.
        scaleFactor = ScreenUtils.getScreenAspectRatio(getApplicationContext());
        ScreenUtils.applyTargetDensity(this);
        setContentView(R.layout.activity_search_sidebar);

        // super.onCreate runs after setContentView, and the init methods below run after it, so
        // they find the views of activity_search_sidebar.
        super.onCreate(savedInstanceState);

        // 初始化关键字搜索输入框.
        initKeyWords();

        // 初始化联想提示和本地搜索历史记录显示
        initHint();

        mResultContainer = (LinearLayout) findViewById(R.id.search_root_view);
        mScrollView = (ScrollView) findViewById(R.id.search_scroll_view);

        // When the ratio exceeds 1.8 and search_frame is missing, onCreate returns here and
        // mShortVideosSeparate stays false.
        if (scaleFactor > 1.8) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.search_frame);
            if (layout == null) {
                LogUtil.logTrace(TAG, "cannot find layout");
                return;
            }
        }

        mShortVideosSeparate = FeatureSetManager.queryFeature("launcher", "search", "shortVideosSeparate") == 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Glide.with((Context) this).asBitmap();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateSearchData(SearchResultInfo resultInfo) {
        Message msg = mHandler.obtainMessage();
        msg.what = 2;
        msg.obj = resultInfo;
        mHandler.sendMessage(msg);
    }

    // 返回键关闭搜索界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends a close command to the device unless the float service is showing; in both
        // cases the key is then passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.logTrace(TAG, "close Activity");

            // 通知关闭搜索界面.
            Map<String, Object> cmdParams = new HashMap<>(16);
            cmdParams.put("close_activity", "yes");
            String cmdStr = MessageSender.buildCommandJson("9", "6", cmdParams);

            if (FloatService.sIsShow) {
                return super.onKeyDown(keyCode, event);
            } else {
                MessageSender.sendToTv(HDDeviceId.getDeviceId(), cmdStr, result -> { });
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Click listeners for the two inherited float buttons are attached before super.onResume,
        // and only when the buttons exist.
        LogUtil.logTrace(TAG, "onResume");

        // 返回按钮
        if (cancelFloatButton != null) {
            // Close button: sends the close command to the TV unless the float service is showing,
            // then goes back.
            cancelFloatButton.setOnClickListener(view -> {
                    Map<String, Object> cmdParams = new HashMap<>(16);
                    cmdParams.put("close_activity", "yes");
                    String cmdStr = MessageSender.buildCommandJson("9", "6", cmdParams);

                    if (!FloatService.sIsShow) {
                        MessageSender.sendToTv(HDDeviceId.getDeviceId(), cmdStr, result -> { });
                    }
                    onBackPressed();
            });
        }
        if (mainFloatButton != null) {
            mainFloatButton.setOnClickListener(view -> {
                FloatServiceController controller = FloatServiceController.INSTANCE;
                // The controller's pending start and stored intent are reset before the main
                // activity opens, then the float service is stopped if it is showing.
                controller.pendingStart = false;
                controller.serviceIntent = null;
                HdControlCommands.openMainActivityFrom(this);
                HdControlCommands.sendWakeUp(true);

                if (FloatService.sIsShow) {
                    Intent intent = new Intent(getApplicationContext(), FloatService.class);
                    stopService(intent);
                }
            });
        }

        super.onResume();

        // Runs on every resume, after the superclass has resumed.
        FloatServiceController.INSTANCE.startFloatService(this);

        // A refresh runnable is posted 200 ms later on the same handler that drives handleMessage.
        mHandler.postDelayed(new SearchRefreshRunnable(this), 200);
        HdControlCommands.checkActivityDelayed("com.huawei.belnevex.launcher.activity.SearchActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applied on each focus change, so the sidebar fits the system windows whenever the window
        // gains or loses focus.
        FrameLayout layout = (FrameLayout) findViewById(R.id.search_sidebar);
        if (layout != null) {
            layout.setFitsSystemWindows(true);
        }
    }

    @Override
    public void applyImmersiveWindow() {
        LogUtil.logTrace(TAG, "No need to set fullscreen");
    }

    /**
     * Cloud search for the current query; results arrive in SearchResultCallback.
     */
    public final void searchMovies() {
        CloudSearchHelper.INSTANCE.search(mKeywords.toString(), "2", new SearchResultCallback(this));
    }
}
