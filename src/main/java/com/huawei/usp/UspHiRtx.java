/*
 * Java side of a native real-time audio/video engine: fixed numeric message ids,
 * information-element ids, statistics and config ids, plus `native` methods that enter the engine
 * directly. Callbacks for a message id are registered and removed through `UspSys` under the
 * module id `0xa8`, which `setCallback` and `unsetCallback` share. The socket-address hook keeps
 * one process-wide callback in `sSockAddrCb`: `hookMediaSockIpAddr` stores it before switching the
 * native hook, and `onSockAddressFetched` forwards each report to whatever is stored. The Java
 * wrappers `deactivate`, `initial` and `updateSockNic` pass native result codes back unchanged,
 * and `updateSockNic` alone substitutes a value when the native method cannot be linked.
 */
package com.huawei.usp;

import android.content.Context;
import android.opengl.EGLContext;
import android.view.Surface;

/**
 * Holds only static members, so all state, the socket callback included, is shared across the
 * whole process.
 */
public class UspHiRtx {
    /* UspHiRtx Callback Msg Declaration */
    public static final String TAG = "UspHiRtx";

    /**
     * Message ids are explicit numbers, not positions; `setCallback` registers by this number, so
     * changing a value changes which message a registered callback is keyed to.
     */
    public static final int JEN_UHIRTX_MSG_INIT = 0;
    public static final int JEN_UHIRTX_MSG_SET_SESSION_INFO = 1;

    //声音底层引擎消息
    public static final int JEN_UHIRTX_MSG_ROOM_CREATE = 1000;
    /**
     * The ids fall into ranges: 1000s for room and link control, 2000s for video encoder and
     * statistics, 3000s for multi-party audio/video, with 1200 set apart for the socket-address
     * report.
     */
    public static final int JEN_UHIRTX_MSG_ROOM_CREATE_CB = 1001;
    /**
     * Several requests have their `_CB` id one higher, as with JOIN 1002 and JOIN_CB 1003, or
     * LEAVE 1004 and LEAVE_CB 1005.
     */
    public static final int JEN_UHIRTX_MSG_ROOM_JOIN = 1002;
    public static final int JEN_UHIRTX_MSG_ROOM_JOIN_CB = 1003;
    public static final int JEN_UHIRTX_MSG_ROOM_LEAVE = 1004;
    public static final int JEN_UHIRTX_MSG_ROOM_LEAVE_CB = 1005;
    public static final int JEN_UHIRTX_MSG_ROOM_USER_JOIN_CB = 1006;
    public static final int JEN_UHIRTX_MSG_ROOM_USER_LEAVE_CB = 1007;
    public static final int JEN_UHIRTX_MSG_ROOM_WARNING_CB = 1010;
    public static final int JEN_UHIRTX_MSG_ROOM_ERROR_CB = 1011;
    public static final int JEN_UHIRTX_MSG_ROOM_SWITCH_SCREEN_SHARE = 1012;
    public static final int JEN_UHIRTX_MSG_ROOM_SWITCH_SCREEN_SHARE_CB = 1013;
    public static final int JEN_UHIRTX_MSG_ROOM_ENABLE_VIDEO = 1016; //Start or stop local capture.
    public static final int JEN_UHIRTX_MSG_ROOM_ENABLE_VIDEO_CB = 1017;
    public static final int JEN_UHIRTX_MSG_ROOM_SWITCH_MEDIA = 1018;
    public static final int JEN_UHIRTX_MSG_ROOM_SWITCH_MEDIA_CB = 1019;
    /**
     * This pairing does not hold here: MUTE_AUDIO is 1020, but 1021 is the per-user
     * USER_MUTE_AUDIO_CB and MUTE_AUDIO_CB is 1032, so never derive a callback id by adding one.
     */
    public static final int JEN_UHIRTX_MSG_ROOM_MUTE_AUDIO = 1020;
    public static final int JEN_UHIRTX_MSG_ROOM_USER_MUTE_AUDIO_CB = 1021;
    public static final int JEN_UHIRTX_MSG_ROOM_USER_SWITCH_SHARE_CB = 1022;
    public static final int JEN_UHIRTX_MSG_ROOM_USER_ENABLE_VIDEO_CB = 1024;
    public static final int JEN_UHIRTX_MSG_ROOM_USER_SWITCH_MEDIA_CB = 1025;
    public static final int JEN_UHIRTX_MSG_ROOM_DELETE = 1026;
    public static final int JEN_UHIRTX_MSG_ROOM_DELETE_CB = 1027;
    public static final int JEN_UHIRTX_MSG_ROOM_ADD_PUB_KEY = 1028;
    public static final int JEN_UHIRTX_MSG_ROOM_ADD_PRV_KEY = 1029;
    public static final int JEN_UHIRTX_MSG_ROOM_TRAFFIC_STATS_CB = 1030;
    public static final int JEN_UHIRTX_MSG_PUBKEY_VERSION_NOT_MATCH_CB = 1031;
    public static final int JEN_UHIRTX_MSG_ROOM_MUTE_AUDIO_CB = 1032;
    /**
     * From here the numbering has gaps (1033 to 1054, 1056, 1058, 1059 and more are not defined),
     * so a new id must be checked against this whole list rather than taken as the next free
     * number.
     */
    public static final int JEN_UHIRTX_MSG_RTN_TMMBR_CB = 1055;
    public static final int JEN_UHIRTX_MSG_USER_VIDEO_SCALE_CB = 1057;
    public static final int JEN_UHIRTX_MSG_SET_SOCKET_NIC = 1060;
    public static final int JEN_UHIRTX_MSG_CFG_CHANGE_NOTIFY = 1063;
    public static final int JEN_UHIRTX_MSG_LOCAL_PUBKEY_NOT_MATCH_CB = 1065;
    public static final int JEN_UHIRTX_MSG_SEND_UDP_PACKET = 1066;
    public static final int JEN_UHIRTX_MSG_SEND_UDP_PACKET_CB = 1067;
    public static final int JEN_UHIRTX_MSG_STOP_MINORLINKS = 1068;
    public static final int JEN_UHIRTX_MSG_ROOM_SWITCH_CAMERA = 1069;
    public static final int JEN_UHIRTX_MSG_DELETE_RMT_USER = 1070;

