package com.huawei.videoengine;

import android.hardware.Camera;

import app.log.Helpers;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class VideoCaptureDeviceInfoAndroid {
    public final static String TAG = "HmeCameraCapability";

    /*
     * Context info for each Android device.
     */

    public static class AndroidVideoCaptureDevice {
        public CaptureCapabilityAndroid[] captureCapabilies; /* mapping of camera supported preview size, format and mFps */
        public int orientation; /* camera orientation */
        public int index; /* camera id */
        public String deviceUniqueName; /* unique name of this device "index, front/back, orientation" */
    }

    /**
     * Filled only by numberOfDevices(); the lookup methods below read it directly, so
     * numberOfDevices() must run before any of them.
     */
    public static List<AndroidVideoCaptureDevice> mDeviceList;

    // The time when camera parameters were last read successfully
    public static long mLastOpenCameraTime = 0;

    /**
     * Camera device settings thread to prevent this function from becoming blocked when opening the camera for too long
     */
    private static class CameraThread extends Thread {
        /**
         * Reads a camera's parameters off the calling thread. If the open or read throws,
         * mCameraParameters stays null, which the caller treats the same as a timeout.
         */
        public int mIndex;
        public volatile Camera.Parameters mCameraParameters;

        public CameraThread(int index) {
            mIndex = index;
            mCameraParameters = null;
        }

        @Override
        public void run() {
            try {
                Camera camera = Camera.open(mIndex);
                mCameraParameters = camera.getParameters();
                camera.release();
            } catch (Exception ex) {
                if (LogFile.mOpenLogcat) {
                    Helpers.newBuilder("Failed to open camera").append(ex.getLocalizedMessage()).toString();
                }
            }
        }
    };

    /**
     * Returns the cached capabilities if this device already has them. Returns an empty array when
     * the name is unknown or the parameters are not read within about two seconds. A successful
     * read is cached on the device.
     */
    public static CaptureCapabilityAndroid[] getCapabilityArray(String deviceName) {
        Helpers.concat("Enter getCapabilityArray ", deviceName);
        AndroidVideoCaptureDevice casDevice = null;
        CaptureCapabilityAndroid[] capability = new CaptureCapabilityAndroid[0];

        for (AndroidVideoCaptureDevice device : mDeviceList)
            if (device.deviceUniqueName.equals(deviceName)) {
                casDevice = device;
                if (null != device.captureCapabilies) {
                    return device.captureCapabilies;
                }
                break;
            }

        if (null == casDevice) {
            return capability;
        }

        // Open the camera on a separate thread so that a slow or failing open cannot block this call
        CameraThread ct = new CameraThread(casDevice.index);

        // Keep at least one second between two camera opens
        long mCurRequestTime = System.currentTimeMillis();
        // Enforces the one-second gap. For example, if the last successful read was 300 ms ago,
        // this sleeps 700 ms. The timestamp is only updated after a successful read.
        if (mCurRequestTime - mLastOpenCameraTime < 1000) {
            try {
                Thread.sleep(1000 - (mCurRequestTime - mLastOpenCameraTime));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        ct.start();
        int wait_count = 0;

        // Maximum timeout 2s
        while (ct.mCameraParameters == null) {

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            wait_count++;
            // Polls every 10 ms, so more than 200 polls is about 2 s. On timeout nothing is
            // cached, so the next call opens the camera again.
            if (wait_count > 20 * 10) {
                return capability;
            }
        }
        mLastOpenCameraTime = System.currentTimeMillis();
        Camera.Parameters params = ct.mCameraParameters;

        params.getSupportedPreviewFrameRates();
        List<Integer> numberFormats = params.getSupportedPreviewFormats();
        List<Camera.Size> numbersizes = params.getSupportedPreviewSizes();
        int formatCount = numberFormats.size();
        CaptureCapabilityAndroid item;
        int i = 0;
        // One entry per format and size pair, format-major. For example, 2 formats × 5 sizes gives
        // 10 entries. maxFPS is always 30, whatever rates the camera reports.
        casDevice.captureCapabilies = new CaptureCapabilityAndroid[formatCount * numbersizes.size()];

        for (Integer format : numberFormats) {
            for (Camera.Size size : numbersizes) {
                item = new CaptureCapabilityAndroid();
                casDevice.captureCapabilies[i] = item;
                casDevice.captureCapabilies[i].height = size.height;
                casDevice.captureCapabilies[i].width = size.width;
                casDevice.captureCapabilies[i].maxFPS = 30;
                casDevice.captureCapabilies[i].VRawType = format;
                i++;
            }
        }
        return casDevice.captureCapabilies;
    }

    /*
     * Returns the device unique name
     */
    public static String getDeviceUniqueName(int i) {
        String deviceName = null;
        // Returns null when i is outside the list. i is a list position, which can differ from the
        // camera index if a camera was skipped.
        if (i >= 0 && i < mDeviceList.size()) {
            deviceName = mDeviceList.get(i).deviceUniqueName;
        }
        return deviceName;
    }

    /**
     * Obtains the index of the camera according to the device name of the camera
     *
     * @param deviceName The device name of the camera, obtained by getDeviceUniqueName
     * @return the camera index, or 0 if no device has this name
     */
    public static int getIndex(String deviceName) {
        // 0 is also returned for an unknown name, so "not found" cannot be told apart from camera
        // 0.
        int index = 0;
        for (AndroidVideoCaptureDevice device : mDeviceList) {
            if (device.deviceUniqueName.equals(deviceName)) {
                index = device.index;
                break;
            }
        }

        return index;
    }

    public static int getOrientation(String deviceUniqueName) {
        for (AndroidVideoCaptureDevice device : mDeviceList) {
            if (device.deviceUniqueName.equals(deviceUniqueName)) {
                if (LogFile.mOpenLogcat)
                    Helpers.newBuilder("java_GetOrientation device.orientation: ").append(device.orientation).toString();
                return device.orientation;
            }
        }
        // -1 means no device has this name.
        return -1;
    }

    public static int numberOfDevices() {
        mDeviceList = new ArrayList<AndroidVideoCaptureDevice>();
        int numCameras = 0;
        Camera.CameraInfo info = null;

        numCameras = Camera.getNumberOfCameras();
        //Only support standard camera , such as front and back
        if (numCameras > 2) {
            numCameras = 2;
        }
        for (int i = 0; i < numCameras; i++) {
            try {
                AndroidVideoCaptureDevice newDevice = new AndroidVideoCaptureDevice();
                info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                newDevice.index = i;
                newDevice.orientation = info.orientation;
                newDevice.deviceUniqueName = "Camera " + i + ", Facing "
                        + (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? "back" : "front")
                        + ", Orientation " + info.orientation;
                mDeviceList.add(newDevice);
            } catch (Exception ex) {
                if (LogFile.mOpenLogcat) {
                    Helpers.newBuilder("Failed to init VideoCaptureDeviceInfo ex::")
                            .append(ex.getLocalizedMessage())
                            .toString();
                }
            }
        }
        return mDeviceList.size();
    }
}
