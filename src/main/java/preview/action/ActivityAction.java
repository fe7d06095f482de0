package preview.action;

import com.huawei.utils.BaseConfig;

/**
 * className must name a loadable class, because ActivityClickHandler resolves it by reflection.
 */
public class ActivityAction extends PreviewAction {

    public String className;

    public String config;

    /**
     * 动作类,跳转指定界面
     *
     * @param className 类名
     * @param processMode 调用模式
     * @param config 配置项
     */
    public ActivityAction(String className, BaseConfig.InvokeMode processMode, String config) {
        this.className = className;
        this.config = config;
    }
}
