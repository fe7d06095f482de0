/*
 * A centered dialog with a single button that dismisses it; touching outside does not cancel it.
 * onCreate inflates the layout, looks up the button, centers the window and wires the click.
 * GameGuideDialog creates one of these and dismisses it when its own next-step button is pressed.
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

public class GameGuideInfoDialog extends BaseSafeDialog {
    private static final String TAG = GameGuideInfoDialog.class.getSimpleName();

    public TextView knownView;

    public Context context;

    public GameGuideInfoDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.game_guide_info_dialog, null);
        setContentView(view);
        knownView = findViewById(R.id.known);
        setCanceledOnTouchOutside(false);
        // Gravity is set only when both the window and its attributes are non-null; otherwise the
        // window keeps its default placement.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(lp);
            }
        }

        knownView.setOnClickListener(listener -> dismiss());
    }

}
