package launcher.content;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.cloudstandin.IotCloudStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the content cloud the launcher screens read (the vendor's music content service behind the GRS key
 * url_music and the video content server behind channel_video / url_video), which cannot be reached here. It is an
 * HTTPS server on 127.0.0.1 that answers from its own catalogue (music albums with their songs, video albums with
 * their videos, the videos themselves), filled through addMusicAlbum / addVideo / addVideoAlbum:
 * - GET /music-metacontent-service/v1/service/album/detail/byalbumcode?albumCode=&start=&limit=: the album and the
 *   songs from start, at most limit; an unknown album answers a result code and no album;
 * - POST contentserver/vod/getAlbum (form field data={"albumId":...}): the album and its videos; an unknown album
 *   answers retCode 1;
 * - POST contentserver/vod/queryRecmContent (form field data={"offset":...,"count":...}): the catalogue's videos from
 *   offset, at most count, each with its poster and play URL;
 * - POST / (the video detail URL itself, form field data={"vodId":[...],"spId":[...]}): the details of the known
 *   videos asked for (with their poster, description, actors and episodes: addCast, addEpisodes); none known answers
 *   retCode 1.
 * - GET /music-odpapp-service/v1/service/audiobook/detail/bycode?contentCode=&start=&limit=: an audio book (added
 *   with addAudioBook) and its chapters, as an album under audiobookInfoEx {audiobookInfo, simpleInfoList};
 * - GET /music-operation-service/v1/service/musiclist/detail/bymusiclistid?musicListID=, .../chart/detail/bychartid?chartID=
 *   and /music-metacontent-service/v1/service/artist/detail/byartistcode?artistCode=&songNum=: a song list, a chart or a
 *   singer (addMusic) and its songs, as an album under musicListInfoEx {musicListDetail, songSimpleInfos}, chartInfoEx
 *   {chartInfo, songSimpleInfos} or artistInfoEx {artistInfo, songSimpleInfos};
 * - GET /pictures/...: the picture of a cover, a poster or a person it named in an answer, a placeholder of one colour
 *   (a person's another); any other picture answers 404;
 * - POST contentserver/vod/queryRecmSubject (form field data={"subjectList":[{"contentID":...}]}): the videos related
 *   to that video, those that share an actor with it, under vods [{vodList}];
 * - POST contentserver/live/getLiveChannelDetail (form field data={"channelid":[...]}): the first channel's live
 *   detail under liveChannel [{channelId, channelName, channelDesc, startTime, endTime, liveStatus 2, playUrl,
 *   picture}], from the daily programme it airs now (addProgramme); a channel with none answers retCode 1;
 * - POST contentserver/search/getHotKeys (the video server, url_video): the hot words {"keywords": [...]}, the names
 *   of the catalogue's videos, those its searches found most often first;
 * - POST search/rest/v5/token: a search token (the search cloud, GRS key url_launcher_search_cloud);
 * - POST search/rest/v5/search and search/rest/v5/getAssociationalWords (JSON body with keyWord), with an
 *   Authorization header: the catalogue's videos whose name holds the key word, and their names as suggestions;
 *   without the header the answer is rtnCode 401.
 * - GET /v1/belnevex/channel/list?deviceId= (the TV maker's server, the app's long-connection host, key
 *   url_homevesion_server_comm, path channel_list_url_from_server), with an Authorization header: the catalogues a
 *   phone shows of a TV's home, as a JSON list of page ids or titles (setCatalogs);
 * - GET /v1/belnevex/epg/list?channelId= (path epg_data_url_from_server), with an AccessToken header: the channel's
 *   schedule for today and the six days after, one {channelId, epgCode, date yyyy-MM-dd, programs [{programId,
 *   title, startTime HH:mm, endTime HH:mm}]} a day, from its daily programmes (addProgramme); a channel with none
 *   answers []; either without its header answers 401.
 * - GET /v1/belnevex/upgrade/mapping?deviceId=&tvVersion=&tvModel= (path upgradeinfo_url_from_server), with an
 *   Authorization header: the upgrade notice of that TV model's software (mapVersion), as a JSON string; none is "".
 * - GET /v1/belnevex/game/trustlist, with an AccessToken header: the games whose touches a phone may send to the TV
 *   (addGame), as a JSON list of {name, packageName, rotation, isSupportFingerRender}; without it answers 401.
 * Anything else answers 404. Its TLS set-up is the smart-home cloud stand-in's (IotCloudStandIn.serverContext: a key
 * and self-signed certificate for 127.0.0.1 made once a run, the certificate trusted by this JVM's default trust
 * store as a root installed on the phone).
 */
