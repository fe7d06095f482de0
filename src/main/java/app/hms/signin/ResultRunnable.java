/*
 * Carries a handler message's what, arg1 and text so that run, posted to the activity's UI thread
 * by SignInHandler, can call the manager's onError with them.
 */
package app.hms.signin;

/**
 * 在UI线程回调错误结果
 */
public class ResultRunnable implements Runnable {

    public final HmsSignInManager host;
    public final int what;
    public final int arg1;
    public final String text;

    public ResultRunnable(HmsSignInManager.SignInHandler handler, HmsSignInManager host,
                   int what, int arg1, String text) {
        this.host = host;
        this.what = what;
        this.arg1 = arg1;
        this.text = text;
    }

    @Override
    public void run() {
        host.onError(what, arg1, text);
    }
}
