/*
 * Checked exception whose message is the status code and description written out as fastjson JSON;
 * its cause carries only the description.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.alibaba.fastjson.JSON;

/**
 * 云搜异常
 */
public class CloudSearchException extends Exception {

    public static final long serialVersionUID = -1015404529651978638L;

    public CloudSearchException(int rtnCode, String rtnDesc) {
        super(JSON.toJSONString(new BaseResultInfo(rtnCode, rtnDesc)), new Throwable(rtnDesc));
    }
}
