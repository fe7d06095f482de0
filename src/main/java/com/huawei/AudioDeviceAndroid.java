/*
 * Links the Android audio stack to native code through two paths. The private Init, Start,
 * PlayAudio/RecordAudio and Stop methods create, run, feed and release an AudioTrack on the
 * voice-call stream and an AudioRecord for voice communication, passing 16-bit PCM through two
 * 960-byte direct buffers. The object is also a BroadcastReceiver: onReceive passes headset-plug,
 * Bluetooth adapter, headset-profile and SCO broadcasts to Receive. Receive adjusts SCO,
 * speakerphone and audio mode, then reports events and route changes through the native Notify.
 * Static flags such as _isPlaying, _isRecording, _startSco, _BlueToothInuseStatus and
 * _RouteStatusNow carry state between the two paths. Bluetooth routing needs GetCPU_ABI to have
 * set _JavaInitialized and isBluetoothSupported to have set _BlueToothSupport; Init must come
 * before Start, and Stop releases what Init built.
 */
package com.huawei;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telecom.TelecomManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Most state fields are static, so route and Bluetooth state set through one instance is seen by
 * every other instance.
 */
public class AudioDeviceAndroid extends BroadcastReceiver {
    /**
     * Set in the constructor from substrings of Build.MODEL. It selects the mode-then-speaker
     * order in SetPlayoutSpeaker on API 5–7, and the switch to MODE_IN_COMMUNICATION before SCO in
     * enableBluetooth.
     */
    public static boolean samsung;
    /**
     * Set to 1 when a headset plug-in arrives. An unplug is ignored while it is 0, and
     * updateRouteStatusNow clears it after reporting the unplug.
     */
    public static int notifyFlag;
    /**
     * Passing this value to setInputDev selects the -1 input setting instead of a card number.
     */
    public static int _ResetCardID = 100;

    /**
     * Event codes sent as the first argument of the native Notify from updateRouteStatusNow. With
     * _RouteChange the second argument is a GetJavaRouteStatus value.
     */
    public static int _HeadsetPlugIn = 5;
    public static int _HeadSetPlugOut = 6;
    public static int _BlueToothConnect = 1;
    public static int _BlueToothDisconnect = 2;
    public static int _BlueToothInuse = 3;
    public static int _BlueToothUnuse = 4;
    public static int _RouteChange = 7;
    /**
     * Receive and the receive* handlers assign Type_ codes to this field, not the Notify codes
     * around it.
     */
    public static int _JustUpdateRoute = 10;
    /**
     * Last route reported to native code, in GetJavaRouteStatus codes (1 speaker, 2 Bluetooth SCO,
     * 4 wired headset, 3 none of these). Starting at 3, the first report of a different route
     * counts as a change.
     */
    public static int _RouteStatusNow = 3;
    public static int NotifyType;

    /**
     * Switch set by SetBlueToothStatus. While it is false, every Bluetooth check returns early and
     * Receive ignores SCO and Bluetooth broadcasts.
     */
    public static boolean _blueToothStatus = true;
    /**
     * Set by SetDevChangeFlag. While false, mode, speaker and SCO changes are skipped and Receive
     * returns before handling any broadcast.
     */
    public static boolean _DevChangeSupport = true;

    public Context _context;
    public AudioManager _audioManager;
    public AudioTrack _audioTrack = null;
    public AudioRecord _audioRecord = null;

    /**
     * Becomes true only in GetCPU_ABI. Until then enableBluetooth does nothing, Receive sends no
     * Notify, and InitPlaybackPrepare requests no audio focus.
     */
    public static boolean _JavaInitialized = false;
    /**
     * _BlueToothConnectStatus follows the headset connection as seen by broadcasts and
     * isBluetoothConnected. _BlueToothInuseStatus is set by an SCO state broadcast other than
     * disconnected, and cleared on SCO or Bluetooth disconnect. _BlueToothSupport is set only by
     * isBluetoothSupported.
     */
    public static boolean _BlueToothConnectStatus = false;
    public static boolean _BlueToothInuseStatus = false;
    public static boolean _BlueToothSupport = false;
    public static boolean _HeadSetConnectStatus = false;

    /**
     * When setAudioSTBMode(1) sets this flag, checkDevice_MODE_IN_COMMUNICATION returns true, so
     * every setMode call it guards is skipped.
     */
    public static boolean mSTB_OtherFlag = false;

    /**
     * Set by the Start and Stop methods. Each direction checks the other's flag before changing
     * the audio mode, and the Bluetooth handlers act only while _isPlaying is true.
     */
    public static boolean _isPlaying = false;
    public static boolean _isRecording = false;

    /**
     * mBluetoothToSpeaker holds a speaker request made while SCO was active, and receiveSOCChanged
     * applies it once SCO reports disconnected. _startSco is true between the startBluetoothSco
     * and stopBluetoothSco calls made here.
     */
    public static boolean mBluetoothToSpeaker = false;
    public static boolean _startSco = false;
    public static boolean _loudspeakerOn = false;

    /**
     * Default AudioTrack buffer size in bytes. InitPlayback replaces it with three times the
     * minimum on the devices it lists.
     */
    public static int _PlayBufSize = 17640;

    /**
     * When true, the next PlayAudio or RecordAudio raises the calling thread's priority once. The
     * Stop methods set it back to true.
     */
    public boolean _doPlayInit = true;
    public boolean _doRecInit = true;
    /**
     * _bufferedPlaySamples estimates samples written but not yet played: PlayAudio adds the
     * samples it writes and subtracts how far the head has moved.
     */
    public int _bufferedRecSamples = 0;
    public int _bufferedPlaySamples = 0;
    /**
     * Each buffer is 960 bytes, i.e. 480 16-bit samples. Every call, PlayAudio reads all of
     * _playBuffer and RecordAudio fills all of _recBuffer.
     */
    public ByteBuffer _playBuffer;
    public ByteBuffer _recBuffer;

    /**
     * Playback head tracking: the last raw 32-bit head value, the extended position at the
     * previous PlayAudio, and the number of 32-bit wraps seen.
     */
    public long _lastRawPlaybackHeadPosition = 0;
    public long _playPosition = 0;
    public long _rawPlaybackHeadWrapCount;

    /**
     * _playLock guards _audioTrack between PlayAudio and StopPlayback, and _recLock guards
     * _audioRecord between RecordAudio and StopRecording. A release therefore cannot land in the
     * middle of a write or read.
     */
    public final ReentrantLock _playLock = new ReentrantLock();
    public final ReentrantLock _recLock = new ReentrantLock();

    public byte[] _tempBufPlay;
    public byte[] _tempBufRec;

    public BluetoothAdapter _bluetoothAdapter;

    public static String fileName = "/sys/devices/system/cpu/";

    public static int _APILEVEL;
    /**
     * Full scale of the volume levels exchanged by GetPlayoutVolume and SetPlayoutVolume.
     */
    public int maxLevel = 0xFF;
    public int headseton = 0 ;
    