    //Video encoder messages
    public static final int JEN_UHIRTX_MSG_VIDEO_START_ENCODER = 2009;
    /**
     * Encoder requests continue at 2009 directly after START_ENCODER; no ids below 2009 in the
     * 2000 range are defined.
     */
    public static final int JEN_UHIRTX_MSG_VIDEO_TARGET_ENCODER = 2010;
    public static final int JEN_UHIRTX_MSG_VIDEO_UPDATE_RESOLUTION = 2011;

    //Msg for engine statistics
    public static final int JEN_UHIRTX_MSG_AUDIO_LOCAL_STATS_CB = 2012;
    public static final int JEN_UHIRTX_MSG_AUDIO_REMOTE_STATS_CB = 2013;
    public static final int JEN_UHIRTX_MSG_VIDEO_LOCAL_STATS_CB = 2014;
    public static final int JEN_UHIRTX_MSG_VIDEO_REMOTE_STATS_CB = 2015;
    public static final int JEN_UHIRTX_MSG_ENCODER_PARAMS_CB = 2016;
    public static final int JEN_UHIRTX_MSG_VIDEO_RESOLUTION_CHANGED_CB = 2017;
    public static final int JEN_UHIRTX_MSG_MEDIA_SOCKET_CHANGED_CB = 2018;
    public static final int JEN_UHIRTX_MSG_MEDIA_UPDATE_BANDWIDTH = 2019;

    // Multi-party audio/video messages
    public static final int JEN_UHIRTX_MSG_MPA_MUTE_REMOTE = 3000;
    public static final int JEN_UHIRTX_MSG_MPA_UPDATE_PUBLISH = 3001;
    public static final int JEN_UHIRTX_MSG_MPA_UPDATE_SUBSCRIBE = 3002;
    public static final int JEN_UHIRTX_MSG_MPV_UPDATE_PUBLISH = 3003;
    public static final int JEN_UHIRTX_MSG_MEDIA_NEGOTIATION_END_CB = 3005;
    public static final int JEN_UHIRTX_MSG_MPA_USER_PUBLISH_CB = 3006;
    public static final int JEN_UHIRTX_MSG_MPV_USER_PUBLISH_CB = 3007;
    public static final int JEN_UHIRTX_MSG_MPA_SUBSCRIBE_CB = 3008;
    public static final int JEN_UHIRTX_MSG_MPV_SUBSCRIBE_CB = 3009;
    public static final int JEN_UHIRTX_MSG_MPV_LCOAL_STATUS_CHANGE_CB = 3012;
    public static final int JEN_UHIRTX_MSG_MPV_REMOTE_STATUS_CHANGE_CB = 3013;

    /* UspHiRtx Callback Msg Ctrl Declaration */
    public static final int JEN_UHIRTX_MSG_SOCKADDR_FETCHED_CB = 1200;

