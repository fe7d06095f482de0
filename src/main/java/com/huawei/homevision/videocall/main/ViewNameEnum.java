/*
 * Tags which part of a list item a RecycleViewItemClickListener click or long press came from, so
 * a single listener can branch on the value.
 */
package com.huawei.homevision.videocall.main;

/**
 * 当前需要处理的事件类型
 *
 */
public enum ViewNameEnum {
    /**
     * 列表项
     */
    ITEM_TYPE,
    /**
     * 开始呼叫
     */
    START_CALL_TYPE,
    /**
     * 新联系人
     */
    ADD_CONTACT_TYPE,
    /**
     * 邀请图片
     */
    INVITE_IMG_TYPE,
    /**
     * 详细图片
     */
    DETAIL_IMG_TYPE,
    /**
     * 视频呼叫类型
     */
    VIDEO_CALL_TYPE,
    /**
     * 语音呼叫类型
     */
    AUDIO_CALL_TYPE,
    /**
     * 消息发送类型
     */
    MESSAGE_SEND_TYPE,
    /**
     * The lone semicolon closes the constant list; any fields or methods added to the enum must
     * follow it.
     */
    ;
}
