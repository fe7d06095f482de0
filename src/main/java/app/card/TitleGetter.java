/*
 * Shared stateless Function returning the title of the DeviceCard passed in; other types throw
 * ClassCastException.
 */
package app.card;

import java.util.function.Function;

public final class TitleGetter implements Function {
    public static final TitleGetter $instance = new TitleGetter();

    private TitleGetter() {
    }

    @Override // java.util.function.Function
    public final Object apply(Object card) {
        return ((DeviceCard) card).title;
    }
}
