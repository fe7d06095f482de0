/*
 * Builds Retrofit service proxies for the three launcher APIs from RetrofitFactory builders bound
 * to a base URL. Each call creates a new Retrofit instance and proxy, and nothing is cached here.
 */
package com.huawei.belnevex.launcher.http.core;

import app.blur.RetrofitFactory;

import com.huawei.belnevex.launcher.service.HwCloudVideoService;
import com.huawei.belnevex.launcher.service.HwMusicService;
import com.huawei.belnevex.launcher.service.HwVideoService;

public class ServiceApi {
    public static HwCloudVideoService getHwCloudVideoService(Class<? extends HwCloudVideoService> cls, String domain) {
        return RetrofitFactory.createBuilder(domain).build().create(cls);
    }

    /**
     * Music goes through createSecureBuilder, while the cloud-video and video clients use the
     * plain createBuilder.
     */
    public static HwMusicService getHwMusicApi(Class<? extends HwMusicService> cls, String baseUrl) {
        return RetrofitFactory.createSecureBuilder(baseUrl).build().create(cls);
    }

    public static HwVideoService getHwVideoService(Class<? extends HwVideoService> cls, String domain) {
        return RetrofitFactory.createBuilder(domain).build().create(cls);
    }
}
