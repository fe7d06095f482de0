/*
 * Takes an exclusive, non-blocking lock on a named file in the app's lock directory so only one
 * holder owns it at a time. lockFile builds the path and hands it to tryLockFile, which opens the
 * file, tries the lock on its channel and keeps file, channel and lock in fields. unlockFile
 * releases the lock and closes the channel and file. Both paths synchronize on one static monitor.
 */
package app.common.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;

public class FileLocker {
    /**
     * Static, so lock and unlock calls from every instance are serialized on the same monitor, not
     * per instance.
     */
    public static final Object LOCK = new Object();

    public static final String TAG = FileLocker.class.getSimpleName();

    public String fileName;

    public FileLock fileLock = null;

    public RandomAccessFile file;
    public FileChannel channel;

    public FileLocker(String fileName) {
        this.fileName = fileName;
    }

    public boolean lockFile() {
        // A null or empty name fails without touching the file system.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        StringBuilder lockPath = new StringBuilder(64);
        lockPath.append(AppEnvironment.getLockDirPath()).append(File.separator).append(fileName);
        return tryLockFile(lockPath.toString());
    }

    public void unlockFile() {
        synchronized (LOCK) {
            // The lock is released before the channel and file close; each failure is only logged
            // and every field is still cleared, so a later tryLockFile starts fresh.
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    Logger.error(false, "release fileLock exception:");
                }
                fileLock = null;
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    Logger.error(false, "close channel exception");
                }
                channel = null;
            }
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    Logger.error(false, "close file exception:");
                }
                file = null;
            }
        }
    }

    // 文件锁，多线程/多进程互斥
    public final boolean tryLockFile(String lockFilePath) {
        synchronized (LOCK) {
            if (fileLock != null) {
                // Repeat calls while this instance holds the lock succeed without reopening
                // anything.
                return true;
            }
            if (lockFilePath == null) {
                return false;
            }
            File lockFile = new File(lockFilePath);
            if (null != lockFile.getParentFile() && !lockFile.getParentFile().exists()) {
                if (!lockFile.getParentFile().mkdirs()) {
                    Logger.error(false, TAG, "getFileLock fail to create dir ");
                    return false;
                }
            }
            // Mode "rws" creates the file if it is missing; a file opened on an earlier failed
            // attempt is kept and reused here.
            if (file == null) {
                try {
                    file = new RandomAccessFile(lockFile, "rws");
                } catch (IOException e) {
                    Logger.error(false, TAG, "getFileLock new FileOutputStream exception");
                    return false;
                }
            }
            channel = file.getChannel();
            try {
                // tryLock returns null instead of waiting when another program holds the lock; a
                // second locker on the same path in this JVM gets OverlappingFileLockException
                // instead.
                fileLock = channel.tryLock();
                if (fileLock != null) {
                    return true;
                }
            } catch (ClosedChannelException ex) {
                Logger.error(false, TAG, "getFileLock failed, channel has been closed.");
            } catch (OverlappingFileLockException ex) {
                Logger.error(false, TAG, "getFileLock failed, OverlappingFileLockException.");
            } catch (IllegalStateException | IOException ex) {
                Logger.error(false, TAG, "getFileLock fileChannel.tryLock() exception");
            }

            return false;
        }
    }
}
