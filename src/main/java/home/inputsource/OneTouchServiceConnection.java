/*
 * Service connection that logs both binding events under the adapter's tag and, on connect, hands
 * control to the adapter's onServiceConnected. A disconnect is only logged, so the adapter is not
 * told when the service goes away and keeps whatever state it set up on connect.
 */
package home.inputsource;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.log2.Logger;

import com.huawei.belderel.homepage.adapter.OneTouchMappingDevListAdapter;

/**
 * service connection
 *
 */
public class OneTouchServiceConnection implements ServiceConnection {
    public final OneTouchMappingDevListAdapter adapter;

    public OneTouchServiceConnection(OneTouchMappingDevListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.info(true, OneTouchMappingDevListAdapter.TAG, "onServiceConnected!");
        OneTouchMappingDevListAdapter.onServiceConnected(adapter);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.info(true, OneTouchMappingDevListAdapter.TAG, "onServiceDisconnected!");
    }
}
