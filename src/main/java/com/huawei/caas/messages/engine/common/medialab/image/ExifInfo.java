package com.huawei.caas.messages.engine.common.medialab.image;

import android.media.ExifInterface;

import app.log.Helpers;

import java.io.IOException;

/**
 * Wraps ExifInterface. If the file can't be read, the wrapper is null: reads return their defaults
 * and writes return false.
 */
public class ExifInfo {
    public static final int DEGREE_180 = 180;

    public static final int DEGREE_270 = 270;

    public static final int DEGREE_90 = 90;

    public static final String TAG = "ExifInfo";

    public ExifInterface mExifImpl;

    public boolean mIsChanged = false;

    public ExifInfo(String filePath) {
        try {
            mExifImpl = new ExifInterface(filePath);
        } catch (IOException ex) {
            mExifImpl = null;
        }
    }

    private int getInt(String tag, int defaultValue) {
        if (mExifImpl != null) {
            return mExifImpl.getAttributeInt(tag, defaultValue);
        }
        return defaultValue;
    }

    private boolean setAttribute(String tag, String value) {
        if (mExifImpl == null) {
            Helpers.concat("can't set setSoftware ", tag);
            return false;
        }
        mExifImpl.setAttribute(tag, value);
        mIsChanged = true;
        return true;
    }

    /**
     * If the value is changed will be saved
     */
    public void close() {
        // Changes are persisted only here and only if something was set. A failed save is
        // swallowed, and the file keeps its old attributes.
        if (mIsChanged && mExifImpl != null) {
            try {
                mExifImpl.saveAttributes();
            } catch (IOException ex) {
                // attributes stay unsaved
            }
        }
    }

    public int getDegree() {
        return getDegree(getOrientation());
    }

    public int getOrientation() {
        if (mExifImpl != null) {
            // A missing tag reads as 1 (ORIENTATION_NORMAL).
            return mExifImpl.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        }
        return ExifInterface.ORIENTATION_NORMAL;
    }

    /**
     * Set degree to exif
     *
     * @param degree [0,90,180,270]
     * @return true if setSuccess
     */
    public boolean setDegree(int degree) {
        // Example: 90 maps to ORIENTATION_ROTATE_90 (6). A degree of 0 maps to ORIENTATION_NORMAL
        // (1); any other value maps to ORIENTATION_UNDEFINED (0).
        return setOrientation(getOrientation(degree));
    }

    /**
     * Set orientation to exif
     *
     * @param orientation [1-8]
     * @return true if set success
     */
    public boolean setOrientation(int orientation) {
        return setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
    }

    /**
     * Get degree by orientation
     *
     * @param orientation orientation
     * @return degree
     */
    public static int getDegree(int orientation) {
        // Flipped and transposed orientations fall to the default, so they read as 0 degrees.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return DEGREE_90;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return DEGREE_270;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return DEGREE_180;
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                return 0;
        }
    }

    /**
     * Get orientation by degree
     *
     * @param degree degree
     * @return orientation
     */
    public static int getOrientation(int degree) {
        switch (degree) {
            case DEGREE_90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case DEGREE_270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            case DEGREE_180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 0:
                return ExifInterface.ORIENTATION_NORMAL;
            default:
                return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }
}
