package com.huawei.rtc;

import android.content.Context;
import android.opengl.EGLContext;
import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHttp;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMedia;
import com.huawei.usp.UspProtocol;
import com.huawei.usp.UspResolutionArch;
import com.huawei.usp.UspRest;
import com.huawei.usp.UspRoom;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspTls;

import java.io.IOException;

/**
 * Abstract facade over the USP layers. The static create and destroy methods manage one shared
 * RtcEngineImpl, and the abstract methods are the per-instance API.
 */
public abstract class RtcEngine {

    public static final String LOG_TAG = "RtcEngine";


    /**
     * Non-null only between a create call that gets through every step and the next destroy call.
     * Both of those methods are synchronized on the class.
     */
    public static RtcEngineImpl rtcEngine = null;

    /*
    获取rtcEngine实例
     */
    public static synchronized RtcEngine create(Context context, String appID,
            IRtcEngineEventHandler handler) throws Exception {
        // A repeated create call returns the existing instance unchanged, so the context, appID
        // and handler passed in that later call are ignored.
        if (rtcEngine != null) {
            return rtcEngine;
        }

        // When RtcConfig.isInitial is true, the sys, protocol, TLS, HTTP and REST layers are not
        // set up here, and destroy also skips tearing them down. The flag must hold the same value
        // at create and at destroy, or the setup and teardown no longer match.
        if (!RtcConfig.isInitial) {
            // 获取APP路径
            String appPath = getAppPath(context);
            // 日志路径
            UspSys.setLogConfig(RtcConfig.logCfg);
            // Passed into UspSys.initial below, so it is built before that call.
            RtcSysInterface sysIF = new RtcSysInterface(context);
            // 初始化usp sys
            if (UspSys.initial(appPath, RtcConfig.logPath, sysIF) != 0) {
                // Every failure in create returns null instead of throwing, and rtcEngine stays
                // null. Callers must check for null, and a later create call runs the whole
                // sequence again.
                UspLog.e(LOG_TAG, "UspSys initial fail.");
                return null;
            }
            // Layers come up in the order sys, protocol, TLS, HTTP, REST. destroy takes them down
            // in the reverse order.
            if (UspProtocol.initial() != 0) {
                UspLog.e(LOG_TAG, "UspProtocol initial fail.");
                return null;
            }

            if (UspTls.initial() != 0) {
                UspLog.e(LOG_TAG, "UspTls initial fail.");
                UspProtocol.destroy();
                UspSys.destroy();
                return null;
            }

            if (UspHttp.initial() != 0) {
                UspLog.e(LOG_TAG, "UspHttp initial fail.");
                UspTls.deactivate();
                UspProtocol.destroy();
                UspSys.destroy();
                return null;
            }

            if (UspRest.initial() != 0) {
                UspLog.e(LOG_TAG, "UspRest initial fail.");
                UspHttp.destroy();
                UspTls.deactivate();
                UspProtocol.destroy();
                UspSys.destroy();
                return null;
            }
        }
        // 获取UspSys instanceId;
        int instanceId = 0;
        // If no instance id is available, 0 is used as the first argument to the UspCfg calls
        // below.
        Integer i = UspSys.getInitialInstanceId();
        if (i != null) {
            instanceId = i;
        }

        // Media is initialised whatever RtcConfig.isInitial says. The log path and log level
        // settings below are written after this step and before UspRoom.initial.
        if (UspMedia.initial() != 0) {
            UspLog.e(LOG_TAG, "UspMedia initial failed.");
            destroyUspLayers();
            return null;
        }

        // 设置媒体日志路径
        UspCfg.setString(instanceId, 1, 14,
                RtcConfig.logPath);

        // 设置视频日志开关
        UspCfg.setUint(instanceId, 40, 11,
                RtcConfig.videoLogLevel);
        // The level values are logged as they are written, so the log shows what the media layer
        // was given.
        UspLog.i(LOG_TAG, "video log level:" + RtcConfig.videoLogLevel);

        // 设置音频日志开关
        UspCfg.setUint(instanceId, 40, 10,
                RtcConfig.audioLogLevel);
        UspLog.i(LOG_TAG, "audio log level:" + RtcConfig.audioLogLevel);
		
        // The room layer comes up last, after media and its configuration. RtcRoom.setCfgStr and
        // the RtcEngineImpl constructor run only once it has succeeded.
        int initialRet = UspRoom.initial();
        if (initialRet != 0) {
            UspLog.e(LOG_TAG, "UspRoom initial failed.");
            UspMedia.destroy();
            destroyUspLayers();
            return null;
        }
		

        // 设置APP ID
        RtcRoom.setCfgStr(2, appID);

        // The instance is stored only after every step has succeeded, so a failed create never
        // leaves a partial engine behind.
        rtcEngine = new RtcEngineImpl(context, appID, handler);

        // The version, product version and build time are joined with no separator, the same way
        // getSdkVersion joins them.
        UspLog.i(LOG_TAG, "sdk ver:" + UspRoom.getVersion() + UspRoom.getProductVersion() + UspRoom.getBuildTime());
        UspLog.i(LOG_TAG, "sdk build:" + UspRoom.getBuildTime());
        UspLog.i(LOG_TAG, "appid:" + appID);

        return rtcEngine;
    }

