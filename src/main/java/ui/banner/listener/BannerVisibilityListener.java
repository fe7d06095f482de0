/*
 * Declares one callback that receives a boolean visibility flag.
 */
package ui.banner.listener;

public interface BannerVisibilityListener {
    void onVisibilityChanged(boolean visibility);
}
