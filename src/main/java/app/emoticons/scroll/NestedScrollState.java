/*
 * Holds a public int state; the ViewGroup passed in is not kept.
 */
package app.emoticons.scroll;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class NestedScrollState {
    public int state;

    public NestedScrollState(@NonNull ViewGroup viewGroup) {
    }
}
