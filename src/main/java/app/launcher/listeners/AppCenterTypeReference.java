package app.launcher.listeners;

import com.alibaba.fastjson.TypeReference;
import com.huawei.belnevex.launcher.activity.AppCenterActivity;
import com.huawei.belnevex.launcher.data.app.AppInfo;

import java.util.List;

/**
 * Stores type information for deserializing the list of apps.
 */
public class AppCenterTypeReference extends TypeReference<List<AppInfo>> {

    /**
     * The activity is unused; the subclass keeps List<AppInfo> available at runtime for fastjson.
     */
    public AppCenterTypeReference(AppCenterActivity activity) {
    }
}
