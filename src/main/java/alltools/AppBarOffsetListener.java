/*
 * Drives the home page's collapsing-header effect: on each app bar offset change it fades the
 * toolbar in, shrinks the title and grows the down arrow by the inverse amount. All views and the
 * expanded flag are reached through static accessors on the owning HomePageFragment, so the
 * listener keeps no state of its own beyond that owner.
 */
package alltools;

import com.huawei.belderel.R;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;

import app.log2.Logger;
import app.common.util.ObjectConverter;

public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final HomePageFragment owner;

    public AppBarOffsetListener(HomePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = HomePageFragment.getAppBarLayout(owner).getTotalScrollRange();
        if (HomePageFragment.getAppBarLayout(owner) == null || scrollRange == 0) {
            Logger.error(true, HomePageFragment.TAG, "mAppBarLayout is null or totalScrollRange is zero");
            return;
        }
        float scaleFactor = 0.333f;

        // Cleared on every call and set back to true only in the fully expanded branch, so the
        // flag is true exactly when the offset is zero.
        HomePageFragment.setAppBarExpanded(owner, false);
        int offsetDistance = Math.abs(verticalOffset);
        // verticalOffset is zero or negative, so the ratio runs from 0 down to -1, and absolute
        // values are used below. Example: offset -150 with range 300 gives -0.5, toolbar alpha
        // 0.5, title scale 1 - 0.333 × 0.5 ≈ 0.83 and arrow scale ≈ 1.2.
        float offsetRatio = ObjectConverter.intToFloat(verticalOffset) / scrollRange;
        // 第一阶段渐变
        if (offsetDistance > 0 && offsetDistance < scrollRange) {
            HomePageFragment.getToolbarLayout(owner).setBackgroundColor(ContextCompat.getColor(
                    HomePageFragment.getMainActivity(owner), R.color.white));
            HomePageFragment.getToolbarLayout(owner).setAlpha(Math.abs(offsetRatio));
        } else if (offsetDistance == 0) {
            // 全部展开
            HomePageFragment.setAppBarExpanded(owner, true);
            HomePageFragment.getToolbarLayout(owner).setBackgroundColor(ContextCompat.getColor(
                    HomePageFragment.getMainActivity(owner), R.color.transparent));
        } else {
            // 全部折叠
            HomePageFragment.getToolbarLayout(owner).setBackgroundColor(ContextCompat.getColor(
                    HomePageFragment.getMainActivity(owner), R.color.white));
            HomePageFragment.getToolbarLayout(owner).setAlpha(1.0f);
        }
        // Title缩小(1.0~0.667)
        final float titleScale = 1.0f - (scaleFactor * Math.abs(offsetRatio));
        if (HomePageFragment.getTitleLayout(owner) != null) {
            HomePageFragment.refreshPivot(owner);
            // Putting the pivot on the bottom edge keeps the title's bottom in place while it
            // shrinks.
            HomePageFragment.getTitleLayout( owner).setPivotY(HomePageFragment.getTitleLayout(owner).getHeight());
            HomePageFragment.getTitleLayout(owner).setScaleX(titleScale);
            HomePageFragment.getTitleLayout(owner).setScaleY(titleScale);
        }
        // 箭头放大比例scale=1/标题
        final float arrowScale = 1.0f / titleScale;
        // The arrow is scaled by the reciprocal of the title scale, reaching about 1/0.667 ≈ 1.5
        // when fully collapsed, and grows from its top-left corner.
        if (HomePageFragment.getArrowDown(owner) != null) {
            HomePageFragment.getArrowDown(owner).setPivotX(0f);
            HomePageFragment.getArrowDown(owner).setPivotY(0f);
            HomePageFragment.getArrowDown(owner).setScaleX(arrowScale);
            HomePageFragment.getArrowDown(owner).setScaleY(arrowScale);
        }
    }
}
