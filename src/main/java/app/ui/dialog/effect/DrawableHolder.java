/*
 * Bundles drawing settings set on a Builder: radius, drawable, tag, and background and border
 * colors, with both colors defaulting to transparent. build wraps that same Builder, so later
 * changes to it show through the holder.
 */
package app.ui.dialog.effect;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public final class DrawableHolder {
    public static class Builder {
        public  float radius;
        public  Drawable drawable;
        public  Object tag;
        public  int backgroundColor = Color.TRANSPARENT;
        public  int borderColor = Color.TRANSPARENT;


        public DrawableHolder build() {
            return new DrawableHolder(this);
        }

    }

    private DrawableHolder(Builder builder) {
        this.builder = builder;
    }

    public  Builder builder;

}
