package com.huawei.belnevex.launcher.service;

import io.reactivex.rxjava3.core.Observable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.data.entity.column.ColumnContent;
import com.huawei.belnevex.launcher.data.entity.video.ChannelRecommResults;
import com.huawei.belnevex.launcher.data.entity.video.VodRecommResults;
import com.huawei.belnevex.launcher.data.entity.video.album.AlbumResult;
import com.huawei.belnevex.launcher.data.remotesearch.RecomSubjectEntity;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.POST;

import java.util.Map;

/**
 * HwVideo service related model.
 */
public interface HwVideoService {
    /**
     * Every call here takes a flat string-to-string parameter map. Hot keys come back as a raw
     * JSONObject rather than a typed entity.
     */
    @FieldMap
    @n("contentserver/search/getHotKeys")
    Observable<JSONObject> getSearchHotKeys(@Field Map<String, String> map);

    /***
     * 搜索Tab页面下推荐内容
     */
    @FieldMap
    @n("contentserver/vod/queryRecmContent")
    Observable<RecomSubjectEntity> getSearchRecmContent(@Field Map<String, String> map);

    @FieldMap
    @n("contentserver/vod/queryRecmSubject")
    Observable<VodRecommResults> getVideoRecomm(@Field Map<String, String> hashMap);

    /**
     * The column VOD list is returned as ColumnContent.
     */
    @FieldMap
    @n("contentserver/vod/getColumnVodList")
    Observable<ColumnContent> getVideoColumnDetail(@Field Map<String, String> hashMap);

    @FieldMap
    @n("contentserver/live/getLiveChannelDetail")
    Observable<ChannelRecommResults> getLiveChannelDetail(@Field Map<String, String> hashMap);

    /**
     * Album detail uses the same flat string-map parameter form.
     */
    @FieldMap
    @n("contentserver/vod/getAlbum")
    Observable<AlbumResult> getVideoAlbumDetail(@Field Map<String, String> hashMap);
}
