package home.callback;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

import java.util.List;

/**
 * BelneVex Fragment View回调
 */
public interface DeviceMemberView {
    /**
     * 显示信息
     *
     * @param message 消息
     */
    void showMessage(String message);

    /**
     * 加载设备列表
     *
     * @param devices 设备列表
     */
    void showDevices(List<HilinkDeviceEntity> devices);

    /**
     * 显示空状态
     */
    void showEmpty();

    /**
     * 显示成员
     *
     * @param memberEntities 成员列表
     */
    void showMembers(List<MemberInfoEntity> memberEntities);

    /**
     * 隐藏loading
     */
    void hideLoading();

    /**
     * 刷新View
     */
    void refreshView();
}
