/*
 * Tracks one conference room at a time in static state and turns room operations into UspMessage
 * requests against it. create or join allocate a room object through UspRoom.objAlloc and keep its
 * handle in objId; every later request (delete, leave, update and its wrappers, stream URLs,
 * network state, signalling, screen share) returns 1 while objId is INVALID_UOBJ_ID, otherwise
 * builds a message addressed to objId with a per-operation code and returns send's result. objFree
 * releases the handle and resets ownership and roomState. Encoder settings gathered by
 * setVideoCodec are packed into 20-byte records by videoCodec2Bytes for join and startScreenShare,
 * and strmMap keeps a user-to-stream table under its own lock.
 */
package com.huawei.rtc;

import com.huawei.usp.UspCfg;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspRoom;
import com.huawei.usp.UspSys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK会议业务
 */
public class RtcRoom {

    /**
     * 本地开启语音
     */
    public static final int ROOM_MEDIA_AUDIO2VIDEO = 0;

    /**
     * 本地开启视频
     */
    public static final int ROOM_MEDIA_VIDEO2AUDIO = 1;

    /**
     * 本地开启语音
     */
    public static final int ROOM_MEDIA_AUDIO = 0;

    /**
     * 本地开启视频
     */
    public static final int ROOM_MEDIA_VIDEO = 1;

    /**
     * Same value that create and join send under tag 65 when openAudioMp is false.
     */
    public static final int ROOM_AUDIO_MP_CLOSE = 0;

    /**
     * Same value that create and join send under tag 65 when openAudioMp is true.
     */
    public static final int ROOM_AUDIO_MP_OPEN = 1;

    /**
     * 接口编码 1080p 720p
     */
    public static final int ROOM_VIDEO_ENCODER_TYPE_H264 = 0x01;

    /**
     * 接口编码 4k 720p
     */
    public static final int ROOM_VIDEO_ENCODER_TYPE_H265 = 0x02;

    /**
     * 视频清晰度自动切换：未定义
     */
    public static final int ROOM_VIDEO_FMT_NONE = 0;

    /**
     * 视频清晰度自动切换：720P
     */
    public static final int ROOM_VIDEO_FMT_720P = 1;

    /**
     * 视频清晰度自动切换：VGA
     */
    public static final int ROOM_VIDEO_FMT_VGA = 2;

    /**
     * 视频清晰度自动切换：360P
     */
    public static final int ROOM_VIDEO_FMT_360P = 3;

    /**
     * 视频清晰度自动切换：180P
     */
    public static final int ROOM_VIDEO_FMT_180P = 4;

    /**
     * Surface Camera接口（NativeCamera）
     */

    public static final int ROOM_VIDEO_CAMERA1_SURFACEVIEW = 101;
    /**
     * Surface Camera接口（NativeCamera）
     */
    public static final int ROOM_VIDEO_CAMERA1_SURFACETEXTURE = 102;

    /**
     * C++Camera接口
     */
    public static final int ROOM_VIDEO_CAMERA1_NATIVECAMERA = 301;

    /**
     * Camera2 Camera接口
     */
    public static final int ROOM_VIDEO_CAMERA2 = 201;

    /**
     * SCREENCAPTURE
     */
    public static final int ROOM_VIDEO_CAMERA_SCREENCAPTURE = 401;

    /**
     * IPC
     */
    public static final int ROOM_VIDEO_CAMERA_IPC = 402;

    /**
     * HILINK
     */
    public static final int ROOM_VIDEO_CAMERA_HILINK = 403;

    /**
     * 从外部传输视频数据
     */
    public static final int ROOM_VIDEO_CAMERA_WITH_INPUT_DATA = 1000;

    /**
     * ###########################################################
     * ###############以下状态机由用户根据自己的业务场景进行值更新###############
     */
    /**
     * 空闲
     */
    public static final int ROOM_STA_IDLE = 0x00;

    /**
     * 创建中（此时用户禁止在入会）
     */
    public static final int ROOM_STA_CREATING = 0x01;

    /**
     * 已创建（此时用户禁止再次创建）
     */
    public static final int ROOM_STA_CREATED = 0x02;

