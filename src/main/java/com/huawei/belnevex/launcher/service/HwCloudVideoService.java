/*
 * Retrofit declaration of three POST calls to the cloud video search API: keyword search,
 * association words and token. Each call takes caller-supplied headers and a serialized
 * RequestParam body, and returns an RxJava Observable of the parsed result. The paths are
 * relative, so they resolve against the Retrofit base URL.
 */
package com.huawei.belnevex.launcher.service;

import io.reactivex.rxjava3.core.Observable;

import com.huawei.belnevex.launcher.data.entity.search.AssWordsResultInfo;
import com.huawei.belnevex.launcher.data.entity.search.RequestParam;
import com.huawei.belnevex.launcher.data.entity.search.ResultInfo;
import com.huawei.belnevex.launcher.data.entity.search.TokenResultInfo;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.Map;

/**
 * HwCloudVideo service related model.
 */
public interface HwCloudVideoService {
    @POST("search/rest/v5/search")
    Observable<ResultInfo> getKeywordsSearchCall(@HeaderMap Map<String, Object> headers,
        @Body RequestParam request);

    @POST("search/rest/v5/getAssociationalWords")
    Observable<AssWordsResultInfo> getAsswordsSearchCall(@HeaderMap Map<String, Object> headers,
        @Body RequestParam request);

    @POST("search/rest/v5/token")
    Observable<TokenResultInfo> getToken(@HeaderMap Map<String, Object> headers,
        @Body RequestParam request);
}
