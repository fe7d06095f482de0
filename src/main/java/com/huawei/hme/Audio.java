/*
 * Connects the audio layer to native code through static state. onCreate stores the Context,
 * passes it and a class name to native code, registers one receiver for SCO, wired-headset and
 * Bluetooth headset events, and then loads a bundled model asset into native memory. onDestroy
 * unregisters that same receiver and clears the native objects, so it needs onCreate to have run
 * first. Because every field is static, one Context and one receiver serve the whole process.
 */
package com.huawei.hme;

import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.media.AudioManager;

import com.huawei.AudioDeviceAndroid;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Android Audio Handler
 */
public class Audio {

    public static Context mCtx;
    /**
     * The one AudioDeviceAndroid whose broadcastReceiver is registered in onCreate and
     * unregistered in onDestroy, so both calls refer to the same receiver object.
     */
    public static AudioDeviceAndroid Boradcast = new AudioDeviceAndroid();

    /**
     * Reads the bundled model into a 128 KiB buffer (131072 bytes) until end of stream and passes it
     * to native code. An IOException is swallowed, so a missing asset leaves the native side with no
     * model.
     */
    public static void copyTfModelToNative() {
        byte[] allData = new byte[1024 * 128];
        AssetManager am = mCtx.getAssets();
        try {
            String path = "models" + File.separator + "nn_model_default_0_v_4894.tflite";
            InputStream is = am.open(path);
            int length = 0;
            int n;
            // Each read fills the buffer from offset length. The loop ends at end of stream (-1),
            // on a zero-byte read, or once the buffer is full.
            while (length < allData.length && (n = is.read(allData, length, allData.length - length)) > 0) {
                length += n;
            }
            is.close();

            String message = "read file succeed length " + length;

            // A 50000-byte asset gives length 50000 and is passed on. An empty read, or one that
            // fills all 131072 bytes, returns without calling processTfModel.
            if (length <= 0 || length >= allData.length) {
                return;
            }

            processTfModel(allData, length);
        } catch (IOException ignored) {
        }
    }

    public  static void onCreate(Context  ctx) {
        // Assigned first because copyTfModelToNative, called at the end, reads assets through
        // mCtx.
        mCtx = ctx;
        setAndroidObjects(ctx, "com/huawei/AudioDeviceAndroid");
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);      //确定蓝牙sco状态是否可用
        intentFilter.addAction(android.content.Intent.ACTION_HEADSET_PLUG);     //有线耳机插拔
        intentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);   //与蓝牙耳机音频连接状态的改变有关
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED); //与蓝牙耳机连接状态的改变有关

        mCtx.registerReceiver(Boradcast.broadcastReceiver, intentFilter);
        copyTfModelToNative();
    }

    public static void onDestroy() {
        mCtx.unregisterReceiver(Boradcast.broadcastReceiver);
        setAndroidObjects(null, null);
    }

    public static void setAudioHostType(int aidlHostType) {
        AudioDeviceAndroid.audioHostType = aidlHostType;
    }

    public static native void setAndroidObjects(Context ctx, String className);

    public static native void processTfModel(byte[] content, int contentSize);
}
