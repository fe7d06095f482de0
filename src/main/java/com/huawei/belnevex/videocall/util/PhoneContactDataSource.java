package com.huawei.belnevex.videocall.util;

/**
 * phone contact data source
 */
public class PhoneContactDataSource {
    /**
     * callback for data  source
     * @param <T> <T>
     */
    public interface GetPhoneContactCallback<T> {
        /**
         * Called when data load succeeded.
         * @param t callback objects
         */
        void onLoaded(T t);

        /**
         * Called when data load failed.
         * Most likely there are no data in the source.
         */
        void onDataNotAvailable();
    }

    /**
     * callback for write
     * @param <T> <T>
     */
    public interface WritePhoneContactCallback<T> {
        /**
         * Called when write progress change.
         * @param progress progress
         */
        void onProgress(int progress);

        /**
         * Called when process finish.
         */
        void onFinish();

        /*
           Called when write failed.
         */
        void onError();
    }
}
