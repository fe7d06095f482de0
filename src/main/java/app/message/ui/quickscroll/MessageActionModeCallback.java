/*
 * Builds the floating menu for one message from a capability bit mask. Bit 1 adds copy, 8 delete,
 * 0x10 revoke and 0x20 multi select, with item ids 1, 4, 5 and 6. A tap forwards the item id and
 * the stored position to the MenuActionListener, then closes the menu. Callers set capabilities
 * before startActionMode, because the entries are built when the mode is created, and set position
 * before the user taps.
 */
package app.message.ui.quickscroll;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.log2.Logger;
import app.log.Helpers;

import com.huawei.belnevex.message.R;

/**
 * MessageActionModeCallback provides a callback mechanism for handling
 * action mode actions in the message board.
 * It manages the creation, preparation, and destruction of the action mode,
 * as well as handling user interactions with the action mode items.
 */
public class MessageActionModeCallback extends ActionMode.Callback2 {
    public static final String TAG = "t";

    public Context context;

    public MenuActionListener listener;

    /**
     * Index of the message the menu belongs to; the caller sets it and it is passed unchanged to
     * the listener.
     */
    public int position;

    public ActionMode actionMode;

    /**
     * Defaults to 32, the multi-select bit alone.
     */
    public int capabilities = 32;

    /**
     * MessageActionModeCallback
     *
     * @param context context
     * @param cbListener cbListener
     */
    public MessageActionModeCallback(Context context, MenuActionListener cbListener) {
        this.context = context;
        this.listener = cbListener;
    }

    /**
     * setCapabilities
     *
     * @param cap cap
     */
    public void setCapabilities(int cap) {
        // Values of 0 or below are ignored, so the -1 that getMessageCapability returns for a null
        // message keeps the previous mask.
        if (cap > 0) {
            this.capabilities = cap;
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Logger.logInfo(true, TAG, Helpers.newBuilderOf("onActionItemClicked id: ").append(item.getItemId()).toString());
        listener.onMenuAction(item.getItemId(), position);
        // Finishing the mode after every tap closes the floating menu even when the listener does
        // nothing for that id.
        mode.finish();
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Title and subtitle are cleared and the title is marked optional, so the floating bar
        // shows only the menu entries.
        mode.setTitle((String) null);
        mode.setSubtitle((String) null);
        mode.setTitleOptionalHint(true);

        Logger.logInfo(true, TAG, Helpers.newBuilderOf("getMessagesCap cap: ").append(capabilities).toString());
        int caps = capabilities;
        // Example: a mask of 49 (0x31) adds copy, revoke and multi select but no delete; the order
        // values 2, 5, 6 and 7 keep the entries in this sequence.
        if ((caps & 1) != 0) {
            addMenuItem(context,
                    menu,
                    com.huawei.belderel.R.string.message_board_copy,
                    1,
                    2);
        }
        if ((caps & 8) != 0) {
            addMenuItem(context,
                    menu,
                    com.huawei.belderel.R.string.message_board_delete,
                    4,
                    5);
        }
        if ((caps & 0x10) != 0) {
            addMenuItem(context,
                    menu,
                    com.huawei.belderel.R.string.message_board_revoke,
                    5,
                    6);
        }
        if ((caps & 0x20) != 0) {
            addMenuItem(context,
                    menu,
                    com.huawei.belderel.R.string.message_multi_select,
                    6,
                    7);
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        Logger.logObjects(true, TAG, new Object[]{"onDestroyActionMode"});
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Logger.logInfo(true, TAG, "onPrepareActionMode");
        return true;
    }

    /**
     * startActionMode
     *
     * @param listView listView
     */
    public void startActionMode(View listView) {
        // Keeps the returned mode, which can be null if the view does not start one.
        actionMode = listView.startActionMode(this, ActionMode.TYPE_FLOATING);
    }

    public final void addMenuItem(Context context, Menu menu, int titleId, int itemId, int order) {
        // When either is null, that entry is left out of the menu.
        if (context == null || menu == null) {
            return;
        }
        SpannableString title = new SpannableString(context.getString(titleId));
        // Applies the default typeface across the whole title text.
        title.setSpan(new TypefaceSpan("default"), 0, title.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SHOW_AS_ACTION_ALWAYS keeps every entry on the floating bar rather than in an overflow
        // list.
        menu.add(Menu.NONE, itemId, order, title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * MenuActionListener
     *
     */
    public interface MenuActionListener {
        /**
         * onMenuAction
         *
         * @param menuId menuId
         * @param position position of the message
         */
        void onMenuAction(int menuId, int position);
    }
}
