/*
 * Groups the integer and string codes the story module compares against: comment types, publish
 * modes, privacy policies, content and media kinds, status flags and query options. Related sets
 * such as publish status, read status and home-page display status sit in nested holder classes.
 * Nothing here holds state or runs logic; other classes read these values, for example
 * PublishCommentEntity.isValid checks a comment type against COMMENTS_TYPE_TEXT and a publish id
 * length against PUBLISH_ID_LENGTH. Several groups reuse the same small numbers, so a bare value
 * only has meaning next to the field it came from.
 */
package com.huawei.caas.messages.aidl.story.model;

/**
 * Holds only public static final fields and nested holder classes. The privacy policy codes cover
 * every value from 0x00 to 0x07; PRIVATE_POLICY_ME is written as the octal literal 03, which
 * equals 3. The story content types run from 0 to 10 while the media types run from 1 to 5, so a
 * content type and a media type with the same number mean different things.
 */
public class HiStoryConstants {
    /**
     * Comment kinds stored in PublishCommentEntity.commentsType: 0 marks a like, and isValid
     * accepts only 0 and 1.
     */
    public static final int COMMENTS_TYPE_FAVOR = 0;
    /**
     * Value 1 for a moment comment; PUBLISH_TYPE_MOMENT and STORY_QUERY_NUM_MOMENT also equal 1,
     * but each belongs to a different field.
     */
    public static final int COMMENTS_TYPE_MOMENT = 1;
    /**
     * Has the same value 1 as COMMENTS_TYPE_MOMENT, so code comparing against either matches the
     * same comments; PublishCommentEntity.isValid uses this one to decide when comment content
     * must be present.
     */
    public static final int COMMENTS_TYPE_TEXT = 1;
    /**
     * Integer false/true pair, 0 and 1, for whether a comment is related.
     */
    public static final int COMMENTS_RELATED_FALSE = 0;
    /**
     * Only 0 and 1 have names here; any other number carries no defined meaning in this class.
     */
    public static final int COMMENTS_RELATED_TRUE = 1;

    /**
     * HTTP结果码成功的响应码
     */
    public static final String HTTP_REQUEST_SUCESS = "20000";

    /**
     * HTTP结果码，服务端定义的错误码合并到这里
     */
    public static final class ErrorCodes {
        // 发布失败，超出限制
        public static final int PUBLISH_FAIL_CROSS_LIMIT = 20603;
    }

    /**
     * 唯一ID长度
     */
    public static final int UNIQUE_ID_LENGTH = 16;

    /**
     * JUSP_OK and JUSP_ERR form a 0-for-success, 1-for-error pair; unlike the HTTP success string
     * above, these are ints compared numerically.
     */
    public static final int JUSP_OK = 0;

    /**
     * Error value 1 of the pair above.
     */
    public static final int JUSP_ERR = 1;

    /**
     * 更新创建群头像类型-更新群图像
     */
    public static final int GROUP_IMAGE_UPDATE = 1;

    /**
     * 更新创建群头像类型-删除群头像
     */
    public static final int GROUP_IMAGE_DELETE = 2;

    /**
     * status状态成功
     */
    public static final int SUCCESS_STATUS_CODE = 200;

    /**
     * status状态失败
     */
    public static final int ERROR_STATUS_CODE = -200;

    /**
     * 删除Story的类型，删除并且是不可查看状态
     */
    public static final int DELETE_TYPE_MAKE_PRIVATE = 1;

    /**
     * Concurrency 第二个线程池优先级
     */
    public static final int RUNNABLE_PRIORITY_SECOND = 2;

    /**
     * 动态查询数量
     */
    public static final int STORY_QUERY_NUM_MOMENT = 1;

    /**
     * 未知
     */
    public static final int UNKNOWN = -1;

    /**
     * 文件无需生成缩略图
     */
    public static final int STORY_FILE_NO_THUMB = 0;

    /**
     * 文件需要生成缩略图
     */
    public static final int STORY_FILE_CREATE_THUMB = 1;

    /**
     * 分享的文件的类型为icon
     */
    public static final int SHARE_FILE_TYPE_ICON = 1;

    /**
     * 分享的文件的类型为图片
     */
    public static final int SHARE_FILE_TYPE_THUMBNAIL = 2;

    /**
     * 向云端发布故事类型
     */
    public static final int PUBLISH_TYPE_STORY = 0;

    /**
     * 向云端发布动态类型
     */
    public static final int PUBLISH_TYPE_MOMENT = 1;

    /**
     * 按发布时间获取故事
     */
    public static final int GET_STORY_BY_PUBLISH = 1;

    /**
     * 按查询条件获取故事
     */
    public static final int GET_STORY_BY_QUERY = 0;

    /**
     * 故事发布状态
     */
    public static final class PublishStatus {
        /**
         * 故事发布成功
         */
        public static final int SUCCESS = 0;

        /**
         * 故事发布中
         */
        public static final int IN_PROGRESS = 1;

        /**
         * 故事发布失败
         */
        public static final int FAIL = 2;

        /**
         * 故事超出限制发布失败
         */
        public static final int FAIL_CROSS_LIMIT = 3;
    }

    /**
     * 已读状态
     */
    public static final class ReadStatus {
        /**
         * 未读状态
         */
        public static final int UNREAD = 0;

