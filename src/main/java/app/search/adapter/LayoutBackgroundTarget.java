package app.search.adapter;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import b.b.a.h.a.c_2;
import b.b.a.h.b.f_2;

/**
 * Load target that sets the loaded drawable as a FrameLayout background rather than an image.
 */
public class LayoutBackgroundTarget extends c_2 {
  public final FrameLayout container;

  public LayoutBackgroundTarget(EpisodeAdapter2 owner, FrameLayout container) {
    super(Integer.MIN_VALUE, Integer.MIN_VALUE);
    this.container = container;
  }

  @Override
  public void onResourceReady(Object resource, f_2 transition) {
    // The resource must be a Drawable, or the cast throws.
    Drawable drawable = (Drawable) resource;
    container.setBackground(drawable);
  }

  /**
   * Clearing the load leaves the last background set on the container.
   */
  @Override
  public void onLoadCleared(Drawable placeholder) {
  }
}
