/*
 * Event type for unhandled commands on EventBus; subscribers can react only to its arrival.
 */
package app.home.controller.link;

/**
 * 功能描述: 收到未处理命令时通过EventBus发送的事件，不保留命令内容
 */
public class EventMessage {
    public EventMessage(String nettyReceive) {
    }
}
