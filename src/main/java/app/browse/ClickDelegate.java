/*
 * Click listener that sends every click to HeadersFragment.resetHeaders for the owning fragment,
 * whichever view the click came from.
 */
package app.browse;

import android.view.View;

public class ClickDelegate implements View.OnClickListener {
    public final HeadersFragment owner;

    public ClickDelegate(HeadersFragment headersFragment) {
        this.owner = headersFragment;
    }

    @Override
    public void onClick(View view) {
        HeadersFragment.resetHeaders(this.owner);
    }
}
