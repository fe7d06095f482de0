/*
 * Wraps native init, destroy and setSdkAlgType, and records the outcome in isInit. initial() sets
 * isInit to true only when init returns 0. deactivate() sets it to false only when destroy returns
 * 0, and to true otherwise.
 */
package com.huawei.usp;

public class UspKmc {
	public static boolean isInit = false;
	public static native int init();
	public static native int destroy();
	public static native int setSdkAlgType(int algType);

	public static int initial()
	{
		int result = init();
		isInit = (0==result);
		return result;
	}

	public static int deactivate()
	{
		int result = destroy();
		isInit = (0!=result);
		return result;
	}
	public static boolean isInit()
	{
		return isInit;
	}
	/**
	 * algType的值从5开始，用户如果设置了某一类算法类型，则SDK只会使用算法类型范围内的算法版本，如果设置为0，则不影响原有算法版本
	 * 目前第一位算法类型定义为RSA(无此数据类型)，第二位定义为ECC，TEE产品属于第二位
	 */										
	public static int setAlgType(int algType)
	{
	    return setSdkAlgType(algType);
	}
}
