package com.huawei.belnevex.launcher.service;

import c.a.a.b.i;

import com.huawei.belnevex.launcher.data.entity.search.AssWordsResultInfo;
import com.huawei.belnevex.launcher.data.entity.search.RequestParam;
import com.huawei.belnevex.launcher.data.entity.search.ResultInfo;
import com.huawei.belnevex.launcher.data.entity.search.TokenResultInfo;

import f.c.a_2;
import f.c.j;
import f.c.n;

import java.util.Map;

/**
 * HwCloudVideo service related model.
 */
public interface HwCloudVideoService {
    /**
     * Each search call takes caller-supplied headers and a RequestParam.
     */
    @n("search/rest/v5/search")
    i<ResultInfo> getKeywordsSearchCall(@j Map<String, Object> headers,
        @a_2 RequestParam request);

    @n("search/rest/v5/getAssociationalWords")
    i<AssWordsResultInfo> getAsswordsSearchCall(@j Map<String, Object> headers,
        @a_2 RequestParam request);

    /**
     * The token request uses the same header map and RequestParam shape as the searches.
     */
    @n("search/rest/v5/token")
    i<TokenResultInfo> getToken(@j Map<String, Object> headers,
        @a_2 RequestParam request);
}
