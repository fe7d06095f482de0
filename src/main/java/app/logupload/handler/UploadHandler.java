package app.logupload.handler;

import app.core.log.upload.http.UploadHttpClient;

import com.huawei.smarthome.logupload.LogUploadInfo;

/**
 * 上传任务处理模块抽象类，请求网络的具体实现，实现解析与执行与组件分离的功能
 *
 */
public abstract class UploadHandler {
    /**
     * http客户端组件，请求网络
     */
    public UploadHttpClient httpClient = null;

    /**
     * 构造函数
     *
     * @param httpClient    http客户端组件
     */
    public UploadHandler(UploadHttpClient httpClient) {
        // Stored as given, possibly null; GetServerDomainHandler and ReUploadInfoHandler return
        // early when it is null.
        this.httpClient = httpClient;
    }

    /**
     * 同步调用方式，请求网络，网络响应之前阻塞。
     *
     * @param logUploadInfo 任务对象
     * @return 返回码
     */
    public abstract int execute(LogUploadInfo logUploadInfo);
}
