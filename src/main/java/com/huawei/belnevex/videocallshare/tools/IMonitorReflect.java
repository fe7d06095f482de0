/*
 * Reaches the platform class android.util.IMonitor and its nested EventStream only through
 * reflection, so this class loads even when they are absent. Both classes are looked up once when
 * this class loads; openEventStream calls the static IMonitor.openEventStream and wraps the result
 * in an EventStream. The EventStream setters chain: each finds the named method on the wrapped
 * object's runtime class, invokes it and keeps the returned object as the new wrapped one.
 * sendEvent and closeEventStream pass the current wrapped object to static IMonitor methods, so
 * values must be set before sending. The four reflection exceptions caught are logged and
 * swallowed rather than thrown.
 */
package com.huawei.belnevex.videocallshare.tools;

import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

public class IMonitorReflect {
    /**
     * imonitor class
     */
    public static final String IMONITORRADAR_CLASS_NAME = "android.util.IMonitor";
    /**
     * EventStream class
     */
    public static final String IMONITORRADAR_EVENT_STREAM_CLASS_NAME =
            "android.util.IMonitor$EventStream";
    /**
     * setParam
     */
    public static final String IMONITORRADAR_METHOD_SET_PARAM = "setParam";
    /**
     * unsetParam
     */
    public static final String IMONITORRADAR_METHOD_UNSET_PARAM = "unsetParam";
    /**
     * setTime
     */
    public static final String IMONITORRADAR_METHOD_SET_TIME = "setTime";
    /**
     * openEventStream
     */
    public static final String IMONITORRADAR_METHOD_OPEN_EVENT_STREAM = "openEventStream";
    /**
     * sendEvent
     */
    public static final String IMONITORRADAR_METHOD_SEND_EVENT = "sendEvent";
    /**
     * closeEventStream
     */
    public static final String IMONITORRADAR_METHOD_CLOSE_EVENT_STREAM = "closeEventStream";
    /**
     * addDynamicPath
     */
    public static final String IMONITORRADAR_METHOD_ADD_DYNAMIC_PATH = "addDynamicPath";
    /**
     * addAndDelDynamicPath
     */
    public static final String IMONITORRADAR_METHOD_ADD_AND_DEL_DYNAMIC_PATH =
            "addAndDelDynamicPath";
    /**
     * fillArrayParam
     */
    public static final String IMONITORRADAR_METHOD_FILL_ARRAY_PARAM = "fillArrayParam";
    public static final String TAG = IMonitorReflect.class.getSimpleName();
    /**
     * Both stay null if the first lookup fails; if only the second fails, sClazzIMonitor is set
     * but sClazzEventStream stays null.
     */
    public static Class<?> sClazzIMonitor = null;
    public static Class<?> sClazzEventStream = null;