        /**
         * 已读状态
         */
        public static final int READ = 1;
    }

    /**
     * 故事在首页的显示状态
     */
    public static final class NotificationStatus {
        /**
         * 故事是否显示在首页， 默认不显示
         */
        public static final int NOT_SHOW = 0;

        /**
         * 故事是否显示在首页，显示
         */
        public static final int SHOW = 1;

        /**
         * 故事删除不显示在首页
         */
        public static final int DELETED = 2;
    }

    /**
     * id名称最大长度
     */
    public static final int PUBLISH_ID_LENGTH = 64;

    /**
     * 是否需要故事信息
     */
    public static final class NeedStoryInfo {
        /**
         * 需要获得详细的故事消息。
         */
        public static final int YES = 1;

        /**
         * 新增的故事信息协议不通知对端
         */
        public static final int NO = 0;

        /**
         * 新增的故事信息协议通知对端，需要故事但只要其基本信息
         */
        public static final int NO_MINIMAL = 2;
    }

    /**
     * 消息内容类型
     */
    public static final class CommentContentType {
        /**
         * 消息内容类型-普通
         */
        public static final int NORMAL = 0;

        /**
         * 消息内容类型-表情
         */
        public static final int EMOJI = 1;
    }

    /**
     * 故事公开，好友仅仅查看
     */
    public static final int PRIVATE_POLICY_PUBLIC = 0x00;

    /**
     * 仅向部分好友发布
     */
    public static final int PRIVATE_POLICY_PARTIAL_CONTACTS = 0x04;

    /**
     * 仅向群组发布
     */
    public static final int PRIVATE_POLICY_GROUP = 0x02;

    /**
     * 仅自己可见
     */
    public static final int PRIVATE_POLICY_ME = 03;

    /**
     * 公开，部分好友不可见
     */
    public static final int PRIVATE_POLICY_EXCEPT_CONTACTS = 0x05;

    /**
     * 公开，所有通讯录好友可见
     */
    public static final int PRIVATE_POLICY_CONTACTS = 0x01;

    /**
     * 已被风险上报
     */
    public static final int PRIVATE_POLICY_REPORTED_RISKY = 0x06;

    /**
     * 已被删除
     */
    public static final int PRIVATE_POLICY_DELETED = 0x07;

    /**
     * 场景
     */
    public static final class Scenario {
        /**
         * 发现新增联系人
         */
        public static final int NEW_CONTACT = 0;

        /**
         * 来电页面
         */
        public static final int INCOMING_CALL = 1;

        /**
         * 首页
         */
        public static final int HOME_PAGE = 2;

        /**
         * 聊天页面
         */
        public static final int CHAT_PAGE = 3;
    }

    /**
     * 按时间线排序,1为旧到新; 0为新到旧
     */
    public static final class StoryOrder {
        /**
         * Sort direction for story timelines: 1 returns the oldest stories first.
         */
        public static final int OLD_TO_NEW = 1;

        /**
         * 0 returns the newest stories first; 0 is also the value an unset int field holds, so an
         * order field left unassigned reads as NEW_TO_OLD.
         */
        public static final int NEW_TO_OLD = 0;
    }

    /**
     * Story展示周期最小小时
     */
    public static final int STATUS_DISPLAY_DURATION_MIN = 1;

    /**
     * Story展示周期最大小时
     */
    public static final int STATUS_DISPLAY_DURATION_MAX = 72;

    /**
     * Story文本
     */
    public static final int STORY_CONTENT_TYPE_TEXT = 0;

    /**
     * Story图片
     */
    public static final int STORY_CONTENT_TYPE_PICTURE = 1;

    /**
     * Story视频
     */
    public static final int STORY_CONTENT_TYPE_VIDEO = 2;

    /**
     * 链接
     */
    public static final int STORY_CONTENT_TYPE_LINK = 3;

    /**
     * Html格式
     */
    public static final int STORY_CONTENT_TYPE_HTML = 4;

    /**
     * 分享的商品类型
     */
    public static final int STORY_CONTENT_TYPE_SHARE_PRODUCT = 5;

    /**
     * 分享的快视频类型
     */
    public static final int STORY_CONTENT_TYPE_SHARE_QUICK_VIDEO = 6;

    /**
     * 分享的网页类型
     */
    public static final int STORY_CONTENT_TYPE_SHARE_WEB = 7;

    /**
     * 分享的名片类型
     */
    public static final int STORY_CONTENT_TYPE_SHARE_CARD = 8;

    /**
     * 分享的音乐类型
     */
    public static final int STORY_CONTENT_TYPE_SHARE_MUSIC = 9;

    /**
     * 分享的长视频类型
     */
    public static final int STORY_CONTENT_TYPE_SHARE_LONG_VIDEO = 10;

    /**
     * 故事文本消息
     */
    public static final int STORY_MEDIA_TYPE_TEXT = 1;

    /**
     * 故事语音消息
     */
    public static final int STORY_MEDIA_TYPE_AUDIO = 2;

    /**
     * 故事视频消息
     */
    public static final int STORY_MEDIA_TYPE_VIDEO = 3;

    /**
     * 故事图片消息
     */
    public static final int STORY_MEDIA_TYPE_PICTURE = 4;

    /**
     * 故事文件
     */
    public static final int STORY_MEDIA_TYPE_FILE = 5;

}
