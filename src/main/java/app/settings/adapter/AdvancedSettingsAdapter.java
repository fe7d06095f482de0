/*
 * Binds the rows of the advanced image settings list. titles and itemTypes pair up by index:
 * getItemViewType picks the row kind, and bindData fills the holder that
 * BaseSettingsAdapter.getView has just made current. Value rows take their text from the three
 * value fields, chosen by their order among value rows. The switch row follows dynamicContrastOn,
 * and a grey switch row is always unchecked and disabled. The public fields are read each time a
 * row is bound, so changes show once the list draws again.
 */
package app.settings.adapter;

import android.content.Context;

import app.blur.LogUtil;

import java.util.List;

/**
 * 图像高级设置页适配器: the value rows show, in order, noise reduction, gamma correction and
 * dynamic image; the switch row shows dynamic contrast.
 */
public class AdvancedSettingsAdapter extends BaseSettingsAdapter {
    public static final String TAG = "AdvancedSettingsAdapter";

    public List<String> titles;

    public String noiseValue = "";

    public String gammaValue = "";

    public String dynamicImageValue = "";

    /**
     * Defaults to true, so the switch row shows checked unless this is changed before the row is
     * bound.
     */
    public boolean dynamicContrastOn = true;

    /**
     * Null context or lists fail here rather than later in getView. The lists are kept by
     * reference, so later changes to the caller's lists change what the adapter shows.
     */
    public AdvancedSettingsAdapter(final Context context, final List<String> titles, final List<Integer> types) {
        if (context == null) {
            throw new IllegalArgumentException("context is invalid");
        }
        if (titles == null || types == null) {
            throw new IllegalArgumentException("cannot draw the page properly");
        }
        this.context = context;
        this.titles = titles;
        itemTypes = types;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(final int position) {
        if (position < 0 || position >= titles.size()) {
            return "";
        }
        return titles.get(position);
    }

    @Override
    public int getItemViewType(final int position) {
        // BaseAdapter's default is 0, so a row with an empty title, or one with no entry in
        // itemTypes, falls back to the title kind.
        int itemType = super.getItemViewType(position);
        if (position >= 0 && position < titles.size() && position < itemTypes.size()
                && !titles.get(position).isEmpty()) {
            itemType = itemTypes.get(position);
        }
        return itemType;
    }

    /**
     * Counts the value rows before the position, so the n-th value row shows the n-th value.
     */
    private String valueOfRow(int position) {
        // Counts value rows strictly before position, so the row's own type is not counted.
        int valueIndex = 0;
        for (int i = 0; i < position && i < itemTypes.size(); i++) {
            if (itemTypes.get(i) == 1) {
                valueIndex++;
            }
        }
        // Example with types {2, 3, 1, 1, 1, 0}: position 3 sees one value row (index 2) before
        // it, giving valueIndex 1 and gammaValue; position 2 sees none and gets noiseValue. A
        // fourth or later value row gets "".
        switch (valueIndex) {
            case 0:
                return noiseValue;
            case 1:
                return gammaValue;
            case 2:
                return dynamicImageValue;
            default:
                return "";
        }
    }

    @Override
    public void bindData(final int itemViewType, final int position) {
        // Guards against positions outside titles, since titles.get below would throw.
        if (position < 0 || position >= titles.size()) {
            LogUtil.logInfo(TAG, "invalid position.");
            return;
        }
        switch (itemViewType) {
            case 0:
                if (titleHolder != null) {
                    titleHolder.nameView.setText(titles.get(position));
                }
                break;
            case 1:
                // Each holder is null until getView has made a row of that kind, so these checks
                // keep bindData from failing when called before any row exists.
                if (valueHolder != null) {
                    valueHolder.nameView.setText(titles.get(position));
                    valueHolder.statusView.setText(valueOfRow(position));
                }
                break;
            case 2:
                if (switchHolder != null) {
                    switchHolder.titleView.setText(titles.get(position));
                    switchHolder.switchView.setChecked(dynamicContrastOn);
                }
                break;
            case 3:
                if (greySwitchHolder != null) {
                    greySwitchHolder.titleView.setText(titles.get(position));
                    // Grey rows are display only: they are unchecked and disabled on every bind,
                    // whatever a recycled view showed before.
                    greySwitchHolder.switchView.setChecked(false);
                    greySwitchHolder.switchView.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }
}
