/*
 * Caches one Retrofit-backed client per remote API in static fields and creates each one through
 * ServiceApi the first time it is requested. The cloud-video and music clients read their base
 * URLs from DomainManager keys, while the video client uses a domain the caller passes in.
 * clearClient drops all three cached clients, so the next getter call builds a new one.
 */
package com.huawei.belnevex.launcher.http.core;

import app.domain.grs.DomainManager;

import com.huawei.belnevex.launcher.service.HwCloudVideoService;
import com.huawei.belnevex.launcher.service.HwMusicService;
import com.huawei.belnevex.launcher.service.HwVideoService;

public class RetrofitHelper {
    public static HwCloudVideoService sHwCloudVideoService;
    public static HwMusicService sHwMusicService;
    public static HwVideoService sHwVideoService;

    /**
     * Nulling the fields makes each getter rebuild its client on its next call, and the cloud and
     * music getters then read their DomainManager URLs again.
     */
    public static void clearClient() {
        sHwCloudVideoService = null;
        sHwMusicService = null;
        sHwVideoService = null;
    }

    public static HwCloudVideoService getCloudApiService() {
        if (sHwCloudVideoService == null) {
            sHwCloudVideoService = ServiceApi.getHwCloudVideoService(HwCloudVideoService.class,
                    DomainManager.getInstance().getUrl("url_launcher_search_cloud"));
        }
        return sHwCloudVideoService;
    }

    /**
     * domain is used only when no client is cached yet. Later calls return the existing client
     * whatever domain they pass.
     */
    public static HwVideoService getHwVideoService(String domain) {
        if (sHwVideoService == null) {
            sHwVideoService = ServiceApi.getHwVideoService(HwVideoService.class, domain);
        }
        return sHwVideoService;
    }

    /**
     * The music client is built through ServiceApi.getHwMusicApi, which uses the secure builder,
     * unlike the two video clients.
     */
    public static HwMusicService getMusicApiService() {
        if (sHwMusicService == null) {
            sHwMusicService = ServiceApi.getHwMusicApi(HwMusicService.class,
                    DomainManager.getInstance().getUrl("url_music"));
        }
        return sHwMusicService;
    }
}
