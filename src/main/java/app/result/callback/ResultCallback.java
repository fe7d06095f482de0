/*
 * Receives activity results; deliverResult ignores the activity and forwards resultCode and data
 * to onResult.
 */
package app.result.callback;

import android.app.Activity;

public abstract class ResultCallback<T> {

    public void deliverResult(Activity activity, int resultCode, T data) {
        onResult(resultCode, data);
    }

    public abstract void onResult(int resultCode, T data);

}
