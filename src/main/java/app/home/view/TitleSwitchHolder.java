/*
 * Holds a title text view and a switch for one row.
 */
package app.home.view;

import android.widget.Switch;
import android.widget.TextView;

public class TitleSwitchHolder {

    public TextView titleView;

    public Switch switchView;
}