    /* UspHiRtx Msg Cfg Type */
    public static final int JEN_UHIRTX_IE_CFG_TYPE = 0X40;


    /* UspHiRtx IE Declaration */
    public static final int JEN_UHIRTX_IE_RESULT = 0;
    /**
     * IE ids are not listed in numeric order and mix decimal and hex, so check for duplicates
     * numerically: 0x45 is 69, right after USER_COUNT 68, and 0x41 is 65.
     */
    public static final int JEN_UHIRTX_IE_DESC = 1;
    public static final int JEN_UHIRTX_IE_STRING_USER_ID = 4;
    public static final int JEN_UHIRTX_IE_CHANNEL_NAME = 5;
    public static final int JEN_UHIRTX_IE_CHANNEL_TYPE = 6;
    public static final int JEN_UHIRTX_IE_WARN_CODE = 24;
    public static final int JEN_UHIRTX_IE_ERROR_CODE = 25;
    public static final int JEN_UHIRTX_IE_MEDIA_TYPE = 7;
    public static final int JEN_UHIRTX_IE_VIDEO_FMT = 8;
    public static final int JEN_UHIRTX_IE_REASON = 9;
    public static final int JEN_UHIRTX_IE_LOG_PATH = 10;
    public static final int JEN_UHIRTX_IE_LOCDEVCOMID = 11;
    public static final int JEN_UHIRTX_IE_RMTDEVCOMID = 12;
    public static final int JEN_UHIRTX_IE_CALL_SESSIONID = 13;
    public static final int JEN_UHIRTX_IE_CALL_OBJID = 14;
    public static final int JEN_UHIRTX_IE_NEGOTIATION_REQUEST = 15;
    /**
     * VIDEO_STREAM_COUNT 37 and VIDEO_RENDER_MODE 35 sit between video ids 26 to 36, filling the
     * numbers around SCREEN_SHARE_OPER 36.
     */
    public static final int JEN_UHIRTX_IE_VIDEO_STREAM_COUNT = 37;
    public static final int JEN_UHIRTX_IE_VIDEO_RENDER_MODE = 35;
    public static final int JEN_UHIRTX_IE_VIDEO_WIDTH = 26;
    public static final int JEN_UHIRTX_IE_VIDEO_HEIGHT = 27;
    public static final int JEN_UHIRTX_IE_VIDEO_FRAME_RATE = 28;
    public static final int JEN_UHIRTX_IE_VIDEO_BIT_RATE = 29;
    public static final int JEN_UHIRTX_IE_VIDEO_ENCODER_TYPE = 30;
    public static final int JEN_UHIRTX_IE_VIDEO_ORIENTATION_MODE = 31;
    public static final int JEN_UHIRTX_IE_VIDEO_IS_DATA_CHANNEL = 32;
    public static final int JEN_UHIRTX_IE_ENABLE_VIDEO = 33;
    public static final int JEN_UHIRTX_IE_MUTE_STREAM = 34;
    public static final int JEN_UHIRTX_IE_SCREEN_SHARE_OPER = 36;
    public static final int JEN_UHIRTX_IE_RTN_USER_ID = 38;
    public static final int JEN_UHIRTX_IE_AGORA_INT_TOKEN = 39;
    /**
     * The values 2 and 3 fill the gap left between DESC 1 and STRING_USER_ID 4.
     */
    public static final int JEN_UHIRTX_IE_AGORA_APPID = 2;
    public static final int JEN_UHIRTX_IE_AGORA_TOKEN = 3;
    public static final int JEN_UHIRTX_IE_SALT = 40;
    public static final int JEN_UHIRTX_IE_PUB_KEY = 41;
    public static final int JEN_UHIRTX_IE_RECEIVE_CMD_BYTES_RTN = 44;
    public static final int JEN_UHIRTX_IE_SA_RTN_TYPE = 43;
    public static final int JEN_UHIRTX_IE_SEND_CMD_BYTES_RTN = 45;
    public static final int JEN_UHIRTX_IE_SOCKET_FD = 46;
    public static final int JEN_UHIRTX_IE_KEY_VER = 47;
    public static final int JEN_UHIRTX_IE_KEY_VER_NEED = 48;
    public static final int JEN_UHIRTX_IE_CAPTURE_ID = 50;
    public static final int JEN_UHIRTX_IE_STREAM_TYPE = 52;
    public static final int JEN_UHIRTX_IE_BANDWIDTH = 51;
    public static final int JEN_UHIRTX_IE_SCALE_LEVEL = 53;
    public static final int JEN_UHIRTX_IE_LEVEL_COUNT = 54;
    public static final int JEN_UHIRTX_IE_OPTIONS_FLAG = 55;
    public static final int JEN_UHIRTX_IE_COUNT = 60;
    public static final int JEN_UHIRTX_IE_NIC_NAME = 61;
    public static final int JEN_UHIRTX_IE_AUDIO_ROUTE_MODE = 23;
    public static final int JEN_UHIRTX_IE_USER_COUNT = 68;
    public static final int JEN_UHIRTX_IE_MINOR_USER_COUNT = 0x45;
    public static final int JEN_UHIRTX_IE_UDP_PACKET = 0x41;
    /**
     * 0x7d is 125, which is exactly the number skipped in the audio statistics block between 124
     * and 126, so the two groups share one number space without colliding.
     */
    public static final int JEN_UHIRTX_IE_AUDIO_ENCODER_TYPE = 0x7d;
    /**
     * KEEP_ALIVE_TIME 73, SOCKET_ADDRESS 72 and MP_CALL_KEEP_ALIVE_TIME 74 are consecutive numbers
     * listed out of order.
     */
    public static final int JEN_UHIRTX_IE_CALL_KEEP_ALIVE_TIME = 73;
    public static final int JEN_UHIRTX_IE_SOCKET_ADDRESS = 72;
    public static final int JEN_UHIRTX_IE_MP_CALL_KEEP_ALIVE_TIME = 74;

