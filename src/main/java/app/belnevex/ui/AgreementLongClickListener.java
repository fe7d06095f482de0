/*
 * Shared stateless long-click handler that consumes every long press by returning true, so no
 * further long-click handling runs.
 */
package app.belnevex.ui;

import android.view.View;

public final class AgreementLongClickListener implements View.OnLongClickListener
{
    public static final AgreementLongClickListener instance = new AgreementLongClickListener();

    private AgreementLongClickListener() {
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return true;
    }
}
