/*
 * Fills the adapter's data off the main thread through performInitData, then, back on the main
 * thread, redraws the list. If the adapter has a callback and a non-empty device map, it also
 * makes the notice tips view of the callback's activity visible. The adapter is the only state,
 * and both steps share it.
 */
package home.inputsource;

import android.os.AsyncTask;
import android.view.View;

import app.belnevex.ui.OneTouchMappingDevListener;

import com.huawei.belderel.activity.OneTouchMappingActivity;
import com.huawei.belderel.homepage.adapter.OneTouchMappingDevListAdapter;

/**
 * Loads the device list in the background and refreshes the adapter.
 */
public class DevListLoadTask extends AsyncTask<Void, Void, Void> {
    public final OneTouchMappingDevListAdapter adapter;

    public DevListLoadTask(OneTouchMappingDevListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Void doInBackground(Void... voids) {
        OneTouchMappingDevListAdapter.performInitData(adapter);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        adapter.notifyDataSetChanged();
        // The callback must be a OneTouchMappingDevListener, or the cast below throws a
        // ClassCastException.
        if (OneTouchMappingDevListAdapter.getCallback(adapter) != null
            && OneTouchMappingDevListAdapter.getDeviceMap(adapter).size() > 0) {
            OneTouchMappingActivity.getNoticeTips2(
                ((OneTouchMappingDevListener) OneTouchMappingDevListAdapter.getCallback(adapter)).activity)
                .setVisibility(View.VISIBLE);
        }
    }
}
