package app.connection.listener;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.model.CommandMessage;

/**
 * 长连接基础类
 *
 */
public interface Connection {
    /**
     * 发送普通消息命令，消息封装
     *
     * @param message 消息体
     * @param connectionType 连接类型
     */
    void sendMessage(CommandMessage message, ConnectionType connectionType);

    /**
     * 向指定目标发送消息。
     *
     * @param message 消息内容
     * @param deviceId 消息目标
     * @param connectionType 消息使用连接的属性
     */
    void sendMessageTo(CommandMessage message, String deviceId, ConnectionType connectionType);

    /**
     * 设备ID
     *
     * @return String 设备Id
     */
    String getDeviceId();

    /**
     * 远端地址
     *
     * @return String 远端地址
     */
    String getRemoteAddress();

    /**
     * 在连接状态变化时调用
     *
     * @param isConnect 连接状态
     * @param connectionType 连接类型
     */
    void setState(boolean isConnect, ConnectionType connectionType);
}
