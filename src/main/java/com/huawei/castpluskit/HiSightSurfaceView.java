/*
 * A SurfaceView that registers itself as its own SurfaceHolder callback and reports each surface
 * size change to the PlayerClient singleton. When remote control is enabled, it forwards key and
 * touch events to that singleton. The remote control flag is loaded from PlayerClient only in
 * surfaceCreated, and until then it is false, so input arriving before the surface exists is not
 * forwarded. A system property, read once through reflection, turns on extra per-event debug
 * string building.
 */
package com.huawei.castpluskit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.log.Helpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HiSightSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Evaluated once, when the class initializes. Changing the property afterwards has no effect
     * on an already loaded class.
     */
    public static final boolean IS_DEBUG_HISIGH_PERFORMANCE = getBoolean("debug.hisight.performance", false);
    public static final String TAG = "HiSightSurfaceView";

    /**
     * Caches the reflected SystemProperties.getBoolean method after the first successful lookup,
     * so later calls skip Class.forName and getMethod.
     */
    public static Method sMethod = null;

    /**
     * Stays false until surfaceCreated copies the value from PlayerClient. surfaceDestroyed leaves
     * it unchanged.
     */
    public boolean mIsSupportRemoteCtrl;

    public SurfaceHolder mSurfaceHolder;

    public HiSightSurfaceView(Context context) {
        super(context);
        // Both constructors register this view as the holder callback, so the surfaceCreated,
        // surfaceChanged and surfaceDestroyed methods below actually get called.
        this.mSurfaceHolder = getHolder();
        this.mSurfaceHolder.addCallback(this);
    }

    public HiSightSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mSurfaceHolder = getHolder();
        this.mSurfaceHolder.addCallback(this);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // Each catch clause below assigns both sb and errorText. That is what lets Java's definite
        // assignment rules accept their use after the try without initial values.
        StringBuilder sb;
        String errorText;
        try {
            if (sMethod == null) {
                sMethod = Class.forName("android.os.SystemProperties").getMethod("getBoolean", String.class, Boolean.TYPE);
            }
            // Calls the static method with a null receiver. The primitive default is boxed to
            // match the Boolean.TYPE parameter, and the result is unboxed.
            return ((Boolean) sMethod.invoke(null, key, Boolean.valueOf(defaultValue))).booleanValue();
        } catch (IllegalArgumentException exc) {
            sb = Helpers.newBuilderOf("ERROR : getProperty IllegalArgumentException : ");
            errorText = exc.toString();
        } catch (InvocationTargetException exc2) {
            sb = Helpers.newBuilderOf("ERROR : getProperty InvocationTargetException : ");
            errorText = exc2.toString();
        } catch (ClassNotFoundException exc3) {
            sb = Helpers.newBuilderOf("ERROR : getProperty ClassNotFoundException : ");
            errorText = exc3.toString();
        } catch (NoSuchMethodException exc4) {
            sb = Helpers.newBuilderOf("ERROR : getProperty NoSuchMethodException : ");
            errorText = exc4.toString();
        } catch (IllegalAccessException exc5) {
            sb = Helpers.newBuilderOf("ERROR : getProperty IllegalAccessException : ");
            errorText = exc5.toString();
        } catch (SecurityException exc6) {
            sb = Helpers.newBuilderOf("ERROR : getProperty SecurityException : ");
            errorText = exc6.toString();
        } catch (ExceptionInInitializerError exc7) {
            sb = Helpers.newBuilderOf("ERROR : getProperty ExceptionInInitializerError : ");
            errorText = exc7.toString();
        }
        sb.append(errorText).toString();
        // This point is reached only after one of the listed exceptions, and the caller's default
        // is returned in that case.
        return defaultValue;
    }

    /**
     * Only BACK is reported as handled. Every other key returns false after forwarding, so the
     * framework also processes it.
     */
    private boolean handleKeyFramework(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override // android.view.View, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (IS_DEBUG_HISIGH_PERFORMANCE && keyEvent != null) {
            Helpers.newBuilderOf("onKeyDown, timeStap: ").append(keyEvent.getEventTime()).append(" keyCode: ").append(keyCode).toString();
        }
        // With remote control off, the key is neither forwarded nor consumed.
        if (!this.mIsSupportRemoteCtrl) {
            return false;
        }
        PlayerClient.getInstance().sendKeyEvent(keyEvent);
        return handleKeyFramework(keyCode);
    }

    @Override // android.view.View, android.view.KeyEvent.Callback
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (IS_DEBUG_HISIGH_PERFORMANCE && keyEvent != null) {
            Helpers.newBuilderOf("onKeyUp, timeStap: ").append(keyEvent.getEventTime()).append(" keyCode: ").append(keyCode).toString();
        }
        if (!this.mIsSupportRemoteCtrl) {
            return false;
        }
        PlayerClient.getInstance().sendKeyEvent(keyEvent);
        return handleKeyFramework(keyCode);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (IS_DEBUG_HISIGH_PERFORMANCE && motionEvent != null) {
            Helpers.newBuilderOf("Cast plus DFX inputEvent:onInputEvent:").append(MotionEvent.actionToString(motionEvent.getAction())).append(":").append(System.currentTimeMillis()).toString();
            StringBuilder sb = new StringBuilder("onTouchEvent, timeStap: ");
            sb.append(motionEvent.getEventTime());
            sb.append(" action: ");
            sb.append(motionEvent.getAction());
            sb.append(" X: ");
            sb.append(motionEvent.getX());
            sb.append(" Y: ");
            sb.append(motionEvent.getY());
            sb.toString();
        }
        if (!this.mIsSupportRemoteCtrl) {
            return false;
        }
        // obtainNoHistory builds a new MotionEvent without historical samples. The forwarded event
        // is therefore separate from the original, which the framework reuses after dispatch.
        PlayerClient.getInstance().sendMotionEvent(MotionEvent.obtainNoHistory(motionEvent));
        return true;
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        StringBuilder sb = new StringBuilder();
        sb.append("surfaceChanged() called ");
        sb.append(width);
        sb.append(" ");
        sb.append(height);
        sb.toString();
        // Runs on every size or format change and passes the new surface width and height, with 0
        // for the last two arguments.
        PlayerClient.getInstance().setSinkPlayerParameters(width, height, 0, 0);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Focusable in touch mode lets the view receive key events even after touch input.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Reread on each surface creation, so a recreated surface picks up the current
        // PlayerClient setting.
        mIsSupportRemoteCtrl = PlayerClient.getInstance().getIsSupportRemoteCtrl();
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
