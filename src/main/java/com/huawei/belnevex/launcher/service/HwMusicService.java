/*
 * Retrofit declaration of GET calls to the music operation, metadata and audiobook services, each
 * returning an RxJava Observable of the parsed response. Every method declares its Authorization
 * Digest header as a fixed annotation, so callers cannot change it per request. Paging goes in
 * string start and limit query parameters; the artist detail call asks for songNum and albumNum
 * instead.
 */
package com.huawei.belnevex.launcher.service;

import io.reactivex.rxjava3.core.Observable;

import com.huawei.belnevex.launcher.data.entity.music.MusicAlbum;
import com.huawei.belnevex.launcher.data.entity.music.audiobook.AudioBookDetail;
import com.huawei.belnevex.launcher.data.entity.music.musicalbum.MusicAlbumDetail;
import com.huawei.belnevex.launcher.data.entity.music.musicartist.MusicArtistDetail;
import com.huawei.belnevex.launcher.data.entity.music.musicartist.MusicArtistSong;
import com.huawei.belnevex.launcher.data.entity.music.musicchart.MusicChart;
import com.huawei.belnevex.launcher.data.entity.music.musiclist.MusicList;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * HwMusic service related model.
 */
public interface HwMusicService {
    /**
     * The leading slash makes each path absolute, so Retrofit keeps only the host of the base URL
     * and drops any path it has.
     */
    @Headers({"Authorization: Digest username=YOUR_USERNAME,"
        + "nonce=YOUR_NONCE,"
        + "created=2018-05-07T20:19:58Z,"
        + "response=security:YOUR_DIGEST_RESPONSE"})
    @GET("/music-operation-service/v1/service/musiclist/detail/bymusiclistid")
    Observable<MusicList> getMusicListInfo(@Query("musicListID") String musicListID,
        @Query("start") String start, @Query("limit") String curSize);

    @Headers({"Authorization: Digest username=YOUR_USERNAME,"
        + "nonce=YOUR_NONCE,"
        + "created=2018-05-07T20:19:58Z,"
        + "response=security:YOUR_DIGEST_RESPONSE"})
    @GET("/music-operation-service/v1/service/chart/detail/bychartid")
    Observable<MusicChart> getMusicChartInfo(@Query("chartID") String chartID,
        @Query("start") String start, @Query("limit") String curSize);

    /**
     * Returns the artist's songs, parsed into MusicAlbum.
     */
    @Headers({"Authorization: Digest username=YOUR_USERNAME,"
        + "nonce=YOUR_NONCE,"
        + "created=2018-05-07T20:19:58Z,"
        + "response=security:YOUR_DIGEST_RESPONSE"})
    @GET("/music-metacontent-service/v1/service/song/simple/byartistcode")
    Observable<MusicAlbum> getMusicArtistSongInfo(@Query("artistCode") String artistCode,
        @Query("start") String start, @Query("limit") String curSize);

    @Headers({"Authorization: Digest username=YOUR_USERNAME,"
        + "nonce=YOUR_NONCE,"
        + "created=2018-05-07T20:19:58Z,"
        + "response=security:YOUR_DIGEST_RESPONSE"})
    @GET("/music-metacontent-service/v1/service/artist/detail/byartistcode")
    Observable<MusicArtistDetail> getMusicArtistDetail(@Query("artistCode") String artistCode,
        @Query("songNum") String songNum, @Query("albumNum") String albumNum);

    /**
     * Returns the artist's albums, parsed into MusicArtistSong.
     */
    @Headers({"Authorization: Digest username=YOUR_USERNAME,"
        + "nonce=YOUR_NONCE,"
        + "created=2018-05-07T20:19:58Z,"
        + "response=security:YOUR_DIGEST_RESPONSE"})
    @GET("/music-metacontent-service/v1/service/album/simple/byartistcode")
    Observable<MusicArtistSong> getMusicArtistAlbumInfo(@Query("artistCode") String artistCode,
        @Query("start") String start, @Query("limit") String curSize);

    /**
     * The only call that also sends an Accept-Lang header, which lists zh-CN ahead of en-US at
     * q=0.8.
     */
    @Headers({"Authorization: Digest username=YOUR_USERNAME,"
        + "nonce=YOUR_NONCE,"
        + "created=2018-05-07T20:19:58Z,"
        + "response=security:YOUR_DIGEST_RESPONSE",
        "Accept-Lang: zh-CN,,en-US;q=0.8"})
    @GET("/music-metacontent-service/v1/service/album/detail/byalbumcode")
    Observable<MusicAlbumDetail> getMusicAlbumInfo(@Query("albumCode") String albumCode,
        @Query("start") String start, @Query("limit") String curSize);

    /**
     * The contentCode query parameter takes its value from the Java parameter named albumCode.
     */
    @Headers({"Authorization: Digest username=YOUR_USERNAME,"
        + "nonce=YOUR_NONCE,"
        + "created=2018-05-07T20:19:58Z,"
        + "response=security:YOUR_DIGEST_RESPONSE",})
    @GET("/music-odpapp-service/v1/service/audiobook/detail/bycode")
    Observable<AudioBookDetail> getAudioBookInfo(@Query("contentCode") String albumCode,
        @Query("start") String start, @Query("limit") String curSize);
}
