/*
 * Keeps process-wide static state for the video engine: the app context, the shared EGL context,
 * the sensor monitor, and whether the encoding config lists this chip. It pushes device data to
 * native code. setObjects is the entry point. Given new objects, it tears down the old monitor,
 * stores them, and sends model assets, the package name, and the encoder type and resolution
 * levels read from an XML resource to native. The chip platform is read by reflection and drives
 * both the XML lookup and the scene check.
 */
package com.huawei.videoengine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.opengl.EGLContext;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Android device info reader
 *
 */
public class DeviceInfo {

   public static SensorStatusMonitor mSensorStatusMonitor = null;
   /**
    * Uses mAppContext, so call it after setObjects has stored a context.
    */
   public static void InitAwarenessMonitor() {
       mSensorStatusMonitor = new SensorStatusMonitor(mAppContext);
       mSensorStatusMonitor.init();
   }
    
    static public native void processTfModel(byte[] modelData, int size, int modelType);

    /**
     * 读取模型文件并处理 
     */
    static public void copyTfModelToNative() {
    	//the pattern of string
        String regex = "(\\d+)_v_(\\d+)";
        // Captures type and version from names like "face_12_v_3" (type 12, version 3); find()
        // matches anywhere in the name.
        Pattern p = Pattern.compile(regex);
		//tf model data buffer
        byte[] modelData = new byte[128*1024];
        
        // Each asset under models is read into the one 128 KiB buffer, which the next file
        // overwrites.
        AssetManager assetManager = mAppContext.getAssets();
        try {
        	//list files from assets/models directory
        	String[] ls = assetManager.list("models");
        	String modelCount = "modelCount: " + ls.length;
        	
        	//find tf model and save data to buffer
            for (String fileName : ls) {
    			InputStream in = null;
            	int count = 0;
            	try {
            		in = assetManager.open("models"+ File.separator + fileName);
            		// Reads into the buffer shared by all files until the stream ends or the
            		// buffer is full.
            		int total = 0;
            		int n;
            		while (total < modelData.length
            				&& (n = in.read(modelData, total, modelData.length - total)) > 0) {
            			total += n;
            		}
            		count = total;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (in != null) {
						// A failure in close() propagates to the outer catch and stops processing
						// the remaining files.
						in.close();
					}
				}
            	
            	//parse model type and version from the model name
            	int modelType = 0;
            	// Files whose names lack the pattern are passed with type 0.
            	Matcher m = p.matcher(fileName);
            	if (m.find()) {
            		modelType = Integer.valueOf(m.group(1)).intValue();
            		String modelVersion = "name: " + fileName + " type: " + modelType + " version:" + m.group(2);
            	}
            	
            	//process tf model
            	if (count > 0 && count < modelData.length) {
            		// Only files that read between 1 and 131071 bytes are passed; a file of 131072
            		// bytes or more fills the buffer and is skipped, as is an empty or unreadable
            		// one.
            		processTfModel(modelData, count, modelType);
                }
            }
        } catch (IOException e) {
			e.printStackTrace();
		}
    }

	public static final String TAG = "HmeDeviceInfo";
    /**
     * Sentinel returned whenever the platform property can't be read.
     */
    public static final String UNKNOWN = "unkown";
    public static final String CLASSNAME_PRPT = "android.os.SystemProperties";
	public static final String CLASSNAME_PRPT_HW = "com.huawei.android.os.SystemPropertiesEx";
	public static final int RESLEV_MAX_NUM = 10;
	public static Context mAppContext = null;
    public static EGLContext mSharedEglContext = null;
	/**
	 * Set only by findTargetParser and cleared by setObjects.
	 */
	public static boolean mIsConfiged = false; // 配置文件中是否配置了本平台

	public native static void setAppName(String appName);
	public native static void setEncType(boolean isConfiged, String codingType, String codingProtocol);
    public native static void setEncResLevs(int[][] encResLevs);
    
    /**
     * The fields are static, so every instance shares them and values from an earlier parse stay
     * until overwritten.
     */
    public static class EncTypeParams {
    	public static String chipsetName;	// 平台名称
    	public static String codingType;
    	public static String codingProtocol;
    }

