/*
 * Models packet statistics parsed from JSON as an outer record holding the pkt_stat value and a
 * list of per-type counters in nested PktStatisticsBean entries. Each class offers static
 * factories that parse either a whole JSON string or the value under one key of an outer object,
 * for a single object or a list. Gson maps JSON keys to the public field names, so the field names
 * here are the wire format.
 */
package com.huawei.caas.p2p;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.caas.common.utils.HwLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Hip2pPktStatisticsBean {
    public static final String LOG_TAG = "Hip2pPktStatisticsBean";
    /**
     * Filled from a JSON array. It stays null if the key is absent, because Gson does not create
     * empty lists for missing fields.
     */
    public List<PktStatisticsBean> pktStatistics;
    /**
     * Read from a JSON key spelled exactly pkt_stat, since Gson uses field names as keys.
     */
    public int pkt_stat;

    /**
     * Each entry carries its own type value alongside audio and video RTP and RTCP counts and byte
     * totals. All counters are ints, so a JSON number beyond Integer.MAX_VALUE makes Gson fail to
     * parse the entry.
     */
    public static class PktStatisticsBean {
        public static final String LOG_TAG = "PktStatisticsBean";
        public int audioRtcpBytes;
        public int audioRtcpCnt;
        public int audioRtpBytes;
        public int audioRtpCnt;
        public int type;
        public int videoRtcpBytes;
        public int videoRtcpCnt;
        public int videoRtpBytes;
        public int videoRtpCnt;

        /**
         * TypeToken carries the element type past erasure, so Gson builds PktStatisticsBean
         * elements instead of generic maps. The raw List cast only adapts the Object that Gson
         * returns. A null input yields null, not an empty list.
         */
        public static List<PktStatisticsBean> arrayPktStatisticsBeanFromData(String json) {
            return (List) new Gson().fromJson(json, new TypeToken<ArrayList<PktStatisticsBean>>() {
            }.getType());
        }

        /**
         * Unlike the keyed object factory below, this returns an empty list instead of null when
         * the key is missing or the outer JSON is bad. The value under the key must be JSON array
         * text, or Gson throws.
         */
        public static List<PktStatisticsBean> arrayPktStatisticsBeanFromData(String json, String key) {
            try {
                return (List) new Gson().fromJson(new JSONObject(json).getString(key), new TypeToken<ArrayList<PktStatisticsBean>>() {
                }.getType());
            } catch (JSONException e) {
                HwLogUtil.e(LOG_TAG, "arrayPktStatisticsBeanFromData exception.", true);
                return new ArrayList<>();
            }
        }

        public static PktStatisticsBean objectFromData(String json) {
            return new Gson().fromJson(json, PktStatisticsBean.class);
        }

        /**
         * Same lookup as the list version, but when the key is missing or the outer object does
         * not parse, it gives null.
         */
        public static PktStatisticsBean objectFromData(String json, String key) {
            try {
                return new Gson().fromJson(new JSONObject(json).getString(key), PktStatisticsBean.class);
            } catch (JSONException e) {
                HwLogUtil.e(LOG_TAG, "objectFromData exception.", true);
                return null;
            }
        }

        public int getAudioRtcpBytes() {
            return this.audioRtcpBytes;
        }

        public int getAudioRtcpCnt() {
            return this.audioRtcpCnt;
        }

        public int getAudioRtpBytes() {
            return this.audioRtpBytes;
        }

        public int getAudioRtpCnt() {
            return this.audioRtpCnt;
        }

        public int getType() {
            return this.type;
        }

        public int getVideoRtcpBytes() {
            return this.videoRtcpBytes;
        }

        public int getVideoRtcpCnt() {
            return this.videoRtcpCnt;
        }

        public int getVideoRtpBytes() {
            return this.videoRtpBytes;
        }

        public int getVideoRtpCnt() {
            return this.videoRtpCnt;
        }

        public void setAudioRtcpBytes(int audioRtcpBytes) {
            this.audioRtcpBytes = audioRtcpBytes;
        }

        public void setAudioRtcpCnt(int audioRtcpCnt) {
            this.audioRtcpCnt = audioRtcpCnt;
        }

        public void setAudioRtpBytes(int audioRtpBytes) {
            this.audioRtpBytes = audioRtpBytes;
        }

        public void setAudioRtpCnt(int audioRtpCnt) {
            this.audioRtpCnt = audioRtpCnt;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVideoRtcpBytes(int videoRtcpBytes) {
            this.videoRtcpBytes = videoRtcpBytes;
        }

        public void setVideoRtcpCnt(int videoRtcpCnt) {
            this.videoRtcpCnt = videoRtcpCnt;
        }

        public void setVideoRtpBytes(int videoRtpBytes) {
            this.videoRtpBytes = videoRtpBytes;
        }

        public void setVideoRtpCnt(int videoRtpCnt) {
            this.videoRtpCnt = videoRtpCnt;
        }
    }

    /**
     * Parses a top-level JSON array of outer records, each with its own nested list.
     */
    public static List<Hip2pPktStatisticsBean> arrayHip2pPktStatisticsBeanFromData(String json) {
        return (List) new Gson().fromJson(json, new TypeToken<ArrayList<Hip2pPktStatisticsBean>>() {
        }.getType());
    }

    /**
     * Returns an empty list on JSONException, matching the keyed array factory of the nested
     * class.
     */
    public static List<Hip2pPktStatisticsBean> arrayHip2pPktStatisticsBeanFromData(String json, String key) {
        try {
            return (List) new Gson().fromJson(new JSONObject(json).getString(key), new TypeToken<ArrayList<Hip2pPktStatisticsBean>>() {
            }.getType());
        } catch (JSONException e) {
            HwLogUtil.e(LOG_TAG, "arrayHip2pPktStatisticsBeanFromData exception.", true);
            return new ArrayList<>();
        }
    }

    public static Hip2pPktStatisticsBean objectFromData(String json) {
        return new Gson().fromJson(json, Hip2pPktStatisticsBean.class);
    }

    /**
     * Returns null when the key is missing, so both object factories need a null check, while the
     * array factories do not on that path.
     */
    public static Hip2pPktStatisticsBean objectFromData(String json, String key) {
        try {
            return new Gson().fromJson(new JSONObject(json).getString(key), Hip2pPktStatisticsBean.class);
        } catch (JSONException e) {
            HwLogUtil.e(LOG_TAG, "objectFromData exception.", true);
            return null;
        }
    }

    /**
     * Returns the list Gson created, not a copy, so changes made through it affect this bean.
     */
    public List<PktStatisticsBean> getPktStatistics() {
        return this.pktStatistics;
    }

    public int getPkt_stat() {
        return this.pkt_stat;
    }

    public void setPktStatistics(List<PktStatisticsBean> pktStatistics) {
        this.pktStatistics = pktStatistics;
    }

    public void setPkt_stat(int pkt_stat) {
        this.pkt_stat = pkt_stat;
    }
}
