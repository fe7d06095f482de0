/*
 * Works out, by reflection, which IKitManager methods a given kit framework API level supports. It
 * records the answer per method name in a shared static map. checkApiLevel pairs each public
 * interface method with an int field on KitManagerStub named TRANSACTION_ plus the method name. It
 * treats that field's value divided by 10000 as the method's minimum level. Methods without such a
 * field get no entry.
 */
package com.huawei.hms.kitframework.kitmanager.apilevel;

import com.huawei.hms.kitframework.kitmanager.IKitManager;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ApiLevelChecker
{
    public static final String TAG = "KIT_FWK_" + ApiLevelChecker.class.getSimpleName();

    /**
     * Keyed by method name and never cleared here, so a later call overwrites matching entries and
     * leaves the rest; overloaded methods share one key.
     */
    public static Map<String, Boolean> supportedApis = new ConcurrentHashMap<>();

    public static void checkFlag(String contextString, String type)
    {
        if (!FrameworkFlags.ENABLED) return;
    }

    public static void checkApiLevel(int kitFwkApiLevel)
    {
        Method[] methods = IKitManager.class.getMethods();
        Field[] fields = IKitManager.KitManagerStub.class.getDeclaredFields();

        // An exception ends both loops, and entries already written to supportedApis are kept.
        try
        {
            // Collect the int transaction codes declared on the stub, keyed by field name
            Map<String, String> transactionId = new ConcurrentHashMap();
            for (Field field : fields)
            {
                field.setAccessible(true);
                // Only primitive int fields pass, since their type prints as "int"; boxed Integer
                // fields are skipped.
                if (field.getType().toString().endsWith("int"))
                {
                    String transactionValue = "" + field.getInt(IKitManager.KitManagerStub.class);
                    transactionId.put(field.getName(), transactionValue);
                }
                field.setAccessible(false);
            }
            for (Method method : methods)
            {
                String methodName = method.getName();
                String transactionName = "TRANSACTION_" + methodName;
                String minTargetVersion = transactionId.get(transactionName);
                if (minTargetVersion != null)
                {
                    // Integer division drops the lower four digits: a code of 30005 gives 3, so
                    // level 3 or higher stores true and level 2 stores false.
                    if (kitFwkApiLevel >= Integer.parseInt(minTargetVersion) / 10000)
                    {
                        supportedApis.put(methodName, true);
                    } else
                    {
                        supportedApis.put(methodName, false);
                    }
                }
            }
        } catch (IllegalAccessException | NumberFormatException e)
        {
            // api level information is left incomplete
        }
    }
}
