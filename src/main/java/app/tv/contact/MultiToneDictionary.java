/*
 * Fills the given map with multi-tone words mapped to their pinyin readings from two parallel
 * string-array resources, and returns that same map.
 */
package app.tv.contact;

import android.text.TextUtils;


import app.common.ui.util.AppEnvironment;

import com.huawei.belderel.R;

import java.util.Map;

public class MultiToneDictionary {
    public final TvDeviceContactFragment fragment;
    public final Map wordMap;

    public MultiToneDictionary(TvDeviceContactFragment fragment, Map wordMap) {
        this.fragment = fragment;
        this.wordMap = wordMap;
    }

    public Map<String, String[]> getMultiToneMap() {
        // While the fragment is not attached, resources are not read and the map is returned
        // unchanged.
        if (!fragment.isAdded()) {
            return wordMap;
        }
        String[] mutiToneWords = AppEnvironment.getStringArray(R.array.mutiToneWords); // multi word
        String[] mutiTonePinyin = AppEnvironment.getStringArray(R.array.mutiTonePinyin); // multi word pinyin
        // Word i needs a reading at index i, so more words than readings leaves the map unfilled.
        if (mutiToneWords.length > mutiTonePinyin.length) {
            return wordMap;
        }
        for (int i = 0; i < mutiToneWords.length; i++) {
            // Pairs with an empty side are skipped. Each reading goes into a one-element array,
            // and a repeated word is overwritten by its later reading.
            if (!TextUtils.isEmpty(mutiToneWords[i]) && !TextUtils.isEmpty(mutiTonePinyin[i])) {
                wordMap.put(mutiToneWords[i], new String[]{mutiTonePinyin[i]});
            }
        }
        return wordMap;
    }
}
