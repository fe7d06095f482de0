/*
 * Drives the banner's automatic advance as a Handler callback. Each message with code 1000 moves
 * the banner one position forward and reposts itself 3000 ms later. The cycle continues only while
 * the banner's stored position matches its layout manager's current position.
 */
package app.home.view;

import android.os.Handler;
import android.os.Message;

import com.huawei.belnevex.launcher.view.BannerLayout;

public class BannerAutoScrollCallback implements Handler.Callback {

    public final BannerLayout banner;

    public BannerAutoScrollCallback(BannerLayout banner) {
        this.banner = banner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        if (msg.what == 1000) {
            // A mismatch means the list is not where the last step left it. The message is then
            // dropped and not reposted, which ends the cycle until another message arrives.
            if (banner.layoutManager.getCurrentPosition() == banner.currentPosition) {
                banner.currentPosition++;
                banner.recyclerView.smoothScrollToPosition(banner.currentPosition);
                banner.autoScrollHandler.sendEmptyMessageDelayed(1000, 3000L);
            }
        }
        // Returning false lets the Handler's own handleMessage still run after this callback.
        return false;
    }

}
