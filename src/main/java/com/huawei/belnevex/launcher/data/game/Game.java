/*
 * Describes one game as parsed by fastjson, which maps each field to the JSON key named in its
 * @JSONField annotation, such as "packageName". The getters and setters only read and write those
 * fields.
 */
package com.huawei.belnevex.launcher.data.game;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * game class
 */
public class Game {
    // game name
    @JSONField(name = "name")
    public String mAppName;

    // package name
    @JSONField(name = "packageName")
    public String mPackageName;

    /**
     * Filled from the JSON key "rotation"; stays 0 when the key is absent.
     */
    @JSONField(name = "rotation")
    public int mRotation;

    /**
     * Stored as an int rather than a boolean, so callers compare it to numeric values.
     */
    @JSONField(name = "isSupportFingerRender")
    public int mIsSupportFingerRender;

    /**
     * Copies only the name and package name; rotation and the finger-render flag are left at 0 in
     * the copy, whatever this game holds.
     */
    public Game copy() {
        Game game = new Game();
        game.setName(mAppName);
        game.setPackageName(mPackageName);
        return game;
    }

    public int getIsSupportFingerRender() {
        return mIsSupportFingerRender;
    }

    public String getName() {
        return mAppName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getRotation() {
        return mRotation;
    }

    public void setIsSupportFingerRender(int isSupportFingerRender) {
        mIsSupportFingerRender = isSupportFingerRender;
    }

    public void setName(String name) {
        mAppName = name;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setRotation(int rotation) {
        mRotation = rotation;
    }
}
