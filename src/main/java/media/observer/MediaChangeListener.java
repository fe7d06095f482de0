/*
 * Callback with one argument-free method, invoked when observed media content changes.
 */
package media.observer;

public interface MediaChangeListener {

    /**
     * 媒体文件改变
     */
    void onMediaChanged();
}