public class ContentStandIn {
    private final HttpsServer server;

    /** album code -> album info (contentID, contentName, description) and its songs */
    private final Map<String, JSONObject> musicAlbums = new LinkedHashMap<>();

    private final Map<String, JSONArray> albumSongs = new LinkedHashMap<>();

    /** vod id -> video (vodId, vodName, spId, categoryType, releaseDate, productionCountry) */
    private final Map<String, JSONObject> videos = new LinkedHashMap<>();

    /** album id -> album (albumId, albumName) and the ids of its videos */
    private final Map<String, JSONObject> videoAlbums = new LinkedHashMap<>();

    private final Map<String, List<String>> albumVideos = new LinkedHashMap<>();

    /** the catalogues of a TV's home a phone shows (page ids or titles) */
    private final List<String> catalogs = new ArrayList<>();

    /** channel id -> its daily programmes {programId, title, startTime, endTime} */
    private final Map<Integer, JSONArray> programmes = new LinkedHashMap<>();

    /** "tvModel tvVersion" -> the upgrade notice the server maps it to (app_suggest_upgrade, hd_must_upgrade, ...) */
    private final Map<String, String> versionNotices = new LinkedHashMap<>();

    /** the trust list of TV games: {name, packageName, rotation, isSupportFingerRender} */
    private final JSONArray games = new JSONArray();

    /** vod id -> how often a search (search/rest/v5/search) found it */
    private final Map<String, Integer> found = new LinkedHashMap<>();