    /**
     * 已加入会议
     */
    public static final int ROOM_STA_JOINED = 0x03;

    /**
     * 删除中（此时用户禁止在删除）
     */
    public static final int ROOM_STA_DELETING = 0x04;

    /**
     * ###########################################################
     * ###############以下设置会议类型###############
     */
    /**
     * P2P
     */
    public static final int ROOM_TYPE_P2P = 0x00;

    /**
     * Public
     */
    public static final int ROOM_TYPE_PUBLIC = 0x01;

    /**
     * Private
     */
    public static final int ROOM_TYPE_PRIVATE = 0x02;

    /**
     * Live
     */
    public static final int ROOM_TYPE_LIVE = 0x03;

    /**
     * Both Side
     */
    public static final int ROOM_TYPE_BOTHSIDE = 0x04;
    public static final String LOG_TAG = "RtcRoom";
    //设置是否自动播放声音
    public static boolean defaultStartAudio = true;
    //设置是否自动播放视频
    public static boolean defaultStartVideo = true;

    /**
     * Bytes per int field in a codec record; videoCodec2Bytes writes five such fields, which is
     * why callers pass a size of 20.
     */
    public static final int BYTE_NUMBER = 4;

    /**
     * 无效的对象ID
     */
    public static final int INVALID_UOBJ_ID = 0x00;

    /**
     * 无效的流Id
     */
    public static final int INVALID_STRM_ID = 0x00;

    /**
     * 当前会议对象ID
     */
    public static int objId = INVALID_UOBJ_ID;

    /**
     * 当前是否是会议创建者
     */
    public static boolean isowner = false;

    /**
     * 当前会议状态
     */
    public static int roomState = ROOM_STA_IDLE;

    /**
     * ###########################################################
     */
    public static List<VideoCodec> videoCodecList = new ArrayList<>();

    /**
     * Encoder records for screen sharing: setVideoCodec fills this list when isCreate is true, and
     * startScreenShare sends each entry under tag 58, indexed by its position.
     */
    public static List<VideoCodec> videoCodecListSlides = new ArrayList<>();

    /**
     * Maps a user ID to its stream ID; every access in this class synchronizes on the map itself,
     * and putting a user ID again replaces the earlier stream.
     */
    public static Map<String, Integer> strmMap = new HashMap<>();

    //是否开启音频防卡顿机制
    public static boolean openAudioMp = true;

    /**
     * Screen-share states: INIT allows startScreenShare, which moves to PROCESSING; DONE, which
     * stopScreenShare requires, is reached only through setScreenShareState.
     */
    public static final int ROOM_SCREEN_SHARE_STATE_INIT = 0x00;

    public static final int ROOM_SCREEN_SHARE_STATE_PROCESSING = 0x01;

    public static final int ROOM_SCREEN_SHARE_STATE_DONE = 0x02;

    //屏幕共享状态
    public static int screenShareState = ROOM_SCREEN_SHARE_STATE_INIT;

    /**
     * Index i receives n shifted right by 8*i, so the least significant byte lands at index 0; for
     * example 0x01020304 gives {0x04, 0x03, 0x02, 0x01}. The byte cast keeps the low eight bits,
     * so negative values keep their two's-complement bytes.
     */
    public static byte[] Int2Bytes(int n) {
        byte[] s = new byte[BYTE_NUMBER];
        for (int i = 3; i >= 0; i--) {//由高位到低位
            s[i] = (byte) (n >> (8 * i));
        }
        return s;
    }

    public static void addStrm(String id, int strmId) {
        // Locking the map keeps put, remove, get and the list snapshot from interleaving across
        // threads.
        synchronized (strmMap) {
            strmMap.put(id, strmId);
        }
    }

    /**
     * @return 0 : ok, >0 : failed
     */
    public static int addPublishStreamUrl(String url) {
        // A missing initial instance ID falls back to instance 0; every message-sending method
        // here repeats this step.
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;

        int roomId = objId;

        // Without a room object there is nothing to address, so the request fails with 1 before
        // any message is built.
        if (roomId == INVALID_UOBJ_ID) {
            return 1;
        }

        // Operation code 5 carries the URL under tag 12; removePublishStreamUrl uses code 6 with
        // the same tag.
        UspMessage uspMessage = new UspMessage(instId, 33, 0, roomId, 5);
        uspMessage.addString(12, url);
        return uspMessage.send();
    }

