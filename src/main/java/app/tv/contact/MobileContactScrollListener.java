/*
 * Ties list scrolling on the mobile contact screen to the host activity. Any scroll state change
 * hides the keyboard, and each scroll step hands the list to the host.
 */
package app.tv.contact;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.belderel.homepage.videocallpage.homefragment.MobileContactActivity;

/**
 * 滚动列表监听
 */
public class MobileContactScrollListener extends RecyclerView.OnScrollListener {
    public final MobileContactActivity host;

    public MobileContactScrollListener(MobileContactActivity activity) {
        this.host = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        MobileContactActivity.hideKeyboard(host);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Called for each scroll step; dx and dy are not used.
        MobileContactActivity.onListScrolled(host, recyclerView);
    }
}
