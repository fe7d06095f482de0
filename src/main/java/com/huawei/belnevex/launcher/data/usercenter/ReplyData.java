/*
 * Carries one page of a user-centre reply: an error code, a flag that marks the last page, and the
 * list of VideoItemBean results, all Serializable.
 */
package com.huawei.belnevex.launcher.data.usercenter;

import java.io.Serializable;
import java.util.List;

public class ReplyData implements Serializable {
    /**
     * A fixed version id for Java serialization; changing it means earlier serialized data can no
     * longer be read.
     */
    public static final long serialVersionUID = -7973522847123663472L;

    /**
     * 返回码
     */
    public int errorCode;

    /**
     * 是否为最末页
     */
    public boolean isFinish;

    /**
     * 结果列表
     */
    public List<VideoItemBean> result;

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    /**
     * 是否为最末页
     * @return true/false
     */
    public boolean isFinish()
    {
        return isFinish;
    }

    /**
     * 设置最后一页标志位
     */
    public void setFinish(boolean finish)
    {
        isFinish = finish;
    }

    /**
     * 获取结果集
     */
    public List<VideoItemBean> getResult()
    {
        return result;
    }

    /**
     * 设置结果集
     */
    public void setResult(List<VideoItemBean> result)
    {
        this.result = result;
    }
}
