/*
 * Lets the user pick a country calling code and returns it as the activity's result code. onCreate
 * reads the current choice from the "country" extra. initData then builds two lists: every country
 * from CountryCodeUtil as one "name:code" row per code, and a short suggestion list holding the
 * current and locale-default codes. initView gives the suggestions to CountrySuggestionAdapt and
 * the full list to CountryInfoAdapt, linked to an alphabet index. Both adapters share mHandler,
 * which turns arg1 of any message into the result and finishes.
 */
package com.huawei.belnevex.videocall.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Helpers;
import lib.home.uikit.indexer.controller.IndexerListController;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.CountryCodeUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.uikit.hwalphaindexerlistview.widget.HwAlphaIndexerListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Show list of countries
 *
 */
public class VideoCallCountrySelectActivity extends Activity {
    public static final String TAG = VideoCallCountrySelectActivity.class.getSimpleName();

    /**
     * Intent extra key; only a String value is used, and anything else leaves the selection empty.
     */
    public static final String SELECTED_COUNTRY = "country";
    /**
     * Map key under which each full-list row's "name:code" text is stored; CountryInfoAdapt
     * receives the same key.
     */
    public static final String COUNTRY_INFO_SORT_KEY = "countryInfo";
    public static final int COUNTRY_INFO_INDEX_NAME = 0;
    public static final int COUNTRY_INFO_INDEX_CODES = 1;

    public List<Map<String, String>> mCountryList = new ArrayList<>();
    public List<CountrySuggestionInfo> mSuggestionList = new ArrayList<>();
    /**
     * Both codes start empty rather than null, so the isEmpty and equals checks in initData never
     * see null.
     */
    public String mSelectedCountryCode = "";
    public String mDefaultCountryCode = "";

    public RecyclerView mSuggestionRecyclerView;
    public ListView mCountriesListView;
    public IndexerListController mController;
    public HwAlphaIndexerListView mLetterViewList;

    public Context mContext;

    public CountrySuggestionAdapt mSuggestionRecycelViewAdapt;
    public CountryInfoAdapt mCountryInfoRecycelViewAdapt;

    /**
     * arg1 becomes the result code and the Intent carries no data, so callers must read the chosen
     * code from resultCode.
     */
    public Handler mHandler = new Handler(msg -> {
        if (msg == null) {
            return true;
        }
        Intent intent = new Intent();
        setResult(msg.arg1, intent);
        finish();
        return true;
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_videocall_country_select);
        Intent intent = getIntent();
        if (intent != null) {
            Serializable selectedCountry = intent.getSerializableExtra(SELECTED_COUNTRY);
            if (selectedCountry instanceof String) {
                mSelectedCountryCode = (String) selectedCountry;
            }
        }
        initData();
        initView();
    }

    private void initData() {
        // Runs first so mDefaultCountryCode is set before the suggestions below are built.
        setLocaleCounrtyCode();
        List<String> allCountryList = CountryCodeUtil.getAllCountryList();
        Map<String, String> map;
        for (String countryInfo : allCountryList) {
            // An entry with several codes becomes one row per code, e.g. "Name:1,2" gives "Name:1"
            // and "Name:2"; single-code entries are added unchanged.
            if (countryInfo.contains(",")) {
                String[] infoArr = countryInfo.split(":");
                String[] infoArrCodes = infoArr[COUNTRY_INFO_INDEX_CODES].split(",");
                for (String infoCode : infoArrCodes) {
                    map = new HashMap<>();
                    map.put(COUNTRY_INFO_SORT_KEY, Helpers.concat(new StringBuilder(), infoArr[COUNTRY_INFO_INDEX_NAME],
                            ":", infoCode));
                    mCountryList.add(map);
                }
            } else {
                map = new HashMap<>();
                map.put(COUNTRY_INFO_SORT_KEY, countryInfo);
                mCountryList.add(map);
            }
        }
        if (!TextUtils.isEmpty(mSelectedCountryCode)) {
            LogUtil.info(TAG,
                    Helpers.newBuilder("initData:sel:").append(mSelectedCountryCode).append(" def:")
                            .append(mDefaultCountryCode).toString());
            // The current choice comes first and is checked. The locale default follows,
            // unchecked, only when its string differs; with no current choice the default alone is
            // shown checked.
            mSuggestionList.add(buildCountrySuggestionInfo(mSelectedCountryCode, true));
            if (!mSelectedCountryCode.equals(mDefaultCountryCode)) {
                LogUtil.info(TAG, Helpers.newBuilder("initData: add def:").append(mDefaultCountryCode).toString());
                mSuggestionList.add(buildCountrySuggestionInfo(mDefaultCountryCode, false));
            }
        } else {
            mSuggestionList.add(buildCountrySuggestionInfo(mDefaultCountryCode, true));
        }
    }

    private CountrySuggestionInfo buildCountrySuggestionInfo(String countryCode, boolean isSelectedCountry) {
        // Builds the "display name:formatted code" string that CountrySuggestionAdapt splits on
        // ':'.
        String countryIso = CountryCodeUtil.getCountryIso(countryCode);
        CountrySuggestionInfo countrySuggestionInfo = new CountrySuggestionInfo();
        countrySuggestionInfo.mCountryInfo = CountryCodeUtil.getDisplayCountry(countryIso) + ":"
                + CountryCodeUtil.formatCountryCode(countryCode);
        countrySuggestionInfo.mSelect = isSelectedCountry;
        return countrySuggestionInfo;
    }

    private void initView() {
        mSuggestionRecyclerView = findViewById(R.id.country_suggestion_recy);
        mSuggestionRecycelViewAdapt = new CountrySuggestionAdapt(mContext, mSuggestionList, mHandler);
        // Without an item animator, rebinding a suggestion row shows no change animation.
        mSuggestionRecyclerView.setItemAnimator(null);
        mSuggestionRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mSuggestionRecyclerView.setAdapter(mSuggestionRecycelViewAdapt);
        mSuggestionRecyclerView.setFocusable(true);

        mCountriesListView = findViewById(R.id.country_list_recy);
        mCountryInfoRecycelViewAdapt = new CountryInfoAdapt(mContext, mCountryList, mHandler, COUNTRY_INFO_SORT_KEY);
        mCountriesListView.setAdapter(mCountryInfoRecycelViewAdapt);
        mCountriesListView.setFocusable(true);

        mLetterViewList = findViewById(R.id.letterViewList);
        mLetterViewList.a(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE,
                false);
        mController = new IndexerListController(mCountriesListView, mLetterViewList);
        // link list scrolling and index letter clicks to each other
        mController.listView.setOnScrollListener(mController.onScrollListener);
        mController.indexerView.setOnItemClickListener(mController.onItemClickListener);
        findViewById(R.id.back_arrow).setOnClickListener(v -> finish());
    }

    /**
     * Only the first code from CountryCodeUtil is used, prefixed with '+'; with no codes the
     * default stays empty.
     */
    private void setLocaleCounrtyCode() {
        List<String> cCodes = CountryCodeUtil.getCountryCode();
        if (cCodes == null || cCodes.isEmpty()) {
            return;
        }
        mDefaultCountryCode = Helpers.newBuilder("+").append(cCodes.get(0)).toString();
    }

    /**
     * Row model for the suggestion list; mSelect decides whether the row's check icon is visible.
     */
    public static class CountrySuggestionInfo {
        public String mCountryInfo;

        public boolean mSelect = false;
    }
}
