package app.device.callback3;

/**
 * 刷新设备监听器
 */
public interface RefreshListener {
    /**
     * 刷新数据
     */
    void onRefresh();
}
