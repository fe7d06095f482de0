/*
 * Implements OpenDeviceClient on top of HuaweiApi, sharing one static builder, API descriptor and
 * options object across all instances. Both constructors pass these to the superclass and then set
 * the kit SDK version. getOdid first reports the call to HiAnalyticsClient. It then submits an
 * OpenDeviceTaskApiCall through doWrite, carrying the method name, a JSON string built from null
 * and the returned transaction id.
 */
package com.huawei.hms.opendevice;

import android.app.Activity;
import android.content.Context;

import app.task.Task;
import com.huawei.hms.api.Api;
import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.support.api.opendevice.OdidResult;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.utils.JsonUtil;

public class OpenDeviceClientImpl extends HuaweiApi<OpenDeviceOptions> implements OpenDeviceClient
{
    public static final OpenDeviceHmsClientBuilder clientBuilder = new OpenDeviceHmsClientBuilder();

    public static final Api<OpenDeviceOptions> API = new Api<>("HuaweiOpenDevice.API");

    public static OpenDeviceOptions options = new OpenDeviceOptions();

    public OpenDeviceClientImpl(Activity activity)
    {
        super(activity, API, options, clientBuilder);
        mKitSdkVersion = 50101303;
    }

    public OpenDeviceClientImpl(Context context)
    {
        super(context, API, options, clientBuilder);
        mKitSdkVersion = 50101303;
    }

    @Override
    public Task<OdidResult> getOdid()
    {
        // The id returned here is passed into the call below.
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "opendevice.getodid", 50101303);

        return doWrite(new OpenDeviceTaskApiCall("opendevice.getodid", JsonUtil.createJsonString(null), transactionId));
    }
}