	/**
	 * Accepts "cpu" followed only by digits, such as cpu0 or cpu12, and bare "cpu"; rejects names
	 * like cpufreq.
	 */
	public static final FileFilter CPU_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			String path = pathname.getName();
			if (path.startsWith("cpu")) {
				for (int i = 3; i < path.length(); i++) {
					if (path.charAt(i) > '9' || path.charAt(i) < '0') {
						return false;
					}
				}
				return true;
			}
			return false;
		}
	};
	
	public static void setAppNameToNative() {
		String appName = mAppContext.getPackageName();

        setAppName(appName);
	}

	/**
	 * Encoder settings reach native here only when findTargetParser found this platform in the
	 * XML.
	 */
	public static void setCodecTypeToNative() {
		EncTypeParams params = new EncTypeParams();
		parseEncType(params);

		String chipName = "chipset_name: " + params.chipsetName;

		String codingType = "coding_type: " + params.codingType;

		String codingProtocol = "coding_protocol: " + params.codingProtocol;

		String isConfiged = "mIsConfiged: " + mIsConfiged;
    	
    	if (mIsConfiged) {
    		// The XML is parsed a second time for the levels, after parseEncType has closed its
    		// parser.
    		int[][] resLevArray = parseEncResLev(params);
    		for (int i = 0; i < RESLEV_MAX_NUM; i++) {
    			String resLevStr = "resLevArray:" + i + "-"
    					+ resLevArray[i][0] + "-" + resLevArray[i][1] + "-"
    					+ resLevArray[i][2] + "-" + resLevArray[i][3] + "-"
    					+ resLevArray[i][4] + "-" + resLevArray[i][5];
    		}
    		
			setEncType(mIsConfiged, params.codingType, params.codingProtocol);
			
    		setEncResLevs(resLevArray);
    	}
	}

	public static boolean isNeedClearScene() {
		boolean isNeedClearScene = true;
		// The prefix check is case-sensitive: "kirin970" gives false, while "unkown" or any other
		// platform gives true.
		String platform = getChipPlatform();
		if(platform.length() >= 5) {
			if("kirin".equals(platform.substring(0, 5)))
				isNeedClearScene = false;
		}

		String clearSceneInfo = "platForm: " + platform + "; isNeedClear: " + isNeedClearScene;

		return isNeedClearScene;
	}

	/**
	 * Software means a name starting with "OMX.google." or not starting with "OMX." at all; any
	 * other OMX. name counts as hardware.
	 */
	static public boolean isSWCodec(String caller) {
		if (caller.startsWith("OMX.google.")) {
			return true;
		}

		if (!caller.startsWith("OMX.")) {
			return true;
		}

		return false;
	}

    static public void setObjects(Object context, Object eglContext) {
		// The same references for both objects make the call a no-op, so repeated setup doesn't
		// rerun model loading or config parsing.
		if ((context == mAppContext) && (eglContext == mSharedEglContext)) {
			return;
		}

		// Clearing mIsConfiged lets the XML lookup for the new context set it afresh; it is
		// cleared only when an old monitor existed.
		if ((mAppContext != null) && (mSensorStatusMonitor != null)) {
			mSensorStatusMonitor.uninit();
			mSensorStatusMonitor = null;
			mIsConfiged = false;
		}
    	
    	mAppContext = (Context)context;
        mSharedEglContext = (EGLContext)eglContext;
        
		String eglCtx = "mSharedEglContext " + mSharedEglContext;

		// A null context is stored but nothing is pushed; the order is models, package name, then
		// encoder config.
		if (mAppContext != null) {
			copyTfModelToNative();
			setAppNameToNative();
	        setCodecTypeToNative();
		}
    }

	static public EGLContext getEglContext() {
		return mSharedEglContext;
	}

    static public Context getAppContext() {
		return mAppContext;
	}
	
    static public boolean isSupportPersonalized() {
		// Requires both KirinMediaCodecEncoder.isHisiCodec() and a GetEmuiVersion() value of at
		// least 25.
		if(!KirinMediaCodecEncoder.isHisiCodec()){
			return false;
		}
		
		if(EmuiVersion.GetEmuiVersion() >= 25){
			return true;
		}
		
		return false;
	}

	static public int getNumAvailableCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	static public String getChipPlatform() {
	    // Falls back to the second class only when the first yields UNKNOWN, compared ignoring
	    // case.
	    String platform = getChipPlatform(CLASSNAME_PRPT);
	    if (platform.equalsIgnoreCase(UNKNOWN)) {
			platform = getChipPlatform(CLASSNAME_PRPT_HW);
	    }

	    return platform;
	}

	/**
	 * Calls the class's static get(String) with "ro.board.platform" by reflection, passing null as
	 * the receiver. A missing class or method, a failed invocation, or a non-String result returns
	 * UNKNOWN.
	 */
	static public String getChipPlatform(String className) {
	    String platform = UNKNOWN;

	    Class<?> cls = null;
	    try {
	        cls = Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        return platform;
	    }

	    Method get = null;
	    try {
	        get = cls.getMethod("get", String.class);
	    } catch (SecurityException e) {
	        return platform;
	    } catch (NoSuchMethodException e) {
	        return platform;
	    }

	    Object value = null;
	    try {
	        value = get.invoke(null, "ro.board.platform");
	    } catch (IllegalAccessException e) {
	        return platform;
	    } catch (IllegalArgumentException e) {
	        return platform;
	    } catch (InvocationTargetException e) {
	        return platform;
	    }

	    if (!(value instanceof String)) {
	        return platform;
	    }

	    return (String)value;
	}

    /**
     * Opens the app's own hw_encoding_cfg XML resource and scans it for a text node equal to the
     * chip platform. On a match it sets mIsConfiged and returns the parser positioned on that
     * text. Otherwise the returned parser is at END_DOCUMENT and the flag is unchanged. A missing
     * resource gives id 0, and getXml then throws Resources.NotFoundException.
     */
    public static XmlResourceParser findTargetParser() throws XmlPullParserException, IOException,
    		PackageManager.NameNotFoundException, Resources.NotFoundException, FileNotFoundException, Exception {
        if (mAppContext.getPackageManager() == null) return null;
		Resources resources = mAppContext.getPackageManager().getResourcesForApplication(
                mAppContext.getPackageName());
        if (resources == null) return null;
		int id = resources.getIdentifier("hw_encoding_cfg", "xml", mAppContext.getPackageName());
        XmlResourceParser parser = resources.getXml(id);
        if (parser == null) {
            return null;
        }

        String platform = getChipPlatform();
		String parserInfo = "Enter findTargetParser. platform: " + platform;
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // 4 is XmlPullParser.TEXT; the match is exact and case-sensitive.
            if (eventType == 4) {
                if (parser.getText().equals(platform)) {
                	mIsConfiged = true;
                    return parser;
                }
            }
            eventType = parser.next();
        }
        return parser;
    }

	/**
	 * Proceeds only if the parser stopped on the matching platform text, which becomes
	 * chipsetName. It then reads coding_type and stops after coding_protocol, so a coding_type
	 * placed after coding_protocol is not read. Other failures return silently. A missing resource
	 * is the exception: it still pushes whatever params and mIsConfiged currently hold to native.
	 */
	public static void parseEncType(EncTypeParams params) {
		try {
			XmlResourceParser parser = findTargetParser();
			if (parser == null)
				return;

			if (parser.getEventType() != XmlPullParser.TEXT) {
	    		parser.close();
	    		return;
	    	}
		
	    	try {
	    		params.chipsetName = parser.getText();
				int eventType = parser.next();
		    	boolean isEnd = false;
		        while (isEnd == false && eventType != XmlPullParser.END_DOCUMENT) {
		            if (eventType == XmlPullParser.START_TAG) {
						String nodeName = parser.getName();
						if (nodeName.equals("coding_type")) {
							params.codingType = parser.nextText();
						} else if (nodeName.equals("coding_protocol")) {
							params.codingProtocol = parser.nextText();
							isEnd = true; // 当前平台的编码配置已读取完毕，跳出
						}
		            }
		            eventType = parser.next();
		        }
	    	} catch (FileNotFoundException e) {
	            return;
	        } finally {
	        	parser.close();
	        }
		} catch (PackageManager.NameNotFoundException | XmlPullParserException | IOException e) {
			return;
		} catch (Resources.NotFoundException e){
			setEncType(mIsConfiged, params.codingType, params.codingProtocol);
			return;
		} catch (Exception e){
			return;
		}
	}

	/**
	 * Builds a 10x6 table whose columns are width, height, fps_min, fps_max, bitrate_min and
	 * bitrate_max, for example {1280, 720, 15, 30, 800, 1500}. Each resolutin_width tag starts a
	 * new row, so a level's other fields must follow its width. Reading ends at the closing
	 * resolution_arch_config tag, and unfilled rows stay zero.
	 */
	public static int[][] parseEncResLev(EncTypeParams params) {
		int [] [] resLevArray = new int [10] [6];
		
		try {
			XmlResourceParser parser = findTargetParser();
			if (parser == null)
				return resLevArray;
			
			if (parser.getEventType() != XmlPullParser.TEXT) {
	    		parser.close();
	    		return resLevArray;
	    	}

	    	int curLev = -1;
	    	try {
				int eventType = parser.next();
		    	boolean isEnd = false;
		        while (isEnd == false && eventType != XmlPullParser.END_DOCUMENT) {
		            if (eventType == XmlPullParser.START_TAG) {
						String nodeName = parser.getName();

						if (nodeName.equals("resolutin_width")) {
							String width = parser.nextText();
							// A field before any width (row -1), an eleventh width, or non-numeric
							// text throws; the parser is closed and the outer catch returns the
							// rows filled so far.
							curLev++;
							resLevArray[curLev][0] = Integer.parseInt(width);
						} else if (nodeName.equals("resolutin_height")) {
							String height = parser.nextText();
							resLevArray[curLev][1] = Integer.parseInt(height);
						} else if (nodeName.equals("fps_min")) {
							String fpsmin = parser.nextText();
							resLevArray[curLev][2] = Integer.parseInt(fpsmin);
						} else if (nodeName.equals("fps_max")) {
							String fpsmax = parser.nextText();
							resLevArray[curLev][3] = Integer.parseInt(fpsmax);
						} else if (nodeName.equals("bitrate_min")) {
							String bitrateMin = parser.nextText();
							resLevArray[curLev][4] = Integer.parseInt(bitrateMin);
						} else if (nodeName.equals("bitrate_max")) {
							String bitrateMax = parser.nextText();
							resLevArray[curLev][5] = Integer.parseInt(bitrateMax);
						}
		            } else if (eventType == XmlPullParser.END_TAG) {
						String nodeName = parser.getName();

						if (nodeName.equals("resolution_arch_config")) {
							isEnd = true; // 当前平台的码率档位信息已读取完毕，跳出
						}
		            }
		            eventType = parser.next();
		        }
	    	} catch (FileNotFoundException e) {
	        } finally {
	        	parser.close();
	        }
		} catch (Exception e) {}

		return resLevArray;
    }
}
