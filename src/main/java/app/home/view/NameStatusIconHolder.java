/*
 * Holds an icon, a status text and a name text view for one row.
 */
package app.home.view;

import android.widget.ImageView;
import android.widget.TextView;

public class NameStatusIconHolder {

    public ImageView iconView;

    public TextView statusView;

    public TextView nameView;
}