    /**
     * 会议创建
     *
     * @return 0 : ok, >0 : failed
     */
    public static int create(UserInfo userInfo, String conferenceId, int conferenceType, int chairmanId,
                             int mediaType) {
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;

        /* 确保创建前资源已被释放 */
        if (objId != INVALID_UOBJ_ID) {
            // objId is a single static handle, so an earlier object is released first; objFree
            // also clears isowner and resets roomState to idle.
            objFree();
        }

        /* 标记1 成为会场的创建者 */
        isowner = true;

        /* 此处调用了USP会议对象的比申请函数 */
        objId = UspRoom.objAlloc(instId, 0);

        // On allocation failure this returns 1 with isowner already true and roomState unchanged.
        if (objId == INVALID_UOBJ_ID) {
            return 1;
        }
        // A freshly allocated room starts screen sharing from INIT so startScreenShare can run
        // later.
        setScreenShareState(ROOM_SCREEN_SHARE_STATE_INIT);
        UspMessage uspMessage = new UspMessage(instId, 33, 0, objId, 0);

        uspMessage.addString(0, userInfo.getUserId());
        uspMessage.addString(1, userInfo.getTokenType());
        uspMessage.addString(2, userInfo.getToken());

        // A negative timestamp aborts before roomState changes, while the new object stays in
        // objId until objFree or a later create releases it.
        if (userInfo.getTokenTimeStamp() < 0) {
            UspLog.e(LOG_TAG, "tokenTimeStamp is error.");
            return 1;
        }
        // roomState becomes CREATING only after validation; nothing in this class moves it on to
        // CREATED or JOINED, which arrive through setRoomState.
        roomState = ROOM_STA_CREATING;
        uspMessage.addUllong(3, 0, userInfo.getTokenTimeStamp());

        /* 会议ID所用的消息标签由调用方传入 */
        uspMessage.addString(mediaType, conferenceId);
        uspMessage.addUint(7, conferenceType);
        uspMessage.addUint(8, chairmanId);

        // The anti-stutter flag is read at call time and sent as 1 or 0, so setOpenAudioMp must
        // run before create to affect this request.
        uspMessage.addUint(65, openAudioMp ? 1 : 0);
        return uspMessage.send();
    }

    /**
     * 会议删除
     *
     * @return 0 : ok, >0 : failed
     */
    public static int delete() {
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;
        int roomId = objId;

        if (roomId == INVALID_UOBJ_ID) {
            return 1;
        }
        /* 确保会议资源会被不再被使用 */
        roomState = ROOM_STA_DELETING;

        // Only operation code 1 is sent; objId stays allocated and roomState stays DELETING until
        // objFree or setRoomState changes them.
        UspMessage uspMessage = new UspMessage(instId, 33, 0, roomId, 1);
        return uspMessage.send();
    }

