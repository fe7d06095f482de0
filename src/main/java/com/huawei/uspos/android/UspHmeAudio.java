/*
 * Loads the native audio libraries, passes the Android context to Audio.onCreate, then runs native
 * init and returns its code; setAudioHostType forwards the mixer type to Audio.
 */
package com.huawei.uspos.android;

import android.content.Context;

import com.huawei.hme.Audio;
import com.huawei.usp.UspSys;

public class UspHmeAudio {
    public UspHmeAudio() {
    }
    public native static int init();
    public native static int destroy();
    
    /**
     * 初始化Android音频
     * @param context  上下文<br>
     * @return int
     */
    public static int initial(Context context) {
        // The libraries load first so the native init below can bind.
        UspSys.loadLibrary("HME-Audio");
        UspSys.loadLibrary("usphmeaudio");
        Audio.onCreate(context);
        return init();
    }
    
    /**
     * 设置混音器的类型<br>
     * @param nType    类型<br>
     */
    public static void setAudioHostType(int nType) {
        Audio.setAudioHostType(nType);
    }
}
