/*
 * Thin JNI wrapper for the usphisign library. initial() loads the library and runs native init,
 * and deactivate() runs native destroy. setCallback registers status callbacks for an object id
 * with UspSys under code 151. initFeatureConfig passes its four arguments to initFeaConfig
 * unchanged.
 */
package com.huawei.usp;

public class UspHisign {
	public static int initial() {
		UspLog.d("LOGIN-JNI", "Load usphisign.so");
		UspSys.loadLibrary("usphisign");
		return init();
	}

	public static int deactivate() {
		UspLog.d("LOGIN-JNI", "destroy UspHisgin.");
		return destroy();
	}

	public static int setCallback(int objID, UspSysCb callback) {
		// setCallback and unsetCallback both use code 151, and both always return 0.
		UspSys.registerCallBack(151, objID, callback);
		return 0;
	}

	public static int unsetCallback(int objID) {
		UspSys.unregisterCallBack(151, objID);
		return 0;
	}

	public static int initFeatureConfig(String imsi, String model,
			String isrootpath, int isRootstatus) {
		return initFeaConfig(imsi, model, isrootpath, isRootstatus);
	}

	public static native int initFeaConfig(String imsi, String model,
			String isrootpath, int isroot);

	public static native int init();

	public static native int destroy();

	public static native void buildRootFactor(int rootFactor);

	public static native int objAlloc(int objType, int usrPara);

	public static native void objFree(int objID);

	public static native int loginAddPlugin(int objID, int bussinessType);

	public static native int loginRmvPlugin(int obj, int bussinessType);
}
