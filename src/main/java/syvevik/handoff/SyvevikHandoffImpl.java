/*
 * Lazily created singleton wrapping three EmcomManagerEx handoff calls: a support lookup, a
 * bound-relation query and relation unbinding. Each call catches NoSuchMethodError, which the
 * runtime throws when the framework class lacks that method, and then returns a fallback: false,
 * an empty map or -1. The constructor also fills a static map with five per-package integers.
 */
package syvevik.handoff;

import com.huawei.android.emcom.EmcomManagerEx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyvevikHandoffImpl {
    public static final Object lock = new Object();

    /**
     * The map is static and shared across instances, so each constructor call rewrites the same
     * five keys.
     */
    public static HashMap<String, Integer> packageLimits = new HashMap<>(5);

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    public static volatile SyvevikHandoffImpl instance;

    public SyvevikHandoffImpl() {
        packageLimits.put("com.huawei.health", 5);
        packageLimits.put("com.android.gallery3d", 3);
        packageLimits.put("cn.wps.moffice_eng", 1);
        packageLimits.put("com.huawei.himovie", 4);
        packageLimits.put("com.android.mediacenter", 4);
    }

    /**
     * 获取实例
     *
     * @return 接力功能实现类
     */
    public static SyvevikHandoffImpl getInstance() {
        // The first null check skips locking once the instance exists; the second, under the lock,
        // stops two threads from both constructing one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SyvevikHandoffImpl();
                }
            }
        }

        return instance;
    }

    /**
     * 查询应用是否支持接力功能
     *
     * @param packageName 包名
     * @param serviceType 业务类型
     * @return 是否支持接力功能
     */
    public boolean isHandoffSupported(String packageName, int serviceType) {
        String logMessage = "isHandoffServiceSupported, packageName:" + packageName
            + ", serviceType:" + serviceType;

        try {
            // Only NoSuchMethodError is caught; any other exception propagates to the caller.
            return EmcomManagerEx.getInstance().isHandoffServiceSupported(packageName, serviceType);
        } catch (NoSuchMethodError noSuchMethodError) {
            return false;
        }
    }

    /**
     * 查询当前应用绑定的接力关系
     *
     * @param packageName 包名
     * @param serviceType 业务类型
     * @return 当前应用绑定的接力关系
     */
    public Map<String, List<String>> queryBindRelations(String packageName, int serviceType) {
        String logMessage = "getHandoffBindRelationMap, packageName:" + packageName
            + ", serviceType:" + serviceType;

        Map<String, List<String>> handoffBindRelationMap = new HashMap<>(0);
        try {
            handoffBindRelationMap = EmcomManagerEx.getInstance()
                .getHandoffBindRelationMap(packageName, serviceType);
        } catch (NoSuchMethodError noSuchMethodError) {
            // The empty map is used only when the method is missing; a successful call returns
            // whatever the framework gives.
            handoffBindRelationMap = new HashMap<>(0);
        }
        return handoffBindRelationMap;
    }

    /**
     * 指定解绑接力关系
     *
     * @param packageName 包名
     * @param type        业务类型
     * @param str         接力关系
     * @return 解绑结果，出错时为-1
     */
    public int unbindRelation(String packageName, int type, String str) {
        String logMessage = "unbindHandoffRelation, packageName:" + packageName
            + ", serviceType:" + type;

        // -1 is both the starting value and the fallback when the framework method is missing.
        int unbindHandoffRelation = -1;
        try {
            unbindHandoffRelation =
                EmcomManagerEx.getInstance().unbindHandoffRelation(packageName, type, str);
        } catch (NoSuchMethodError noSuchMethodError) {
            unbindHandoffRelation = -1;
        }
        return unbindHandoffRelation;
    }
}
