package com.huawei.belnevex.launcher.service;

import c.a.a.b.i;

import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.data.entity.column.ColumnContent;
import com.huawei.belnevex.launcher.data.entity.video.ChannelRecommResults;
import com.huawei.belnevex.launcher.data.entity.video.VodRecommResults;
import com.huawei.belnevex.launcher.data.entity.video.album.AlbumResult;
import com.huawei.belnevex.launcher.data.remotesearch.RecomSubjectEntity;

import f.c.d_2;
import f.c.e_2;
import f.c.n;

import java.util.Map;

/**
 * HwVideo service related model.
 */
public interface HwVideoService {
    /**
     * Every call here takes a flat string-to-string parameter map. Hot keys come back as a raw
     * JSONObject rather than a typed entity.
     */
    @e_2
    @n("contentserver/search/getHotKeys")
    i<JSONObject> getSearchHotKeys(@d_2 Map<String, String> map);

    /***
     * 搜索Tab页面下推荐内容
     */
    @e_2
    @n("contentserver/vod/queryRecmContent")
    i<RecomSubjectEntity> getSearchRecmContent(@d_2 Map<String, String> map);

    @e_2
    @n("contentserver/vod/queryRecmSubject")
    i<VodRecommResults> getVideoRecomm(@d_2 Map<String, String> hashMap);

    /**
     * The column VOD list is returned as ColumnContent.
     */
    @e_2
    @n("contentserver/vod/getColumnVodList")
    i<ColumnContent> getVideoColumnDetail(@d_2 Map<String, String> hashMap);

    @e_2
    @n("contentserver/live/getLiveChannelDetail")
    i<ChannelRecommResults> getLiveChannelDetail(@d_2 Map<String, String> hashMap);

    /**
     * Album detail uses the same flat string-map parameter form.
     */
    @e_2
    @n("contentserver/vod/getAlbum")
    i<AlbumResult> getVideoAlbumDetail(@d_2 Map<String, String> hashMap);
}