    /* StreamParam */
    public static final int JEN_UHIRTX_IE_STREAM_ID = 0X133;
    public static final int JEN_UHIRTX_IE_SERVICE_TYPE = 0X136;
    public static final int JEN_UHIRTX_IE_STREAM_PRIORITY = 0X13F;
    /**
     * The lock ids 0x13C to 0x13E (316 to 318) are consecutive, in the order width, height, fps.
     */
    public static final int JEN_UHIRTX_IE_VIDEO_LOCK_WIDTH = 0X13C;
    public static final int JEN_UHIRTX_IE_VIDEO_LOCK_HEIGHT = 0X13D;
    public static final int JEN_UHIRTX_IE_VIDEO_LOCK_FPS = 0X13E;
    public static final int JEN_UHIRTX_IE_AUDIO_DEFAULT_PUBLISH = 0X12C;
    public static final int JEN_UHIRTX_IE_AUDIO_DEFAULT_SUBSCRIBE = 0X12D;
    public static final int JEN_UHIRTX_IE_VIDEO_DEFAULT_PUBLISH = 0X12E;
    public static final int JEN_UHIRTX_IE_VIDEO_DEFAULT_SUBSCRIBE = 0X12F;
    public static final int JEN_UHIRTX_IE_AUDIO_DATA_TYPE = 0X13A;
    public static final int JEN_UHIRTX_IE_VIDEO_DATA_TYPE = 0X13B;
    public static final int JEN_UHIRTX_IE_IS_PUBLISH = 0X130;
    public static final int JEN_UHIRTX_IE_IS_SUBSCRIBE = 0X131;
    public static final int JEN_UHIRTX_IE_INDEX_COUNT = 0X132;
    public static final int JEN_UHIRTX_IE_USE_PRE_VIDEO_ENCODER = 0x134;
    public static final int JEN_UHIRTX_IE_STREAM_FLAG = 0X154;

    /* UspHiRtx Auto Switch Link Msg */
    public static final int JEN_UHIRTX_AUTO_SWITCH_LINK = 0x43;
    public static final int JEN_UHIRTX_ENABLE_DUP_AUDIO = 0x42;

    /* UspHiRtx Video Ctrl Msg */
    public static final int JEN_UHIRTX_SCREEN_SHARE_OPER_START = 1;
    public static final int JEN_UHIRTX_SCREEN_SHARE_OPER_STOP = 0;

    /* UspHiRtx Int Value */
    public static final int JEN_UHIRTX_INT_VALUE_TRUE = 1;
    public static final int JEN_UHIRTX_INT_VALUE_FALSE = 0;

    /* UspHiRtx IE Item */
    public static final int JEN_UHIRTX_IE_CAPTURE_HEIGHT = 18;
    public static final int JEN_UHIRTX_IE_CAPTURE_IMAGEDATA = 19;
    public static final int JEN_UHIRTX_IE_CAPTURE_ROTATEANGLE = 21;//CAPTURE ROTATE ANGLE
    public static final int JEN_UHIRTX_IE_CAPTURE_DATALEN = 20; //image data len
    public static final int JEN_UHIRTX_IE_CAPTURE_TEXTUREID = 22;
    public static final int JEN_UHIRTX_IE_CAPTURE_IMGFORMAT = 16;
    public static final int JEN_UHIRTX_IE_CAPTURE_WIDTH = 17;

