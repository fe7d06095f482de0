/*
 * Shared stateless Function that reads the description of the DeviceCard passed in; other argument
 * types throw ClassCastException.
 */
package app.card;

import java.util.function.Function;

public final class DescriptionGetter implements Function {
    public static final DescriptionGetter $instance = new DescriptionGetter();

    private DescriptionGetter() {
    }

    @Override // java.util.function.Function
    public final Object apply(Object card) {
        return ((DeviceCard) card).description;
    }
}
