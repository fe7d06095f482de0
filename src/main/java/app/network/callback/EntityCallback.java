package app.network.callback;

import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

/**
 * base entity callback
 */
public interface EntityCallback {
    /**
     * entity base model result
     *
     * @param entityModel entity base model
     */
    void onResult(BaseEntityModel entityModel);
}
