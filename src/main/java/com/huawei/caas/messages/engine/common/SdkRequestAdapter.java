package com.huawei.caas.messages.engine.common;

import android.os.RemoteException;

/**
 * 适配SDK外部APP调用SDK时，使用。提供请求管理相关方法。
 *
 * @param <T> 调用方的入参类型
 */
public abstract class SdkRequestAdapter<T> {
    public static final String TAG = SdkRequestAdapter.class.getSimpleName();

    public static final int SUCCESS = 1;

    public String mTag;

    /**
     * 构造函数
     */
    public SdkRequestAdapter() {
        mTag = "";
    }

    /**
     * 构造函数
     *
     * @param tag 标签
     */
    public SdkRequestAdapter(String tag) {
        mTag = tag;
    }

    /**
     * 适配完成后，剩下的SDK真正的业务逻辑
     *
     * @param t 调用方的入参类型
     * @return 1表示成功，其他表示失败
     */
    public abstract int work(T t) throws RemoteException;

    /**
     * 请求管理总方法
     *
     * @param t 调用方的入参类型
     * @return work的结果；入参为空或远程异常时返回1
     */
    public int request(T t) {
        // A null argument and a RemoteException from work both return SUCCESS, so callers cannot
        // tell either case from a real success.
        if (t == null) {
            return SUCCESS;
        }
        try {
            return work(t);
        } catch (RemoteException remoteException) {
            return SUCCESS;
        }
    }
}