    /**
     * Internal event codes passed to updateRouteStatusNow, separate from the Notify codes.
     * Type_SetSpeakerOn is 0.
     */
    public int Type_HeadSetPlugOut = 1;
    public int Type_HeadSetPlugIn = 2;
    public int Type_BlueToothDisconnect = 3;
    public int Type_BlueToothConnect = 4;
    public int Type_BlueToothInUse = 5;
    public int Type_BlueToothEnable = 6;
    public int Type_SetSpeakerOn = 0;
    public int Type_BlueToothUnUse = 7;

    /**
     * Set when InitPlaybackPrepare finds music active and tries to take focus. StopPlaybackPrepare
     * releases focus only while it is set, then clears it.
     */
    public boolean _musicPause = false;

    public BroadcastReceiver broadcastReceiver = new AudioDeviceReceiver(this);

    public static String logTag = "iMedia HME AD java";
    /**
     * When 2, the audio-focus requests in InitPlaybackPrepare and StopPlaybackPrepare are skipped.
     */
    public static int audioHostType = 0;

    /**
     * Allocates the 960-byte direct buffers and the matching byte arrays, gets the default
     * Bluetooth adapter and sets the model flag. A failed direct allocation is only logged, which
     * leaves that buffer null.
     */
    public AudioDeviceAndroid() {
        try {
            _playBuffer = ByteBuffer.allocateDirect(2 * 480);
            _recBuffer = ByteBuffer.allocateDirect(2 * 480);
        } catch (Exception e) {
            DoLog(e.getMessage());
        }
        _tempBufPlay = new byte[2 * 480];
        _tempBufRec = new byte[2 * 480];

        if (null == _bluetoothAdapter) {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                int sdkVersion = Build.VERSION.SDK_INT;
            }

            _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        samsung = Build.MODEL.contains("SAMSUNG") || Build.MODEL.contains("SPH-")
                || Build.MODEL.contains("SGH-") || Build.MODEL.contains("GT-");
    }

    /**
     * Native callback used only by updateRouteStatusNow. Type is one of the Notify event codes;
     * value is 0 or a route code.
     */
    public native void Notify(int Type, int value);

    public native void setVision(String deviceModel, int sdk, String model, String boot);

    public native void setSTBDev(int Dev);

    private void DoLog(String msg) {
        // Log output is disabled.
    }

    private void DoLogErr(String msg) {
        // Log output is disabled.
    }

    private int GetAPILevel() {
        _APILEVEL = Build.VERSION.SDK_INT;
        return _APILEVEL;
    }

    /**
     * Returns 1 or 0 from isBluetoothConnected, which also refreshes _BlueToothConnectStatus.
     */
    private int GetBlueToothConnectStatus() {
        if (isBluetoothConnected()) {
            return 1;
        }

        return 0;
    }

    /**
     * Returns 1 when the ABI contains armeabi-v7a, 0 for any other ABI containing armeabi, and 2
     * otherwise. It is the only place that sets _JavaInitialized, so Bluetooth switching and
     * Notify reporting stay off until it has run.
     */
    private int GetCPU_ABI() {
        int flag = 0;

        if (Build.CPU_ABI.contains("armeabi-v7a")) {
            flag = 1;
        } else if ((!Build.CPU_ABI.contains("armeabi-v6a")) && (!Build.CPU_ABI.contains("armeabi"))) {
            flag = 2;
        }

        _JavaInitialized = true;
        return flag;

    }

    /**
     * Reports attached devices, not the active route: 3 for wired and Bluetooth, 1 for wired only,
     * 2 for Bluetooth only, 0 for neither, and -1 without an AudioManager.
     */
    private int GetConnectDevType() {
        getAudioManager();

        int status = -1;
        if (null == _audioManager) {
            return -1;
        }

        boolean mHS = _audioManager.isWiredHeadsetOn();
        boolean mBT = isBluetoothConnected();

        if (mHS && mBT) {
            status = 3;
        } else if (mHS) {
            status = 1;
        } else if (mBT) {
            status = 2;
        } else {
            status = 0;
        }

        return status;

    }

    /**
     * Counts the entries of /sys/devices/system/cpu/ that the FileTimeComparator filter accepts.
     * Returns 1 if the listing is null or throws.
     */
    private int GetCpuNumCores() {
        int count = 1;

        try {
            File[] files = new File(fileName).listFiles(new FileTimeComparator(this));

            if (null != files) {
                DoLog("CPU Count: " + files.length);
                count = files.length;
            }
        } catch (Exception e) {
            DoLog("Exception");
            return 1;
        }

        return count;
    }

    /**
     * Picks the route by priority. Speakerphone on gives 1; otherwise SCO on plus in-use status
     * plus the Bluetooth switch gives 2; otherwise a wired headset gives 4; otherwise 3. With both
     * speaker and wired headset on, the result is still 1.
     */
    private int GetJavaRouteStatus() {
        getAudioManager();

        int audioStatus = -1;

        if (null == _audioManager) {
            return -1;
        }

        boolean mHS = _audioManager.isWiredHeadsetOn();
        boolean mBT = _audioManager.isBluetoothScoOn();
        boolean mSP = _audioManager.isSpeakerphoneOn();

        if (mSP) {
            audioStatus = 1;
        } else if (mBT && _BlueToothInuseStatus && _blueToothStatus) {
            audioStatus = 2;
        } else if (mHS) {
            audioStatus = 4;
        } else {
            audioStatus = 3;
        }
        return audioStatus;
    }

    /**
     * Scales the voice-call stream volume to 0..maxLevel with integer division: index 3 of max 5
     * gives 3*255/5 = 153.
     */
    private int GetPlayoutVolume() {
        int level = -1;
        getAudioManager();

        if (null != _audioManager) {
            level = _audioManager.getStreamVolume(0);
            level = level * maxLevel / _audioManager.getStreamMaxVolume(0);
        } else {
            return -1;
        }

        return level;
    }

    /**
     * Releases any existing track, then builds a mono 16-bit STREAM_VOICE_CALL track. Returns the
     * minimum buffer size on success, -2 without an AudioManager, -3 if construction throws, and
     * -4 if the state is not STATE_INITIALIZED (1). InitPlaybackPrepare runs first, so focus and
     * SCO setup happen even when track creation then fails.
     */
    private int InitPlayback(int sampleRate) {
        // With the last raw head at 0, the low positions of a fresh track are not counted as a
        // wrap.
        _lastRawPlaybackHeadPosition = 0;
        getAudioManager();

        if (_audioManager == null) {
            DoLogErr("_audioManager is null");
            return -2;
        }

        _APILEVEL = Integer.parseInt(Build.VERSION.SDK);
        InitPlaybackPrepare();
        // 4 and 2 are CHANNEL_OUT_MONO and ENCODING_PCM_16BIT.
        int minPlayBufSize = AudioTrack.getMinBufferSize(sampleRate, 4, 2);

        DoLog("min play buf size is " + minPlayBufSize);

        int playBufSize = _PlayBufSize;

        // On these devices the buffer follows the minimum: a 2048-byte minimum gives 6144 bytes.
        if (Build.DEVICE.contains("k3v2oem1") || Build.DEVICE.contains("umts_milestone2")
                || Build.DEVICE.contains("hwu8860")) {
            playBufSize = minPlayBufSize * 3;
            DoLog("=================DEVICE is :" + Build.DEVICE);
        }

        _bufferedPlaySamples = 0;

        // A failure to stop the old track is only logged; release still runs before the new track
        // is built.
        if (null != _audioTrack) {
            try {
                _audioTrack.stop();
            } catch (Exception e) {
                DoLog(e.toString());
            }
            _audioTrack.release();
            _audioTrack = null;
        }

        try {
            _audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    playBufSize, AudioTrack.MODE_STREAM);
        } catch (Exception e) {
            DoLogErr(e.getMessage());
            return -3;
        }

