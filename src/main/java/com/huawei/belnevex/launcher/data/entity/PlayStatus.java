package com.huawei.belnevex.launcher.data.entity;

/**
 * Play status.
 *
 */
public class PlayStatus {
    /**
     * Play progress status.
     */
    public int mProgressStatus;

    /**
     * Constructor
     *
     * @param progress play progress .
     */
    public PlayStatus(int progress) {
        // The progress is stored as given. No range is checked here.
        this.mProgressStatus = progress;
    }

    /**
     * Get the play progress status.
     *
     * @return the play progress status
     */
    public int getProgressStatus() {
        return mProgressStatus;
    }

    /**
     * Set the play progress status.
     *
     * @param progress play progress status.
     */
    public void setProgressStatus(int progress) {
        this.mProgressStatus = progress;
    }
}