    /* UspHiRtx Audio Statistics Item */
    public static final int JEN_UHIRTX_IE_SA_RECEIVE_AUDIO_BYTES_P2P = 124;  //音频接收码率P2P
    public static final int JEN_UHIRTX_IE_SA_SEND_AUDIO_BYTES_P2P = 123; //音频发送码率P2P
    public static final int JEN_UHIRTX_IE_SA_RECEIVE_AUDIO_BYTES_RTN = 122; //音频接收码率RTN
    public static final int JEN_UHIRTX_IE_SA_SEND_AUDIO_BYTES_RTN = 121; //音频发送码率RTN

    public static final int JEN_UHIRTX_IE_SA_DOWN_MEAN_NOISE_LEVEL = 120; //平均噪声音量
    public static final int JEN_UHIRTX_IE_SA_DOWN_MEAN_SPEECH_LEVEL = 119; //平均语言音量
    public static final int JEN_UHIRTX_IE_SA_RECV_MEAN_NOISE_LEVEL = 118; //平均噪声音量
    public static final int JEN_UHIRTX_IE_SA_RECV_MEAN_SPEECH_LEVEL = 117; //平均语言音量
    public static final int JEN_UHIRTX_IE_SA_SEND_MEAN_NOISE_LEVEL = 116; //平均噪声音量
    public static final int JEN_UHIRTX_IE_SA_SEND_MEAN_SPEECH_LEVEL = 115; //平均语言音量
    public static final int JEN_UHIRTX_IE_SA_UP_MEAN_NOISE_LEVEL = 114; //平均噪声音量
    public static final int JEN_UHIRTX_IE_SA_UP_MEAN_SPEECH_LEVEL = 113; //平均语言音量

    public static final int JEN_UHIRTX_IE_SA_TOTAL_LOSS = 112; //丢包率
    public static final int JEN_UHIRTX_IE_SA_REDUDANCY_DEPTH = 111; //冗余深度
    public static final int JEN_UHIRTX_IE_SA_RECV_BUF_LEN = 110; //接收缓冲长度
    public static final int JEN_UHIRTX_IE_SA_RTP_LOSS_TEN_CNT = 109; //前10个RTP丢包总数
    public static final int JEN_UHIRTX_IE_SA_RTP_LOSS = 108; //RTP丢包率
    public static final int JEN_UHIRTX_IE_SA_RECV_BIT_RATE = 107; //接收码率
    public static final int JEN_UHIRTX_IE_SA_SEND_BIT_RATE = 106; //发送码率
    public static final int JEN_UHIRTX_IE_SA_EN_BIT_RATE = 105; //编码码率
    public static final int JEN_UHIRTX_IE_SA_LOSS_RATE = 104; //编码丢包率
    public static final int JEN_UHIRTX_IE_SA_DELAY = 103; //接收延时
    public static final int JEN_UHIRTX_IE_SA_JITTER = 102; //抖动
    public static final int JEN_UHIRTX_IE_SA_MOS = 101;// MOS分

    /**
     * These continue the audio statistics block after 124, stepping over 125.
     */
    public static final int JEN_UHIRTX_IE_SA_PACKETS_RECEIVED = 126;
    public static final int JEN_UHIRTX_IE_SA_PLC_COUNT = 127;
    public static final int JEN_UHIRTX_IE_SA_PACKETS_SENT = 128;

