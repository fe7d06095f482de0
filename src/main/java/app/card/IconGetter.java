/*
 * Shared stateless Function that returns a DeviceCard's icon int boxed as an Integer.
 */
package app.card;

import java.util.function.Function;

public final class IconGetter implements Function {
    public static final IconGetter $instance = new IconGetter();

    private IconGetter() {
    }

    @Override // java.util.function.Function
    public final Object apply(Object card) {
        return Integer.valueOf(((DeviceCard) card).icon);
    }
}
