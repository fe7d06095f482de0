/*
 * Collects constants for live-TV channel handling: short codes for channel categories, plus string
 * names and values used for routing parameters and for video search requests and results.
 */
package com.huawei.belnevex.launcher.data.stb;

/**
 * Final, and made only of static constants. The category codes are shorts, the same type as
 * ChannelInfo.mType, with ALL at 0, the others positive and HD_TYPE at -1. The search request
 * types and match stages are strings such as "9" or "2", so compare them with equals, not ==.
 */
public final class StbLiveConstant
{
    
    
    /**
     * 全部
     */
    public static final short ALL = 0;
    
    /**
     * 央视
     */
    public static final short CCTV_TYPE = 1;
    
    /**
     * 卫视
     */
    public static final short SATELLITE_TYPE = 2;
    
    /**
     * 地方
     */
    public static final short LOCAL_TYPE = 3;
    
    /**
     * 数字
     */
    public static final short DIGITAL_TYPE = 4;
    
    /**
     * 海外
     */
    public static final short FOREIGN_TYPE = 8;
    
    /**
     * 轮播
     */
    public static final short LUNBO_TYPE = 12;
    
    /**
     * 高清
     */
    public static final short HD_TYPE = -1;
    
    /**
     * 路由请求参数：频道编号
     */
    public static final String PARAM_CHANNEL_ID = "channelId";
    
    /**
     * 路由请求参数：频道名称
     */
    public static final String PARAM_CHANNEL_NAME = "channelName";
    
    /**
     * 视频搜索结果返回名称 赛事阶段 1、部分；2、完整
     */
    public static final String NAME_MATCH_STAGE = "matchStage";
    
    /**
     * 视频搜索结果返回名称 运营商名称
     */
    public static final String NAME_OPERATOR_NAME = "operatorName";
    
    /**
     * 视频搜索结果返回名称 频道号
     */
    public static final String NAME_CHANNEL_NO = "channelNumber";
    
    /**
     * 视频搜索结果返回名称 视频资源ID
     */
    public static final String NAME_SOURCE_ID = "sourceId";
    
    /**
     * 视频搜索请求参数 返回频道列表
     */
    public static final String TYPE_GET_CHANNELS = "9";
    
    /**
     * 视频搜索请求参数 返回赛事列表
     */
    public static final String TYPE_GET_MATCH_INFO = "10";
    
    /**
     * 视频搜索请求参数 赛事换台
     */
    public static final String TYPE_TURN_IN = "11";
    
    /**
     * 视频搜索请求参数 部分赛事
     */
    public static final String PART_MATCH_STAGE = "1";
    
    /**
     * 视频搜索请求参数 全场赛事
     */
    public static final String FULL_MATCH_STAGE = "2";
}
