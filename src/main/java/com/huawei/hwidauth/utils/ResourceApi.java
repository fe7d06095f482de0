package com.huawei.hwidauth.utils;

import com.huawei.hms.framework.network.restclient.Submit;
import com.huawei.hms.framework.network.restclient.hwhttp.RequestBody;
import com.huawei.hms.framework.network.restclient.hwhttp.ResponseBody;

/**
 * The account server's getResource call: POST of the request body to the given path.
 */
public interface ResourceApi {
    Submit<ResponseBody> getResource(String url, RequestBody body);
}
