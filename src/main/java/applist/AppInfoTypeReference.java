/*
 * fastjson type token that keeps the generic type List<AppInfo>, so that JSON can be parsed into a
 * typed list.
 */
package applist;

import com.alibaba.fastjson.TypeReference;
import com.huawei.belderel.homepage.layout.CommonAppListView;
import com.huawei.belnevex.launcher.data.app.AppInfo;

import java.util.List;

public class AppInfoTypeReference extends TypeReference<List<AppInfo>> {
    public AppInfoTypeReference(CommonAppListView commonAppListView) {
    }
}