    /**
     * 会议加入
     *
     * @return 0 : ok, >0 : failed
     */
    public static int join(UserInfo userInfo, String tokenType, int conferenceType, int mediaType) {
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;

        // An existing object, such as one left by create, is reused so the owner joins its own
        // room; only without one is a new object allocated and isowner cleared.
        if (objId == INVALID_UOBJ_ID) {
            /* 标记：当前用户作为房间的参与者 */
            isowner = false;
            /* 以下函数申请了USP的一个通用对象，objId实际上索引了底层的一个对象 */
            /* 意味着用户只要不主动删除该对象，其一直存在在底层程序中 */
            objId = UspRoom.objAlloc(instId, 0);

            if (objId == INVALID_UOBJ_ID) {
                return 1;
            }
            setScreenShareState(ROOM_SCREEN_SHARE_STATE_INIT);
        }

        // Operation code 2, with the user ID, token type and token under tags 0 to 2 as in create.
        UspMessage uspMessage = new UspMessage(instId, 33, 0, objId, 2);

        uspMessage.addString(0, userInfo.getUserId());
        uspMessage.addString(1, userInfo.getTokenType());
        uspMessage.addString(2, userInfo.getToken());
        // Returning here after a fresh allocation keeps that object in objId.
        if (userInfo.getTokenTimeStamp() < 0) {
            UspLog.e(LOG_TAG, "tokenTimeStamp is error.");
            return 1;
        }
        uspMessage.addUllong(3, 0, userInfo.getTokenTimeStamp());
        // The tokenType argument goes under tag 6, separate from the UserInfo token type already
        // sent under tag 1.
        uspMessage.addString(6, tokenType);

        uspMessage.addUint(7, conferenceType);
        uspMessage.addUint(8, mediaType);
        // Auto-play flags are read at call time, so setDefaultStartAudio and setDefaultStartVideo
        // must run before join to affect it.
        uspMessage.addUint(21, defaultStartAudio ? 1 : 0);
        uspMessage.addUint(22, defaultStartVideo ? 1 : 0);

        uspMessage.addUint(65, openAudioMp ? 1 : 0);

        //视频才需要编解码参数配置
        if (ROOM_MEDIA_VIDEO == mediaType) {
            // A video join needs at least one main-list record from setVideoCodec with isCreate
            // false; otherwise it fails with 1, after any allocation above.
            if (videoCodecList.size() == 0) {
                UspLog.e(LOG_TAG, "videoCodecList size is 0");
                return 1;
            }
            // Each record is sent under tag 19 at its list position as a 20-byte array; an H.265
            // record plus its added H.264 record give indexes 0 and 1.
            for (int i = 0; i < videoCodecList.size(); i++) {
                uspMessage.addByteArray(19, i, videoCodec2Bytes(videoCodecList.get(i), 20));
            }
        }
        return uspMessage.send();
    }

    /**
     * 会议离开
     *
     * @return 0 : ok, >0 : failed
     */
    public static int leave() {
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;
        int roomId = objId;

        if (roomId == INVALID_UOBJ_ID) {
            return 1;
        }
        roomState = ROOM_STA_DELETING;

        // Operation code 4; like delete, it marks DELETING and leaves objId allocated.
        UspMessage uspMessage = new UspMessage(instId, 33, 0, roomId, 4);
        return uspMessage.send();
    }

    /**
     * 更新会议相关信息
     *
     * @return 0 : ok, >0 : failed
     */
    public static int update(int type, String value) {
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;
        int roomId = objId;

        if (roomId == INVALID_UOBJ_ID) {
            return 1;
        }

        // Operation code 3 carries the update type under tag 11.
        UspMessage uspMessage = new UspMessage(instId, 33, 0, roomId, 3);
        uspMessage.addUint(11, type);
        //单一字段更新
        if (value != null && !value.isEmpty()) {
            // A null or empty value is left out, so type-only updates such as mute send just tag
            // 11.
            uspMessage.addString(0, value);
        }
        return uspMessage.send();
    }

    /**
     * Clears the stream table and the main encoder list under the map lock; the slides list, objId
     * and roomState are left as they are.
     */
    public static void freeStrm() {
        synchronized (strmMap) {
            strmMap.clear();
            videoCodecList.clear();
        }
    }

    /**
     * 删除会议资源
     */
    public static void objFree() {
        // With no object held the call does nothing.
        int roomId = objId;
        if (roomId != INVALID_UOBJ_ID) {
            /* 确保当前对应不在是创建者 */
            isowner = false;

            // The object is released before the handle is cleared, so later requests see
            // INVALID_UOBJ_ID and return 1.
            UspRoom.objFree(roomId);

            objId = INVALID_UOBJ_ID;

            roomState = ROOM_STA_IDLE;
            // Media encryption mode is set to 1 on each release; strmMap and screenShareState are
            // not reset here.
            RtcMedia.setMediaEncryptMode(1);
        }
    }

    /**
     * 添加流
     *
     * @param id:    用户ID
     * @param strmId：流ID
     * @return:void
     */
    public static void updateStrm(String id, int strmId) {
        // Same as addStrm: any stream already stored for id is replaced.
        addStrm(id, strmId);
    }

