package com.huawei.caas.messages.common;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.huawei.caas.messages.aidl.common.ISdkRequestCallback;
import com.huawei.usp.UspLog;

import java.util.ArrayList;

/**
 * Passes an SDK request's result to the binder caller's ISdkRequestCallback. A success carries the
 * result in the Bundle under "RESULT" (the key SdkCallbackAdapter reads): a Parcelable, a list of
 * them or a String.
 *
 * @param <T> type of the result
 */
public class RequestCallbackAdapter<T> implements IRequestCallback<T> {
    public static final String BUNDLE_KEY = "RESULT";

    private static final String TAG = "RequestCallbackAdapter";

    private final ISdkRequestCallback mCallback;

    public RequestCallbackAdapter(ISdkRequestCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onRequestSuccess(int statusCode, T data) {
        if (mCallback == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (data instanceof Parcelable) {
            bundle.putParcelable(BUNDLE_KEY, (Parcelable) data);
        } else if (data instanceof ArrayList) {
            ArrayList<Parcelable> items = new ArrayList<>();
            for (Object item : (ArrayList<?>) data) {
                if (item instanceof Parcelable) {
                    items.add((Parcelable) item);
                }
            }
            bundle.putParcelableArrayList(BUNDLE_KEY, items);
        } else if (data != null) {
            bundle.putString(BUNDLE_KEY, data.toString());
        }
        try {
            mCallback.onRequestSuccess(statusCode, bundle);
        } catch (RemoteException e) {
            UspLog.e(TAG, "onRequestSuccess remote exception");
        }
    }

    @Override
    public void onRequestFailure(int statusCode, String data) {
        if (mCallback == null) {
            return;
        }
        try {
            mCallback.onRequestFailure(statusCode, data);
        } catch (RemoteException e) {
            UspLog.e(TAG, "onRequestFailure remote exception");
        }
    }
}
