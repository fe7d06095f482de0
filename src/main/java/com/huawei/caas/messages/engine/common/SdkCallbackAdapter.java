package com.huawei.caas.messages.engine.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.huawei.caas.messages.aidl.common.ISdkRequestCallback;
import com.huawei.caas.messages.common.IRequestCallback;

/**
 * SdkCallback的适配类
 *
 * @param <T> 消息数据实体
 */
public class SdkCallbackAdapter<T> extends ISdkRequestCallback.Stub {
    /**
     * bundle key
     */
    public static final String BUNDLE_KEY = "RESULT";

    public static final String TAG = SdkCallbackAdapter.class.getSimpleName();

    // 注册回调
    public IRequestCallback<T> mCallback;

    // 用于切换回调所在线程的Handler
    public Handler mHandler;

    /**
     * 构造函数
     *
     * @param callback 回调
     */
    public SdkCallbackAdapter(IRequestCallback<T> callback) {
        mCallback = callback;
    }

    /**
     * 构造函数
     *
     * @param callback 需要回调的接口
     * @param handler  把请求回来的数据抛到这个handler处理线程
     */
    public SdkCallbackAdapter(IRequestCallback<T> callback, Handler handler) {
        mCallback = callback;
        mHandler = handler;
    }

    /**
     * 接口请求成功会调用这个方法开始对数据处理
     *
     * @param statusCode 数据处理后的状态码
     * @param bundle     处理好的实体数据
     * @throws RemoteException RemoteException
     */
    @Override
    public void onRequestSuccess(final int statusCode, Bundle bundle) throws RemoteException {
        // A null bundle is reported as a failure, and the original statusCode is passed through
        // unchanged.
        if (bundle == null) {
            processFailure(statusCode, "bundle is null");
            return;
        }
        T entity = null;
        try {
            // The base processBundle returns null. Unless a subclass overrides it, every success
            // is reported as an "entity is null" failure. A ClassCastException is treated the same
            // way.
            entity = processBundle(statusCode, bundle);
        } catch (ClassCastException e) {
        }
        if (entity == null) {
            processFailure(statusCode, "entity is null");
        } else {
            final T result = entity;
            // With a handler, the success callback runs on the handler's thread. Without one, it
            // runs on the thread that delivered this call.
            if (mHandler != null) {
                mHandler.post(() -> processEntity(statusCode, result));
            } else {
                processEntity(statusCode, result);
            }
        }
    }

    /**
     * 请求失败会调用这个方法
     *
     * @param statusCode 状态码
     * @param result     信息
     * @throws RemoteException RemoteException
     */
    @Override
    public void onRequestFailure(int statusCode, String result) throws RemoteException {
        processFailure(statusCode, result);
    }

    /**
     * 对数据的最后调用
     *
     * @param statStatusCodeus 状态码
     * @param entity           数据实体
     */
    public void processEntity(int statStatusCodeus, T entity) {
        if (mCallback != null) {
            mCallback.onRequestSuccess(statStatusCodeus, entity);
        }
    }

    /**
     * 把状态和数据传给应用前对数据的处理
     *
     * @param statStatusCodeus 状态码
     * @param bundle           过程数据
     * @return 最后返回的实体
     * @throws ClassCastException 类型转换错误
     */
    public T processBundle(int statStatusCodeus, Bundle bundle) throws ClassCastException {
        return null;
    }

    /**
     * 错误时对错误的处理
     *
     * @param statusCode 状态码
     * @param result     错误信息
     */
    public void processFailure(int statusCode, String result) {
        handleRequestFailure(statusCode, result);
    }

    private void handleRequestFailure(final int statusCode, final String result) {
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(() -> mCallback.onRequestFailure(statusCode, result));
            } else {
                mCallback.onRequestFailure(statusCode, result);
            }
        }
    }
}