    /**
     * 删除流
     *
     * @param id: 用户ID
     * @return:void
     */
    public static void removeStrm(String id) {
        synchronized (strmMap) {
            // Removing an id that is not present leaves the map unchanged.
            strmMap.remove(id);
        }
    }

    /**
     * 将视频编码信息转换为字节数组
     *
     * @return Byte[] 返回编码信息
     */
    public static byte[] videoCodec2Bytes(VideoCodec videoCodec, int size) {
        // Layout: encoderType at offset 0, frameRate at 4, bitrate at 8, width at 12, height at
        // 16, each four bytes least significant first. size below 20 throws
        // ArrayIndexOutOfBoundsException; bytes past 20 stay zero. Example: a 1280x720, 30 fps
        // H.264 record puts 0x01 at offset 0, 0x1E at offset 4, and 0x00, 0x05 at offsets 12 and
        // 13.
        byte[] res = new byte[size];
        byte[] encoderTypes = Int2Bytes(videoCodec.getEncoderType());
        for (int i = 0; i < BYTE_NUMBER; i++) {
            res[0 + i] = encoderTypes[i];
        }

        byte[] frameRates = Int2Bytes(videoCodec.getFrameRate());
        for (int i = 0; i < BYTE_NUMBER; i++) {
            res[4 + i] = frameRates[i];
        }

        byte[] bitRates = Int2Bytes(videoCodec.getBitrate());
        for (int i = 0; i < BYTE_NUMBER; i++) {
            res[8 + i] = bitRates[i];
        }

        byte[] widths = Int2Bytes(videoCodec.getWidth());
        for (int i = 0; i < BYTE_NUMBER; i++) {
            res[12 + i] = widths[i];
        }

        byte[] heights = Int2Bytes(videoCodec.getHeight());
        for (int i = 0; i < BYTE_NUMBER; i++) {
            res[16 + i] = heights[i];
        }
        return res;
    }

    /**
     * 切换渲染视图
     *
     * @param setAuto 视图标识
     * @return 错误码
     */
    public static int switchRendererView(String setAuto) {
        // Update type 8 with setAuto as the value; a null or empty setAuto sends the type alone.
        return update(8, setAuto);
    }

    /**
     * 开启/关闭摄像头
     *
     * @param enable 布尔变量，true表示开启，false表示关闭
     * @return 错误码
     */
    public static int enableLocalVideo(boolean enable) {
        // true sends update type 12 and false type 13, both without a value.
        return enable ? update(12, null) :
                update(13, null);
    }

    /**
     * 切换媒体类型
     *
     * @param mediaType ROOM_MEDIA_AUDIO2VIDEO 或 ROOM_MEDIA_VIDEO2AUDIO
     * @return 错误码
     */
    public static int switchMedia(int mediaType) {
        // Only ROOM_MEDIA_AUDIO2VIDEO (0) selects type 10; any other number, not just
        // ROOM_MEDIA_VIDEO2AUDIO, selects type 11.
        return mediaType == ROOM_MEDIA_AUDIO2VIDEO ? update(10, null) :
                update(11, null);
    }

    /**
     * 开启或关闭麦克风
     *
     * @param mute 布尔值，true表示关闭，false表示开启
     * @return 错误码
     */
    public static int muteLocalAudio(boolean mute) {
        // mute true sends update type 4 and false sends type 6.
        return mute ? update(4, null) :
                update(6, null);
    }

    /**
     * 通知网络状态变化
     *
     * @return 0 : ok, >0 : failed
     */
    public static int ntfyNetWorkStateChange(int netType, int netQuality, String reserved, String reservedStr, String reservedStr1) {
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;
        int roomId = objId;

        if (roomId == INVALID_UOBJ_ID) {
            return 1;
        }

        // Operation code 10 reports network type and quality under tags 44 and 45, and reservedStr
        // and reservedStr1 under tags 54 and 55.
        UspMessage uspMessage = new UspMessage(
                instId,
                33,
                0,
                roomId,
                10);

        uspMessage.addUint(44, netType);
        uspMessage.addUint(45, netQuality);

        uspMessage.addString(54, reservedStr);
        uspMessage.addString(55, reservedStr1);

        return uspMessage.send();
    }

