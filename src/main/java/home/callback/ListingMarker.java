package home.callback;

/**
 * 标识接口
 */
public interface ListingMarker {
}
