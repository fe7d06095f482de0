package syvevik.handoff;

import java.util.List;
import java.util.Map;

/**
 * Thin facade; every call goes to the shared SyvevikHandoffImpl singleton.
 */
public class SyvevikHandoffManager {

    /**
     * Static and shared by all instances; set once, by the first construction that finds it null.
     */
    public static SyvevikHandoffImpl handoffImpl;

    public static volatile SyvevikHandoffManager instance;

    public SyvevikHandoffManager() {
        if (handoffImpl == null) {
            handoffImpl = SyvevikHandoffImpl.getInstance();
        }
    }

    /**
     * Lazy singleton; synchronization keeps concurrent first calls from creating two instances.
     */
    public static synchronized SyvevikHandoffManager getInstance() {
        if (instance == null) {
            instance = new SyvevikHandoffManager();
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
        return handoffImpl.isHandoffSupported(packageName, serviceType);
    }

    /**
     * 查询当前应用绑定的接力关系
     *
     * @param packageName 包名
     * @param serviceType 业务类型
     * @return 当前应用绑定的接力关系
     */
    public Map<String, List<String>> getHandoffBindRelationMap(String packageName, int serviceType) {
        return handoffImpl.queryBindRelations(packageName, serviceType);
    }

    /**
     * 指定解绑接力关系
     *
     * @param packageName 包名
     * @param type        业务类型
     * @param str         接力关系
     * @return 解绑结果
     */
    public int unbindHandoffRelation(String packageName, int type, String str) {
        return handoffImpl.unbindRelation(packageName, type, str);
    }
}