    /** the paths of the pictures its answers named (/pictures/<name>.png; a person's under /pictures/heads/) */
    private final java.util.Set<String> pictures = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public ContentStandIn(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(IotCloudStandIn.serverContext()));
        server.createContext("/", this::handle);
    }

    /**
     * Adds a music album; each song is {id, name, tvPlayable}: a song the TV can play lists "TV" in its device types.
     */
    public synchronized void addMusicAlbum(String code, String name, String description, Object[]... songs) {
        addMusic("2", code, name, description, 0, songs);
    }

    /**
     * Adds music of a content type (2 an album, 3 a singer, 4 a song list, 7 a chart, 20 an audio book; 6 a radio
     * station, which has no songs), played that many times, with its cover; each song is {id, name, tvPlayable} or
     * {id, name, tvPlayable, singer}: a song the TV can play lists "TV" in its device types.
     */
    public synchronized void addMusic(String type, String code, String name, String description, long times,
        Object[]... songs) {
        JSONObject album = new JSONObject(true);
        album.put("contentID", code);
        album.put("contentName", name);
        album.put("contentType", type);
        album.put("description", description);
        album.put("times", String.valueOf(times));
        JSONObject picture = new JSONObject(true);
        for (String size : new String[] {"bigImgURL", "middleImgURL", "smallImgURL"}) {
            picture.put(size, picture(code));
        }
        album.put("picture", picture);
        musicAlbums.put(code, album);
        JSONArray list = new JSONArray();
        for (Object[] song : songs) {
            JSONObject info = new JSONObject(true);
            info.put("contentID", song[0]);
            info.put("contentName", song[1]);
            info.put("contentType", "1");
            info.put("albumID", code);
            if (song.length > 3) {
                info.put("artistName", song[3]);
            }
            JSONObject ext = new JSONObject();
            ext.put("deviceTypes", Boolean.TRUE.equals(song[2]) ? JSON.parseArray("[\"PHONE\",\"TV\"]")
                : JSON.parseArray("[\"PHONE\"]"));
            info.put("contentExInfo", ext.toJSONString());
            list.add(info);
        }
        albumSongs.put(code, list);
    }

    /**
     * Adds an audio book (content type 20, its chapter count and its cover); each chapter is {id, name, tvPlayable} as
     * a song of an album.
     */
    public synchronized void addAudioBook(String code, String name, String description, Object[]... chapters) {
        addMusic("20", code, name, description, 0, chapters);
        musicAlbums.get(code).put("totalCount", String.valueOf(chapters.length));
    }

    /** Adds a video of the catalogue (a film, category 1), with its poster. */
    public synchronized void addVideo(String vodId, String name, int spId, String releaseDate, String country) {
        JSONObject vod = new JSONObject(true);
        vod.put("vodId", vodId);
        vod.put("vodName", name);
        vod.put("spId", spId);
        vod.put("categoryType", "1");
        vod.put("releaseDate", releaseDate);
        vod.put("productionCountry", country);
        vod.put("picture", poster(vodId));
        videos.put(vodId, vod);
    }

    /** Gives a video of the catalogue its description and its actors (each with the picture of their head). */
    public synchronized void addCast(String vodId, String description, String... actors) {
        JSONObject vod = videos.get(vodId);
        vod.put("vodDes", description);
        JSONArray artists = new JSONArray();
        for (String actor : actors) {
            JSONObject artist = new JSONObject(true);
            String artistId = actor.toLowerCase(java.util.Locale.ROOT).replace(' ', '-');
            artist.put("artistId", artistId);
            artist.put("artistName", actor);
            JSONObject head = new JSONObject(true);
            head.put("url", Collections.singletonList(picture("heads/" + artistId)));
            JSONObject picture = new JSONObject(true);
            picture.put("headImg", Collections.singletonList(head));
            artist.put("picture", picture);
            artists.add(artist);
        }
        vod.put("artist", artists);
    }

    /**
     * Makes a video of the catalogue one of that category (1 a film in parts, 2 a series) with these episodes (each
     * with its number from 1 and its poster), all of them out.
     */
    public synchronized void addEpisodes(String vodId, String categoryType, String... names) {
        JSONObject vod = videos.get(vodId);
        vod.put("categoryType", categoryType);
        vod.put("sum", names.length);
        vod.put("beOverFlag", 0);
        JSONArray volumes = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            JSONObject volume = new JSONObject(true);
            volume.put("volumeId", vodId + "-" + (i + 1));
            volume.put("volumeIndex", i + 1);
            volume.put("volumeName", names[i]);
            volume.put("picture", poster(vodId + "-" + (i + 1)));
            volumes.add(volume);
        }
        vod.put("volume", volumes);
    }

    /** Adds a video album made of videos of the catalogue. */
    public synchronized void addVideoAlbum(String id, String name, String... vodIds) {
        JSONObject album = new JSONObject(true);
        album.put("albumId", id);
        album.put("albumName", name);
        videoAlbums.put(id, album);
        List<String> ids = new ArrayList<>();
        Collections.addAll(ids, vodIds);
        albumVideos.put(id, ids);
    }

    /** The catalogues of a TV's home a phone shows (page ids or titles). */
    public synchronized void setCatalogs(String... names) {
        catalogs.clear();
        Collections.addAll(catalogs, names);
    }

    /** Maps a TV model's software version to the upgrade notice the server answers for it. */
    public synchronized void mapVersion(String tvModel, String tvVersion, String notice) {
        versionNotices.put(tvModel + " " + tvVersion, notice);
    }

    /** Adds a game to the trust list (rotation 0: the phone's sensors as they are). */
    public synchronized void addGame(String name, String packageName, int rotation, boolean fingerRender) {
        JSONObject game = new JSONObject(true);
        game.put("name", name);
        game.put("packageName", packageName);
        game.put("rotation", rotation);
        game.put("isSupportFingerRender", fingerRender ? 1 : 0);
        games.add(game);
    }

    /** Adds a programme a channel airs every day, from start to end ("HH:mm"). */
    public synchronized void addProgramme(int channelId, String start, String end, String title) {
        JSONObject programme = new JSONObject(true);
        programme.put("programId", channelId + "-" + start);
        programme.put("title", title);
        programme.put("startTime", start);
        programme.put("endTime", end);
        programmes.computeIfAbsent(channelId, id -> new JSONArray()).add(programme);
    }

    public void start() throws IOException {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app's settings point at. */
    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The URL of a picture it serves from now on (/pictures/<name>.png). */
    private String picture(String name) {
        String path = "/pictures/" + name + ".png";
        pictures.add(path);
        return url() + path;
    }

    /** A video's or an episode's picture: its poster as background. */
    private JSONObject poster(String name) {
        JSONObject poster = new JSONObject(true);
        poster.put("url", Collections.singletonList(picture(name)));
        JSONObject picture = new JSONObject(true);
        picture.put("background", Collections.singletonList(poster));
        return picture;
    }

    /**
     * The rows of its music on a TV's home page (pageId): a music row (ui_type 120) of each card kind, its block id the
     * kind's (MusicType): 1 hi-fi albums, 2 albums with their descriptions, 3 singers, 4 song lists (the
     * first the day's: x 0), 5 charts and 7 radio charts (with their first songs and singers as desc), 6 radio
     * stations, 8 album banners, 9 song lists as entrances, 10 audio books, 12 song lists as
     * categories; each item opens its music by code and content type (target vodid, url), played times as its score.
     */
    public synchronized JSONArray musicRows(String pageId) {
        Object[][] rows = {{1, "Hi-Fi", "2"}, {2, "Albums", "2"}, {3, "Singers", "3"}, {4, "Song lists", "4"},
            {5, "Charts", "7"}, {6, "Radio", "6"}, {7, "Radio charts", "7"}, {8, "", "2"}, {9, "", "4"},
            {10, "Audio books", "20"}, {12, "", "4"}};
        JSONArray blocks = new JSONArray();
        for (Object[] row : rows) {
            JSONArray items = new JSONArray();
            for (JSONObject music : musicAlbums.values()) {
                if (!row[2].equals(music.getString("contentType"))) {
                    continue;
                }
                String code = music.getString("contentID");
                JSONObject uiType = new JSONObject(true);
                uiType.put("id", "music_item");
                uiType.put("x", items.isEmpty() ? 0 : 1);
                uiType.put("w", 1);
                uiType.put("h", 1);
                JSONObject target = new JSONObject(true);
                target.put("vodid", code);
                target.put("url", music.getString("contentType"));
                JSONObject item = new JSONObject(true);
                item.put("id", "music:" + code);
                item.put("title", music.getString("contentName"));
                item.put("sub_title", music.getString("description"));
                item.put("score", music.getString("times"));
                item.put("poster_url", picture(code));
                if ("7".equals(row[2])) {
                    JSONArray top = new JSONArray();
                    for (Object song : albumSongs.get(code)) {
                        if (top.size() < 3) {
                            JSONObject entry = new JSONObject(true);
                            entry.put("songName", ((JSONObject) song).getString("contentName"));
                            entry.put("artistName", ((JSONObject) song).getString("artistName"));
                            top.add(entry);
                        }
                    }
                    JSONObject desc = new JSONObject(true);
                    desc.put("chartContentList", top);
                    item.put("desc", desc.toJSONString());
                }
                item.put("ui_type", uiType);
                item.put("target", target);
                items.add(item);
            }
            JSONObject uiType = new JSONObject(true);
            uiType.put("id", 120);
            uiType.put("name", "music_block" + row[0]);
            uiType.put("rows", 1);
            uiType.put("columns", Math.max(items.size(), 1));
            uiType.put("ratio", 1);
            JSONObject block = new JSONObject(true);
            block.put("id", row[0]);
            block.put("pageId", pageId);
            block.put("title", row[1]);
            block.put("ui_type", uiType);
            block.put("items", items);
            blocks.add(block);
        }
        return blocks;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String answer;
        if (path.endsWith("/music-metacontent-service/v1/service/album/detail/byalbumcode")) {
            answer = musicAlbum(query.get("albumCode"), number(query.get("start"), 0), number(query.get("limit"), 100));
        } else if (path.endsWith("/music-odpapp-service/v1/service/audiobook/detail/bycode")) {
            answer = musicOf("20", query.get("contentCode"), "audiobookInfoEx", "audiobookInfo", "simpleInfoList",
                number(query.get("start"), 0), number(query.get("limit"), 100));
        } else if (path.endsWith("/music-operation-service/v1/service/musiclist/detail/bymusiclistid")) {
            answer = musicOf("4", query.get("musicListID"), "musicListInfoEx", "musicListDetail", "songSimpleInfos",
                number(query.get("start"), 0), number(query.get("limit"), 100));
        } else if (path.endsWith("/music-operation-service/v1/service/chart/detail/bychartid")) {
            answer = musicOf("7", query.get("chartID"), "chartInfoEx", "chartInfo", "songSimpleInfos",
                number(query.get("start"), 0), number(query.get("limit"), 100));
        } else if (path.endsWith("/music-metacontent-service/v1/service/artist/detail/byartistcode")) {
            answer = musicOf("3", query.get("artistCode"), "artistInfoEx", "artistInfo", "songSimpleInfos", 0,
                number(query.get("songNum"), 100));
        } else if ("GET".equals(exchange.getRequestMethod()) && pictures.contains(path)) {
            byte[] png;
            try (InputStream in = ContentStandIn.class.getResourceAsStream(
                path.startsWith("/pictures/heads/") ? "head.png" : "cover.png")) {
                png = read(in);
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
            return;
        } else if (path.equals("/v1/belnevex/channel/list") || path.equals("/v1/belnevex/epg/list")) {
            boolean list = path.endsWith("channel/list");
            if (exchange.getRequestHeaders().getFirst(list ? "Authorization" : "AccessToken") == null) {
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            }
            answer = list ? catalogs() : schedule(number(query.get("channelId"), -1));
        } else if (path.equals("/v1/belnevex/upgrade/mapping")) {
            if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            }
            answer = versionNotice(query.get("tvModel"), query.get("tvVersion"));
        } else if (path.equals("/v1/belnevex/game/trustlist")) {
            if (exchange.getRequestHeaders().getFirst("AccessToken") == null) {
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            }
            answer = games();
        } else if ("POST".equals(exchange.getRequestMethod())) {
            String raw = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (path.startsWith("/search/rest/v5/")) {
                answer = search(path.substring("/search/rest/v5/".length()),
                    exchange.getRequestHeaders().getFirst("Authorization"), raw);
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            Map<String, String> body = form(raw);
            JSONObject data = body.get("data") == null ? new JSONObject() : JSON.parseObject(body.get("data"));
            if (path.endsWith("/contentserver/vod/getAlbum")) {
                answer = videoAlbum(data.getString("albumId"));
            } else if (path.endsWith("/contentserver/search/getHotKeys")) {
                answer = hotKeys();
            } else if (path.endsWith("/contentserver/vod/queryRecmSubject")) {
                JSONArray subjects = data.getJSONArray("subjectList");
                answer = related(subjects == null || subjects.isEmpty() ? null : subjects.getJSONObject(0).getString("contentID"));
            } else if (path.endsWith("/contentserver/live/getLiveChannelDetail")) {
                JSONArray ids = data.getJSONArray("channelid");
                answer = liveChannel(ids == null || ids.isEmpty() ? -1 : number(ids.getString(0), -1));
            } else if (path.endsWith("/contentserver/vod/queryRecmContent")) {
                answer = recommendations(data.getIntValue("offset"), data.containsKey("count") ? data.getIntValue("count") : 18);
            } else if ("/".equals(path) || path.isEmpty()) {
                answer = videoDetails(data.getJSONArray("vodId"));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String musicAlbum(String code, int start, int limit) {
        JSONObject answer = new JSONObject(true);
        JSONObject result = new JSONObject(true);
        JSONObject album = code == null ? null : musicAlbums.get(code);
        if (album == null) {
            result.put("resultCode", "100001");
            result.put("resultMessage", "album not found");
            answer.put("result", result);
            return answer.toJSONString();
        }
        result.put("resultCode", "000000");
        result.put("resultMessage", "success");
        answer.put("result", result);
        JSONArray songs = albumSongs.get(code);
        JSONArray page = new JSONArray();
        for (int i = Math.max(start, 0); i < songs.size() && page.size() < limit; i++) {
            page.add(songs.get(i));
        }
        JSONObject infoEx = new JSONObject(true);
        infoEx.put("albumInfo", album);
        infoEx.put("songSimpleInfos", page);
        answer.put("albumInfoEx", infoEx);
        return answer.toJSONString();
    }

    /**
     * Music of a content type (an audio book, a song list, a chart, a singer) as musicAlbum gives an album, under that
     * type's keys; a code of another type is not found.
     */
    private synchronized String musicOf(String type, String code, String exKey, String infoKey, String listKey,
        int start, int limit) {
        JSONObject music = code == null ? null : musicAlbums.get(code);
        JSONObject answer = JSON.parseObject(musicAlbum(music != null && type.equals(music.getString("contentType"))
            ? code : null, start, limit));
        JSONObject album = (JSONObject) answer.remove("albumInfoEx");
        if (album != null) {
            JSONObject infoEx = new JSONObject(true);
            infoEx.put(infoKey, album.get("albumInfo"));
            infoEx.put(listKey, album.get("songSimpleInfos"));
            answer.put(exKey, infoEx);
        }
        return answer.toJSONString();
    }

    /** The videos that share an actor with that one, each with its poster and play URL. */
    private synchronized String related(String vodId) {
        JSONObject vod = vodId == null ? null : videos.get(vodId);
        java.util.Set<String> actors = new java.util.HashSet<>();
        if (vod != null && vod.getJSONArray("artist") != null) {
            for (Object artist : vod.getJSONArray("artist")) {
                actors.add(((JSONObject) artist).getString("artistId"));
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject other : videos.values()) {
            if (other == vod || other.getJSONArray("artist") == null) {
                continue;
            }
            for (Object artist : other.getJSONArray("artist")) {
                if (actors.contains(((JSONObject) artist).getString("artistId"))) {
                    JSONObject brief = new JSONObject(true);
                    brief.put("vodId", other.getString("vodId"));
                    brief.put("vodName", other.getString("vodName"));
                    brief.put("picture", other.get("picture"));
                    JSONObject spVodId = new JSONObject();
                    spVodId.put("playUrl", playUrl(other));
                    brief.put("spVodId", Collections.singletonList(spVodId));
                    list.add(brief);
                    break;
                }
            }
        }
        JSONObject vods = new JSONObject(true);
        vods.put("hasNextPage", 0);
        vods.put("vodList", list);
        JSONObject answer = new JSONObject(true);
        answer.put("mRetCode", 0);
        answer.put("retMsg", "success");
        answer.put("vods", Collections.singletonList(vods));
        return answer.toJSONString();
    }

    private synchronized String videoAlbum(String id) {
        JSONObject answer = new JSONObject(true);
        JSONObject album = id == null ? null : videoAlbums.get(id);
        if (album == null) {
            answer.put("retCode", 1);
            answer.put("retMsg", "album not found");
            return answer.toJSONString();
        }
        JSONArray list = new JSONArray();
        for (String vodId : albumVideos.get(id)) {
            if (videos.containsKey(vodId)) {
                list.add(videos.get(vodId));
            }
        }
        JSONObject full = new JSONObject(true);
        full.putAll(album);
        full.put("count", list.size());
        full.put("vodList", list);
        answer.put("retCode", 0);
        answer.put("retMsg", "success");
        answer.put("album", full);
        return answer.toJSONString();
    }

    private synchronized String recommendations(int offset, int count) {
        JSONArray contents = new JSONArray();
        List<JSONObject> all = new ArrayList<>(videos.values());
        for (int i = Math.max(offset, 0); i < all.size() && contents.size() < count; i++) {
            JSONObject vod = all.get(i);
            JSONObject content = new JSONObject(true);
            content.put("contentName", vod.getString("vodName"));
            JSONObject poster = new JSONObject();
            poster.put("url", Collections.singletonList(url() + "/poster/" + vod.getString("vodId") + ".jpg"));
            JSONObject picture = new JSONObject();
            picture.put("verticalPoster", Collections.singletonList(poster));
            content.put("picture", picture);
            JSONObject spVodId = new JSONObject();
            spVodId.put("playUrl", playUrl(vod));
            JSONObject brief = new JSONObject();
            brief.put("spVodId", Collections.singletonList(spVodId));
            content.put("vod", brief);
            contents.add(content);
        }
        JSONObject subject = new JSONObject(true);
        subject.put("title", "Recommended");
        subject.put("contentList", contents);
        JSONObject answer = new JSONObject(true);
        answer.put("retCode", 0);
        answer.put("vods", Collections.singletonList(subject));
        return answer.toJSONString();
    }

    /** The hot words: the catalogue's video names, those searches found most often first. */
    private synchronized String hotKeys() {
        List<JSONObject> all = new ArrayList<>(videos.values());
        all.sort((a, b) -> found.getOrDefault(b.getString("vodId"), 0) - found.getOrDefault(a.getString("vodId"), 0));
        JSONArray keywords = new JSONArray();
        for (JSONObject vod : all) {
            keywords.add(vod.getString("vodName"));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("keywords", keywords);
        return answer.toJSONString();
    }

    private synchronized String versionNotice(String tvModel, String tvVersion) {
        return JSON.toJSONString(versionNotices.getOrDefault(tvModel + " " + tvVersion, ""));
    }

    private synchronized String games() {
        return games.toJSONString();
    }

    private synchronized String catalogs() {
        return JSON.toJSONString(catalogs);
    }

    /** A channel's schedule for today and the six days after. */
    private synchronized String schedule(int channelId) {
        JSONArray days = new JSONArray();
        JSONArray daily = programmes.get(channelId);
        for (int day = 0; daily != null && day < 7; day++) {
            JSONObject result = new JSONObject(true);
            result.put("channelId", String.valueOf(channelId));
            result.put("epgCode", String.valueOf(channelId));
            result.put("date", java.time.LocalDate.now().plusDays(day).toString());
            // each day its own copies: fastjson writes an object met again as {"$ref": ...}
            result.put("programs", JSON.parseArray(daily.toJSONString()));
            days.add(result);
        }
        return days.toJSONString();
    }

    /**
     * A channel's live detail: the programme it airs now (its title as the channel's name and description, today's
     * start and end as yyyyMMddHHmmss, live status 2), its play URL and picture; a channel with no programmes answers
     * retCode 1.
     */
    private synchronized String liveChannel(int channelId) {
        JSONObject answer = new JSONObject(true);
        JSONArray daily = programmes.get(channelId);
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        for (int i = 0; daily != null && i < daily.size(); i++) {
            JSONObject programme = daily.getJSONObject(i);
            java.time.LocalDateTime start = now.toLocalDate().atTime(java.time.LocalTime.parse(programme.getString("startTime")));
            java.time.LocalDateTime end = now.toLocalDate().atTime(java.time.LocalTime.parse(programme.getString("endTime")));
            if (!end.isAfter(start)) {
                end = end.plusDays(1);
            }
            if (now.isBefore(start) || !now.isBefore(end)) {
                continue;
            }
            JSONObject channel = new JSONObject(true);
            channel.put("channelId", String.valueOf(channelId));
            channel.put("channelName", programme.getString("title"));
            channel.put("channelDesc", programme.getString("title"));
            channel.put("startTime", start.format(format));
            channel.put("endTime", end.format(format));
            channel.put("liveStatus", 2);
            channel.put("artist", new JSONArray());
            channel.put("picture", poster("live-" + channelId));
            channel.put("playUrl", "himovietv://com.huawei.himovie.tv/showlive?channelid=" + channelId);
            answer.put("retCode", 0);
            answer.put("retMsg", "success");
            answer.put("liveChannel", Collections.singletonList(channel));
            return answer.toJSONString();
        }
        answer.put("retCode", 1);
        answer.put("retMsg", "channel not found");
        return answer.toJSONString();
    }

    /** The search cloud; the request is the JSON body. */
    private synchronized String search(String call, String authorization, String body) {
        JSONObject answer = new JSONObject(true);
        if ("token".equals(call)) {
            answer.put("rtnCode", 0);
            answer.put("rtnDesc", "success");
            answer.put("token", UUID.randomUUID().toString());
            answer.put("expired", "3600");
            return answer.toJSONString();
        }
        if (authorization == null || authorization.isEmpty()) {
            answer.put("rtnCode", 401);
            answer.put("rtnDesc", "unauthorized");
            return answer.toJSONString();
        }
        JSONObject request = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        String word = request.getString("keyWord") == null ? "" : request.getString("keyWord").toLowerCase(java.util.Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject vod : videos.values()) {
            if (!word.isEmpty() && vod.getString("vodName").toLowerCase(java.util.Locale.ROOT).contains(word)) {
                found.add(vod);
            }
        }
        answer.put("rtnCode", 0);
        answer.put("rtnDesc", "success");
        if ("getAssociationalWords".equals(call)) {
            JSONArray words = new JSONArray();
            for (JSONObject vod : found) {
                words.add(vod.getString("vodName"));
            }
            answer.put("associationalWords", words);
            return answer.toJSONString();
        }
        JSONArray infos = new JSONArray();
        for (JSONObject vod : found) {
            this.found.merge(vod.getString("vodId"), 1, Integer::sum);
            JSONObject info = new JSONObject(true);
            info.put("id", vod.getString("vodId"));
            info.put("videoName", vod.getString("vodName"));
            info.put("categoryType", vod.getString("categoryType"));
            JSONObject detail = new JSONObject();
            detail.put("url", playUrl(vod));
            info.put("detailUrls", Collections.singletonList(detail));
            infos.add(info);
        }
        JSONObject result = new JSONObject(true);
        result.put("category", 1);
        result.put("totalNum", infos.size());
        result.put("videoInfos", infos);
        answer.put("keyWord", request.getString("keyWord"));
        answer.put("searchResult", Collections.singletonList(result));
        return answer.toJSONString();
    }

    private synchronized String videoDetails(JSONArray vodIds) {
        JSONArray found = new JSONArray();
        if (vodIds != null) {
            for (Object vodId : vodIds) {
                JSONObject vod = videos.get(String.valueOf(vodId));
                if (vod != null) {
                    found.add(vod);
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("retCode", found.isEmpty() ? 1 : 0);
        answer.put("retMsg", found.isEmpty() ? "vod not found" : "success");
        answer.put("vodInfo", found);
        return answer.toJSONString();
    }

    /** The play URL the content server gives a video (its id and the content provider's id). */
    public static String playUrl(JSONObject vod) {
        return "himovietv://com.huawei.himovie.tv/showextvod?vodid=" + vod.getString("vodId") + "&spid="
            + vod.getString("spId");
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> form(String raw) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
