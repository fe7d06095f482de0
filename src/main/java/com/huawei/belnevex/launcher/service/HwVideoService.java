/*
 * Retrofit declaration of the video content server calls: hot search keys, search-tab
 * recommendations, recommended subjects, column lists, live channel detail and albums. Every call
 * is a form-encoded POST whose fields come from the caller's map, and each returns an RxJava
 * Observable. getSearchHotKeys yields a raw fastjson JSONObject; the others return typed entities.
 */
package com.huawei.belnevex.launcher.service;

import io.reactivex.rxjava3.core.Observable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.data.entity.column.ColumnContent;
import com.huawei.belnevex.launcher.data.entity.video.ChannelRecommResults;
import com.huawei.belnevex.launcher.data.entity.video.VodRecommResults;
import com.huawei.belnevex.launcher.data.entity.video.album.AlbumResult;
import com.huawei.belnevex.launcher.data.remotesearch.RecomSubjectEntity;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

/**
 * HwVideo service related model.
 */
public interface HwVideoService {
    /**
     * FieldMap requires FormUrlEncoded. Retrofit rejects a null map or a null key or value, so
     * callers must supply non-null entries.
     */
    @FormUrlEncoded
    @POST("contentserver/search/getHotKeys")
    Observable<JSONObject> getSearchHotKeys(@FieldMap Map<String, String> map);

    /***
     * 搜索Tab页面下推荐内容
     */
    @FormUrlEncoded
    @POST("contentserver/vod/queryRecmContent")
    Observable<RecomSubjectEntity> getSearchRecmContent(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("contentserver/vod/queryRecmSubject")
    Observable<VodRecommResults> getVideoRecomm(@FieldMap Map<String, String> hashMap);

    @FormUrlEncoded
    @POST("contentserver/vod/getColumnVodList")
    Observable<ColumnContent> getVideoColumnDetail(@FieldMap Map<String, String> hashMap);

    @FormUrlEncoded
    @POST("contentserver/live/getLiveChannelDetail")
    Observable<ChannelRecommResults> getLiveChannelDetail(@FieldMap Map<String, String> hashMap);

    @FormUrlEncoded
    @POST("contentserver/vod/getAlbum")
    Observable<AlbumResult> getVideoAlbumDetail(@FieldMap Map<String, String> hashMap);
}