    /* UspHiRtx Video Statistics Item */
    public static final int JEN_UHIRTX_IE_SV_WIDTH = 201;//视频发送分辨率
    public static final int JEN_UHIRTX_IE_SV_HEIGHT = 202;//视频接收分辨率
    public static final int JEN_UHIRTX_IE_SV_SEND_FREAME_RATE = 0xCB;//发送帧率
    public static final int JEN_UHIRTX_IE_SV_ENC_BIT_RATE = 204;//编码码率
    public static final int JEN_UHIRTX_IE_SV_SEND_BIT_RATE = 205;//发送码率
    public static final int JEN_UHIRTX_IE_SV_JITTER = 206;//接收抖动
    public static final int JEN_UHIRTX_IE_SV_DALEY = 207;//接收延时
    public static final int JEN_UHIRTX_IE_SV_LOSS_RATE = 208;//丢包率
    public static final int JEN_UHIRTX_IE_SV_ENC_CODEC_TYPE = 209;//编码CodecType
    public static final int JEN_UHIRTX_IE_SV_OUT_CAP_FRAMES = 210;//采集丢弃帧数
    public static final int JEN_UHIRTX_IE_SV_CAP_OVERTIME_CNT = 0xD3;//采集超时次数
    public static final int JEN_UHIRTX_IE_SV_MEAN_ENCODE_DELAY = 0xD4;//平均编码耗时
    public static final int JEN_UHIRTX_IE_SV_SEND_CODEC_TYPE = 0xD5;//发送CODEC类型
    public static final int JEN_UHIRTX_IE_SV_NACK_BYTES_RATE = 0xD6;//重传码率
    public static final int JEN_UHIRTX_IE_SV_RED_BYTES_RADIO = 0xD7;//冗余比率
    public static final int JEN_UHIRTX_IE_SV_USER_ID = 216;//对端ID
    public static final int JEN_UHIRTX_IE_SV_RECV_FREAME_RATE = 217;//接收帧率
    public static final int JEN_UHIRTX_IE_SV_RECV_BIT_RATE = 218;//接收码率
    public static final int JEN_UHIRTX_IE_SV_VMOS = 219;//视频MOS分
    public static final int JEN_UHIRTX_IE_SV_DEC_OVERTIME_CNT = 0XDC;//解码超时解码器清空计数
    public static final int JEN_UHIRTX_IE_SV_DEC_OVERTIME = 0XDD;//解码单帧超时计数
    /**
     * JB_CURR_DEPTH 0xDF (223) is listed before DEC_CODEC_TYPE 0xDE (222); both values are
     * distinct.
     */
    public static final int JEN_UHIRTX_IE_SV_JB_CURR_DEPTH = 0XDF;//平均JB缓冲深度
    public static final int JEN_UHIRTX_IE_SV_DEC_CODEC_TYPE = 0XDE;//解码CODEC类型
    public static final int JEN_UHIRTX_IE_SV_DEC_BPS = 0XE0;//接收码率
    public static final int JEN_UHIRTX_IE_SV_DEC_ERROR_CNT = 0XE1;//解码错误计数
    public static final int JEN_UHIRTX_IE_SV_MEAN_DEC_DELAY = 0XE2;//平均解码耗时
    public static final int JEN_UHIRTX_IE_SV_RSCV_CODEC_TYPE = 0XE3;//接收CODEC类型
    public static final int JEN_UHIRTX_IE_SV_TMMBR = 0XE4;//TMMBR调用次数
    public static final int JEN_UHIRTX_IE_SV_RECOVERY_FRAME_LTR = 0XE5;//关键帧恢复次数
    public static final int JEN_UHIRTX_IE_SV_REDUNDANCE_UTILIZATION = 0XE6;//冗余报有效利用率
    public static final int JEN_UHIRTX_IE_SV_REDUNDANCE_RATE = 0XE7;//冗余报占总报比率
    public static final int JEN_UHIRTX_IE_SV_SEND_VIDEO_BYTES_RTN = 0XE8;//视频发送速率RTN
    public static final int JEN_UHIRTX_IE_SV_RECEIVE_VIDEO_BYTES_RTN = 0XE9;//视频接收速率RTN
    public static final int JEN_UHIRTX_IE_SV_SEND_VIDEO_BYTES_P2P = 0XEA;//视频发送速率P2P
    public static final int JEN_UHIRTX_IE_SV_RECEIVE_VIDEO_BYTES_P2P = 0XEB;	//视频接收速率P2P
    public static final int JEN_UHIRTX_IE_SV_UPLINK_NOT_RECV_DATA = 0XEC;//上行未收到数据总计数
    public static final int JEN_UHIRTX_IE_SV_UPLINK_LOSS_RATE = 0XED;//上行丢包率
    public static final int JEN_UHIRTX_IE_SV_UPLINK_JITTER = 0XEE;//上行抖动
    public static final int JEN_UHIRTX_IE_SV_DOWNLINK_NOT_RECV_DATA = 0XEF;//下行未收到数据总计数
    public static final int JEN_UHIRTX_IE_SV_DOWNLINK_LOSS_RATE = 0XF0;//下行丢包率
    public static final int JEN_UHIRTX_IE_SV_DOWNLINK_JITTER = 0XF1;//下行抖动
    public static final int JEN_UHIRTX_IE_SV_UPLINK_RSSI = 0XF2;//上行信号强度
    public static final int JEN_UHIRTX_IE_SV_DOWNLINK_RSSI = 0XF3;//下行信号强度
    /**
     * SUGGEST_SHIFT 0xF4 (244) and IS_SENDER_STAT 0xF5 (245) close the video statistics range with
     * no comment of their own.
     */
    public static final int JEN_UHIRTX_IE_SV_SUGGEST_SHIFT = 0XF4;
    public static final int JEN_UHIRTX_IE_SV_IS_SENDER_STAT = 0XF5;

