/*
 * Completes a collapse of an ExpandFloatingButton: when an animation ends and the button is not
 * expanded, its layout params are refreshed and the given child view is hidden.
 */
package app.ui.dialog.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.huawei.belnevex.launcher.view.castplus.ExpandFloatingButton;

public class ExpandAnimatorListener extends AnimatorListenerAdapter {
    public final ExpandFloatingButton button;

    public final View view;

    public ExpandAnimatorListener(ExpandFloatingButton button, View view){
        this.button = button;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Because the check runs when the animation ends, an expand animation leaves the child
        // visible.
        if(!ExpandFloatingButton.isExpanded(button)){
            ExpandFloatingButton.refreshLayoutParams(button);
            ExpandFloatingButton.setChildVisible(button,view,false);
        }
    }
}
