/*
 * Turns a deep-link string into an optional FamilyInfo. parseDeepLink splits the text at the first
 * "?" into a class part and a query part, and trimAfterComma cuts each part at its first comma.
 * Both parts go into one map from name to a list of values: addClassName stores the class part
 * under "className", and each name=value pair is appended under its name. The map is then read
 * back through getParamValue to fill the label and, for every name listed under "param", one
 * extras entry.
 */
package app.deeplink.member;

import android.text.TextUtils;

import app.log2.Logger;
import app.common.util.GeneralUtils;
import family.data.FamilyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Deeplink parsing
 *
*/
public class DeepLinkParser {
    public static final String TAG = "a";

    /**
     * Constructor
     */
    public DeepLinkParser() {
    }

    /**
     * Deeplink address resolving
     *
     * @param strDeepLink String
     * @return Optional<FamilyInfo> a familyInfo in option
     */
    public static Optional<FamilyInfo> parseDeepLink(String strDeepLink) {
        Logger.debug(true, TAG, "getDeepLinkEntity()");
        // Null or empty input gives an empty Optional before any parsing.
        if (TextUtils.isEmpty(strDeepLink)) {
            Logger.debug(true, TAG, "TextUtils.isEmpty(action)");
            return Optional.empty();
        }

        // Holds every value seen for each name, in input order. A query key named "className" is
        // appended after the class part already stored there, so getParamValue still returns the
        // class part.
        HashMap<String, ArrayList<String>> paramMap = new HashMap<>(10);
        String className = "";

        if (strDeepLink.contains("?")) {
            int classNameIndex = strDeepLink.indexOf("?");
            // Text before the first "?" is the class part; when "?" is at index 0 it stays empty
            // and an empty className is stored.
            if (classNameIndex > 0 && strDeepLink.length() > classNameIndex) {
                className = strDeepLink.substring(0, classNameIndex);
            }
            addClassName(className, paramMap);

            String paramInfo = "";
            int paramStartIndex = classNameIndex + 1;
            if (paramStartIndex < strDeepLink.length()) {
                // The query is everything after the first "?" up to the first comma, e.g.
                // "param=id&id=42,x" becomes "param=id&id=42". A trailing "?" leaves it empty,
                // which splits into one empty pair that reaches the log branch.
                paramInfo = trimAfterComma(strDeepLink.substring(paramStartIndex));
            }
            String[] params = paramInfo.split("&");
            for (String param : params) {
                // String.split drops trailing empty pieces, so "a=" yields one piece and is only
                // logged, while "=b" yields two and is stored under an empty name.
                String[] arr = param.split("=");
                if (arr.length == 2) {
                    String paramName = arr[0];
                    String paramValue = arr[1];
                    ArrayList<String> values;
                    // Repeated names accumulate, e.g. "id=1&id=2" gives id -> [1, 2];
                    // getParamValue later uses only the first.
                    if (paramMap.containsKey(paramName)) {
                        values = paramMap.get(paramName);
                    } else {
                        values = new ArrayList<String>(10);
                    }
                    if (values != null) {
                        values.add(paramValue);
                    }
                    paramMap.put(paramName, values);
                } else if (arr.length > 2) {
                    // A value that contains "=" is split only at the first one, e.g. "url=a=b"
                    // gives name "url" and value "a=b"; here a pair with an empty name or value is
                    // dropped.
                    String paramName = "";
                    String paramValue = "";
                    int paramValueIndex = param.indexOf("=");
                    if (paramValueIndex < param.length()) {
                        paramName = param.substring(0, paramValueIndex);
                    }
                    int paramVInde = paramValueIndex + 1;
                    if (paramVInde < param.length()) {
                        paramValue = param.substring(paramVInde);
                    }

                    if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue)) {
                        ArrayList<String> values;
                        if (paramMap.containsKey(paramName)) {
                            values = paramMap.get(paramName);
                        } else {
                            values = new ArrayList<String>(10);
                        }
                        if (values != null) {
                            values.add(paramValue);
                        }
                        paramMap.put(paramName, values);
                    }
                } else {
                    Logger.print(false, TAG, new Object[] {"other length"});
                }
            }
        } else {
            // Without "?", the whole string up to its first comma is the class part and no query
            // pairs are read.
            className = trimAfterComma(strDeepLink);
            addClassName(className, paramMap);
        }
        boolean mapShouldNotBeNull =
                paramMap == null || paramMap.isEmpty();
        if (mapShouldNotBeNull) {
            Logger.debug(true, TAG, "paramMap == null");
            return Optional.empty();
        }
        FamilyInfo familyInfo = new FamilyInfo();
        if (paramMap.containsKey("className")) {
            String value = getParamValue("className", paramMap);
            familyInfo.label = value;
        }
        if (paramMap.containsKey("param")) {
            ArrayList<String> value = paramMap.get("param");
            Map<String, String> extrasBean = new HashMap<>(10);
            if (value != null && !value.isEmpty()) {
                for (String paramKey : value) {
                    String paramValue = getParamValue(paramKey, paramMap);
                    if (!TextUtils.isEmpty(paramValue)) {
                        Logger.debug(true, TAG, "paramKey = ", paramKey);
                        extrasBean.put(paramKey, paramValue);
                    } else {
                        Logger.debug(true, TAG, "paramKey = ", paramKey,
                                " TextUtils.isEmpty(paramValue)");
                        extrasBean.put(paramKey, "");
                    }
                }
            }

            familyInfo.extras = extrasBean;
        }

        return Optional.of(familyInfo);
    }

    public static void addClassName(String className,
            HashMap<String, ArrayList<String>> paramMap) {
        if (className.contains("Intent://")) {
            int index = className.indexOf("Intent://");
            int realSt = index + 9;
            if (realSt < className.length()) {
                className = className.substring(realSt);
                ArrayList<String> list = new ArrayList<>(10);
                list.add(className);
                paramMap.put("className", list);
            }
        } else {
            ArrayList<String> list = new ArrayList<>(10);
            list.add(className);
            paramMap.put("className", list);
        }
    }

    /**
     * Returns the text before the first comma, or the input unchanged if it has none; "a,b,c"
     * gives "a".
     */
    public static String trimAfterComma(String paramInfo) {
        if (paramInfo.contains(",")) {
            int paramIndex = paramInfo.indexOf(",");
            if (paramIndex >= 0 && paramIndex < paramInfo.length()) {
                paramInfo = paramInfo.substring(0, paramIndex);
            }
        }
        return paramInfo;
    }

    /**
     * Returns the first value stored for key, or "" when the key is empty, the map is null or
     * empty, or the key has no values.
     */
    public static String getParamValue(String key, HashMap<String, ArrayList<String>> paramMap) {
        String value = "";
        boolean canGetValue = !TextUtils.isEmpty(key)
                && paramMap != null
                && !paramMap.isEmpty();
        if (canGetValue) {
            ArrayList<String> beans = paramMap.get(key);
            if (beans != null && !beans.isEmpty()) {
                value = GeneralUtils.getItemAt(beans, 0);
            }
        }
        return value;
    }
}
