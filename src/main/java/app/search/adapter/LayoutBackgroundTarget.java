/*
 * Glide target that sets a loaded drawable as a FrameLayout's background and puts the placeholder
 * back when the load is cleared.
 */
package app.search.adapter;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class LayoutBackgroundTarget extends CustomTarget {
  public final FrameLayout container;

  public LayoutBackgroundTarget(EpisodeAdapter2 owner, FrameLayout container) {
    // Integer.MIN_VALUE for both sides is Glide's SIZE_ORIGINAL, so the drawable is requested at
    // its original size.
    super(Integer.MIN_VALUE, Integer.MIN_VALUE);
    this.container = container;
  }

  @Override
  public void onResourceReady(Object resource, Transition transition) {
    Drawable drawable = (Drawable) resource;
    container.setBackground(drawable);
  }

  /**
   * Clearing the load replaces the container background with the placeholder.
   */
  @Override
  public void onLoadCleared(Drawable placeholder) {
    container.setBackground(placeholder);
  }
}
