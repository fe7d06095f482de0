package com.huawei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered receiver of the audio route broadcasts (headset, Bluetooth, SCO): hands each to its
 * AudioDeviceAndroid.
 */
public class AudioDeviceReceiver extends BroadcastReceiver {
    private final AudioDeviceAndroid mAudioDevice;

    public AudioDeviceReceiver(AudioDeviceAndroid audioDevice) {
        mAudioDevice = audioDevice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mAudioDevice != null && intent != null) {
            mAudioDevice.Receive(context, intent);
        }
    }
}
