/*
 * Static helpers used around device authentication: file storage under the security directory
 * supplied by ConnectionManager, plus callbacks that keep a session key and turn an authentication
 * result into a ConnectionManager action. Every file helper resolves its name through
 * getSecurityFile, so an empty name or a missing directory makes reads return null, writes and
 * removals return false, and sizes return 0. saveSessionKey has to run before a success result
 * reaches saveServiceResult, because that result hands sSessionKey to saveDevice. Results 0 and 1
 * then end the native session through HiChainAuthControl.destroyAuth.
 */
package com.huawei.hisight.security;

import android.text.TextUtils;

import com.huawei.hisight.hisight.connection.ConnectionManager;
import com.huawei.hisight.statemachine.HwLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ConnectAuthCallBack {
    /**
     * These result codes match the literals 0 and 1 that saveServiceResult tests.
     */
    public static final int FAILED = 1;

    public static final int INVALID_VALUE = -1;

    public static final int SUCCESS = 0;

    public static final String TAG = "Hisight-ConnectAuthCallBack";

    /**
     * Holds the last array passed to saveSessionKey by reference, and it is never cleared here. A
     * later success therefore saves whatever key came last, or null if none was ever saved.
     */
    public static byte[] sSessionKey = null;

    /**
     * Also returns false when the file does not exist or File.delete fails.
     */
    public static boolean removeSecureFile(String fileName) {
        File file = getSecurityFile(fileName);
        if (file != null && file.delete()) {
            return true;
        }
        return false;
    }

    /**
     * FileOutputStream replaces any existing content, and true is returned only after the whole
     * array has been written. Each failure path closes the stream before returning false, and
     * FileNotFoundException is caught ahead of the IOException it extends. Any other throwable is
     * rethrown after the close attempt.
     */
    public static boolean writeSecureFile(String fileName, byte[] data) {
        File file = getSecurityFile(fileName);
        if (file == null || data == null) {
            HwLogger.error(TAG, "writeSecureFile failed, empty fileName or data", null);
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                HwLogger.error(TAG, "writeSecureFile, close stream failed", null);
            }
            return true;
        } catch (SecurityException e) {
            HwLogger.error(TAG, "writeSecureFile failed, permission denied", null);
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                    HwLogger.error(TAG, "writeSecureFile, close stream failed", null);
                }
            }
            return false;
        } catch (FileNotFoundException e) {
            HwLogger.error(TAG, "writeSecureFile failed, no such file", null);
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                    HwLogger.error(TAG, "writeSecureFile, close stream failed", null);
                }
            }
            return false;
        } catch (IOException e) {
            HwLogger.error(TAG, "writeSecureFile failed, IOException", null);
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                    HwLogger.error(TAG, "writeSecureFile, close stream failed", null);
                }
            }
            return false;
        } catch (Throwable throwable) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                    HwLogger.error(TAG, "writeSecureFile, close stream failed", null);
                }
            }
            throw throwable;
        }
    }

    /**
     * Reads in 1024-byte chunks and allocates a new array one chunk longer each time; a 2500-byte
     * file read in full chunks grows through 1024, 2048 and 2500 bytes. An empty file leaves
     * result null, the same value a failure returns.
     */
    public static byte[] readSecureFile(String fileName) {
        File file = getSecurityFile(fileName);
        if (file == null) {
            HwLogger.error(TAG, "readSecureFile failed, invalid file", null);
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            byte[] result = null;
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                if (result == null) {
                    byte[] first = new byte[read];
                    System.arraycopy(buffer, 0, first, 0, read);
                    result = first;
                } else {
                    byte[] merged = new byte[(result.length + read)];
                    System.arraycopy(result, 0, merged, 0, result.length);
                    System.arraycopy(buffer, 0, merged, result.length, read);
                    result = merged;
                }
            }
            try {
                fileInputStream.close();
            } catch (IOException e) {
                HwLogger.error(TAG, "readSecureFile, close stream failed", null);
            }
            return result;
        } catch (SecurityException e) {
            HwLogger.error(TAG, "readSecureFile failed, permission denied", null);
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException closeException) {
                    HwLogger.error(TAG, "readSecureFile, close stream failed", null);
                }
            }
            return null;
        } catch (FileNotFoundException e) {
            HwLogger.error(TAG, "readSecureFile failed, no such file", null);
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException closeException) {
                    HwLogger.error(TAG, "readSecureFile, close stream failed", null);
                }
            }
            return null;
        } catch (IOException e) {
            HwLogger.error(TAG, "readSecureFile failed, IOException", null);
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException closeException) {
                    HwLogger.error(TAG, "readSecureFile, close stream failed", null);
                }
            }
            return null;
        } catch (Throwable throwable) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException closeException) {
                    HwLogger.error(TAG, "readSecureFile, close stream failed", null);
                }
            }
            throw throwable;
        }
    }

    /**
     * Returns 0 when the name or directory cannot be resolved or access is denied. File.length
     * also gives 0 for a missing file, so 0 does not distinguish an absent file from an empty one.
     */
    public static long getSecureFileSize(String fileName) {
        File file = getSecurityFile(fileName);
        long size = 0;
        if (file != null) {
            try {
                size = file.length();
            } catch (SecurityException e) {
                HwLogger.error(TAG, "getSecureFileSize failed, permission denied", null);
                return 0;
            }
        }
        return size;
    }

    /**
     * Returns null for a null or empty name, or when ConnectionManager has no security directory;
     * otherwise the name is taken relative to that directory.
     */
    public static File getSecurityFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File securityDir = ConnectionManager.getInstance().getSecurityDir();
        if (securityDir != null) {
            return new File(securityDir, fileName);
        }
        return null;
    }

    /**
     * A null key is ignored and leaves the previously saved key in place; only the key's length is
     * logged.
     */
    public static void saveSessionKey(byte[] sessionKey) {
        if (sessionKey == null) {
            HwLogger.warn(TAG, "session key is null.", null);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("saveSessionKey length = ");
        sb.append(sessionKey.length);
        HwLogger.debug(TAG, sb.toString(), null);
        sSessionKey = sessionKey;
    }

    public static void saveServiceResult(int result) {
        HwLogger.debug(TAG, "saveServiceResult = " + result, null);
        // 0 saves the device with the stored key and 1 reports an authentication failure. Any
        // other value returns at once, without destroying the native session.
        if (result != 0) {
            if (result != 1) {
                return;
            }
            ConnectionManager.getInstance().reportAuthFail();
        } else if (!ConnectionManager.getInstance().saveDevice(sSessionKey)) {
            HwLogger.error(TAG, "reportAuthSuccess failed", null);
        }
        // getInstance sets up a native session first if none exists, so this call reaches
        // nativeDestroy even when no session was active.
        HiChainAuthControl.getInstance().destroyAuth();
    }

    public static void onDataTransmit(String data) {
        // Forwards the data unchanged to ConnectionManager.sendPassthroughData.
        ConnectionManager.getInstance().sendPassthroughData(data);
    }
}
