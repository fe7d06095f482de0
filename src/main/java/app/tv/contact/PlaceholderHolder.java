package app.tv.contact;

/**
 * 占位类
 */
public class PlaceholderHolder {
}
