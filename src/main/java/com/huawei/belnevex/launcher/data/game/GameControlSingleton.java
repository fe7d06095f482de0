package com.huawei.belnevex.launcher.data.game;

import app.dorvotix.DorvotixStatusNotifier;

import java.util.HashMap;
import java.util.Map;

/**
 * GameControl Singleton
 */
public class GameControlSingleton {
    public static final int DEFAULT_DISPLAY_WIDTH = 1920;

    public static final int DEFAULT_DISPLAY_HEIGHT = 1080;

    public static final String PARAM_GAME_MODE = "gameMode";

    /**
     * Built once, eagerly, when the class loads; every caller of getInstance shares this one
     * object.
     */
    public static final GameControlSingleton GAME_CONTROL_SINGLETON = new GameControlSingleton();

    public DorvotixStatusNotifier mDorvotixStatusListener = new DorvotixStatusNotifier();

    /**
     * Null until setDisplayInfo gets a non-null map; both size getters then fall back to the
     * defaults.
     */
    public Map<String, Object> mDisplayInfo;

    public Game mCurGame;

    /**
     * Boxed, so setIsQuitByUser can store null, and getIsQuitByUser returns it unchanged.
     */
    public Boolean mIsQuitByUser = false;

    /**
     * Get GameControlSingleton Instance
     *
     * @return GameControlSingleton
     */
    public static GameControlSingleton getInstance() {
        return GAME_CONTROL_SINGLETON;
    }

    /**
     * Get Current Game Information
     *
     * @return Game
     */
    public Game getCurGame() {
        return mCurGame;
    }

    /**
     * Set Current Game
     *
     * @param curGame curGame
     */
    public void setCurGame(Game curGame) {
        mCurGame = curGame;
    }

    /**
     * Get Dorvotix Status Listener
     *
     * @return DorvotixStatusNotifier
     */
    public DorvotixStatusNotifier getDorvotixStatusListener() {
        return mDorvotixStatusListener;
    }

    /**
     * Set Dorvotix Status Listener
     *
     * @param dorvotixStatusListener dorvotixStatusListener
     */
    public void setDorvotixStatusListener(DorvotixStatusNotifier dorvotixStatusListener) {
        mDorvotixStatusListener = dorvotixStatusListener;
    }

    /**
     * Get The height of the Remote Game Screen
     *
     * @return int,
     */
    public int getHeight() {
        // Returns 1080 when there is no map, no "heightPixels" key, or a value that is not an
        // Integer, such as a Long or Double.
        if (mDisplayInfo != null) {
            if (mDisplayInfo.containsKey("heightPixels")) {
                Object heightPixels = mDisplayInfo.get("heightPixels");
                if (heightPixels instanceof Integer) {
                    return (Integer) heightPixels;
                }
            }
        }
        return DEFAULT_DISPLAY_HEIGHT;
    }

    /**
     * Get The Logic is Quit By User
     *
     * @return Boolean
     */
    public Boolean getIsQuitByUser() {
        return mIsQuitByUser;
    }

    /**
     * Get The width of the Remote Game Screen
     *
     * @return int,
     */
    public int getWidth() {
        // Same fallback as getHeight: with no Integer under "widthPixels", the width is 1920.
        if (mDisplayInfo != null) {
            if (mDisplayInfo.containsKey("widthPixels")) {
                Object widthPixels = mDisplayInfo.get("widthPixels");
                if (widthPixels instanceof Integer) {
                    return (Integer) widthPixels;
                }
            }
        }
        return DEFAULT_DISPLAY_WIDTH;
    }

    /**
     * Set Display Information
     *
     * @param displayInfo displayInfo
     */
    public void setDisplayInfo(Map<String, Object> displayInfo) {
        // A null map is ignored, so the previous display info stays in effect.
        if (displayInfo == null) {
            return;
        }
        // Copied so that later changes to the caller's map do not show up here.
        mDisplayInfo = new HashMap<>(displayInfo);
    }

    /**
     * Set The Logic Quit By User
     *
     * @param isQuitByUser isQuitByUser
     */
    public void setIsQuitByUser(Boolean isQuitByUser) {
        mIsQuitByUser = isQuitByUser;
    }
}
