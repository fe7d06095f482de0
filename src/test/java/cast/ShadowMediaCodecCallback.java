package cast;

import android.media.MediaCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's codec host as a device's codec: a callback set once the codec is configured (before it starts) makes
 * it run asynchronously, as a device's codec accepts it; Robolectric's shadow decides that at configure time only,
 * so the cast's audio encoder (its callback set after configure) never got a buffer.
 */
@Implements(MediaCodec.class)
public class ShadowMediaCodecCallback extends ShadowMediaCodec {
    @Implementation
    @Override
    protected void native_setCallback(MediaCodec.Callback callback) {
        super.native_setCallback(callback);
        ReflectionHelpers.setField(ShadowMediaCodec.class, this, "isAsync", callback != null);
    }
}
