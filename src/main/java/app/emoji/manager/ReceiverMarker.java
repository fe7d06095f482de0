package app.emoji.manager;

/**
 * 仅作为 LocaleReceiver 构造方法的参数类型
 */
public class ReceiverMarker {
}
