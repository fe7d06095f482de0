package home.inputsource;

import android.widget.SeekBar;

/**
 * Adjust seek bar callback
 */
public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Bound to one row: the adapter, that row's holder and the ParamItem it edits.
     */
    public final CustomizeAdapter customizeAdapter;
    public final CustomizeAdapter.ViewHolder holder;
    public final CustomizeAdapter.ParamItem param;

    /**
     * Constructor of this class.
     *
     * @param customizeAdapter CustomizeAdapter.
     * @param holder ViewHolder
     * @param param ParamItem
     */
    public SeekBarChangeListener(CustomizeAdapter customizeAdapter, CustomizeAdapter.ViewHolder holder,
                                 CustomizeAdapter.ParamItem param) {
        this.customizeAdapter = customizeAdapter;
        this.holder = holder;
        this.param = param;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // update ui when progress is changing
        customizeAdapter.applyProgress(progress, holder, param);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // just make a callback by official standard
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // when touch stops, store the progress and update the text
        if (seekBar == null) {
            return;
        }
        // On release, applyValue picks the colour-temperature label for the colortemp row and the
        // number for every other row.
        String valueStr = Integer.toString(seekBar.getProgress());
        param.value = seekBar.getProgress();
        customizeAdapter.applyValue(valueStr, holder, param);
    }
}
