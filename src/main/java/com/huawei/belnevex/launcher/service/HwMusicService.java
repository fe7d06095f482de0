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
     * Every method repeats the same fixed Authorization header, so a change must be made in each
     * one.
     */
    @k({"Authorization: Digest username=YOUR_USERNAME,"
        + "nonce=YOUR_NONCE,"
        + "created=2018-05-07T20:19:58Z,"
        + "response=security:YOUR_DIGEST_RESPONSE"})
    @GET("/music-operation-service/v1/service/musiclist/detail/bymusiclistid")
    Observable<MusicList> getMusicListInfo(@s("musicListID") String musicListID,
        @s("start") String start, @s("limit") String curSize);

    @k({"Authorization: Digest username=YOUR_USERNAME,"
        + "nonce=YOUR_NONCE,"
        + "created=2018-05-07T20:19:58Z,"
        + "response=security:YOUR_DIGEST_RESPONSE"})
    @GET("/music-operation-service/v1/service/chart/detail/bychartid")
    Observable<MusicChart> getMusicChartInfo(@s("chartID") String chartID,
        @s("start") String start, @s("limit") String curSize);

    @k({"Authorization: Digest username=YOUR_USERNAME,"
        + "nonce=YOUR_NONCE,"
        + "created=2018-05-07T20:19:58Z,"
        + "response=security:YOUR_DIGEST_RESPONSE"})
    @GET("/music-metacontent-service/v1/service/song/simple/byartistcode")
    Observable<MusicAlbum> getMusicArtistSongInfo(@s("artistCode") String artistCode,
        @s("start") String start, @s("limit") String curSize);

    /**
     * Artist detail takes songNum and albumNum counts instead of start/limit paging.
     */
    @k({"Authorization: Digest username=YOUR_USERNAME,"
        + "nonce=YOUR_NONCE,"
        + "created=2018-05-07T20:19:58Z,"
        + "response=security:YOUR_DIGEST_RESPONSE"})
    @GET("/music-metacontent-service/v1/service/artist/detail/byartistcode")
    Observable<MusicArtistDetail> getMusicArtistDetail(@s("artistCode") String artistCode,
        @s("songNum") String songNum, @s("albumNum") String albumNum);

    @k({"Authorization: Digest username=YOUR_USERNAME,"
        + "nonce=YOUR_NONCE,"
        + "created=2018-05-07T20:19:58Z,"
        + "response=security:YOUR_DIGEST_RESPONSE"})
    @GET("/music-metacontent-service/v1/service/album/simple/byartistcode")
    Observable<MusicArtistSong> getMusicArtistAlbumInfo(@s("artistCode") String artistCode,
        @s("start") String start, @s("limit") String curSize);

    /**
     * Only album detail adds an Accept-Lang header on top of the shared Authorization header.
     */
    @k({"Authorization: Digest username=YOUR_USERNAME,"
        + "nonce=YOUR_NONCE,"
        + "created=2018-05-07T20:19:58Z,"
        + "response=security:YOUR_DIGEST_RESPONSE",
        "Accept-Lang: zh-CN,,en-US;q=0.8"})
    @GET("/music-metacontent-service/v1/service/album/detail/byalbumcode")
    Observable<MusicAlbumDetail> getMusicAlbumInfo(@s("albumCode") String albumCode,
        @s("start") String start, @s("limit") String curSize);

    @k({"Authorization: Digest username=YOUR_USERNAME,"
        + "nonce=YOUR_NONCE,"
        + "created=2018-05-07T20:19:58Z,"
        + "response=security:YOUR_DIGEST_RESPONSE",})
    @GET("/music-odpapp-service/v1/service/audiobook/detail/bycode")
    Observable<AudioBookDetail> getAudioBookInfo(@s("contentCode") String albumCode,
        @s("start") String start, @s("limit") String curSize);
}
