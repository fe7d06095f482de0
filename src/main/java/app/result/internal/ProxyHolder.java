package app.result.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects the values of a result whose class is an interface; ActivityResultManager turns it into
 * a dynamic proxy of mInterface afterwards. A method answers the value stored under its own name,
 * or under its property name for a getter (getTitle and isDone read "title" and "done"); a missing
 * value reads as null, or as zero/false for a primitive return type.
 */
public class ProxyHolder {
    public final Class mInterface;

    public final Map<String, Object> values = new HashMap<>();

    public final InvocationHandler handler = new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                return invokeObjectMethod(proxy, method, args);
            }
            Object value = lookup(method.getName());
            if (value == null && method.getReturnType().isPrimitive()) {
                return defaultValue(method.getReturnType());
            }
            return value;
        }
    };

    public ProxyHolder(Class cls) {
        mInterface = cls;
    }

    private Object lookup(String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        }
        String property = null;
        if (name.startsWith("get") && name.length() > 3) {
            property = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2) {
            property = name.substring(2);
        }
        if (property == null) {
            return null;
        }
        return values.get(Character.toLowerCase(property.charAt(0)) + property.substring(1));
    }

    private Object invokeObjectMethod(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return mInterface.getName() + values;
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == void.class) {
            return null;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return (byte) 0;
    }
}
