package com.huawei.smarthome.common.lib.constants;

/**
 * EventBus事件Action定义
 *
 */
public class EventBusAction {
    /**
     * 拉取设备列表
     */
    public static final String ACTION_GET_DEVICE_LIST_FROM_CLOUD = "action_get_device_list_from_cloud";

    /**
     * deviceinfo数据库刷新
     */
    public static final String DEVICEINFO_REFRESH = "deviceinfo_refresh";

    /**
     * 下载额外属性失败，需要重新下载。
     */
    public static final String ACTION_DOWNLOAD_DEVICE_PROFILE_FAIL = "action_download_device_profile_fail";

    /**
     * 下载额外属性
     */
    public static final String ACTION_DOWNLOAD_DEVICE_PROFILE = "ACTION_DOWNLOAD_DEVICE_PROFILE";

    /**
     * phone userinfo 登录
     */
    public static final String ACTION_PHONE_CONNECT_SERVER = "action_phone_connect_server";

    /**
     * 云云对接登录成功
     */
    public static final String MQTT_CLOUD_LOGIN_SUCCESS = "iot_cloud_login_success";

    /**
     * 云云对接登录失败
     */
    public static final String MQTT_CLOUD_LOGIN_FAIL = "iot_cloud_login_fail";

    /**
     * 意见反馈上传成功
     */
    public static final String FEEDBACK_UPLOAD_SUCCESS = "feedback_upload_success";

    /**
     * 意见反馈上传失败
     */
    public static final String FEEDBACK_UPLOAD_FAILURE = "feedback_upload_failure";

    /**
     * 意见反馈日志清除成功
     */
    public static final String FEEDBACK_INFO_CLEAR = "feedback_info_clear";

    /**
     * 意见反馈日志发送完毕
     */
    public static final String LOG_UPLOAD_END = "log_upload_end";

    /**
     * 杀掉进程
     */
    public static final String APP_VERSION_KILL_PROCESS = "app_version_kill_process";

    /**
     * 当前版本下载完成
     */
    public static final String ACTION_APP_VERSION_DOWNLOAD_FINISHED = "action_app_version_download_finished";

    /**
     * 通知domain库有缺失的domainKey
     */
    public static final String ACTION_APP_DOMAINS_MISS = "domain_missed";

    /**
     * 有新版本的事件
     */
    public static final String ACTION_APP_HAS_NEW_VERSION = "app_version";

    /**
     * 刷新功能集
     */
    public static final String ACTION_REFRESH_FEATURE_SETS = "action_refresh_feature_sets";

    /**
     * NPS提交完成
     */
    public static final String NPS_SUBMIT_FINISH = "nps_submit_finish";

    /**
     * 跳转到电视设备页面
     */
    public static final String ACTION_TO_DEVICE_TV_ACTIVITY = "action_to_device_tv_activity";

    /**
     * 杀掉所有进程
     */
    public static final String ACTION_KILL_ALL_PROCESS = "action_kill_all_process";
}