        DoLog("playBufSize is " + playBufSize);

        if (_audioTrack.getState() != 1) {
            DoLogErr("play init error " + playBufSize);
            return -4;
        }

        return minPlayBufSize;
    }

    /**
     * Uses _audioManager without a null check, relying on the check in InitPlayback. When music is
     * playing and GetCPU_ABI has run, it sets _musicPause and asks for transient music focus. With
     * audioHostType 2 the request is skipped, result stays 0 and the failure branch logs. With a
     * connected headset it turns SCO on and blocks the caller for 200 ms.
     */
    private void InitPlaybackPrepare() {
        getAudioManager();
        if (_audioManager.isMusicActive()) {
            if (_JavaInitialized) {
                int result = 0;
                _musicPause = true;
                if (2 != audioHostType) {
                    result = _audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                }

                if (0 == result) {
                    DoLog("request focus fail!");
                }
            }
        }

        if (isBluetoothConnected() && _DevChangeSupport) {
            _audioManager.setBluetoothScoOn(true);
            DoLog("_audioManager.setBluetoothScoOn(true)");
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                DoLog("thread sleep exception:" + e.getMessage());
            }
        }
    }

    /**
     * Creates a mono 16-bit recorder on audio source 7 (VOICE_COMMUNICATION) with three times the
     * minimum buffer, or four times on one device. Returns the minimum size, -2 if construction
     * throws, and -3 if the recorder is not initialized.
     */
    private int InitRecording(int audioSource, int sampleRate) {
        int minRecBufSize = AudioRecord.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        DoLog("min rec buf size is " + minRecBufSize);

        int recBufSize = minRecBufSize * 3;

        if (Build.DEVICE.contains("k3v2oem1")) {
            recBufSize = minRecBufSize * 4;
            DoLog("=================DEVICE is FrontPro       :" + Build.DEVICE);
        }
        // A 25 ms frame count: at 16000 Hz, 5*16000/200 = 400 samples.
        _bufferedRecSamples = 5 * sampleRate / 200;

        if (null != _audioRecord) {
            try {
                _audioRecord.release();
                _audioRecord = null;
            } catch (Exception e) {
                DoLogErr(e.getMessage());
            }
        }

        try {
            _audioRecord = new AudioRecord(7, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recBufSize);
        } catch (Exception e) {
             DoLogErr(e.getMessage());
             return -2;
        }

        DoLog("recBufSize is " + recBufSize);

        if (_audioRecord.getState() != 1) {
            DoLogErr("rec init error " + recBufSize);
            return -3;
        }

        return minRecBufSize;
    }

    /**
     * Copies 960 bytes out of _playBuffer, writes the first lengthInBytes of them to the track,
     * then rewinds the buffer for the next fill, so lengthInBytes must not exceed 960. Returns -2
     * without a track, -1 on a short write, and otherwise the buffered-sample estimate.
     */
    private int PlayAudio(int lengthInBytes) {
        int bytesWritten = 0;
        _playLock.lock();

        try {
            if (null == _audioTrack) {
                DoLogErr("PlayAudio _audioTrack is null");
                return -2;
            }

            if (_doPlayInit) {
                // Only the first call after init or stop changes the priority, to -14.
                int err = setThreadPriority(-14);

                if (0 != err) {
                    DoLog("PlayAudio::setThreadPriority() failed to set play pri:" + err);
                }
                _doPlayInit = false;
            }

            _playBuffer.get(_tempBufPlay);
            bytesWritten = _audioTrack.write(_tempBufPlay, 0, lengthInBytes);
            _playBuffer.rewind();

            // Writing 320 bytes adds 160 samples. If the head moved from 1000 to 1100, the
            // estimate then drops by 100, for a net change of +60.
            _bufferedPlaySamples += bytesWritten >> 1;

            long pos = getPlaybackHeadPosition();
            // A head below the previous position means a new track started from 0, so the baseline
            // resets instead of giving a negative advance.
            if (pos < _playPosition) {
                _playPosition = 0;
            }
            _bufferedPlaySamples = (int) (_bufferedPlaySamples -  (pos - _playPosition));
            _playPosition = pos;

            if (bytesWritten != lengthInBytes) {
                return -1;
            }
        } finally {
            _playLock.unlock();
        }

        return _bufferedPlaySamples;

    }

    /**
     * Reads up to lengthInBytes into _tempBufRec, then copies the whole 960-byte array into
     * _recBuffer, so lengthInBytes must not exceed 960. Returns -2 without a recorder and -1 on a
     * short read. An exception is logged and falls through to the final return.
     */
    private int RecordAudio(int lengthInBytes) {
        int readBytes = 0;

        _recLock.lock();

        try {
            if (null == _audioRecord) {
                DoLogErr("RecordAudio _audioRecord is null");
                return -2;
            }

            if (_doRecInit) {
                int err = setThreadPriority(-12);

                if (0 != err) {
                    DoLog("RecordAudio::setThreadPriority() failed to set rec pri:" + err);
                }
                _doRecInit = false;
            }

            // Rewinding first makes each put start at offset 0, so the full 960-byte put fits the
            // 960-byte buffer.
            _recBuffer.rewind();

            readBytes = _audioRecord.read(_tempBufRec, 0, lengthInBytes);

            _recBuffer.put(_tempBufRec);

            if (readBytes != lengthInBytes) {
                return -1;
            }
        } catch (Exception e) {
             DoLogErr("RecordAudio try failed: " + e.getMessage());
        } finally {
            _recLock.unlock();
        }

        return _bufferedPlaySamples;
    }

    /**
     * Sets MODE_IN_COMMUNICATION when starting and MODE_NORMAL when stopping, except on devices
     * where checkDevice_MODE_IN_COMMUNICATION is true. Afterwards, if a track exists,
     * restoreVolume(40) sets its volume.
     */
    private void SetAudioMode(boolean startRender) {
        int sdkVersion = 0;

        if (!_DevChangeSupport) {
            DoLog("_DevChangeSupport = false, don't call SetAudioMode");
            return;
        }

        if (Build.VERSION.SDK_INT >= 5) {
            sdkVersion = Build.VERSION.SDK_INT;
        }

        getAudioManager();

        if (null == _audioManager) {
            DoLog("null == _audioManager");
            return;
        }

        if (!checkDevice_MODE_IN_COMMUNICATION()) {
            if (startRender) {
                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                _audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }

        if (_audioTrack != null) {
            restoreVolume(40);
        }

        DoLog("====>end SetAudioMode");
    }

    /**
     * Only sets the switch; the routing already in place is not changed here.
     */
    private int SetBlueToothStatus(boolean mFlag) {
        _blueToothStatus = mFlag;
        DoLog("====>SetBlueToothStatus : " + _blueToothStatus);
        return 0;
    }

    public static native void setAndroidObjects(Context context, String str);

    /**
     * Passes the context and this class's JNI path to native code.
     */
    public static void SetContext(Context context) {
        setAndroidObjects(context, "com/huawei/AudioDeviceAndroid");
    }

    /**
     * 0 turns device-change handling off; any other value turns it on.
     */
    private int SetDevChangeFlag(int deviceFlag) {
        if (deviceFlag == 0) {
            _DevChangeSupport = false;
        } else {
            _DevChangeSupport = true;
        }
        DoLog("Set SetDevChangeFlag success" + deviceFlag);
        return 0;
    }

    /**
     * Returns 0 when the change is handled or skipped, and -1 without an AudioManager. It records
     * the request in _loudspeakerOn before deciding, so enableBluetooth can see it later.
     */
    private int SetPlayoutSpeaker(boolean loudspeakerOn) {
        if (!_DevChangeSupport) {
            DoLog("SetPlayoutSpeaker, not support, return directly");
            return 0;
        }

        getAudioManager();

        int apiLevel = -1;

        if (null == _audioManager) {
            return -1;
        }

        _loudspeakerOn = loudspeakerOn;
        int connectDevType = GetJavaRouteStatus();

        // Route 1 already means speakerphone, so a request to turn it on returns early.
        if ((1 == connectDevType) && (loudspeakerOn)) {
            DoLog("RouteChangeFromBlueToothToSpeaker direct return.");
            return 0;
        }

        // Routes 3 and 4 already avoid the speaker, so a request to turn it off returns early.
        if ((3 == connectDevType) || (4 == connectDevType)) {
            if (!loudspeakerOn) {
                DoLog("RouteChangeFromSpeakerToHSET  direct return.");
                return 0;
            }
        }

        // While SCO is active, the speaker is not switched here: the request goes into
        // mBluetoothToSpeaker and SCO is stopped, and receiveSOCChanged turns the speaker on when
        // the disconnect broadcast arrives. enableBluetooth(0) only acts while _isPlaying.
        if (_BlueToothInuseStatus && _startSco) {
            mBluetoothToSpeaker = _loudspeakerOn;
            enableBluetooth(0);
            return 0;
        }

        apiLevel = Integer.parseInt(Build.VERSION.SDK);

        // API 3 and 4 switch by mode alone. API 5–7 with the model flag set mode and speaker in
        // opposite orders for on and off. API 14 and up first enter MODE_IN_COMMUNICATION when
        // both directions are running.
        if ((3 != apiLevel) && (4 != apiLevel)) {
            if ((samsung)
                    && ((5 == apiLevel) || (6 == apiLevel) || (7 == apiLevel))) {
                if (loudspeakerOn) {
                    _audioManager.setMode(AudioManager.MODE_IN_CALL);
                    _audioManager.setSpeakerphoneOn(loudspeakerOn);
                } else {
                    _audioManager.setSpeakerphoneOn(loudspeakerOn);
                    _audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            } else if (apiLevel >= 14) {
                if (_isPlaying && _isRecording && !checkDevice_MODE_IN_COMMUNICATION()) {
                    _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                _audioManager.setSpeakerphoneOn(loudspeakerOn);
            } else {
                _audioManager.setSpeakerphoneOn(loudspeakerOn);
            }
        } else {
            if (loudspeakerOn) {
                _audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                _audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }

        // Type_SetSpeakerOn always reports the current route, even when it has not changed.
        updateRouteStatusNow(Type_SetSpeakerOn);
        return 0;
    }

    /**
     * Maps level 0..255 onto the voice-call stream index: with max index 5, level 153 gives
     * 5*153/255 = 3. Returns -1 with no change for a level out of range, a zero max index, a
     * missing AudioManager, or SDK 15 with an incremental string containing the listed value.
     */
    private int SetPlayoutVolume(int level) {
        int returnValue = -1;
        int sdkVersion = 0;

        if (Build.VERSION.SDK_INT >= 5) {
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        }
        DoLog("enter SetPlayoutVolume" + level);

        if ((level > maxLevel) || (level < 0)) {
            return returnValue;
        }

        getAudioManager();

        int leve = 0;

        if (!Build.VERSION.INCREMENTAL.contains("2.3.30")
                || (sdkVersion != 15)) {
            if (null != _audioManager) {
                leve = _audioManager.getStreamMaxVolume(0);
                DoLog("leve getStreamMaxVolume" + leve);
                if (0 == leve) {
                    return -1;
                }
                leve = leve * level / maxLevel;
                _audioManager.setStreamVolume(0, leve, 0);
                DoLog("iDestLevelStream" + leve);
                returnValue = 0;
            }
        }

        DoLog("leave SetPlayoutVolume" + returnValue);

        return returnValue;
    }

    /**
     * Without a track, returns -5, although SetAudioMode has already run. Returns -6 if play
     * throws and -7 if the play state is not PLAYSTATE_PLAYING (3). The mode changes only when
     * recording is not already active, so whichever direction starts first sets it.
     */
    private int StartPlayback() {
        DoLog("startPlayback");
        if (!_isRecording) {
            SetAudioMode(true);
        }

        if (_audioTrack == null) {
            return -5;
        }

        StartPlaybackPrepare();

        try {
            _audioTrack.play();
        } catch (IllegalStateException e) {
            DoLog(e.toString());
            return -6;
        }

        DoLog("_audioTrack.play() done");

        if (_audioTrack.getPlayState() != 3) {
            DoLogErr("play returned with unexpected state");
            return -7;
        }

        _audioTrack.setPlaybackHeadPosition(0);

        return 0;
    }

    /**
     * Uses _audioManager directly, relying on InitPlayback having obtained it.
     */
    private void StartPlaybackPrepare() {
        if (isBluetoothConnected() && _DevChangeSupport) {
            DoLog("_audioManager.startBluetoothSco()");
            _audioManager.startBluetoothSco();
            _startSco = true;
        }

        _isPlaying = true;
    }

    /**
     * Returns -4 without a recorder, -5 if start throws, and -6 if the state is not
     * RECORDSTATE_RECORDING (3). _isRecording is set only after that check passes.
     */
    private int StartRecording() {
        DoLog("StartRecording");
        if (!_isPlaying) {
            SetAudioMode(true);
        }

        if (_audioRecord == null) {
            return -4;
        }
        try {
            _audioRecord.startRecording();
        } catch (IllegalStateException e) {
            DoLog(e.getMessage());
            return -5;
        }

        DoLog("_audioRecord.startRecording() done");
        if (_audioRecord.getRecordingState() != 3) {
            DoLogErr("start rec returned with unexpected state");
            return -6;
        }

        _isRecording = true;
        return 0;
    }

    private void StartRecordingPrepare() {
        _isRecording = true;
    }

    /**
     * Under _playLock, stops and flushes a playing track, then releases it and clears the field,
     * so a concurrent PlayAudio sees null and returns -2. If stop throws, it returns -1 with the
     * track still held. The mode goes back to normal only once recording has also stopped.
     */
    private int StopPlayback() {
        DoLog("stopPlayback");
        if (_audioTrack == null) {
            return -1;
        }

        _playLock.lock();
        try {
            if (_audioTrack.getPlayState() == 3) {
                try {
                    _audioTrack.stop();
                } catch (IllegalStateException e) {
                    DoLog(e.toString());
                    _doPlayInit = true;
                    return -1;
                }

                _audioTrack.flush();
            }
            _audioTrack.release();
            _audioTrack = null;
            _doPlayInit = true;
        } finally {
            _playLock.unlock();
        }

        DoLog("stopPlayback=========here");
        if (!_isRecording) {
            SetAudioMode(false);
        }

        StopPlaybackPrepare();
        return 0;
    }

    /**
     * With a connected headset, tears SCO down unless TelecomManager reports a call in progress on
     * API 21 and up; stopBluetoothSco runs only after GetCPU_ABI. _APILEVEL comes from
     * InitPlayback or GetAPILevel, so at 0 it takes the lowest paths. If focus was taken, it is
     * released: abandon, request, abandon below API 14; request then abandon on one model; abandon
     * alone otherwise.
     */
    private void StopPlaybackPrepare() {
        DoLog("check bluetooth connected");
        if (isBluetoothConnected() && _DevChangeSupport) {
            boolean inCallVal = false;
            DoLog("_APILEVEL:" + _APILEVEL);
            if (_APILEVEL >= 21) {
                try {
                    TelecomManager localTelecomManager = (TelecomManager) _context
                            .getSystemService(Context.TELECOM_SERVICE);
                    inCallVal = localTelecomManager.isInCall();
                } catch (Exception e) {
                    DoLog("apilevel is 21 but no isInCall method");
                    inCallVal = false;
                }
            }
            if (!inCallVal) {
                DoLog("cancle bluetooth still get and do again");
                if (_JavaInitialized) {
                    _audioManager.stopBluetoothSco();
                }
                _audioManager.setBluetoothScoOn(false);
                _startSco = false;
            }
        }

        _isPlaying = false;

        if (!_musicPause) {
            return;
        }

        if (_APILEVEL < 14) {
            _audioManager.abandonAudioFocus(null);
            if (audioHostType != 2) {
                _audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            _audioManager.abandonAudioFocus(null);
        } else if (Build.MODEL.contains("MI-ONE")) {
            if (audioHostType != 2) {
                _audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            _audioManager.abandonAudioFocus(null);
        } else {
            _audioManager.abandonAudioFocus(null);
        }
        _musicPause = false;
    }

    /**
     * Mirrors StopPlayback under _recLock, without a flush. The mode goes back to normal only when
     * playback is not active, and _isRecording clears only on success.
     */
    private int StopRecording() {
        DoLog("stopRecording");
        if (_audioRecord == null) {
            return -1;
        }

        _recLock.lock();
        try {
            if (_audioRecord.getRecordingState() == 3) {
                try {
                    _audioRecord.stop();
                } catch (IllegalStateException e) {
                	DoLog(e.getMessage());
                    _doRecInit = true;
                    return -1;
                }
            }

            _audioRecord.release();
            _audioRecord = null;
            _doRecInit = true;
        } finally {
            _recLock.unlock();
        }

        DoLog("stopRecordingxx================here");
        if (!_isPlaying) {
            SetAudioMode(false);
        }

        _isRecording = false;

        return 0;
    }

    private void StopRecordingPrepare() {
        _isRecording = false;
    }

    /**
     * True for a few device names and when the STB flag is set. Each caller then leaves the audio
     * mode as it is.
     */
    private boolean checkDevice_MODE_IN_COMMUNICATION() {

        if (_APILEVEL == 15 && Build.MODEL.equals("U8836D")) {
            return true;
        }

        if (Build.DEVICE.toString().equals("Hi3718CV100")) {
            return true;
        }

        if (Build.DEVICE.toString().equals("Hi3798MV100")) {
            return true;
        }

        if (mSTB_OtherFlag) {
            return true;
        }

        return false;
    }

    /**
     * Passes the device, SDK level (0 below API 5), model and hardware strings to the native
     * setVision.
     */
    private void checkVision() {
        int sdkvalue = 0;

        if (Build.VERSION.SDK_INT >= 5) {
            sdkvalue = Integer.parseInt(Build.VERSION.SDK);
        }

        setVision(Build.DEVICE.toString(), sdkvalue, Build.MODEL.toString(), Build.HARDWARE.toString());
    }

    /**
     * 1 starts SCO, 0 stops it, and other values do nothing. Both need the Bluetooth switch,
     * GetCPU_ABI to have run, an AudioManager and _isPlaying, so stopping SCO while not playing
     * does nothing. Starting is skipped if SCO is already started and on, and returns -1 without a
     * connected headset. On success it reports Type_BlueToothEnable, which notifies only if the
     * route changed.
     */
    private int enableBluetooth(int bluetoothOn) {
        if (!_blueToothStatus) {
            return 0;
        }

        if (!_JavaInitialized) {
            return 0;
        }

        getAudioManager();

        if (null == _audioManager) {
            DoLog("null == _audioManager in enableBluetooth");
            return -1;
        }

        if (!_isPlaying) {
            DoLog("audio is not playing in enableBluetooth");
            return 0;
        }

        if (1 == bluetoothOn) {
            if (_startSco && _audioManager.isBluetoothScoOn()) {
                DoLog("_startSco true, _audioManager.isBluetoothScoOn() true, return directly in enableBluetooth");
                return 0;
            }

            if (isBluetoothConnected() && _DevChangeSupport) {
                if (_loudspeakerOn && samsung) {
                    _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                DoLog("_audioManager.setBluetoothScoOn(true)");
                _audioManager.setBluetoothScoOn(true);
                _audioManager.startBluetoothSco();
                _startSco = true;
                updateRouteStatusNow(Type_BlueToothEnable);
            } else {
                DoLog("enable bluetooth but isBluetoothConnected() == false");
                return -1;
            }
        } else if (0 == bluetoothOn) {
            _audioManager.stopBluetoothSco();
            _audioManager.setBluetoothScoOn(false);
            _startSco = false;
            DoLog("_audioManager.setBluetoothScoOn(false)");
        }

        return 0;
    }

    private int CheckLowLatency() {
        return 0;
    }

    /**
     * Return fields that start at 0 or false; nothing in this class assigns them.
     */
    private int getAudioLowLatencyOutputFrameSize() {
        return framesPerBuffer_LowLatency;
    }

    /**
     * Fills _audioManager lazily from _context. With no context it stays null, and callers return
     * their error codes.
     */
    private void getAudioManager() {
        if (null == _audioManager) {
            if (_context != null) {
                _audioManager = ((AudioManager) _context.getSystemService(Context.AUDIO_SERVICE));
            }
        }
    }

    public int sampleRate_LowLatency = 0;
    public int framesPerBuffer_LowLatency = 0;
    public boolean mAudioLowLatencySupported = false;

    private int getNativeOutputSampleRate() {
        return sampleRate_LowLatency;
    }

    /**
     * Extends the masked 32-bit head to 64 bits by counting wraps: a last raw value of 0xFFFFFF00
     * followed by 0x10 counts one wrap and returns 0x10 + 2^32. A wrap is seen only between two
     * calls, so calls must come more often than one full 32-bit cycle.
     */
    private long getPlaybackHeadPosition() {
        long rawPlaybackHeadPosition = 0xFFFFFFFFL & _audioTrack.getPlaybackHeadPosition();

        if (_lastRawPlaybackHeadPosition > rawPlaybackHeadPosition) {
            _rawPlaybackHeadWrapCount += 1;
        }

        _lastRawPlaybackHeadPosition = rawPlaybackHeadPosition;

        return rawPlaybackHeadPosition + (_rawPlaybackHeadWrapCount << 32);
    }

    /**
     * Returns 1 when A2DP is on and music is playing, 0 otherwise, and -1 with Bluetooth switched
     * off or no AudioManager.
     */
    private int isA2dpMusicOn() {
        if (!_blueToothStatus) {
            return -1;
        }

        getAudioManager();

        if (null == _audioManager) {
            return -1;
        }

        boolean mA2dpMusic = _audioManager.isBluetoothA2dpOn();
        boolean mAM = _audioManager.isMusicActive();

        DoLog("====>BlueTooth a2dp is " + mA2dpMusic + "  musicActive is " + mAM);

        if (mA2dpMusic && mAM) {
            return 1;
        } else {
            return 0;
        }
    }

    private boolean isAudioLowLatencySupported() {
        return mAudioLowLatencySupported;
    }

    /**
     * Queries the state of the headset profile (1); 2 is STATE_CONNECTED. Each call that passes
     * the availability check also rewrites _BlueToothConnectStatus.
     */
    public boolean isBluetoothConnected() {

        if ((1 != isBluetoothAvailable()) || (!_blueToothStatus)) {
            return false;
        }

        int connState = this._bluetoothAdapter.getProfileConnectionState(1);
        if (connState == 2) {
            _BlueToothConnectStatus = true;
            DoLog("====>BlueTooth Connect!");
            return true;
        } else {
            _BlueToothConnectStatus = false;
            DoLog("====>BlueTooth disConnect!");
        }

        return false;
    }

    /**
     * Returns -1 when the switch is off. Returns 0 until isBluetoothSupported has marked support,
     * with no adapter, or with the adapter disabled. Returns 1 otherwise.
     */
    private int isBluetoothAvailable() {
        if (!_blueToothStatus) {
            return -1;
        }

        if (!_BlueToothSupport) {
            DoLog("isBluetoothAvailable : _BlueToothSupport = false");
            return 0;
        }

        if (null == _bluetoothAdapter) {
            return 0;
        }

        if (!_bluetoothAdapter.isEnabled()) {
            DoLog("isBluetoothAvailable : bluetooth is not enable");
            return 0;
        }

        return 1;

    }

    /**
     * Sets _BlueToothSupport from isBluetoothScoAvailableOffCall and fetches the default adapter
     * if there is none yet. Returns 1 if supported, 0 if not or if a call throws, and -1 with
     * Bluetooth switched off or no AudioManager. A throw from the SCO query leaves
     * _BlueToothSupport unchanged.
     */
    private int isBluetoothSupported() {
        getAudioManager();
        boolean scoFlag = false;

        if (!_blueToothStatus) {
            return -1;
        }

        if (null == _audioManager) {
            return -1;
        }

        try {
            scoFlag = _audioManager.isBluetoothScoAvailableOffCall();
        } catch (Exception e) {
            DoLog(e.getMessage());
            return 0;
        }

        if (!scoFlag) {
            _BlueToothSupport = false;
            DoLog("isBluetoothSupported : not support bluetooth");
            return 0;
        }

        _BlueToothSupport = true;

        if (null == _bluetoothAdapter) {
            try {
                _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            } catch (Exception e) {
                DoLog(e.getMessage());
                return 0;
            }
        }

        return 1;
    }

    /**
     * Handles the older headset state action. On connect it first stops any SCO. If the adapter is
     * usable and playback runs, it sets communication mode, turns the speaker off, blocks the
     * receiver for 500 ms and starts SCO. On disconnect it stops SCO if the adapter is usable or
     * SCO was started.
     */
    private void receiveBTStatChanged(Intent intent)
    {
    	final int state = intent.getIntExtra(BT_EXTRA,  STATE_DISCONNECTED);
        if (state == STATE_CONNECTED) {
            _BlueToothConnectStatus = true; 
            enableBluetooth(0);
            
            if ((1 == isBluetoothAvailable()) && (_isPlaying)) {
                if (!checkDevice_MODE_IN_COMMUNICATION()) {
                    _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                _audioManager.setSpeakerphoneOn(false);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    DoLog(e.getMessage());
                }
                enableBluetooth(1);
            }

            _JustUpdateRoute = Type_BlueToothConnect;
            DoLog("====>Bluetooth Connect");

        } else if (state == STATE_DISCONNECTED) {
            if ((1 == isBluetoothAvailable()) || (_startSco)) {
                enableBluetooth(0);
            }

            _BlueToothConnectStatus = false;
            _BlueToothInuseStatus = false;
            _JustUpdateRoute = Type_BlueToothDisconnect;
            DoLog("====>Bluetooth Disconnect");
        }
    }

    /**
     * A missing state extra counts as unplugged. An unplug with no recorded plug-in returns -1,
     * which makes Receive skip notification. On plug-in, communication mode is set while both
     * directions run, SCO is stopped during playback, and the speaker is turned off.
     */
    private int receiveHeadsetPlug(Intent intent) {
        int state = intent.getIntExtra("state", 0);

        if (state == 1) {
            notifyFlag = 1;
            if (!checkDevice_MODE_IN_COMMUNICATION()) {
                if (_isPlaying) {
                    if (_isRecording)
                        _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
            }

            if (_isPlaying && _blueToothStatus) {
                if (1 == isBluetoothAvailable()) {
                    enableBluetooth(0);
                }
            }

            _audioManager.setSpeakerphoneOn(false);
            _HeadSetConnectStatus = true;

            _JustUpdateRoute = Type_HeadSetPlugIn;

            DoLog("=========start111");
        } else {
            if (notifyFlag == 0) {
                return -1;
            }
            // After an unplug, a connected Bluetooth headset takes over: wait 500 ms, then start
            // SCO, which still requires _isPlaying.
            if ((_BlueToothConnectStatus) && (_blueToothStatus)) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    DoLog(e.getMessage());
                }
                enableBluetooth(1);
            }

            _HeadSetConnectStatus = false;
            _JustUpdateRoute = Type_HeadSetPlugOut;
            DoLog("=========stopp111");
        }
        return 0;

    }

    /**
     * In MODE_IN_CALL with a positive "oldring" preference, sets the voice-call stream to
     * max*volume/50 (max 5, volume 40 gives 4). In every mode the track gets maximum stereo
     * volume, so _audioTrack must be non-null.
     */
    private void restoreVolume(int volume) {
        int audioMode = 0;

        getAudioManager();

        if (null == _audioManager) {
            DoLog("restoreVolume : _audioManager is null");
            return;
        }

        audioMode = _audioManager.getMode();

        switch (audioMode) {
        case AudioManager.MODE_IN_CALL:
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(_context);
            int defaultstatus = settings.getInt("oldring", 0);
            if (defaultstatus > 0) {
                _audioManager.setStreamVolume(0, _audioManager.getStreamMaxVolume(0) * volume / 50, 0);
            }
            _audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
            break;
        case AudioManager.MODE_IN_COMMUNICATION:
            _audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
            break;
        case AudioManager.MODE_NORMAL:
            _audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
            break;
        default:
            _audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
        }
    }

    /**
     * Action and extra of the older headset state broadcast. STATE_DISCONNECTED defaults to 0.
     */
    public static String BT_STAT_CHANGED = "android.bluetooth.headset.action.STATE_CHANGED";
    public static String BT_EXTRA = "android.bluetooth.headset.extra.STATE";
    public static int STATE_CONNECTED = 2;
    public static int STATE_DISCONNECTED;
    
    public static void setAudioHostType(int type) {
        audioHostType = type;
    }
    
    /**
     * Overrides the cached flag only; the next isBluetoothConnected query rewrites it.
     */
    public static void setConnectStatus(boolean bBtConnect) {
        _BlueToothConnectStatus = bBtConnect;
    }

    /**
     * Applies to the calling thread. Returns 0 on success and -1 if the call throws.
     */
    private int setThreadPriority(int mThreadPriority) {
        int returnValue = -1;

        try {
            android.os.Process.setThreadPriority(mThreadPriority);
            returnValue = 0;
        } catch (Exception e) {
            DoLog("Set thread priority failed: " + e.getMessage());
            returnValue = -1;
        }

        DoLog("====>end setThreadPriority");

        return returnValue;
    }

    /**
     * Turns an internal Type_ code into Notify calls and keeps _RouteStatusNow up to date. Codes
     * matching no branch, such as 10, send nothing.
     */
    private void updateRouteStatusNow(int state) {
        // An unplug is reported only after a plug-in has set notifyFlag. The 500 ms wait lets the
        // route settle before it is read.
        if ((state == Type_HeadSetPlugOut) && (1 == notifyFlag)) {
            NotifyType = _HeadSetPlugOut;
            Notify(NotifyType, 0);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                DoLog(e.getMessage());
            }

            int audioStatus = GetJavaRouteStatus();
            if (audioStatus != _RouteStatusNow) {
                NotifyType = _RouteChange;
                Notify(NotifyType, audioStatus);
                _RouteStatusNow = audioStatus;
            }
            notifyFlag = 0;
        } else if (state == Type_HeadSetPlugIn) {
            NotifyType = _HeadsetPlugIn;
            Notify(NotifyType, 0);

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                DoLog(e.getMessage());
            }
            _RouteStatusNow = GetJavaRouteStatus();
            NotifyType = _RouteChange;
            Notify(NotifyType, _RouteStatusNow);
        } else if (state == Type_BlueToothDisconnect) {
            NotifyType = _BlueToothDisconnect;
            Notify(NotifyType, 0);

            int audioStatus = GetJavaRouteStatus();
            if (_RouteStatusNow != audioStatus) {
                NotifyType = _RouteChange;
                Notify(NotifyType, audioStatus);
            }
            _RouteStatusNow = audioStatus;
        } else if (state == Type_BlueToothConnect) {
            NotifyType = _BlueToothConnect;
            Notify(NotifyType, 0);
        } else if (state == Type_SetSpeakerOn) {
            _RouteStatusNow = GetJavaRouteStatus();
            NotifyType = _RouteChange;
            Notify(NotifyType, _RouteStatusNow);
        } else if (state == Type_BlueToothInUse) {
            int audioStatus = GetJavaRouteStatus();
            if (_RouteStatusNow != audioStatus) {
                NotifyType = _RouteChange;
                Notify(NotifyType, audioStatus);
            }
            _RouteStatusNow = audioStatus;
        } else if (state == Type_BlueToothEnable) {
            int audioStatus = GetJavaRouteStatus();
            if (_RouteStatusNow != audioStatus) {
                NotifyType = _RouteChange;
                Notify(NotifyType, audioStatus);
            }
            _RouteStatusNow = audioStatus;
        } else if (state == Type_BlueToothUnUse) {
            int audioStatus = GetJavaRouteStatus();
            if (_RouteStatusNow != audioStatus) {
                NotifyType = _RouteChange;
                Notify(NotifyType, audioStatus);
            }
            _RouteStatusNow = audioStatus;
        }

    }

    /**
     * Gets an AudioManager from the broadcast context if needed, returns early when there is none,
     * no action, or device-change support is off, and then dispatches by action. An exception in a
     * handler ends the call without notification.
     */
    public void Receive(Context context, Intent intent) {
        String action = intent.getAction();
        if (_audioManager == null) {
            if (context != null)
                _audioManager = ((AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE));
        }
        if (_audioManager == null) {
            DoLog("_audioManager is null in BroadcastReceiver");
            return;
        }

        if (action == null) {
            DoLog("action = null");
            return;
        }

        if (!_DevChangeSupport) {
            DoLog("not support dev change, return directly");
            return;
        }

        // 10 matches no Type_ value, so only an event recorded below is notified.
        _JustUpdateRoute = 10;

        if ((action.equals("android.media.SCO_AUDIO_STATE_CHANGED"))
                && (_blueToothStatus)) {
            try {
                receiveSOCChanged(intent);
            } catch (Exception e) {
                return;
            }
        } else if (action
                .equals("android.bluetooth.adapter.action.STATE_CHANGED")
                && _blueToothStatus) {
            try {
                int Bluetoothstate = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
                // 10 is BluetoothAdapter.STATE_OFF; other adapter states change nothing.
                if (10 == Bluetoothstate) {
                    if ((1 == isBluetoothAvailable()) || (_startSco)) {
                        enableBluetooth(0);
                    }
                    _BlueToothConnectStatus = false;
                    _BlueToothInuseStatus = false;
                    _JustUpdateRoute = Type_BlueToothDisconnect;
                }
            } catch (Exception e) {
                return;
            }
        } else if (action
                .equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
                && _blueToothStatus) {
            try {
                receiveBTConnectionChanged(intent);
            } catch (Exception e) {
                return;
            }
        } else if (action.equals(BT_STAT_CHANGED) && _blueToothStatus) {
        	try {
        		receiveBTStatChanged(intent);
        	} catch (Exception e) {
        		return;
        	}

        } else if (action.equals("android.intent.action.HEADSET_PLUG")) {
            try {
                if (0 != receiveHeadsetPlug(intent)) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
        }

        // Route notifications to native code start only after GetCPU_ABI has set _JavaInitialized.
        // Before that, only a headset plug-in refreshes _RouteStatusNow. Actions not matched above
        // still reach this point with _JustUpdateRoute at 10, which matches no Type_ value, so
        // nothing is notified for them.
        if (_JavaInitialized) {
            updateRouteStatusNow(_JustUpdateRoute);
        } else {
            if (_JustUpdateRoute == Type_HeadSetPlugIn)
                _RouteStatusNow = GetJavaRouteStatus();
        }
    }

    /**
     * Parses the "STB_AUDIO_HDMI" parameter as two integers separated by ';'. "2;1" calls
     * setSTBDev(1) and returns 2. "2;" splits into one element, so list[1] throws after
     * returnValue became 2, and -1 is returned. Returns -1 without ';' and 1 without an
     * AudioManager.
     */
    public int getHDMIcard() {
        int returnValue = 1;
        getAudioManager();

        if (null == _audioManager) {
            return returnValue;
        }

        String parameter = _audioManager.getParameters("STB_AUDIO_HDMI");
        DoLog("===>getParameters :" + parameter);

        if (parameter.contains(";")) {
            String[] list = parameter.split(";");
            try {
                returnValue = Integer.parseInt(list[0]);
                setSTBDev(Integer.parseInt(list[1]));
            } catch (Exception e) {
                DoLog("exception!!! parameter of function getParameters was wrong value!!");
                returnValue = -1;
            }
        } else {
            DoLog("exception!!! parameter of function getParameters was wrong");
            returnValue = -1;
        }
        return returnValue;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DoLog("====>Enter onReceive BroadcastReceiver");
        Receive(context, intent);
    }

    /**
     * Profile state 2 is connected and 0 is disconnected; the connecting and disconnecting states
     * change nothing. On connect during playback, BluetoothScoDelayThread starts SCO instead of
     * the receiver thread sleeping.
     */
    public void receiveBTConnectionChanged(Intent intent) {
        int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", STATE_DISCONNECTED);
        if (state == 2) {
            _BlueToothConnectStatus = true;
            enableBluetooth(0);
            if ((1 == isBluetoothAvailable()) && (_isPlaying)) {
                if (!checkDevice_MODE_IN_COMMUNICATION()) {
                    _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                DoLog("====>Bluetooth Connect: in playing, try to delay to do set sco on");

                new BluetoothScoDelayThread().start();
            }

            _JustUpdateRoute = Type_BlueToothConnect;
            DoLog("====>Bluetooth Connect");
        } else if (state == 0) {
            if ((1 == isBluetoothAvailable()) || (_startSco)) {
                enableBluetooth(0);
            }

            _BlueToothConnectStatus = false;
            _BlueToothInuseStatus = false;
            _JustUpdateRoute = Type_BlueToothDisconnect;
            DoLog("====>Bluetooth Disconnect");
        }
    }

    /**
     * State 0 means SCO disconnected: in-use is cleared, SCO started here is stopped, and a
     * pending speaker request from SetPlayoutSpeaker is applied, changing the report to
     * Type_SetSpeakerOn. Any other state, including a missing extra (-1), counts as in use when
     * the adapter is usable; otherwise SCO is stopped.
     */
    public void receiveSOCChanged(Intent intent) {
        int state = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1);
        if (state == 0) {
            _JustUpdateRoute = Type_BlueToothUnUse;
            _BlueToothInuseStatus = false;
            if (_startSco) {
                enableBluetooth(0);
            }
            DoLog("====>Bluetooth UnUse mBluetoothToSpeaker = " + mBluetoothToSpeaker);
            if (mBluetoothToSpeaker) {
                if (_isPlaying && _isRecording) {
                    if (!checkDevice_MODE_IN_COMMUNICATION()) {
                        _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }
                    _audioManager.setSpeakerphoneOn(true);
                } else {
                    _audioManager.setSpeakerphoneOn(true);
                }
                _audioManager.setSpeakerphoneOn(true);
                _JustUpdateRoute = Type_SetSpeakerOn;
                mBluetoothToSpeaker = false;
            }
        } else {
            if (1 == isBluetoothAvailable()) {
                _BlueToothInuseStatus = true;
                _BlueToothConnectStatus = true;
                _JustUpdateRoute = Type_BlueToothInUse;
                DoLog("====>Bluetooth InUse now");
            } else {
                _JustUpdateRoute = Type_BlueToothUnUse;
                _BlueToothInuseStatus = false;
                enableBluetooth(0);
                DoLog("====>Bluetooth UnUse FLAG 2 is " + mBluetoothToSpeaker);
            }
        }
    }

    // Waits before routing audio to the newly connected headset over SCO.
    public class BluetoothScoDelayThread extends Thread {
        public BluetoothScoDelayThread() {}

        /**
         * Sleeps twice for 2 s (4 s in all), then turns the speaker off and starts SCO.
         * enableBluetooth checks _isPlaying at that moment, so playback stopped during the wait
         * starts nothing.
         */
        @Override
        public void run() {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                DoLog(e.getMessage());
            }

            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                DoLog(e.getMessage());
            }

            _audioManager.setSpeakerphoneOn(false);
            enableBluetooth(1);
        }
    }

    /**
     * 1 sends direct-mode=1; any other value sends direct-mode=0.
     */
    public void setAudioDirectModeOn(int isOn) {
        getAudioManager();

        if (null == _audioManager) {
            return;
        }
        if (isOn == 1)
            _audioManager.setParameters("direct-mode=1");
        else
            _audioManager.setParameters("direct-mode=0");
    }

    /**
     * Any value other than 1 clears the flag.
     */
    public void setAudioSTBMode(int STB_OtherFlag) {
        if (STB_OtherFlag == 1)
            mSTB_OtherFlag = true;
        else
            mSTB_OtherFlag = false;
    }

    /**
     * _ResetCardID (100) maps to -1 and other values pass through, so 2 gives
     * audio.usb.input.setting=2. It uses _audioManager without fetching it, so an earlier call
     * must have set it.
     */
    public void setInputDev(int usbaudio) {
        String parameter = null;
        if (usbaudio == _ResetCardID) {
            parameter = "audio.usb.input.setting=-1";
        } else {
            parameter = "audio.usb.input.setting=" + usbaudio;
        }

        DoLog("===>setInputDev :" + parameter);

        _audioManager.setParameters(parameter);
    }

}
