/*
 * Holds a switch and its title text view for one row.
 */
package app.home.view;

import android.widget.Switch;
import android.widget.TextView;

public class TitleSwitchRowHolder {

    public Switch switchView;

    public TextView titleView;

}