    /**
     * 获取会场状态
     *
     * @return 枚举值
     */
    public static int getRoomState() {
        return roomState;
    }

    /**
     * 设置会场状态
     */
    public static int setRoomState(int state) {
        // Stores any value without a check and always returns 0; this is the only path by which
        // roomState reaches JOINED, which both screen-share methods require.
        roomState = state;
        return 0;
    }

    /**
     * 获取延迟播放音频
     */
    public static boolean getDefaultStartAudio() {
        return defaultStartAudio;
    }

    /**
     * 设置延迟播放音频
     *
     * @param defaultStartAudio 布尔值，true表示延迟播放，false表示不延迟播放
     * @return 错误码
     */
    public static int setDefaultStartAudio(boolean defaultStartAudio) {
        // Always returns 0; join sends the flag as 1 or 0 under tag 21.
        RtcRoom.defaultStartAudio = defaultStartAudio;
        return 0;
    }

    /**
     * 获取延迟播放视频
     */
    public static boolean getDefaultStartVideo() {
        return defaultStartVideo;
    }

    /**
     * 设置延迟播放视频
     *
     * @param defaultStartVideo 布尔值，true表示延迟播放，false表示不延迟播放
     * @return 错误码
     */
    public static int setDefaultStartVideo(boolean defaultStartVideo) {
        // Always returns 0; join sends the flag as 1 or 0 under tag 22.
        RtcRoom.defaultStartVideo = defaultStartVideo;
        return 0;
    }

    /**
     * 设置是否开启音频防卡顿机制
     *
     * @param openAudioMp true表示开启，false表示关闭
     */
    public static void setOpenAudioMp(boolean openAudioMp) {
        RtcRoom.openAudioMp = openAudioMp;
    }

    /**
     * 返回开启音频防卡顿机制
     *
     * @return boolean
     * true表示开启，false表示关闭
     */
    public static boolean isOpenAudioMp() {
        return openAudioMp;
    }