    // Takes down the sys, protocol, TLS, HTTP and REST layers in the same order as destroy.
    private static void destroyUspLayers() {
        if (!RtcConfig.isInitial) {
            UspRest.destroy();
            UspHttp.destroy();
            UspTls.deactivate();
            UspProtocol.destroy();
            UspSys.destroy();
        }
    }

    /*
    销毁rtcEngine实例
     */
    public static synchronized void destroy() {

        // This is logged even when there is no engine to destroy.
        UspLog.i(LOG_TAG, "destroy engine.");

        // Does nothing when no engine exists, so a second destroy call after the first has no
        // effect.
        if (rtcEngine != null) {
            // 关闭音、视频
            rtcEngine.disableAudio();
            rtcEngine.disableVideo();

            // Audio and video are disabled first, while the room and media layers still exist.
            // After that the room is destroyed, and then media, which is the reverse of their
            // setup order.
            UspRoom.destroy();

            // 销毁音、视频资源
            UspMedia.destroy();

            if (!RtcConfig.isInitial) {
                // 释放USP资源
                UspRest.destroy();

                UspHttp.destroy();
                // TLS is deactivated here, not destroyed, unlike the other layers.
                UspTls.deactivate();
                UspProtocol.destroy();
            }

            // Runs after the USP network layers are gone but before UspSys.destroy, so the
            // engine's own cleanup still has the sys layer available.
            rtcEngine.doDestroy();

            if (!RtcConfig.isInitial) {
                UspSys.destroy();
            }
            // Cleared last, so the next create call builds a fresh instance and runs
            // initialisation again.
            rtcEngine = null;
        }
    }

