/*
 * Carries the type HashMap<String, Object> for fastjson parsing; the activity argument is not
 * kept.
 */
package cast.callbacks;

import com.alibaba.fastjson.TypeReference;
import com.huawei.belnevex.launcher.activity.cast.SinkActivity;

import java.util.HashMap;

public class MapTypeReference extends TypeReference<HashMap<String, Object>> {
    public MapTypeReference(SinkActivity activity) {
    }
}
