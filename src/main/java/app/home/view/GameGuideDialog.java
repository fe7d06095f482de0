/*
 * A centered guide dialog that cannot be cancelled by touching outside it. Its next-step button
 * closes the dialog and also the GameGuideInfoDialog built in onCreate, if that dialog is showing.
 * onCreate inflates the layout, finds the button, centers the window, wires the click, and only
 * then builds the info dialog, which this class never shows.
 */
package app.home.view;

import com.huawei.belderel.R;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hdpartner.hdcommon.ui.BaseSafeDialog;

public class GameGuideDialog extends BaseSafeDialog {
    private static final String TAG = GameGuideDialog.class.getSimpleName();

    public TextView nextStepView;

    /**
     * Null until onCreate runs; it is created there with the custom dialog style.
     */
    public GameGuideInfoDialog infoDialog;

    public Context context;

    public GameGuideDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.game_guide_dialog, null);
        setContentView(view);
        nextStepView = findViewById(R.id.next_step);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        // Gravity is changed only when both the window and its attributes exist.
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(lp);
            }
        }

        // The lambda reads infoDialog at click time. By the time a click can arrive, the last line
        // of onCreate has assigned it.
        nextStepView.setOnClickListener(listener -> {
            dismiss();
            if (infoDialog.isShowing()) {
                infoDialog.dismiss();
            }
        });
        infoDialog = new GameGuideInfoDialog(context, R.style.Custom_Dialog_Style);
    }

}