    // 获取APP路径
    public static String getAppPath(Context context) {
        // Returns null when there is no context or no files directory. Otherwise it returns the
        // parent of the files directory, for example "/data/user/0/pkg/files" becomes
        // "/data/user/0/pkg".
        if (context == null) {
            return null;
        }

        if (context.getFilesDir() == null) {
            return null;
        }

        String appPath = null;
        try {
            appPath = context.getFilesDir().getCanonicalPath();
            if (appPath == null) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String log = "get app path = " + appPath;

        // The last segment is stripped only when the last slash is past index 0, so a path such as
        // "/files" is kept as it is instead of becoming empty.
        if (appPath.lastIndexOf("/") > 0) {
            appPath = appPath.substring(0, appPath.lastIndexOf("/"));
        }

        return appPath;
    }

    /**
     * 获取sdk的版本
     *
     * @return sdk的版本信息
     */
    public static String getSdkVersion() {
        UspLog.i(LOG_TAG, "getSdkVersion");
        // Same concatenation as the version line logged by create: version, then product version,
        // then build time, with no separators.
        StringBuffer sb = new StringBuffer();
        sb.append(UspRoom.getVersion());
        sb.append(UspRoom.getProductVersion());
        sb.append(UspRoom.getBuildTime());
        return  sb.toString();
    }

    /**
     * 设置日志路径
     *
     *
     * @param logPath 日志路径
     */
    public static void setLogPath(String logPath) {
        // Only create reads this value, when it initialises UspSys and sets the media log path. It
        // must be set before create to have any effect. Changing it later does not update an
        // existing engine.
        RtcConfig.logPath = logPath;
    }

    /***************************************房间相关接口****************************************/
    /**
     * 设置会议模式
     * @param roomMode 会议模式
     * @return int 错误信息
     */
    public abstract int setRoomMode(int roomMode);

    /**
     * 设置角色如发布者和订阅者
     * @param role 角色
     * @return
     */
    public abstract int setUserRole(int role);

    /**
     * 删除会议
     * @return int 错误信息
     */
    public abstract int deleteRoom();

    /**
     * 创建会议
     * @param userInfo 用户信息
     * @param roomId 房间号
     * @return int 错误信息
     */
    @Deprecated
    public abstract int createRoom(UserInfo userInfo, String roomId, 
            int snapshotMode,int mediaNegotiationMode);

    /**
     * 创建会议
     * @param userInfo 用户信息
     * @param roomMode 会议模式
     * @param roomCfgFlag asym_rtc; cascade;compact
     * @return int 错误信息
     */

    public abstract int createRoom(UserInfo userInfo, int roomMode, int mediaNegotiationMode,
            String roomCfgFlag);
    /**
     * 进入房间。
     * @param userInfo 用户信息
     * @param token 服务器返回鉴权码，用于用户鉴权
     * @param snapshotMode
     * @param mediaNegotiationMode 媒体协商模式
     * @return int 错误信息
     */
    public abstract int joinRoom(UserInfo userInfo, String token, int snapshotMode, int mediaNegotiationMode);

    /**
     * 离开会议
     * @return
     */
    public abstract int leaveRoom();

    /**
     * 更新鉴权码
     * @param token 服务器返回鉴权码，用于用户鉴权
     * @return
     */
    public abstract int renewToken(String token, String webSocketUrl);


    /**
     * 设置本地媒体流SRTP加密解密
     *
     * @param audioKey
     * @param vedioKey
     * @return
     */
    public abstract int setLocalSrtpKey(AudioSrtpKey audioKey, VideoSrtpKey vedioKey);

    /**
     * 设置远端媒体流SRTP加密解密
     *
     * @param userId
     * @param audioKey
     * @param vedioKey
     * @return
     */
    public abstract int setRmtSrtpKey(String userId, AudioSrtpKey audioKey, VideoSrtpKey vedioKey);

    /**
     * 获取媒体socket的fd
     *
     * @return
     */
    public abstract int[] getMediaSockFd();

    /**
     * 获取指定媒体socket的fd
     *
     * @param socketIndex
     * @return
     */
    public abstract int[] getMediaSockFd(int socketIndex);

    /**
     * 设置边缘节点地址
     *
     * @param url 边缘节点地址
     * @return
     */
    public abstract int addPublishStreamUrl(String url);

    /**
     * 移除边缘节点地址
     *
     * @param url 边缘节点地址
     * @return
     */
    public abstract int removePublishStreamUrl(String url);

    /**
     * 设置媒体加密模式
     * @param mediaEncryptMode
     * @return
     */
    public abstract int setMediaEncryptMode(int mediaEncryptMode);

    /**
     * 设置媒体协商模式
     * @param mediaNegotiationMode
     * @return
     */
    public abstract int setMediaNegotiationMode(int mediaNegotiationMode);

    /*****************************************视频相关接口***************************************/
    /**
     * 开启视频功能，在接收端，在联接好房间后调用该方法，建立RTP，开始传递媒体
     *
     * @return int 错误信息
     */
    public abstract int enableVideo();

    
    /**
     * 开启硬编码
     *
     * @param encodeType 使能编码，影响编码类型
     * @param decodeType 使能解码，影响解码类型
     * @return
     */
    public abstract int setVideoOpenGpuCodec(boolean encodeType, boolean decodeType);

    /**
     * 开启视频功能，在接收端，在联接好房间后调用该方法，建立RTP，开始传递媒体
     * EGLCONTEXT 是播放器的egl上下文
     * context
     * @return int 错误信息
     */
    public abstract int enableVideo(EGLContext context);

    /**
     * 关闭视频功能
     *
     * @return int 错误信息
     */
    public abstract int disableVideo();

    /**
     * 设置本地视频渲染
     *
     * @param local 本地视频SurfaceView
     * @return int 错误信息
     */
    public abstract int setLocalVideo(SurfaceView local);

    /**
     * Overload that takes a raw Surface instead of a SurfaceView, for local video rendering.
     */
    public abstract int setLocalVideo(Surface local);

    /**
     * 开启本端视频采集和渲染
     *
     * @param view
     * @return
     */
    public abstract int startPreview(Surface view);

    /**
     * 停止本端视频采集和渲染
     *
     * @return
     */
    public abstract int stopPreview();

    /**
     * 开启屏幕共享
     *
     * @return
     */
    public abstract int startScreenShare();

    /**
     * 关闭屏幕共享
     *
     * @return
     */
    public abstract int stopScreenShare();

    /**
     * 更新本端图像显示属性
     *
     * @param view
     * @return
     */
    public abstract int updateLocalSurface(Surface view);

    /**
     * 更新远端图像显示属性
     *
     * @param streamID
     * @param view
     * @return
     */
    public abstract int updateRemoteSurface(String streamID, Surface view);

    /**
     * 停止指定远端图像渲染
     *
     * @param streamID
     * @return
     */
    public abstract int stopRemoteRender(String streamID);

    /**
     * 切换媒体类型
     *
     * @param videoType
     */
    public abstract int switchMedia(int videoType);


    /**
     * 开始前配置编码
     *
     * @param width 宽(像素)
     * @param height 高(像素)
     * @param frameRate 帧率(fps)
     * @param minkBitRate 最小比特率(kbps)
     * @param maxkBitRate 最大比特率(kbps)
     */
    public abstract int setStartVideoEncoder(int width, int height, int frameRate, int kBitRate,
            int minkBitRate,
            int maxkBitRate);

    /**
     * 配置编码信息
     *
     * @param width 宽（像素）
     * @param height 高（像素）
     * @param frameRate 帧率
     * @param minkBitRate 最小比特率(kbps)
     * @param maxkBitRate 最大比特率(kbps)
     *
     */
    public abstract int setVideoEncoder(int width, int height, int frameRate, int kBitRate,
            int minkBitRate,
            int maxkBitRate);


    /**
     * 配置编码信息
     *
     * @param videoEncoderInfo 编码信息
     */
    public abstract int setVideoEncoder(VideoEncoderInfo videoEncoderInfo);

    /**
     * 设置本端渲染属性
     *
     * @param mode 缩放模式
     * @return int 错误码
     */
    public abstract int setLocalRenderMode(int mode);

    /**
     * 设置远端渲染属性
     *
     * @param userID 用户ID
     * @param mode 缩放模式
     * @param miror 镜像效果 false: 不开镜像 true : 开镜像
     * @return int 错误码
     */
    public abstract int setRemoteRenderMode(String userID, int mode, boolean miror);

    /**
     * 设置远端视频渲染
     *
     * @param userID 用户ID
     * @param remote 远端视频SurfaceView
     * @return int 错误信息
     */
    public abstract int setRemoteVideo(String userID, SurfaceView remote);

    /**
     * Overload that takes a raw Surface instead of a SurfaceView, for rendering the given user's
     * video.
     */
    public abstract int setRemoteVideo(String userID, Surface remote);

    /**
     * 设置相机预览方向
     *
     * @param rotation 旋转角度
     * @return
     */
    public abstract int setVideoCameraRotate(int rotation);
    /*****************************************分屏相关接口***************************************/

    /**
     * 更新本端渲染模式，用于分屏/合屏模式切换
     *
     * @param width 分辨率宽
     * @param height 分辨率高
     * @param frameRate 帧率
     * @param maxKbps 速率
     * @return int 错误码
     */
    public abstract int updateLocalResolution(int width, int height, int frameRate, int maxKbps);

    /*****************************************音频相关接口***************************************/

    /**
     * 开启音频
     *
     * @return int 错误信息
     */
    public abstract int enableAudio();

    /**
     * 关闭音频
     *
     * @return int 错误信息
     */
    public abstract int disableAudio();

    /**
     * 设置是否使用扬声器
     *
     * @param enable true 扬声器 false 听筒
     * @return
     */
    public abstract int setEnableSpeakerphone(boolean enable);
    
    /**
     * 判断扬声器是否打开
     *
     * @return true 扬声器 false 其他 
     */
    public abstract boolean isSpeakerphoneEnabled();

    /**
     * 设置音频路由模式
     *
     * @param audioRouteMode 音频路由
     * @return int 错误信息
     */
    public abstract int setAudioRouteMode(int audioRouteMode);

    /**
     * 设置音频主备模式
     *
     * @param audioHostType 音频模式
     * @return int 错误信息
     */
    public abstract int setAudioHostType(int audioHostType);

    /**
     * 调节录音音量
     *
     * @param volume 音量
     * @return int 错误信息
     */
    public abstract int adjustRecordingSignalVolume(int volume);

    /**
     * 调节播放音量
     *
     * @param volume 音量
     * @return int 错误信息
     */
    public abstract int adjustPlaybackSignalVolume(int volume);

    /**
     * 设置音频配置文件
     *
     * @param profile 音频设置
     * @param scenario 音频场景
     */
    public abstract int setAudioConfiguration(int profile, int scenario);

    /**
     * 设置音频API
     *
     * @param api 音频API类型
     * @return int 错误信息
     */
    public abstract int setAudioApi(int api);

    /**
     * 静音/关闭麦克风
     *
     * @param mute 是否静音 true 关闭麦克风 false 开启麦克风
     * @return int 错误信息
     */
    public abstract int muteLocalAudioStream(boolean mute);

    /**
     * 本地录音开关
     *
     * @param mute 是否静音 true 添加混音流 false 去除混音流
     * @return int 错误信息
     */
    public abstract int muteRecordingSignal(String userId, boolean mute);

    /**
     * 设置远端音频流静音
     *
     * @param userId 房间用户信息
     * @param mute 是否静音 true 不播放 false 播放
     * @return int 错误信息
     */
    public abstract int muteRemoteAudioStream(String userId, boolean mute);

    /**
     * 设置所有远端音频流静音
     *
     * @param mute 是否静音 true 不播放 false 播放
     * @return int 错误信息
     */
    public abstract int muteAllRemoteAudioStreams(boolean mute);

    /**
     * 设置默认接入会议时是否静音所有远端音频流
     *
     * @param mute 是否静音 true 不播放 false 播放
     * @return int 错误信息
     */
    public abstract int setDefaultMuteAllRemoteAudioStreams(boolean mute);

    // 设置接入会议时是否默认启动音频流
    public abstract int setDefaultStartAudio(boolean defaultStartAudio);

    // 设置接入会议时是否默认启动视频流
    public abstract int setDefaultStartVideo(boolean defaultStartVideo);

    /**
     * 音频啸叫控制模式设置
     *
     * @param mode 啸叫控制模式
     */
    public abstract int setAudioHowlingControlMode(int mode);

    /**
     * 启用说话者音量指示
     * @param interval 音量指示间隔
     * @param smooth 平滑系数，越大提示越平滑。
     * 
     * @return int 错误信息
     */
    public abstract int enableAudioVolumeIndication(int interval, int smooth);

    /**
     * 启动/停止本地视频
     * @param enable enable 为 false 时，表示停止本地视频。
     * 
     * @return int 错误信息
     */
    public abstract int enableLocalVideo(boolean enable);

    /**
     * 使能多路径
     * @param local 本端
     * @param remote 远端
     * 
     * @return int 错误信息
     */
    public abstract int enableMultiPath(boolean local, boolean remote);
    /**
     * Turns audio quality indication on or off. Like the other setters here, it returns an error
     * code.
     */
    public abstract int enableAudioQualityIndication(boolean enable);

    /**
     * 设置是否上报音视频质量统计数据
     * @param enable 设置是否启用统计数据上报。
     * 
     * @return int 错误信息
     */
    public abstract int enableMetricReport(boolean enable);

    /**
     * 设置统计信息
     * @param type 需要设置的统计信息
     * @param repostInterval 统计信息上报间隔
     * @param thresholdInterval
     * @param enableThreshold 设置是否启用阈值检测
     * 
     * @return int 错误信息
     */
    public abstract int setMetricConfig(int type, int repostInterval, int thresholdInterval,
            int enableThreshold);

    /********************************************添加监听事件相关接口**************************************/

    /**
     * 添加监听事件
     * @param handler
     */
    public abstract void addHandler(IRtcEngineEventHandler handler);

    /***************************************添加usp功能接口****************************************/

    /**
     * 设置相机模式
     * @param type 相机类型（前置/后置）
     * @return int 错误信息
     */
    public abstract int setCameraType(int type);

    /**
     * 切换相机模式
     *
     * @return
     */
    public abstract int switchCamera();

    /*
    设置摄像头厂商参数
    **/
    public abstract int setCameraVendorParam(String vendor, String param);

    /**
     * 采集源数据
     *
     * @param rtcVideoFrame 视频帧
     * @return
     */
    public abstract int captureInputData(RtcVideoFrame rtcVideoFrame);

    /**
     * 设置module的client是否选择HME编码器以及client适配模式，使用多分辨率编码的特性
     *
     * @param hmeEncoder 是否使能
     * @param multiResCodecMode 分辨率固定/动态
     * @param multiResChangeTime : (分辨率动态生效)分辨率动态变化时间，单位:秒
     * @param res : 需要编码的分辨率信息
     *
     * @return 0成功，其他失败
     */
    public abstract int setHmeEncoderParam(int hmeEncoder, int multiResCodecMode,
            int multiResChangeTime, int preHint, UspResolutionArch[] res);

    /**
     * 切换已开启的某个远端用户功能
     *
     * @param userId 远端用户ID
     * @return
     */
    public abstract int switchRendererView(String userId);

}
