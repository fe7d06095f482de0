package app.belnevex.ui;

import android.view.View;

import com.huawei.belderel.activity.AgreementActivityNew;

public final class AgreementLongClickListener implements View.OnLongClickListener
{
    public static final AgreementLongClickListener instance = new AgreementLongClickListener();

    private AgreementLongClickListener() {
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        AgreementActivityNew.isValid(view);
        // Returning true consumes the long press, so the view's click listener does not also fire.
        return true;
    }
}
