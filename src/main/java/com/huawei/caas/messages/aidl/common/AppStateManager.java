package com.huawei.caas.messages.aidl.common;

import android.os.Bundle;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Messages App state manager, this class manages callback interactions among
 * Messages app
 * <p>
 */
public class AppStateManager {

    /**
     * Returned by getLoginState while no AppStateInterface has been set.
     */
    public static final int INVALID_LOGIN_STATE = -1;

    /**
     * A ConcurrentLinkedQueue lets listeners be added or removed while a notify loop is iterating,
     * without ConcurrentModificationException. A listener added mid-loop may or may not be called
     * in that pass. Duplicates are kept, so a listener added twice is called twice.
     */
    public static Queue<AppStateListener> sAppStateListeners = new ConcurrentLinkedQueue<>();

    /**
     * Null until setAppStateInterface runs. While null, the getters fall back to false or
     * INVALID_LOGIN_STATE.
     */
    public static AppStateInterface sAppStateInterface = null;

    /**
     * this class will cooperate with AppStateInterface to manage Messages
     * app call back
     */
    public static class AppStateListener {

        /**
         * called when login state change. new login state has been
         * transferred.
         *
         * @param newState int. The app new login state in integer
         * @param loginErrorCode int. Specifies the login error code
         * @param logoutErrorCode int. Specifies the logout error code
         */
        public void onLoginStateChange(int newState, int loginErrorCode,
            int logoutErrorCode) {
        }

        /**
         * called when the app state is started
         *
         * @param extras Bundle. Used to save service data
         */
        public void onStart(Bundle extras) {
        }

        /**
         * called when the app state is stopped
         *
         * @param extras Bundle. Used to save service data
         */
        public void onStop(Bundle extras) {
        }
    }

    /**
     * this interface will cooperate with AppStateManager to manage
     * Messages app callback
     */
    public interface AppStateInterface {
        /**
         * whether the user is logged in
         *
         * @return boolean. The status of app<br>
         *         <code>true</code>: if login successfully
         *         <code>false</code>: if not login successfully or account logout
         */
        boolean isLogin();

        /**
         * if user has agree with privacy.
         *
         * @return bool true or false
         */
        boolean isAgreePrivacy();

        /**
         * get app login state
         *
         * @return int. The app new login state in integer
         */
        int getLoginState();

    }

    /**
     * this method will set Messages app callback interface to
     * AppStateManager instance
     *
     * @param appStateInterface AppStateInterface instance of Messages
     *            app
     */
    public static void setAppStateInterface(AppStateInterface appStateInterface) {
        sAppStateInterface = appStateInterface;
    }

    /**
     * this method will add app state listener interface to AppStateManager
     * instance
     *
     * @param appStateListener AppStateListener instance of Messages app
     */
    public static void addAppStateListener(AppStateListener appStateListener) {
        // ConcurrentLinkedQueue throws NullPointerException on a null element, so null is skipped
        // here.
        if (appStateListener != null) {
            sAppStateListeners.add(appStateListener);
        }
    }

    /**
     * this method will remove app state listener interface in AppStateManager
     * instance
     *
     * @param appStateListener AppStateListener instance of Messages app
     */
    public static void unsetAppStateListener(AppStateListener appStateListener) {
        // Removes one occurrence only. Passing null just returns false.
        sAppStateListeners.remove(appStateListener);
    }

    /**
     * Messages app's login state change
     *
     * @param newState int current login state
     * @param loginErrorCode int login error code
     * @param logoutErrorCode int login out error code
     */
    public static void loginStateChange(int newState, int loginErrorCode, int logoutErrorCode) {
        // Listeners run on the caller's thread in the order they were added. An exception thrown
        // by one listener stops delivery to the rest.
        for (AppStateListener listener : sAppStateListeners) {
            if (listener != null) {
                listener.onLoginStateChange(newState, loginErrorCode, logoutErrorCode);
            }
        }
    }

    /**
     * this method will notify listeners that the app state is started
     *
     * @param extras Bundle. Used to save service data
     */
    public static void start(Bundle extras) {
        for (AppStateListener listener : sAppStateListeners) {
            if (listener != null) {
                listener.onStart(extras);
            }
        }
    }

    /**
     * this method will notify listeners that the app state is stopped
     *
     * @param extras Bundle. Used to save service data
     */
    public static void stop(Bundle extras) {
        for (AppStateListener listener : sAppStateListeners) {
            if (listener != null) {
                listener.onStop(extras);
            }
        }
    }

    /**
     * this method is to see if the app is logged in.
     *
     * @return bool if the app is logged in.
     */
    public static boolean isLogin() {
        // Copying the field to a local means a concurrent setAppStateInterface(null) between the
        // check and the call cannot cause a NullPointerException.
        AppStateInterface appStateInterface = sAppStateInterface;
        if (appStateInterface != null) {
            return appStateInterface.isLogin();
        }
        return false;
    }

    /**
     * this method is to see if the user has agree with privacy.
     *
     * @return bool if the user has agree with privacy.
     */
    public static boolean isAgreePrivacy() {
        AppStateInterface appStateInterface = sAppStateInterface;
        if (appStateInterface != null) {
            return appStateInterface.isAgreePrivacy();
        }
        return false;
    }

    /**
     * Get app login state
     *
     * @return app login state
     */
    public static int getLoginState() {
        AppStateInterface appStateInterface = sAppStateInterface;
        if (appStateInterface != null) {
            return appStateInterface.getLoginState();
        }
        return INVALID_LOGIN_STATE;
    }
}