    static {
        try {
            // Runs once per class load; ClassNotFoundException is only logged, so every user of
            // these fields must cope with null.
            sClazzIMonitor = Class.forName(IMONITORRADAR_CLASS_NAME);
            sClazzEventStream = Class.forName(IMONITORRADAR_EVENT_STREAM_CLASS_NAME);
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, "ClassNotFoundException");
        }
    }

    /*
     * create EventStream and get instance of it.
     */
    public static EventStream openEventStream(int eventId) {
        // Returns null when IMonitor was not found or a caught reflection error occurs, so callers
        // must check the result before chaining setters on it.
        Object iMonitorEventStreamObj = null;
        EventStream iMonitorEventStream = null;
        try {
            if (sClazzIMonitor != null) {
                // getMethod finds public methods, inherited ones included, but needs the exact
                // parameter type int, so an overload taking Integer would not match.
                Method method = sClazzIMonitor.getMethod(IMonitorReflect.IMONITORRADAR_METHOD_OPEN_EVENT_STREAM,
                        int.class);
                // For a static method Method.invoke ignores the receiver, so passing the Class
                // object works; a non-static target would fail with IllegalArgumentException,
                // which is caught.
                iMonitorEventStreamObj =
                        method.invoke(sClazzIMonitor, eventId);
                // A null result is wrapped too, giving an EventStream whose setters only log.
                iMonitorEventStream = new EventStream(iMonitorEventStreamObj);
            }
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, "IllegalAccessException");
        } catch (NoSuchMethodException e) {
            LogUtil.e(TAG, "NoSuchMethodException");
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "IllegalArgumentException");
        } catch (InvocationTargetException e) {
            LogUtil.e(TAG, "InvocationTargetException");
        }

        return iMonitorEventStream;
    }

    /**
     * class for IMonitor EventSteam
     */
    public static class EventStream {
        /**
         * Replaced by the return value of each successful setter, so it holds the object the next
         * call goes to; when invoke throws, the assignment is skipped and the old object stays.
         */
        public Object mEventStreamObj;

        /**
         * constructor
         */
        public EventStream(Object obj) {
            // Any object is accepted as is; methods are later looked up on its runtime class, not
            // on sClazzEventStream.
            mEventStreamObj = obj;
        }

        /**
         * set param
         */
        public EventStream setParam(String name, int value) {
            // A null wrapped object turns each setter into a logged no-op that still returns this,
            // so a chain on it runs to the end without throwing.
            if (mEventStreamObj == null) {
                LogUtil.e(TAG, "setParam failed for EventStream is null !");
                return this;
            }
            try {
                // getDeclaredMethod searches only methods the runtime class itself declares, not
                // inherited ones, and needs the exact types (String, int), so a setParam taking
                // Integer would not match.
                Method method = mEventStreamObj.getClass()
                        .getDeclaredMethod(IMONITORRADAR_METHOD_SET_PARAM, String.class, int.class);
                // If the invoked method returns void or null, the wrapped object becomes null and
                // the null check above skips the rest of the chain.
                mEventStreamObj = method.invoke(mEventStreamObj, name, value);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "IllegalAccessException");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "InvocationTargetException");
            }

            return this;
        }

        /**
         * set param
         */
        public EventStream setParam(String name, float value) {
            // The compiler picks this overload for float arguments, so 1.5f lands here while a
            // double such as 1.5 matches no overload at all.
            if (mEventStreamObj == null) {
                LogUtil.e(TAG, "setParam failed for EventStream is null !");
                return this;
            }
            try {
                Method method = mEventStreamObj.getClass()
                        .getDeclaredMethod(IMONITORRADAR_METHOD_SET_PARAM, String.class, float.class);
                mEventStreamObj = method.invoke(mEventStreamObj, name, value);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "IllegalAccessException");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "InvocationTargetException");
            }

            return this;
        }

        /**
         * set param
         */
        public EventStream setParam(String name, short value) {
            // Overloads are chosen at compile time, so an int expression goes to the int version;
            // a short value reaches this one only as a short, for example setParam(name, (short)
            // 3).
            if (mEventStreamObj == null) {
                LogUtil.e(TAG, "setParam failed for EventStream is null !");
                return this;
            }
            try {
                Method method = mEventStreamObj.getClass()
                        .getDeclaredMethod(IMONITORRADAR_METHOD_SET_PARAM, String.class, short.class);
                mEventStreamObj = method.invoke(mEventStreamObj, name, value);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "IllegalAccessException");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "InvocationTargetException");
            }

            return this;
        }

        /**
         * set param
         */
        public EventStream setParam(String name, byte value) {
            // A byte argument matches this overload exactly; without it, the byte would widen to
            // the short version.
            if (mEventStreamObj == null) {
                LogUtil.e(TAG, "setParam failed for EventStream is null !");
                return this;
            }
            try {
                Method method = mEventStreamObj.getClass()
                        .getDeclaredMethod(IMONITORRADAR_METHOD_SET_PARAM, String.class, byte.class);
                mEventStreamObj = method.invoke(mEventStreamObj, name, value);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "IllegalAccessException");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "InvocationTargetException");
            }

            return this;
        }

        /**
         * set param
         */
        public EventStream setParam(String name, long value) {
            // A long argument lands here; an int one does not, since setParam(String, int) is the
            // exact match.
            if (mEventStreamObj == null) {
                LogUtil.e(TAG, "setParam failed for EventStream is null !");
                return this;
            }
            try {
                Method method = mEventStreamObj.getClass()
                        .getDeclaredMethod(IMONITORRADAR_METHOD_SET_PARAM, String.class, long.class);
                mEventStreamObj = method.invoke(mEventStreamObj, name, value);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "IllegalAccessException");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "InvocationTargetException");
            }

            return this;
        }

        /**
         * set param
         */
        public EventStream setParam(String name, String value) {
            // The null check covers only the wrapped object, so a null name or value still reaches
            // the invoked method.
            if (mEventStreamObj == null) {
                LogUtil.e(TAG, "setParam failed for EventStream is null !");
                return this;
            }
            try {
                Method method = mEventStreamObj.getClass()
                        .getDeclaredMethod(IMONITORRADAR_METHOD_SET_PARAM, String.class, String.class);
                mEventStreamObj = method.invoke(mEventStreamObj, name, value);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "IllegalAccessException");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "InvocationTargetException");
            }

            return this;
        }

        /**
         * set param
         */
        public EventStream setParam(String name, Date value) {
            // The Date reference is handed to the invoked method as is, with no conversion to
            // milliseconds here.
            if (mEventStreamObj == null) {
                LogUtil.e(TAG, "setParam failed for EventStream is null !");
                return this;
            }
            try {
                Method method = mEventStreamObj.getClass()
                        .getDeclaredMethod(IMONITORRADAR_METHOD_SET_PARAM, String.class, Date.class);
                mEventStreamObj = method.invoke(mEventStreamObj, name, value);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "IllegalAccessException");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "InvocationTargetException");
            }

            return this;
        }

        /**
         * set param
         */
        public EventStream setParam(String name, Boolean value) {
            // Looks up a method taking the boxed Boolean, not a primitive boolean one; a primitive
            // true from the caller is boxed to match this overload.
            if (mEventStreamObj == null) {
                LogUtil.e(TAG, "setParam failed for EventStream is null !");
                return this;
            }
            try {
                Method method = mEventStreamObj.getClass()
                        .getDeclaredMethod(IMONITORRADAR_METHOD_SET_PARAM, String.class, Boolean.class);
                mEventStreamObj = method.invoke(mEventStreamObj, name, value);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "IllegalAccessException");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "InvocationTargetException");
            }

            return this;
        }

        /**
         * unset param
         */
        public EventStream unsetParam(String name) {
            // Same lookup and replacement as setParam, with the name as the only argument.
            if (mEventStreamObj == null) {
                LogUtil.e(TAG, "unsetParam failed for EventStream is null !");
                return this;
            }
            try {
                Method method = mEventStreamObj.getClass()
                        .getDeclaredMethod(IMONITORRADAR_METHOD_UNSET_PARAM, String.class);
                mEventStreamObj = method.invoke(mEventStreamObj, name);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "IllegalAccessException");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "InvocationTargetException");
            }

            return this;
        }

        /**
         * set time
         */
        public EventStream setTime(long millisecond) {
            // Takes a plain long of milliseconds; no conversion or range check happens here.
            if (mEventStreamObj == null) {
                LogUtil.e(TAG, "setTime failed for EventStream is null !");
                return this;
            }
            try {
                Method method = mEventStreamObj.getClass()
                        .getDeclaredMethod(IMONITORRADAR_METHOD_SET_TIME, long.class);
                mEventStreamObj = method.invoke(mEventStreamObj, millisecond);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "IllegalAccessException");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "InvocationTargetException");
            }

            return this;
        }

        /**
         * add and del dynamic path
         */
        public EventStream addAndDelDynamicPath(String mDyamicPaths) {
            // The path string is passed on unchanged; no splitting or checks happen in this
            // wrapper.
            if (mEventStreamObj == null) {
                LogUtil.e(TAG, "setTime failed for EventStream is null !");
                return this;
            }
            try {
                Method method = mEventStreamObj.getClass()
                        .getDeclaredMethod(IMONITORRADAR_METHOD_ADD_AND_DEL_DYNAMIC_PATH,
                                String.class);
                mEventStreamObj = method.invoke(mEventStreamObj, mDyamicPaths);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "IllegalAccessException");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "InvocationTargetException");
            }

            return this;
        }

        /**
         * add dynamic path
         */
        public EventStream addDynamicPath(String mDyamicPaths) {
            // Differs from addAndDelDynamicPath only in the method name looked up.
            if (mEventStreamObj == null) {
                LogUtil.e(TAG, "setTime failed for EventStream is null !");
                return this;
            }
            try {
                Method method = mEventStreamObj.getClass()
                        .getDeclaredMethod(IMONITORRADAR_METHOD_ADD_DYNAMIC_PATH,
                                String.class);
                mEventStreamObj = method.invoke(mEventStreamObj, mDyamicPaths);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "IllegalAccessException");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "InvocationTargetException");
            }

            return this;
        }

        /**
         * close EventStream
         */
        public void closeEventStream() {
            // Unlike the setters there is no null check here; this relies on sClazzIMonitor being
            // loaded, which holds for any stream returned by openEventStream, since it only builds
            // one after that lookup.
            try {
                // getMethod needs the EventStream class itself as the parameter type, which is why
                // the static block loads it.
                Method method = sClazzIMonitor.getMethod(IMONITORRADAR_METHOD_CLOSE_EVENT_STREAM,
                        sClazzEventStream);
                // Passes the current wrapped object; the wrapper itself is not cleared, so later
                // setter calls still reach that object.
                method.invoke(sClazzIMonitor, mEventStreamObj);
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "IllegalAccessException");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "InvocationTargetException");
            }
        }

        /**
         * send event
         */
        public boolean sendEvent() {
            // Stays false unless the call returns a Boolean, so a caught failure, a null result or
            // any other type all give false.
            boolean bRet = false;
            try {
                Method method =
                        sClazzIMonitor.getMethod(IMONITORRADAR_METHOD_SEND_EVENT, sClazzEventStream);
                // Sends the object left by the last successful setter, so every value must be set
                // before this call.
                Object obj = method.invoke(sClazzIMonitor, mEventStreamObj);
                if (obj instanceof Boolean) {
                    bRet = (Boolean) obj;
                }
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "IllegalAccessException");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "InvocationTargetException");
            }

            return bRet;
        }
    }
}
