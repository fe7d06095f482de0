package app.device.home;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

/**
 * Task that hands a device entity to the home data manager.
 */
public final class DeleteHomeTask implements Runnable {
    private final HilinkDeviceEntity device;

    public DeleteHomeTask(HilinkDeviceEntity deviceEntity) {
        this.device = deviceEntity;
    }

    @Override
    public final void run() {
        // Each run passes the entity captured at construction, with 0 as the second argument.
        HomeDataManager.refreshDeviceInfo(this.device, 0);
    }
}
