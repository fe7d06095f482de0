/*
 * Holds a main icon, an extra icon, a status text and a name text view for one row.
 */
package app.home.view;

import android.widget.ImageView;
import android.widget.TextView;

public class NameStatusIconsHolder {

    public ImageView iconView;

    public ImageView extraIconView;

    public TextView statusView;

    public TextView nameView;
}