    /**
     * 设置视频编码类型
     *
     * @return int
     * 参数和视频编码类型ROOM_VIDEO_ENCODER_TYPE_H264
     */
    public static int setVideoCodec(int maxWidth, int maxHeight, int maxframe, int maxBitrate, int videoEncoderType, int videoMinFormat, boolean isCreate) {

        // Frame rate must be above the minimum and at most the maximum, while width and height
        // accept both limits and bitrate has only a lower limit. Any failed check returns 1 before
        // either list changes.
        if (maxframe <= RtcMedia.MEDIA_START_MIN_FRAME_RATE || maxframe > RtcMedia.MEDIA_START_MAX_FRAME_RATE) {
            return 1;
        }
        if (maxWidth < RtcMedia.MEDIA_START_MIN_WIDTH || maxWidth > RtcMedia.MEDIA_START_MAX_WIDTH) {
            return 1;
        }
        if (maxHeight < RtcMedia.MEDIA_START_MIN_HEIGHT || maxHeight > RtcMedia.MEDIA_START_MAX_HEIGHT) {
            return 1;
        }
        if (maxBitrate < RtcMedia.MEDIA_START_MIN_BIT_RATE) {
            return 1;
        }
        // Only the H.264 and H.265 codes pass; any other encoder type returns 1.
        if (videoEncoderType != ROOM_VIDEO_ENCODER_TYPE_H264 && videoEncoderType != ROOM_VIDEO_ENCODER_TYPE_H265) {
            return 1;
        }
        List<VideoCodec> videoCodecList;
        // isCreate picks the target: false edits the main list that join sends, true the slides
        // list that startScreenShare sends.
        if (!isCreate) {
            videoCodecList = RtcRoom.videoCodecList;
            UspLog.e(LOG_TAG, "set video encoder main");
        } else {
            videoCodecList = RtcRoom.videoCodecListSlides;
            UspLog.e(LOG_TAG, "set video encoder slides");
        }

        boolean find = false;
        // Every entry with the same encoder type is overwritten, not just the first. The stored
        // bitrate is scaled by 1000, as the VideoCodec constructor does for new entries, so 1500
        // becomes 1500000 either way.
        for (int i = 0; i < videoCodecList.size(); i++) {
            if (videoEncoderType == videoCodecList.get(i).getEncoderType()) {
                videoCodecList.get(i).setFrameRate(maxframe);
                videoCodecList.get(i).setBitrate(maxBitrate * 1000);
                videoCodecList.get(i).setWidth(maxWidth);
                videoCodecList.get(i).setHeight(maxHeight);
                find = true;
            }
        }
        if (!find) {
            VideoCodec videoCodec = new VideoCodec(maxWidth, maxHeight, maxframe, maxBitrate, videoEncoderType);
            videoCodecList.add(videoCodec);
        }
        //仅有H265配置时补充一条H264配置
        if (videoCodecList.size() == 1 && videoCodecList.get(0).getEncoderType() == ROOM_VIDEO_ENCODER_TYPE_H265) {
            // When the list holds one H.265 record, an H.264 record with the same limits is
            // appended; a first call with H.265 therefore leaves two entries, H.265 then H.264.
            VideoCodec videoCodecH264 = new VideoCodec(maxWidth, maxHeight, maxframe, maxBitrate, ROOM_VIDEO_ENCODER_TYPE_H264);
            videoCodecList.add(videoCodecH264);
        }
        // Both lists are logged whichever one was changed.
        for (int i = 0; i < RtcRoom.videoCodecList.size(); i++) {
            UspLog.i(LOG_TAG, "videoCodecList " + RtcRoom.videoCodecList.get(i).getWidth() + "|" + RtcRoom.videoCodecList.get(i).getHeight() + "|"
                    + RtcRoom.videoCodecList.get(i).getFrameRate() + "|" + RtcRoom.videoCodecList.get(i).getBitrate() + "|" + RtcRoom.videoCodecList.get(i).getEncoderType());
        }

        for (int i = 0; i < videoCodecListSlides.size(); i++) {
            UspLog.i(LOG_TAG, "videoCodecListSlides " + videoCodecListSlides.get(i).getWidth() + "|" + videoCodecListSlides.get(i).getHeight() + "|"
                    + videoCodecListSlides.get(i).getFrameRate() + "|" + videoCodecListSlides.get(i).getBitrate() + "|" + videoCodecListSlides.get(i).getEncoderType());
        }

        return 0;
    }

    /**
     * 根据用户ID获取流ID
     *
     * @param strm 用户ID
     * @return 流ID，不存在时为null
     */
    public static Integer getStrm(String strm) {
        // Returns null when id has no stream, so a caller that unboxes the result must check for
        // null first.
        synchronized (strmMap) {
            return strmMap.get(strm);
        }
    }

    /**
     * 获取SDK是否是主持人
     *
     * @return boolean
     * true表示主持人，false表示非主持人
     */
    public static boolean isOwner() {
        return isowner;
    }

