/*
 * Sends one GET per batch of domains by appending them comma-joined to the base URL, and reads the
 * JSON reply into HttpDnsResult objects. On a 503 it records a suspension in preferences.
 * getIpsByHost wraps the batch call for a single domain and records the answer and the elapsed
 * time into the analytics data. Every failure path returns an empty list instead of throwing, so
 * callers must treat having no results as a failure.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.httpdns;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.PLSharedPreferences;
import com.huawei.hms.framework.common.Utils;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks the HttpDNS service (base URL ending in "?domains=") for the addresses of domains. The answer
 * is a JSON array of {"domain", "ttl" (s), "values": [ip...], "emergency"}. A 503 with Retry-After (s)
 * suspends every query for that long ("delay_RetryAfter" = "start-interval" in ms).
 */
public class HttpDnsProcessor {
    public static final String TAG = "HttpDnsProcessor";

    /**
     * In ms, applied separately to connecting and to each read.
     */
    public static final int TIMEOUT = 10000;

    public final String baseUrl;

    public final PLSharedPreferences preferences;

    public HttpDnsProcessor(String baseUrl, PLSharedPreferences preferences) {
        this.baseUrl = baseUrl;
        this.preferences = preferences;
    }

    public HttpDnsResult getIpsByHost(String domain, HttpDnsHianalyticsData data) {
        // Start mark for httpdns_time, which stores the difference from the later reading.
        long start = Utils.getCurrentTime(true);
        List<HttpDnsResult> results = getIpsByMultiHosts(Collections.singletonList(domain));
        // If the service gives nothing for this domain, the default carries only the domain, so
        // the caller still gets a result object.
        HttpDnsResult result = new HttpDnsResult();
        result.domain = domain;
        for (HttpDnsResult item : results) {
            // If the reply lists the domain twice, the last entry wins.
            if (domain.equals(item.getDomain())) {
                result = item;
            }
        }
        // String.valueOf stores the list's string form.
        data.put("httpdns_value", String.valueOf(result.getIpList()));
        data.put("httpdns_time", String.valueOf(Utils.getCurrentTime(true) - start));
        return result;
    }

    public List<HttpDnsResult> getIpsByMultiHosts(List<String> domains) {
        List<HttpDnsResult> results = new ArrayList<>();
        // Without a base URL, or with no domains, no request is made.
        if (TextUtils.isEmpty(baseUrl) || domains == null || domains.isEmpty()) {
            return results;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl + TextUtils.join(",", domains)).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int code = connection.getResponseCode();
            // The 503 case is checked first so its Retry-After is kept; every other non-200 code
            // is only logged.
            if (code == HttpURLConnection.HTTP_UNAVAILABLE) {
                suspend(connection.getHeaderField("Retry-After"));
                return results;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.println(Log.WARN, TAG, "httpdns answered " + code);
                return results;
            }
            JSONArray array = new JSONArray(read(connection.getInputStream()));
            for (int index = 0; index < array.length(); index++) {
                results.add(parse(array.getJSONObject(index)));
            }
        } catch (IOException | JSONException e) {
            Logger.w(TAG, "httpdns query failed", e);
        } finally {
            // disconnect runs on every path, including the early returns above.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return results;
    }

    private HttpDnsResult parse(JSONObject object) throws JSONException {
        HttpDnsResult result = new HttpDnsResult();
        result.domain = object.getString("domain");
        // A missing emergency key leaves the field null.
        result.emergency = object.optString("emergency", null);
        // The reply gives ttl in seconds and it is stored in ms, so 600 becomes 600000; a missing
        // ttl gives 0.
        long ttl = object.optLong("ttl", 0L) * 1000L;
        JSONArray values = object.getJSONArray("values");
        for (int index = 0; index < values.length(); index++) {
            String ip = values.getString(index);
            result.addAddress(new DomainResult.Address.Builder()
                .type(ip.contains(":") ? DomainResult.TYPE_AAAA : DomainResult.TYPE_A)
                .value(ip)
                .ttl(ttl)
                .build());
        }
        return result;
    }

    private void suspend(String retryAfter) {
        try {
            // Example: Retry-After "30" read at time T stores "T-30000". A missing header gives
            // null, and it or a date-form value fails parseLong, so nothing is stored.
            long interval = Long.parseLong(retryAfter) * 1000L;
            preferences.putString("delay_RetryAfter", Utils.getCurrentTime(false) + "-" + interval);
        } catch (NumberFormatException e) {
            Logger.println(Log.WARN, TAG, "invalid Retry-After");
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding happens only after the whole body is read, so multibyte characters split
            // across buffer reads stay intact.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
    }
}
