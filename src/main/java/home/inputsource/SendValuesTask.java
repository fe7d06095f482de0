package home.inputsource;

import device.command.TvSettingsHelper;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Sends the picture values to the device
 */
public class SendValuesTask implements Runnable {
    /**
     * CustomizeAdapter
     */
    public final CustomizeAdapter adapter;
    /**
     * values
     */
    public final Map values;

    /**
     * Constructor
     *
     * @param adapter CustomizeAdapter
     * @param values Map
     */
    public SendValuesTask(CustomizeAdapter adapter, Map values) {
        this.adapter = adapter;
        this.values = values;
    }

    @Override
    public void run() {
        // Runs on the thread pool. The values go out as one JSON object mapping each key to its
        // string value, e.g. {"brightness":"50"}.
        TvSettingsHelper.instance.setPictureCustomValue(new SettingsCallback(this),
                JSON.toJSONString(values));
    }
}
