package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part that Robolectric leaves out: a phone takes the snapshot of a shared element (an activity started
 * with a scene transition, e.g. the Discover tab's search box) by drawing the view into a bitmap. The framework draws
 * it into a hardware bitmap, whose surface Robolectric's renderer does not have ("Surface is invalid"); this draws the
 * view into a bitmap of the same size in software, with the framework's scale limit, transform and detached-view rule.
 */
@Implements(className = "android.transition.TransitionUtils", isInAndroidSdk = false)
public class ShadowTransitionSnapshot {
    /** The framework's limit on a snapshot's pixels (TransitionUtils.MAX_IMAGE_SIZE). */
    private static final int MAX_IMAGE_SIZE = 1024 * 1024;

    @Implementation
    protected static Bitmap createViewBitmap(View view, Matrix matrix, RectF bounds, ViewGroup sceneRoot) {
        boolean addToOverlay = !view.isAttachedToWindow();
        ViewGroup parent = null;
        int indexInParent = 0;
        if (addToOverlay) {
            if (sceneRoot == null || !sceneRoot.isAttachedToWindow()) {
                return null;
            }
            parent = (ViewGroup) view.getParent();
            indexInParent = parent.indexOfChild(view);
            sceneRoot.getOverlay().add(view);
        }
        Bitmap bitmap = null;
        int width = Math.round(bounds.width());
        int height = Math.round(bounds.height());
        if (width > 0 && height > 0) {
            float scale = Math.min(1f, (float) MAX_IMAGE_SIZE / (width * height));
            width = (int) (width * scale);
            height = (int) (height * scale);
            matrix.postTranslate(-bounds.left, -bounds.top);
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.concat(matrix);
            view.draw(canvas);
        }
        if (addToOverlay) {
            sceneRoot.getOverlay().remove(view);
            parent.addView(view, indexInParent);
        }
        return bitmap;
    }
}
