/*
 * A header-selection callback that logs the new position next to the static sLastPageIndex, then
 * hands the position to the owner's onHeaderSelectedIndex.
 */
package app.browse;

import androidx.leanback.widget.Presenter;

import app.blur.LogUtil;
import app.log.Helpers;

public class HeaderSelectionHandler
        implements HeadersFragment.OnHeaderSelectedListener {
    public final MainFragment owner;

    public HeaderSelectionHandler(MainFragment owner) {
        this.owner = owner;
    }

    public void onHeaderSelected(Presenter.ViewHolder viewHolder, int position) {
        final StringBuilder sb = Helpers.newBuilderStrIntStr("header selected position:", position, " sPreSelectPos:");
        // The logged value is the page index shared by all MainFragment instances, read before the
        // owner reacts to the new position.
        sb.append(MainFragment.sLastPageIndex);
        final String logInfo = sb.toString();
        LogUtil
            .logError(MainFragment.TAG, logInfo);
        owner.onHeaderSelectedIndex(position);
    }
}
