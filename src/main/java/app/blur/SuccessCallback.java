/*
 * Handles the reply to the wake-up sent from HomeLauncher. An exact "success" posts a
 * LaunchRunnable to the main looper 150 ms later, and that runnable saves the last position using
 * this context. An empty reply is logged; any other text is ignored.
 */
package app.blur;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.connection.StringCallback;

public final class SuccessCallback implements StringCallback {
	
	public final Context context;

    public SuccessCallback(Context context) {
    	this.context = context;
    }

    @Override
    public void onResult(String result) {
    	if(TextUtils.isEmpty(result)) {
			LogUtil.logInfo(HomeLauncher.TAG,"callback is null or empty.");
			return;
		}
    	if("success".equals(result)) {
			Handler handler = new Handler(Looper.getMainLooper());
			LaunchRunnable runnable = new LaunchRunnable(this);
			handler.postDelayed(runnable,150);
		}
    }
}
