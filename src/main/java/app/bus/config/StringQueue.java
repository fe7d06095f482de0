/*
 * Keeps a shared list of strings: addSplit fills it by splitting input on #, peekFirst reads the
 * head without removing it, and removeAt drops an entry by index.
 */
package app.bus.config;

import android.text.TextUtils;

import java.util.ArrayList;

public class StringQueue {

    public static ArrayList<String> items  = new ArrayList<>();

    public static String tag = "";

    /**
     * Reads from a copy of the list and returns an empty string when the list is empty.
     */
    public static String peekFirst() {
        ArrayList<String> temp = new ArrayList<>(10);
        temp.addAll(items);
        String item = "";
        if (temp.size() > 0) {
            item = temp.get(0);
        }
        return item;
    }

    public static void removeAt(int index) {
        if (index >= 0 && index < items.size()) {
            items.remove(index);
        }
    }

    public static void addSplit(String inputs) {
        if (TextUtils.isEmpty(inputs)) {
            return;
        }
        String[] outputs = inputs.split("#");
        for (String o : outputs) {
            items.add(o);
        }
    }
}