    /* UspHiRtx Audio Config */
    public static final int JEN_UHIRTX_CFG_AUDIO_ENABLE_FULLBELT = 1003;

    /* UspHiRtx Global Config */
    public static final int JEN_UHIRTX_CFG_VIDEO_FORCE_ENCODER_CODEC = 1000;
    /**
     * Config ids form two runs, 0 to 11 and 1000 to 1005, with 1003 taken by AUDIO_ENABLE_FULLBELT
     * in the audio group above; 1000 to 1005 equal message ids such as ROOM_CREATE, so a value
     * alone does not tell which group it belongs to.
     */
    public static final int JEN_UHIRTX_CFG_VIDEO_FORCE_DECODER_CODEC = 1001;
    public static final int JEN_UHIRTX_CFG_VOICE_CACHE_PEROID = 1002;
    public static final int JEN_UHIRTX_CFG_REPORT_MODE = 0;
    public static final int JEN_UHIRTX_CFG_CAP_TIME = 1;
    public static final int JEN_UHIRTX_CFG_REPORT_TIME = 2;
    public static final int JEN_UHIRTX_CFG_FILE_SIZE = 3;
    public static final int JEN_UHIRTX_CFG_LOG_PATH = 4;
    public static final int JEN_UHIRTX_CFG_AUDIO_LOG_LEVEL = 6;
    /**
     * LOCAL_PRV_KEY 5 is listed between 6 and 7 but fills the gap after LOG_PATH 4.
     */
    public static final int JEN_UHIRTX_CFG_LOCAL_PRV_KEY = 5;
    public static final int JEN_UHIRTX_CFG_VIDEO_LOG_LEVEL = 7;
    public static final int JEN_UHIRTX_CFG_AUDIO_ISMUTE = 8;
    public static final int JEN_UHIRTX_CFG_VIDEO_ISENABLE = 9;
    public static final int JEN_UHIRTX_CFG_HRTSA_GRS_ROOT_PATH = 10;
    public static final int JEN_UHIRTX_CFG_HRTSA_CA_FILE_PATH = 11;
    public static final int JEN_UHIRTX_CFG_DISABLE_GPU_ENCODER = 1004;
    public static final int JEN_UHIRTX_CFG_DISABLE_GPU_DECODER = 1005;

    /* UspHiRtx security length */
    public static final int JUHIRTX_SECURITY_SALT_LEN = 16;
    public static final String JUHIRTX_SECURITY_SPLIT_CHAR = "_";

    /* UspHiRtx Usp Transfer Smalling Factor */
    public static final int JUHIRTX_TRANSFER_INT_FLOAT_FACTOR = 100;

    /**
     * One callback for the whole process; each call to `hookMediaSockIpAddr` replaces the previous
     * one, and null means no receiver.
     */
    public static ISockAddressFetchCB sSockAddrCb;

    public static native int deleteGlobalRef();

    /**
     * Frame input goes straight to the native side; the monitor id is a `short`, unlike the `int`
     * device and camera ids of the other methods.
     */
    public static native int captureInputData(short monitorID, int pixelFormat, int seq, byte[] inData,
                                              int mediaencryptstreamtype,
                                              int mEncodeType, int mWidth, int mHeight);

    /**
     * Alias of `destroy`; the native result code is returned unchanged.
     */
    public static int deactivate() {
        return destroy();
    }

    public static native void initHmeAudoLibSrtp();

    /**
     * Video setup takes an `EGLContext` alongside the application `Context`, whereas
     * `initHmeAudio` takes only the `Context`.
     */
    public static native int initHmeVideo(Context appCtx, EGLContext render);

    public static native int initHmeAudio(Context appCtx);

    public static native int startPreview(int deviceId, Surface view);

    public static native int stopPreview(int deviceId);

    public static native int switchCamera();

    public static native int setLocalVideo(int cameraid, Surface view);

    /**
     * Remote views are addressed by a user id and device id string pair, local views by an int
     * camera id in `setLocalVideo`.
     */
    public static native int setRemoteVideo(String userid, String deviceID, Surface view);

    public static native long getP2pVideoRtpRecvFunc();

    public static native long getP2pAudioRtpRecvFunc();

    public static native long getP2pAudioRtcpRecvFunc();

    public static native long getP2pVideoRtcpRecvFunc();

    public static native int setVideoCameraRotate(int rotation, int cameraid);

    public static native int setCaptureResolution(int width, int height, int fps, int cameraid);

    public static native int setCameraType(int facing, int cameraid);

