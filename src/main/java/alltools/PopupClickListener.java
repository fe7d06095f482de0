/*
 * Forwards any click to the owning fragment's main activity, which shows its popup anchored on the
 * fragment's title layout.
 */
package alltools;

import android.view.View;

public class PopupClickListener implements View.OnClickListener {
    public final HomePageFragment owner;

    public PopupClickListener(HomePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        HomePageFragment.getMainActivity(owner).showPopup(HomePageFragment.getTitleLayout(owner));
    }
}
