/*
 * Wraps the ICaasFtsService binder interface behind a process-wide singleton whose service
 * reference can be swapped. Calls that return an int map a missing service or a RemoteException to
 * 1001; isServer maps failures to false, and the listener setters drop them. File transfers pack
 * their parameters and an opened ParcelFileDescriptor into a Bundle for the service. The local
 * descriptor copy is closed after the binder call returns.
 */
package com.huawei.caas.messages.engine.hitrans;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.huawei.caas.messages.aidl.fts.ICaasFtsService;
import com.huawei.caas.messages.aidl.fts.IChannelStateListener;
import com.huawei.caas.messages.aidl.fts.IFtsStateListener;
import com.huawei.caas.messages.aidl.fts.IP2PEventListener;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class HwFtsApi {
    public static final String TAG = HwFtsApi.class.getSimpleName();

    /**
     * Replaced in place by updateService, so existing holders of sInstance see the new service.
     */
    public ICaasFtsService mFtsService = null;

    public static volatile HwFtsApi sInstance;

    public HwFtsApi(ICaasFtsService ftsService) {
        mFtsService = ftsService;
    }

    /**
     * Reuses the instance only when it already holds this exact service object; otherwise
     * updateService initialises and stores the new one.
     */
    public static HwFtsApi init(ICaasFtsService ftsService) {
        synchronized (HwFtsApi.class) {
            if (sInstance != null && sInstance.mFtsService == ftsService) {
                return sInstance;
            }
        }
        updateService(ftsService);
        return sInstance;
    }

    /**
     * ftsService must be non-null, since init is called on it before anything else.
     */
    public static void updateService(ICaasFtsService ftsService) {
        try {
            ftsService.init();
        } catch (RemoteException e) {
            // the service is still stored even if its init call fails
        }

        synchronized (HwFtsApi.class) {
            if (sInstance == null) {
                sInstance = new HwFtsApi(ftsService);
            } else {
                sInstance.mFtsService = ftsService;
            }
        }
    }

    /**
     * Failures are swallowed, so callers get no sign that registration did not reach the service.
     */
    public void setFtsStateListener(IFtsStateListener listener) {
        try {
            mFtsService.setFtsStateListener(listener);
        } catch (RemoteException e) {
            // ignored
        }
    }

    public void setChannelStateListener(IChannelStateListener listener) {
        try {
            mFtsService.setChannelStateListener(listener);
        } catch (RemoteException e) {
            // ignored
        }
    }

    public void setP2PEventListener(IP2PEventListener listener) {
        try {
            mFtsService.setP2PEventListener(listener);
        } catch (RemoteException e) {
            // ignored
        }
    }

    public int connect(String remoteComId) {
        if (mFtsService == null) {
            return 1001;
        }
        try {
            return mFtsService.connect(remoteComId);
        } catch (RemoteException e) {
            return 1001;
        }
    }

    /**
     * A remote failure returns false, which callers cannot tell apart from a real non-server
     * answer.
     */
    public boolean isServer(String remoteComId) {
        try {
            return mFtsService.isServer(remoteComId);
        } catch (RemoteException e) {
            return false;
        }
    }

    public int prepareConnect(String remoteComId) {
        if (mFtsService == null) {
            return 1001;
        }
        try {
            return mFtsService.prepareConnect(remoteComId);
        } catch (RemoteException e) {
            return 1001;
        }
    }

    /**
     * Returns 0 whenever the binder call completes without a RemoteException; appId is always sent
     * as 1.
     */
    public int controlTask(String remoteComId, int fileId, int controlCode, boolean needLock) {
        if (mFtsService == null) {
            return 1001;
        }
        Bundle bundle = new Bundle();
        bundle.putString("remoteComId", remoteComId);
        bundle.putInt("fileId", fileId);
        bundle.putInt("controlCode", controlCode);
        bundle.putInt("appId", 1);
        int result;
        try {
            mFtsService.controlTask(bundle);
            result = 0;
        } catch (RemoteException e) {
            result = 1001;
        }

        return result;
    }

    /**
     * The file must exist locally; its current length is sent as fileLen, and it is opened
     * read-only for the service.
     */
    public int sendFile(String remoteComId, String filePath, int fileId, String secKey, IFtsStateListener listener) {
        if (mFtsService == null) {
            return 1001;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return 1001;
        }

        Bundle bundle = new Bundle();
        bundle.putString("remoteComId", remoteComId);
        bundle.putString("filePath", filePath);
        bundle.putInt("fileId", fileId);
        bundle.putString("secKey", secKey);
        bundle.putLong("fileLen", file.length());

        ParcelFileDescriptor p2pParcelFile = getParcelFile(file, ParcelFileDescriptor.MODE_READ_ONLY);
        bundle.putParcelable("p2pParcelFile", p2pParcelFile);
        try {
            return mFtsService.sendFile(bundle, listener);
        } catch (RemoteException e) {
            return 1001;
        } finally {
            FileUtils.closeQuietly(p2pParcelFile);
        }
    }

    /**
     * The target is opened read-write, and a missing file is created first; the Bundle still
     * carries a null descriptor if that fails.
     */
    public int downloadFile(String remoteComId, String filePath, int fileId, long fileLen, String secKey,
                            IFtsStateListener listener) {
        if (mFtsService == null) {
            return 1001;
        }

        Bundle bundle = new Bundle();
        bundle.putString("remoteComId", remoteComId);
        bundle.putString("filePath", filePath);
        bundle.putInt("fileId", fileId);
        bundle.putLong("fileLen", fileLen);
        bundle.putString("secKey", secKey);

        File file = new File(filePath);
        ParcelFileDescriptor p2pParcelFile = getParcelFile(file, ParcelFileDescriptor.MODE_READ_WRITE);
        bundle.putParcelable("p2pParcelFile", p2pParcelFile);

        int result = 1001;
        RandomAccessFile randomFile = null;
        try {
            // reserve the full target size before the transfer starts
            randomFile = new RandomAccessFile(file, "rw");
            // setLength extends or truncates the file to exactly fileLen bytes before the service
            // is asked to write.
            randomFile.setLength(fileLen);
            result = mFtsService.downloadFile(bundle, listener);
        } catch (RemoteException e) {
            result = 1001;
        } catch (FileNotFoundException e) {
            result = 1001;
        } catch (IOException e) {
            result = 1001;
        } finally {
            FileUtils.closeQuietly(randomFile);
        }

        return result;
    }

    public int generateFileId(String remoteComId) {
        if (mFtsService == null) {
            return 1001;
        }

        try {
            return mFtsService.generateFileId(remoteComId);
        } catch (RemoteException e) {
            return 1001;
        }
    }

    /**
     * In read-write mode a missing file is created before opening. Returns null if creation fails
     * or the open throws FileNotFoundException.
     */
    private ParcelFileDescriptor getParcelFile(File file, int mode) {
        ParcelFileDescriptor parcelFile;
        try {
            if (mode == ParcelFileDescriptor.MODE_READ_WRITE && !file.exists() && !FileUtils.safetyCreateNewFile(
                    file)) {
                return null;
            }
            parcelFile = ParcelFileDescriptor.open(file, mode);
        } catch (FileNotFoundException e) {
            return null;
        }
        return parcelFile;
    }
}
