/*
 * Enumerates cameras through the camera2 service and answers per-camera queries from a shared
 * static device list. numberOfDevices must run first. It obtains the CameraManager from
 * DeviceInfo's app context and rebuilds mDeviceList from at most the first two camera ids. Each
 * device gets a name built from its index, lens facing and sensor orientation. The lookups then
 * search that list by name or index, and getCapabilityArray computes a device's output sizes once
 * and caches them on its entry.
 */
package com.huawei.videoengine;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import com.huawei.videoengine.VideoCaptureDeviceInfoAndroid.AndroidVideoCaptureDevice;

import java.util.ArrayList;
import java.util.List;

public class Camera2Characteristic {
	public static final String TAG = "HmeCamera2Capability";
	public static CameraManager mManager;
	public static List<VideoCaptureDeviceInfoAndroid.AndroidVideoCaptureDevice> mDeviceList;
	
	/**
	 * Returns null when the index is outside the current list.
	 */
	public static String getDeviceUniqueName(int index) {
		String devName = null;
		if (index >= 0 && index < mDeviceList.size()) {
			devName = mDeviceList.get(index).deviceUniqueName;
		}
		return devName;
	}

	/**
	 * Returns -1 when no device has exactly this name.
	 */
	public static int getOrientation(String deviceName) {
		for (AndroidVideoCaptureDevice dev : mDeviceList) {
			if (dev.deviceUniqueName.equals(deviceName)) {
				if (LogFile.mOpenLogcat) {
					String orientationInfo = "GetOrientation : " + dev.orientation;
				}
				return dev.orientation;
			}
		}
		return -1;
	}
	
	public static CaptureCapabilityAndroid[] getCapabilityArray(String deviceName) {
		CaptureCapabilityAndroid[] capArray = new CaptureCapabilityAndroid[0];
		AndroidVideoCaptureDevice device = null;

		for (AndroidVideoCaptureDevice dev : mDeviceList) {
			if (dev.deviceUniqueName.equals(deviceName)) {
				device = dev;
				// A cached array is returned as is; building happens only until one call succeeds
				// for this device.
				if(device.captureCapabilies != null)
					return device.captureCapabilies;
				
				break;
			}
		}
		
		// Every early exit returns a fresh empty array that is not cached, so a later call tries
		// again.
		if (device == null)
			return capArray;

		CameraCharacteristics charac = null;
		try {
			String[] cameraIdList = mManager.getCameraIdList();
			// device.index was the loop position over the same id list in numberOfDevices, so it
			// selects that camera's id.
			charac = mManager.getCameraCharacteristics(cameraIdList[device.index]);
		} catch (CameraAccessException ex) {
			ex.printStackTrace();
		}
		
		if (charac == null)
			return capArray;

		StreamConfigurationMap map = null;
		try {
			map = charac.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
		} catch (IllegalArgumentException ex) {
		}
		
		if (map == null)
			return capArray;

		Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
		if (sizes == null)
			return capArray;

		// Ranges [15,30] and [30,30] give 30. A device whose top is 60 exceeds 30 and keeps the
		// default 30. A top of 24 yields 24, and an empty range array yields 0.
		int fps = 30;
		Range<Integer>[] frameRates = charac.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
		if (frameRates != null) {
			// highest upper bound of the supported ranges, capped at 30
			int maxFps = 0;
			for (Range<Integer> rate : frameRates) {
				if (rate.getUpper() > maxFps) {
					maxFps = rate.getUpper();
				}
			}
			if (maxFps <= 30) {
				fps = maxFps;
			}
		}
		
		// One capability per SurfaceTexture output size, each sharing the same frame rate and a
		// VRawType of -1.
		device.captureCapabilies = new CaptureCapabilityAndroid[sizes.length];

		int i = 0;
		for (Size size : sizes) {
			device.captureCapabilies[i] = new CaptureCapabilityAndroid();
			device.captureCapabilies[i].height = size.getHeight();
			device.captureCapabilies[i].width = size.getWidth();
			device.captureCapabilies[i].maxFPS = fps;
			device.captureCapabilies[i].VRawType = -1;
			i++;
		}
		
		return device.captureCapabilies;
	}

	/**
	 * Each call replaces mDeviceList, discarding cached capabilities; it returns -1 if the id list
	 * can't be read, else the number of devices added.
	 */
	public static synchronized int numberOfDevices() {
		mDeviceList = new ArrayList<AndroidVideoCaptureDevice>();

        String[] cameraIdList;
        try {
        	if (mManager == null)
        		mManager = (CameraManager) DeviceInfo.getAppContext().getSystemService(Context.CAMERA_SERVICE);
            
            cameraIdList = mManager.getCameraIdList();
        } catch (CameraAccessException ex) {
            ex.printStackTrace();
            return -1;
        }
            
        // Only the first two ids are used, so four ids still give two devices.
        int numCameras = 2;
        if (cameraIdList.length <= numCameras) {
            numCameras = cameraIdList.length;
        }
            
        for (int i = 0; i < numCameras; ++ i) {

        	AndroidVideoCaptureDevice newDevice = new AndroidVideoCaptureDevice();

            // A camera whose characteristics can't be read is skipped, so the list can be shorter
            // than numCameras and indices can have gaps.
            try {
                CameraCharacteristics charac = mManager.getCameraCharacteristics(cameraIdList[i]);
                Integer oriOfCam = charac.get(CameraCharacteristics.LENS_FACING);
                Integer sensorOrientation = charac.get(CameraCharacteristics.SENSOR_ORIENTATION);

                if (oriOfCam == CameraCharacteristics.LENS_FACING_FRONT) {
                    // Names look like "Camera2 0, Facing front, Orientation 270"; the lookups
                    // match on this exact text.
                    newDevice.deviceUniqueName = "Camera2 " + i +", Facing front, Orientation " + sensorOrientation;
                } else if (oriOfCam == CameraCharacteristics.LENS_FACING_BACK)  {
                    newDevice.deviceUniqueName = "Camera2 " + i +", Facing back, Orientation " + sensorOrientation;
                } else {
                	newDevice.deviceUniqueName = "Camera2 " + i +", External, Orientation " + sensorOrientation;
                }

                newDevice.orientation = sensorOrientation;
                newDevice.index = i;
				mDeviceList.add(newDevice);

				String dev = "add dev " + newDevice.deviceUniqueName;
            } catch (CameraAccessException ex) {
                ex.printStackTrace();
            }
        }

		return mDeviceList.size();        
	}

	/**
	 * True only when LENS_FACING is present and front; unreadable characteristics give false.
	 */
	public static boolean isFaceFront(CameraManager cameraMgr, String camId) {
        try {
            CameraCharacteristics charac = cameraMgr.getCameraCharacteristics(camId);
            Integer oriOfCam = charac.get(CameraCharacteristics.LENS_FACING);

            if (oriOfCam != null && oriOfCam == CameraCharacteristics.LENS_FACING_FRONT)
                return true;
        } catch (CameraAccessException ex) {
            ex.printStackTrace();
        }
        
        return false;
	}
}
