/*
 * Binds a list of chat toolbar items to icon-and-label views and routes taps to the input bar
 * widget. Each bind sets the icon and a label chosen from the item's id and icon, forces the icon
 * to a fixed square size, and installs a click listener that captures that item. A tap first
 * passes a filter on the last selected id and click time. It then dismisses any open panel and
 * deactivates input if active. Finally it runs the photo tool for id 0 or opens the sticker panel
 * for id 4. The widget is held weakly, so a tap after it has been collected does nothing except
 * update the click time.
 */
package app.chat.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;
import app.log.Helpers;

import chat.media.util.ToolbarIconIds;

import com.huawei.belderel.R;
import com.huawei.belnevex.message.chat.model.ChatToolbarItem;
import com.huawei.belnevex.message.chat.ui.inputbar.ExtensionsPanelType;
import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Optional;

/**
 * The toolbar workbar adapter to create and bind adapter data
 */
public class ToolbarAdapter extends RecyclerView.Adapter {
    private static final String TAG = ToolbarAdapter.class.getSimpleName();

    /**
     * Held weakly so the adapter does not keep the input bar alive; each click re-reads it.
     */
    public WeakReference<InputBarWidget> widgetRef;

    /**
     * Assigned directly by callers; a null list counts as empty.
     */
    public List<ChatToolbarItem> items;

    /**
     * Id of the last tool handed to the widget; used together with lastClickTime to drop rapid
     * repeat taps.
     */
    public int selectedId = 0;

    /**
     * Uptime in milliseconds of the last accepted click; starting at 0 lets the first click pass.
     */
    public long lastClickTime = 0;

    public ToolbarAdapter(InputBarWidget widget) {
        this.widgetRef = new WeakReference<>(widget);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * on Bind View Holder
     *
     * @param holder holder
     * @param position Position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ToolbarViewHolder toolHolder = (ToolbarViewHolder) holder;
        // For a position outside the list, or a null list or item, nothing is bound and a recycled
        // view keeps its previous listener.
        if (position > -1 && items != null && position < items.size()) {
            final ChatToolbarItem item = items.get(position);
            if (item == null) {
                return;
            }
            toolHolder.icon.setImageResource(item.getImage());
            // The tool's word on its icon (a plain shape): photos, emoji, or back to text while the emoji panel shows.
            toolHolder.label.setText(item.getId() == 0 ? R.string.im_chat_tool_photos
                : item.getImage() == ToolbarIconIds.emojiOnIcon ? R.string.im_chat_tool_text : R.string.im_chat_tool_emoji);
            // Width and height come from the same dimension, so the icon becomes a square of that
            // size whatever the layout file says.
            ViewGroup.LayoutParams params = toolHolder.icon.getLayoutParams();
            params.width = toolHolder.icon.getContext().getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.im_full_screen_bt_height);
            params.height = toolHolder.icon.getContext().getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.im_full_screen_bt_height);
            toolHolder.icon.setLayoutParams(params);
            // Each bind sets a new listener, which replaces the one left from the view's previous
            // item.
            toolHolder.selectedBackground.setOnClickListener(v-> {
                int toolType = item.getId();
                long time = SystemClock.uptimeMillis();
                // ignore a repeated click on the same item within the double tap timeout
                if (toolType != selectedId || (time - lastClickTime) > ViewConfiguration.getDoubleTapTimeout()) {
                    Optional.ofNullable(widgetRef.get()).ifPresent(w-> {

                        // selectedId changes before the enabled check, so a tap on a disabled
                        // toolbar still counts for the repeat filter.
                        selectedId = toolType;
                        InputBarWidget.InputBarContractImpl impl = (InputBarWidget.InputBarContractImpl) w.getContract();
                        if (!InputBarWidget.isToolbarEnabled(impl.inputBar)) {
                            return;
                        }
                        Logger.info(true, "InputBarWidget", Helpers.concatStringInt("toolBarClicked: type is ", toolType));
                        // Any open panel is closed and active input is deactivated before the
                        // chosen tool runs.
                        impl.dismissPanel();
                        if (InputBarWidget.isInputActive(impl.inputBar)) {
                            InputBarWidget.deactivateInput(impl.inputBar);
                        }
                        switch (toolType) {
                            case 0:
                                InputBarWidget.handlePhotoTool(impl.inputBar);
                                break;
                            case 4:
                                // The panel type is set before the panel is shown so it opens on
                                // stickers.
                                InputBarWidget.getExtensionsPanel(impl.inputBar).setPanelType(ExtensionsPanelType.STICKER);
                                InputBarWidget.showExtensionsPanel(impl.inputBar);
                                break;
                            default:
                                Logger.warn(true, "InputBarWidget", "Unknown clickable item.");
                        }
                    });
                    // The time is recorded for every tap that passes the filter, even when the
                    // widget is gone or the toolbar is disabled.
                    lastClickTime = time;
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.huawei.belderel.R.layout.im_chat_bottom_toolbar_item, parent, false);
        return new ToolbarViewHolder(view);
    }

    /**
     * Holds the three views looked up by id in the inflated item layout.
     */
    static class ToolbarViewHolder extends RecyclerView.ViewHolder {
        public View selectedBackground;
        public ImageView icon;
        public TextView label;
        public ToolbarViewHolder(View view) {
            super(view);
            this.selectedBackground = view.findViewById(com.huawei.belderel.R.id.tool_item_selected_background);
            this.icon = view.findViewById(com.huawei.belderel.R.id.chat_toolbar_item_view);
            this.label = view.findViewById(R.id.chat_toolbar_item_label);
        }
    }
}