    /**
     * Keys and values arrive as two separate strings, not as a map.
     */
    public static native int setCameraVendorParam(int mainStreamFlag, String keyList, String valueList);

    public static native int setRemoteRenderMode(String device, String nickName, int v);

    public static native int setLocalRenderMode(int v, int para);

    public static native int setEnableSpeakerphone(boolean b);

    public static native int setAudioRouteMode(int enabledPerce);

    public static native int setAudioJitterBuffMode(int rxJitter);

    public static native int setAudioHostType(int pid);

    public static native int setAudioHowlingControlMode(int enabled);

    public static native VolumeInfo[] getVolumeInfo();

    public static native String getRtnUserId(String append1, int userType);
    /**
     * Allocation takes a module id and size, and `objFree` takes only the module id, so release is
     * matched by module id alone.
     */
    public static native int objAlloc(int moduleId, int memsize);
    public static native void objFree(int moduleId);

    /**
     * hook Media socket ipaddr
     *
     */
    public static native String hookMediaSocketIpAddr(boolean isHook);
    /**
     * The callback is stored before the native call so a report arriving as soon as the hook is on
     * finds it; passing null stores null and calls the native side with false.
     */
    public static void hookMediaSockIpAddr(ISockAddressFetchCB callback) {
        sSockAddrCb = callback;
        try{
            // The string returned by the native method is ignored here.
            hookMediaSocketIpAddr(null != sSockAddrCb);
        }
        catch (UnsatisfiedLinkError e) {
            // Both link errors are caught and only logged, so a native library without this method
            // leaves the Java callback stored but the hook not switched.
            UspLog.e(UspHiRtx.TAG, "hookMediaSockIpAddr fail UnsatisfiedLinkError" + e.getMessage());
        }
        catch (NoSuchMethodError e){
            UspLog.e(UspHiRtx.TAG, "hookMediaSockIpAddr fail NoSuchMethodError " + e.getMessage());
        }
    }
    /**
     * Forwards a socket id and local address string to the stored callback, in the same order the
     * interface declares them.
     */
    public static void onSockAddressFetched(int socket, String localip) {
        // Reading the static field once into a local means the null check and the call use the
        // same reference even if another thread replaces the callback in between.
        ISockAddressFetchCB callback = sSockAddrCb;
        if(null != callback){
            callback.onSockAddrFetched(socket, localip);
        }else{
            // With no callback the report is logged and dropped; nothing is queued for a later
            // callback.
            UspLog.e(TAG, "onSockAddressFetched no callback");
        }

    }
    public static native int[] queryMediaSocket();

    /**
     * UspHiRtx Initial
     */
    public static int initial() {
        // Returns the native `init` result code unchanged.
        return init();
    }

    /**
     * Set CallBack
     *
     * @param msg message id to register for
     * @param cb callback to invoke
     * @return always 0
     */
    public static int setCallback(int msg, UspSysCb cb) {
        // `0xa8` must match the id used in `unsetCallback`, or removal would target a different
        // registration; the result of the registration is not checked, so 0 is returned in every
        // case.
        UspSys.registerCallBack(0xa8, msg, cb);
        return 0;
    }

    /**
     * UnSet CallBack
     *
     * @param msg message id to unregister
     * @return always 0
     */
    public static int unsetCallback(int msg) {
        // Removes the callback for `msg` under the same module id `0xa8` that `setCallback` used;
        // 0 is returned whether or not one was registered.
        UspSys.unregisterCallBack(0xa8, msg);
        return 0;
    }

    public static native int init();

    public static native int destroy();

    public static native int updateVideoSubscribe(String streamId, int width, String device, int fps);

    /**
     * Receives the values passed to `onSockAddressFetched`: the socket as an int and the address
     * as a string.
     */
    public interface ISockAddressFetchCB{
        void onSockAddrFetched(int srcFd, String addr);
    }

    public static native int updateLocalVideo(int node, Surface view);

    public static native int updateSocketNic(int fd, String nic);
    /**
     * Returns the native result when the method links; only `UnsatisfiedLinkError` is caught here,
     * unlike `hookMediaSockIpAddr`, which also catches `NoSuchMethodError`.
     */
    public static int updateSockNic(int fd, String nic){
        int result = 0;
        try{
            result = updateSocketNic(fd, nic);
        }
        catch (UnsatisfiedLinkError e){
            UspLog.i(TAG, "updateSockNic fail UnsatisfiedLinkError");
            // 1 marks that the native method could not be linked, and that case is logged at info
            // level rather than as an error.
            result= 1;
        }
        return result;
    }
}
