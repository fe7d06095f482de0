/*
 * Reflection helpers. findMethod looks up a public method by name and parameter types and returns
 * null for a null class, a blank name or a failed lookup. invokeMethod calls the Method it is
 * given and returns its result. A null method and every caught invocation failure end in
 * UnsupportedOperationException, so callers get either a result or that exception.
 */
package app.blur;

import android.text.TextUtils;

import app.log.Helpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtils {
    public static final String TAG = "Za";

    public static Object invokeMethod(Object obj, Method method, Object... objs) {
        Object ret = null;
        if (method != null) {
            try {
                // A static method can be called with a null obj; objs are passed as the argument
                // array.
                ret = method.invoke(obj, objs);
                return ret;
            } catch (IllegalAccessException e) {
                LogUtil.logInfo(TAG, Helpers.newBuilderOf("Exception in invoke: ").append(e.getClass().getSimpleName()).toString());
                if ("com.huawei.android.util.NoExtAPIException".equals(e.getClass().getName())) {
                    throw new UnsupportedOperationException(e);
                }
            } catch (InvocationTargetException e2) {
                // When the invoked method itself throws, its cause and the method name are logged,
                // and then the generic "no method." exception follows.
                LogUtil.logInfo(TAG, Helpers.newBuilderOf("Exception in invoke: ").append(e2.getCause()).append("; method=").append(method.getName()).toString());
            }
            throw new UnsupportedOperationException("no method.");
        }
        throw new UnsupportedOperationException();
    }

    public static Method findMethod(Class<?> clas, String method, Class<?>... params) {
        // The trim check rejects names made only of whitespace, which TextUtils.isEmpty lets
        // through.
        if (clas == null || TextUtils.isEmpty(method) || method.trim().length() == 0) {
            return null;
        }
        try {
            // getMethod finds only public methods, inherited ones included.
            return clas.getMethod(method, params);
        } catch (SecurityException se) {
            LogUtil.logInfo(TAG, se.getCause().toString());
            return null;
        } catch (NoSuchMethodException e) {
            LogUtil.logInfo(TAG, method + ", not such method.");
            return null;
        }
    }
}
