/*
 * Mutable pair of type and value strings. Either may be null when the source JSON lacks that
 * field.
 */
package app.home.controller.link;

/**
 * 功能描述:MessageBean用于EventBus传输消息的实体类
 */
public class MessageBean {
    public String type;
    public String value;

    public MessageBean(String type, String value) {
        this.value = value;
        this.type = type;
    }
}
