// Stand-in for the HMS core SDK's JSON helper (com.huawei.hms.utils.JsonUtil, a vendor SDK with no served
// package): a request object as JSON text; a null request is an empty object.
package com.huawei.hms.utils;

import com.google.gson.Gson;

public class JsonUtil {
    public static String createJsonString(Object request) {
        return request == null ? "{}" : new Gson().toJson(request);
    }
}
