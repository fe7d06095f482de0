/*
 * Carries the generic type List<AppInfo> for JSON parsing; the constructor ignores its repository
 * argument.
 */
package app.device;

import com.alibaba.fastjson.TypeReference;
import com.huawei.belnevex.launcher.data.app.AppInfo;

import java.util.List;

public class AppListTypeReference extends TypeReference<List<AppInfo>> {

    public AppListTypeReference(AppListRepository repository) {
    }
};