    /**
     * 获取本地流列表
     *
     * @return List
     * 返回strmIdList类型列表
     */
    public static List<Integer> getStrmList() {
        // The list is built under the lock, so later map changes do not affect it; its order
        // follows HashMap iteration, and two users sharing a stream ID give duplicate entries.
        synchronized (strmMap) {
            List<Integer> strmIdList = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : strmMap.entrySet()) {
                strmIdList.add(entry.getValue());
            }
            return strmIdList;
        }
    }

    /**
     * 获取配置项字符串
     *
     * @param configId 配置ID，参考UspCfg类中配置项列表
     * @return
     */
    public static String getCfgStr(int configId) {
        // All four config helpers pass the same fixed 14 ahead of configId for the current
        // instance.
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;
        return UspCfg.getString(instId, 14, configId);
    }

    /**
     * 获取配置项的Uint值
     *
     * @param configId 配置ID，参考UspCfg类中配置项列表
     * @return
     */
    public static int getCfgUint(int configId) {
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;
        return UspCfg.getUint(instId, 14, configId);
    }

    /**
     * 设置字符串配置
     *
     * @param configId 配置项ID，参考UspCfg类中配置项列表
     * @param str      配置项字符串值
     * @return
     */
    public static int setCfgStr(int configId, String str) {
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;
        return UspCfg.setString(instId, 14, configId, str);
    }

    /**
     * 设置Unit类型配置
     *
     * @param configId 配置项ID，参考UspCfg类中配置项列表
     * @param uint     配置项整形值
     * @return
     */
    public static int setCfgUint(int configId, int uint) {
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;
        return UspCfg.setUint(instId, 14, configId, uint);
    }

    /**
     * 移除推流地址
     *
     * @param url 推流地址
     * @return
     */
    public static int removePublishStreamUrl(String url) {
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;

        int roomId = objId;

        if (roomId == INVALID_UOBJ_ID) {
            return 1;
        }

        UspMessage uspMessage = new UspMessage(instId, 33, 0, roomId, 6);
        uspMessage.addString(12, url);
        return uspMessage.send();
    }

    public static int sendSignalInfo(String sendData, String reserved, String SignalType, String SendChannel,
                                     String DstUri, int Priority) {
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;

        int roomId = objId;

        if (roomId == INVALID_UOBJ_ID) {
            return 1;
        }

        // Operation code 18; Priority is sent as a number under tag 64, and the five strings under
        // tags 54 and 60 to 63.
        UspMessage uspMessage = new UspMessage(instId, 33, 0, roomId, 18);
        uspMessage.addUint(64, Priority);
        uspMessage.addString(54, sendData);
        uspMessage.addString(60, reserved);
        uspMessage.addString(61, SignalType);
        uspMessage.addString(62, SendChannel);
        uspMessage.addString(63, DstUri);

        return uspMessage.send();
    }

    public static int getScreenShareState() {
        return screenShareState;
    }

    public static void setScreenShareState(int state) {
        // Logs the old and new state, then stores the new one; no transition is checked, so any
        // value is accepted.
        UspLog.i(LOG_TAG, "screen share state [" + screenShareState + "->" + state + "]");
        screenShareState = state;
    }

    public static int startScreenShare() {
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;
        int roomId = objId;

        if (roomId == INVALID_UOBJ_ID) {
            return 1;
        }
        // Requires roomState JOINED, which is set only through setRoomState, and a screen-share
        // state of INIT.
        if (roomState != ROOM_STA_JOINED) {
            return 1;
        }
        if (screenShareState != ROOM_SCREEN_SHARE_STATE_INIT) {
            UspLog.e(LOG_TAG, "start screen share state is invalid: " + screenShareState);
            return 1;
        }
        UspMessage uspMessage = new UspMessage(instId, 33, 0, roomId, 15);
        // Operation code 15 with update type 16 under tag 11, then each slides record under tag
        // 58; an empty slides list sends no records.
        uspMessage.addUint(11, 16);

        for (int i = 0; i < videoCodecListSlides.size(); i++) {
            uspMessage.addByteArray(58, i, videoCodec2Bytes(videoCodecListSlides.get(i), 20));
        }
        // The state moves to PROCESSING before send runs, so a second start is refused while the
        // first is pending.
        setScreenShareState(ROOM_SCREEN_SHARE_STATE_PROCESSING);
        return uspMessage.send();
    }

    public static int stopScreenShare() {
        Integer uaId = UspSys.getInitialInstanceId();
        int instId = (uaId == null) ? 0 : uaId;
        int roomId = objId;

        if (roomId == INVALID_UOBJ_ID) {
            return 1;
        }
        if (roomState != ROOM_STA_JOINED) {
            return 1;
        }
        // Only DONE allows stopping; the request uses operation code 16 with type 17 and leaves
        // screenShareState at DONE.
        if (screenShareState != ROOM_SCREEN_SHARE_STATE_DONE) {
            UspLog.e(LOG_TAG, "stop screen share state is invalid: " + screenShareState);
            return 1;
        }
        UspMessage uspMessage = new UspMessage(instId, 33, 0, roomId, 16);
        uspMessage.addUint(11, 17);
        return uspMessage.send();
    }
}
