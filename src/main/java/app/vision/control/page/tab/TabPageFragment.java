package app.vision.control.page.tab;

/**
 * A main-screen tab page that refreshes itself when its tab is selected again.
 */
public interface TabPageFragment {
    void refreshTab();
}
