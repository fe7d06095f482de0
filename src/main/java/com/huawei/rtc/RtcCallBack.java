/*
 * Receives messages through onRecvMsg, switches on the message type, reads numbered fields and
 * turns each message into a call on the IRtcEngineEventHandler in handler. Room update and notify
 * messages go to onUpdateMsg and onNotifyMsg, which switch again on their own sub-type field.
 * Statistics arrive as byte arrays that RtcBaseUtil.Bytes2Int decodes into int lists before they
 * are copied into stats objects. Static state in RtcRoom, RtcMedia and RtcNetwork is changed
 * before the matching callback fires, so the handler already sees it. The remoteUid field carries
 * a remote user id from notify messages into the offline and remote video stats reports.
 */
package com.huawei.rtc;

import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RtcCallBack implements UspSysCb {
    public static final String LOG_TAG = "RtcCallBack";
    /**
     * Holds one id only: notify type 0 overwrites it with the joining user, and notify types 1 and
     * 2 reset it to empty, so with several remote users it names the latest one to join.
     */
    public String remoteUid = "";

    /**
     * May be null, since the constructor and setHandlder accept any value; onRecvMsg then logs and
     * returns 1 without dispatching.
     */
    public IRtcEngineEventHandler handler = null;

    public RtcCallBack(IRtcEngineEventHandler h) {
        handler = h;
    }

    /**
     * 上报连接状态
     */
    private void SendConnectStateChange(UspMessage msg) {
        int state, reason;

        state = msg.getUint(44, 0);
        reason = msg.getUint(45, 0);
        UspLog.i(LOG_TAG, "SendConnectStateChange state:" + state + "reason" + reason);
        handler.onConnectionStateChanged(state, reason);
    }

    private void SendMediaStats(UspMessage msg) {
        // Audio send and receive stats are reported for every stats message, video stats only when
        // field 8 equals 1. Each getter decodes and reports on its own, so a missing or
        // undecodable array skips just that one report.
        int type = msg.getUint(8, 0);
        getAudioSendQosData(msg);
        getAudioRecvQosData(msg);
        // 视频统计
        if (1 == type) {
            getVideoSendQosData(msg);
            getVideoRecvQosData(msg);
        }

    }

    private void SendUserOfflineProc(UspMessage msg) {
        String roomid;
        roomid = msg.getString(6);
        // The user id is not read from the message but taken from remoteUid, so it is the last
        // user recorded by a join notify, or empty after a quit or room delete notify.
        String userid = remoteUid;
        int reason = msg.getUint(46, 0);

        UspLog.i(LOG_TAG, "SendUserOfflineProc roomid:" + roomid + ", userId:" + userid + ", reason:" + reason);
        handler.onUserOffline(roomid, userid, reason);
    }

    /** 接收消息 进行对应的回调处理 */
    @Override
    public int onRecvMsg(UspMessage msg) {
        int ret_code;
        String ret_desc = "";
        String room_id = "";
        String user_id = "";
        String stream_id = "";

        // Null message and null handler both return 1; every other path returns 0, including
        // unknown types and callbacks that throw.
        if (msg == null) {
            UspLog.e(LOG_TAG, "received message is null");
            return 1;
        }
        UspLog.i(LOG_TAG, "received message : " + msg.getMsg());

        /* 调用后台即时消息 .xxxCallBack 回调用户应用 */
        if (handler == null) {
            UspLog.e(LOG_TAG, "event handler is null.");
            return 1;
        }

        // These common fields are read for every message type, even those whose branch does not
        // use them.
        ret_code = msg.getUint(17, 0);
        ret_desc = msg.getString(18);
        room_id = msg.getString(6);
        user_id = msg.getString(0);
        stream_id = msg.getString(12);

        // Any exception from a branch, including ones thrown by handler callbacks or by the update
        // and notify helpers, is caught and logged, and the method still returns 0.
        try {
            switch (msg.getMsg()) {
            // 创建房间响应
            case 0:
                String uSName = msg.getString(23);

                // The room state is set before the result is checked, so it changes on failure as
                // well as on success; on a non-zero result the room object is freed before the
                // handler learns of the failure.
                RtcRoom.roomState = 2;
                // 用户初始化或者进房间失败 释放房间对象句柄
                if (ret_code != 0) {
                    RtcRoom.objFree();
                }
                // A null or empty field 23 selects the four-argument onCreateRoom; otherwise that
                // value is passed as a fifth argument.
                if (uSName == null || uSName.length() == 0) {
                    handler.onCreateRoom(room_id, user_id, ret_code, ret_desc);
                } else {
                    handler.onCreateRoom(room_id, user_id, ret_code, ret_desc, uSName);
                }
                break;

            // 删除房间响应
            case 1:
                RtcRoom.objFree();
                handler.onDeleteRoom(room_id, user_id, ret_code, ret_desc);
                break;

            // 加入房间响应
            case 2:
                // The object id is stored even when the join fails.
                RtcMedia.objId = msg.getUint(14, 0);

                RtcRoom.roomState = 3;
                // 用户初始化或者进房间失败 释放房间对象句柄
                if (ret_code != 0 && !RtcRoom.isowner) {
                    RtcRoom.objFree();
                }
                handler.onJoinRoom(room_id, user_id, ret_code, ret_desc);
                break;

            // 离开房间响应
            case 4:
                RtcRoom.objFree();
                handler.onLeaveRoom(room_id, user_id, ret_code, ret_desc);
                break;

            // 发布流响应
            case 5:
                // Only a failed publish calls onStreamPublished here and a successful response
                // gives no callback; notify types 12 and 13 in onNotifyMsg also call
                // onStreamPublished.
                if (ret_code != 0) {
                    handler.onStreamPublished(stream_id, ret_code, ret_desc);
                }
                break;

            // 取消发布流响应
            case 6:
                handler.onStreamUnpublished(stream_id, ret_code, ret_desc);
                break;

            // 房间更新响应
            case 3:
                onUpdateMsg(msg);
                break;

            // 房间通知
            case 7:
                onNotifyMsg(msg);
                return 0;
            // 这里主要处理上报消息
            case 9:
                UspLog.i(LOG_TAG, "received message: report media stats");
                SendMediaStats(msg);
                break;
            case 10:
                UspLog.i(LOG_TAG, "received message: report JEN_UROOM_MSG_CONNECT_STATE");
                SendConnectStateChange(msg);
                break;
            case 11:
                UspLog.i(LOG_TAG, "received message: report JEN_UROOM_MSG_USER_OFFINE");
                SendUserOfflineProc(msg);
                break;
            case 12:
                sendWarningProc(msg);
                break;
            case 13:
                sendErrorProc(msg);
                break;
            case 14:
                sendResolutionChangedProc(msg);
                break;
            default:
                UspLog.e(LOG_TAG, "unknow message : " + msg.getMsg());
                break;
            }
        } catch (Exception e) {
            UspLog.e(LOG_TAG, "call callback failed");
        }
        return 0;
    }

    /** 处理房间更新响应消息 */
    private int onUpdateMsg(UspMessage msg) {
        // Dispatches on the operation in field 11; the result is always 0 and onRecvMsg ignores
        // it.
        int operation = msg.getUint(11, 0);
        String user_id = msg.getString(0);
        int ret_code = msg.getUint(17, 0);
        String ret_desc = msg.getString(18);

        switch (operation) {
        case 10:
            handler.onSwitchMedia(0, ret_code, ret_desc);
            break;

        case 11:
            // Remote video is stopped for each stream id RtcRoom lists before freeStrm is called;
            // then the handler gets onSwitchMedia with 1.
            for (Iterator<Integer> ite = RtcRoom.getStrmList().iterator(); ite.hasNext();) {
                RtcMedia.stopRemoteVideo(ite.next());
            }
            RtcRoom.freeStrm();
            handler.onSwitchMedia(1, ret_code, ret_desc);
            break;
        case 8:
            handler.onSwitchRendererView(user_id, ret_code, ret_desc);
            break;

        case 4:
            // The mic state changes only when ret_code is 0, but the handler is called with the
            // result either way, so it must check ret_code itself; the video cases below follow
            // the same pattern.
            if (ret_code == 0) {
                RtcMedia.setAudioMic(true);
            }
            handler.onMuteAudio(true, ret_code, ret_desc);
            break;

        case 6:
            if (ret_code == 0) {
                RtcMedia.setAudioMic(false);
            }
            handler.onMuteAudio(false, ret_code, ret_desc);
            break;

        case 12:
            if (ret_code == 0) {
                RtcMedia.enableLocalVideo(true);
            }
            handler.onEnableLocalVideo(true, ret_code, ret_desc);
            break;

        case 13:
            if (ret_code == 0) {
                RtcMedia.enableLocalVideo(false);
            }
            handler.onEnableLocalVideo(false, ret_code, ret_desc);
            break;

        // Operations 5 and 7 are accepted without action, which keeps them out of the
        // unknown-operation log.
        case 5:
            break;

        case 7:
            break;

        default:
            UspLog.e(LOG_TAG, "unknow operation : " + operation);
            break;
        }
        return 0;
    }

    /** 处理房间通知消息 */
    private int onNotifyMsg(UspMessage msg) {
        int notify_type = msg.getUint(13, 0);
        String room_id = msg.getString(6);
        String user_id = msg.getString(0);
        int ret_code = msg.getUint(17, 0);
        String ret_desc = msg.getString(18);

        switch (notify_type) {
        // 房间删除
        case 2:
            // All remote and local media and the room object are released before onDeleteRoom, so
            // the handler hears of the deletion only after local cleanup; stream ids are read from
            // RtcRoom before freeStrm runs.
            remoteUid = "";
            UspLog.i(LOG_TAG, "notify room del");
            for (Iterator<Integer> ite = RtcRoom.getStrmList().iterator(); ite.hasNext();) {
                RtcMedia.stopRemoteVideo(ite.next());
            }
            // 定时器释放
            RtcNetwork.stopTimer();
            RtcRoom.freeStrm();
            RtcMedia.stopLocalVideoSend();
            RtcRoom.objFree();
            handler.onDeleteRoom(room_id, user_id, ret_code, ret_desc);
            break;
        // 远端用户进入房间
        case 0:
            // RtcMedia.objId is overwritten with the joining user's object id, and the int stream
            // id is recorded under user_id so later quit and switch notifies can stop it.
            int stream_id = msg.getUint(15, 0);
            int media_mode = msg.getUint(16, 0);
            int obj_id = msg.getUint(14, 0);
            remoteUid = user_id;
            RtcMedia.objId = obj_id;
            RtcRoom.addStrm(user_id, stream_id);
            handler.onUserJoined(room_id, user_id, media_mode);
            break;
        // 远端用户退出房间
        case 1:
            remoteUid = "";
            UspLog.e(LOG_TAG, "notify user quit");
            // A user with no recorded stream yields null, and stopRemoteVideo is then called with
            // 0. The offline reason sent to the handler is fixed at 0, unlike the field 46 reason
            // in SendUserOfflineProc.
            Integer integer = RtcRoom.getStrm(user_id);
            RtcMedia.stopRemoteVideo(integer == null ? 0 : integer.intValue());
            RtcRoom.removeStrm(user_id);
            handler.onUserOffline(room_id, user_id, 0);
            break;
        case 15:
            // Same stream cleanup as a user quit, but remoteUid is kept and the handler gets
            // onUserSwitchMedia with 1 and mode 0.
            Integer str = RtcRoom.getStrm(user_id);
            RtcMedia.stopRemoteVideo(str == null ? 0 : str.intValue());
            RtcRoom.removeStrm(user_id);
            handler.onUserSwitchMedia(user_id, 1, 0);
            break;
        case 16:
            // stream_id and media_mode were declared in case 0; Java switch cases share one scope,
            // so this branch assigns them instead of declaring new ones.
            stream_id = msg.getUint(15, 0);
            media_mode = msg.getUint(16, 0);
            RtcRoom.addStrm(user_id, stream_id);
            handler.onUserSwitchMedia(user_id, 0, media_mode);
            break;
        case 18:
            handler.onUserEnableLocalVideo(user_id, true);
            break;
        case 19:
            handler.onUserEnableLocalVideo(user_id, false);
            break;
        case 12:
        case 13:
            // Unlike the int stream id in field 15, this is the string in field 12, the same field
            // onRecvMsg reads as stream_id.
            String pub_stream_id = msg.getString(12);
            handler.onStreamPublished(pub_stream_id, ret_code, ret_desc);
            break;

        case 6:
            handler.onUserMuteAudio(user_id, true);
            break;
        case 7:
            handler.onUserMuteAudio(user_id, false);
            break;
        case 17:
            getNegoResult(msg);
            break;
        case 21:
            UspLog.i(LOG_TAG, "onUserStartScreenShare retDesc:" + ret_desc);
            handler.onUserStartScreenShare(room_id, user_id, ret_desc);
            break;
        case 22:
            UspLog.i(LOG_TAG, "onUserStopScreenShare retDesc:" + ret_desc);
            handler.onUserStopScreenShare(room_id, user_id, ret_desc);
            break;
        case 23:
            UspLog.i(LOG_TAG, "onStartScreenShare retDesc:" + ret_desc + " retCode:" + ret_code);
            // State 2 is set on success and 0 on failure; case 24 always resets it to 0.
            if (ret_code == 0) {
                RtcRoom.setScreenShareState(2);
            } else {
                RtcRoom.setScreenShareState(0);
            }
            handler.onStartScreenShare(room_id, user_id, ret_code, ret_desc);
            break;
        case 24:
            UspLog.i(LOG_TAG, "onStopScreenShare: retDesc:" + ret_desc + " retCode:" + ret_code);
            RtcRoom.setScreenShareState(0);
            handler.onStopScreenShare(room_id, user_id, ret_code, ret_desc);
            break;
        default:
            UspLog.e(LOG_TAG, "unknow event : " + notify_type);
            break;
        }
        return 0;
    }

    /**
     * 接收到协商结果事件，解析结果并回调给上层
     *
     * @param msg 事件中的数据
     */
    private void getNegoResult(UspMessage msg) {
        // On a missing array or a non-zero Bytes2Int result the method logs and returns, and no
        // callback fires.
        byte[] byteArray = msg.getByteArray(20);
        if (null == byteArray) {
            UspLog.e(LOG_TAG, "get nego data from sdk failed.");
            return;
        }

        List<Integer> int32Array = new ArrayList<>();
        if (RtcBaseUtil.Bytes2Int(byteArray, int32Array) != 0) {
            UspLog.e(LOG_TAG, "get nego data failed.");
            return;
        }

        // The first four decoded ints are taken in order; with fewer than four, List.get throws,
        // and onRecvMsg's catch logs it as a failed callback.
        int codecType = int32Array.get(0);
        int videoFmt = int32Array.get(1);
        int frameRate = int32Array.get(2);
        int bitRate = int32Array.get(3);

        UspLog.i(LOG_TAG, "codecType:" + codecType + " videoFmt:" + videoFmt + " frameRate:" + frameRate
                + " bitRate:" + bitRate);

        handler.onEncoderParams(codecType, videoFmt, frameRate, bitRate);

    }

    /**
     * Needs at least six ints decoded from field 50; missing or undecodable data logs and skips
     * the report.
     */
    private void getAudioSendQosData(UspMessage msg) {
        byte[] byteArray = msg.getByteArray(50);
        if (null == byteArray) {
            UspLog.e(LOG_TAG, "get audio send qos data from sdk failed.");
            return;
        }

        List<Integer> int32Array = new ArrayList<>();
        if (RtcBaseUtil.Bytes2Int(byteArray, int32Array) != 0) {
            UspLog.e(LOG_TAG, "get audio send qos data failed.");
            return;
        }

        IRtcEngineEventHandler.LocalAudioStats audioStats = new IRtcEngineEventHandler.LocalAudioStats();

        // The first int holds the score times 100, so 425 becomes 4.25f; the float casts keep the
        // division from truncating.
        audioStats.mos = (float) int32Array.get(0) / (float) 100.0;
        audioStats.jitter = int32Array.get(1);
        audioStats.delay = int32Array.get(2);
        audioStats.audioLossRate = int32Array.get(3);
        audioStats.encBitRate = int32Array.get(4);
        audioStats.sendBitRate = int32Array.get(5);

        handler.onLocalAudioStats(audioStats);
    }

    /**
     * Same decoding as the send side, but from field 51 and with eight ints; only mos is scaled.
     */
    private void getAudioRecvQosData(UspMessage msg) {
        byte[] byteArray = msg.getByteArray(51);
        if (null == byteArray) {
            UspLog.e(LOG_TAG, "get audio recv qos data from sdk failed.");
            return;
        }

        List<Integer> int32Array = new ArrayList<>();
        if (RtcBaseUtil.Bytes2Int(byteArray, int32Array) != 0) {
            UspLog.e(LOG_TAG, "get audio recv qos data failed.");
            return;
        }

        IRtcEngineEventHandler.RemoteAudioStats audioStats = new IRtcEngineEventHandler.RemoteAudioStats();

        audioStats.mos = (float) int32Array.get(0) / (float) 100.0;
        audioStats.jitter = int32Array.get(1);
        audioStats.delay = int32Array.get(2);
        audioStats.audioLossRate = int32Array.get(3);
        audioStats.recvBitRate = int32Array.get(4);
        audioStats.RtpLoss = int32Array.get(5);
        audioStats.RtpLoss10Cnt = int32Array.get(6);
        audioStats.recvBufLength = int32Array.get(7);
        handler.onUserRemoteAudioStats(audioStats);
    }

    /**
     * Needs 26 ints from field 53 in the order assigned below; the user id comes from remoteUid,
     * not from the message.
     */
    private void getVideoRecvQosData(UspMessage msg) {
        byte[] byteArray = msg.getByteArray(53);
        if (null == byteArray) {
            UspLog.e(LOG_TAG, "get video recv qos data from sdk failed.");
            return;
        }

        List<Integer> int32Array = new ArrayList<>();
        if (RtcBaseUtil.Bytes2Int(byteArray, int32Array) != 0) {
            UspLog.e(LOG_TAG, "get video recv qos data failed.");
            return;
        }

        IRtcEngineEventHandler.RemoteVideoStats videoStats = new IRtcEngineEventHandler.RemoteVideoStats();

        videoStats.userId = remoteUid;
        videoStats.width = int32Array.get(0);
        videoStats.height = int32Array.get(1);
        videoStats.recvFramRate = int32Array.get(2);
        videoStats.recvBitRate = int32Array.get(3);
        videoStats.jitter = int32Array.get(4);
        videoStats.delay = int32Array.get(5);
        videoStats.videoLossRate = int32Array.get(6);
        // An int divided by a float gives a float, so a raw 38 becomes 3.8f.
        videoStats.sVMosScore = int32Array.get(7) / (float) (10);
        videoStats.decOverTimeCnt = int32Array.get(8);
        videoStats.decOverTime = int32Array.get(9);
        videoStats.decCodecType = int32Array.get(10);
        videoStats.jBCurrentDepth = int32Array.get(11);
        videoStats.decbps = int32Array.get(12);
        videoStats.decErrorCnt = int32Array.get(13);
        videoStats.meanDecodeDelay = int32Array.get(14);
        videoStats.recvCodecType = int32Array.get(15);
        videoStats.uplinkNotRecvData = int32Array.get(16);
        videoStats.uplinkLossRate = int32Array.get(17);
        videoStats.uplinkJitter = int32Array.get(18);
        videoStats.downlinkNotRecvData = int32Array.get(19);
        videoStats.downlinkLossRate = int32Array.get(20);
        videoStats.downlinkJitter = int32Array.get(21);
        videoStats.uplinkRssi = int32Array.get(22);
        videoStats.downlinkRssi = int32Array.get(23);
        videoStats.suggestShift = int32Array.get(24);
        videoStats.isSenderStat = int32Array.get(25);

        handler.onUserRemoteVideoStats(videoStats);

    }

    /**
     * Reads field 52 and needs 15 ints; no value is scaled.
     */
    private void getVideoSendQosData(UspMessage msg) {
        byte[] byteArray = msg.getByteArray(52);
        if (null == byteArray) {
            UspLog.e(LOG_TAG, "get video send qos data from sdk failed.");
            return;
        }

        List<Integer> int32Array = new ArrayList<>();
        if (RtcBaseUtil.Bytes2Int(byteArray, int32Array) != 0) {
            UspLog.e(LOG_TAG, "get video send qos data failed.");
            return;
        }

        IRtcEngineEventHandler.LocalVideoStats videoStats = new IRtcEngineEventHandler.LocalVideoStats();

        videoStats.width = int32Array.get(0);
        videoStats.height = int32Array.get(1);
        videoStats.sendFramRate = int32Array.get(2);
        videoStats.encBitRate = int32Array.get(3);
        videoStats.sendBitRate = int32Array.get(4);
        videoStats.jitter = int32Array.get(5);
        videoStats.delay = int32Array.get(6);
        videoStats.videoLossRate = int32Array.get(7);
        videoStats.encCodecType = int32Array.get(8);
        videoStats.outCapFrames = int32Array.get(9);
        videoStats.capOvertimeCnt = int32Array.get(10);
        videoStats.meanEncodeDelay = int32Array.get(11);
        videoStats.sendCodecType = int32Array.get(12);
        videoStats.nackBytesRate = int32Array.get(13);
        videoStats.redBytesRatio = int32Array.get(14);

        handler.onLocalVideoStats(videoStats);
    }

    /**
     * Field 56 is read as height and field 57 as width, and onResolutionChanged takes height
     * before width, so keep both orders together when changing either.
     */
    private void sendResolutionChangedProc(UspMessage msg) {
        String userId;
        int width;
        int height;

        userId = msg.getString(0);
        height = msg.getUint(56, 0);
        width = msg.getUint(57, 0);

        UspLog.i(LOG_TAG, "sendResolutionChangedProc userId:" + userId + ", height: " + height + ", width: " + width);
        handler.onResolutionChanged(userId, height, width);
    }

    private void sendErrorProc(UspMessage msg) {
        int error;

        error = msg.getUint(48, 0);
        UspLog.i(LOG_TAG, "sendErrorProc error:" + error);
        handler.onError(error);
    }

    private void sendWarningProc(UspMessage msg) {
        int warn;

        warn = msg.getUint(47, 0);
        UspLog.i(LOG_TAG, "sendWarningProc warning:" + warn);
        handler.onWarning(warn);
    }

    /**
     * Replaces the handler for all later messages; a null here makes onRecvMsg return 1 until a
     * handler is set again.
     */
    public void setHandlder(IRtcEngineEventHandler h) {
        handler = h;
    }
}
