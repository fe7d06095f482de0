/*
 * Cuts a file into numbered segment files inside a per-user directory named after the file, and
 * describes each written piece with a FileSegment holding its canonical path, size, name and
 * index. splitFile uses fixed chunks sized by HwMtsUtils.getFileSegmentSize, and splitFwdBigFile
 * takes chunk sizes from a list of MessageFileContent. Both hand the copying to doSplitFile, which
 * chains getWrite so each chunk starts where the previous one stopped. splitIntercomFile instead
 * reads length-prefixed records and writes each through getFileSegmentList. Directory creation
 * goes through makeSendSplitFilesDir under the shared LOCK.
 */
package com.huawei.caas.messages.engine.mts.utils;

import android.content.Context;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class ResoureceSplit {
    /**
     * Equals the 128 KiB buffer size that getWrite allocates.
     */
    public static final int FILE_COPY_UNIT = 131072;
    /**
     * Returned by getWrite on an I/O error; doSplitFile compares against it to abort.
     */
    public static final int FILE_POINTER = -1;
    public static final Object LOCK = new Object();
    public static final String TAG = ResoureceSplit.class.getSimpleName();

    /**
     * Describes one written segment file; makeMediaData fills it from the file on disk, so the
     * size is what was actually written.
     */
    public static class FileSegment {
        public int mFileSegmentIndex = 0;
        public String mFileSegmentName = null;
        public String mFileSegmentPath = null;
        public int mFileSegmentSize = 0;

        public int getFileSegmentIndex() {
            return this.mFileSegmentIndex;
        }

        public String getFileSegmentName() {
            return this.mFileSegmentName;
        }

        public String getFileSegmentPath() {
            return this.mFileSegmentPath;
        }

        public int getFileSegmentSize() {
            return this.mFileSegmentSize;
        }

        public void setFileSegmentIndex(int index) {
            this.mFileSegmentIndex = index;
        }

        public void setFileSegmentName(String name) {
            this.mFileSegmentName = name;
        }

        public void setFileSegmentPath(String path) {
            this.mFileSegmentPath = path;
        }

        public void setFileSegmentSize(int size) {
            this.mFileSegmentSize = size;
        }
    }

    // Reads a little-endian 32-bit integer from the first four bytes
    public static int byteToInt(byte[] bytes) {
        // Example: the bytes 0x00, 0x02, 0, 0 give 512. The array must hold at least four bytes.
        return (bytes[0] & 255) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24);
    }

    /**
     * Each iteration copies the range from segmentStart up to segmentEnd into its own file and
     * uses the position getWrite returns as the next start. Without fileContents the end is an
     * absolute multiple of the segment size: with 100-byte segments and a 250-byte file, three
     * passes copy 0-100, 100-200 and 200-250, the last stopping at end of file. With fileContents
     * the end is the start plus that entry's size, so the list needs at least splitCount entries.
     * Any failure returns an empty list and leaves segment files already written on disk.
     */
    public static List<FileSegment> doSplitFile(String splitFilesDir, int splitCount, String srcFilePath, Context context, List<MessageFileContent> fileContents) {
        long segmentEnd;
        List<FileSegment> segments = new ArrayList<>();
        long fileSegmentSize = HwMtsUtils.getFileSegmentSize(context);
        long segmentStart = 0;
        for (int index = 0; index < splitCount; index++) {
            if (fileContents == null) {
                segmentEnd = fileSegmentSize * ((long) (index + 1));
            } else {
                segmentEnd = fileContents.get(index).getFileSize() + segmentStart;
            }
            String destFilePath = makeDestFilePath(srcFilePath, splitFilesDir, index);
            segmentStart = getWrite(srcFilePath, destFilePath, segmentStart, segmentEnd);
            if (segmentStart == FILE_POINTER) {
                return new ArrayList<>();
            }
            FileSegment segment = makeMediaData(new File(destFilePath), index);
            if (segment == null) {
                return new ArrayList<>();
            }
            segments.add(segment);
        }
        return segments;
    }

    /**
     * Returns null if the segment cannot be written. Otherwise the segment is described from the
     * file at the destination path.
     */
    public static FileSegment getFileSegmentList(String srcFilePath, String destDir, int index, byte[] data, int length) {
        String destFilePath = makeDestFilePath(srcFilePath, destDir, index);
        File file = new File(destFilePath);
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            // Truncating first keeps bytes from an earlier, longer file at the same path out of
            // the new segment.
            randomAccessFile.setLength(0);
            randomAccessFile.write(data, 0, length);
        } catch (FileNotFoundException e) {
            String tag = TAG;
            return null;
        } catch (IOException e) {
            String tag = TAG;
            return null;
        } finally {
            FileUtils.closeQuietly(randomAccessFile);
        }
        return makeMediaData(file, index);
    }

    public static int getFileSplitNumber(String filePath, Context context) {
        int fileNum;
        long fileSize = FileUtils.getFileSize(filePath);
        long fileSegmentSize = HwMtsUtils.getFileSegmentSize(context);
        // Adding the segment size minus one makes the division round up: a 250-byte file with
        // 100-byte segments gives (250+99)/100 = 3, and an empty file gives 0, so splitFile then
        // produces no segments.
        long roundedUpSize = (fileSize + fileSegmentSize) - 1;
        try {
            fileNum = (int) (roundedUpSize / fileSegmentSize);
        } catch (ClassCastException e) {
            String tag = TAG;
            fileNum = 0;
        }
        String tag = TAG;
        String message = "getFileSplitNumber segmentFileLength is " + fileSegmentSize + " fileNum = " + fileNum;
        return fileNum;
    }

    /**
     * Copies until the position reaches end or the file ends, and returns that position. Returns
     * FILE_POINTER on an I/O error.
     */
    public static long getWrite(String srcFilePath, String destFilePath, long start, long end) {
        RandomAccessFile srcFile = null;
        RandomAccessFile destFile = null;
        try {
            srcFile = new RandomAccessFile(new File(srcFilePath), "r");
            destFile = new RandomAccessFile(new File(destFilePath), "rw");
            destFile.setLength(0);
            byte[] buffer = new byte[131072];
            srcFile.seek(start);
            while (srcFile.getFilePointer() < end) {
                // Each read asks for at most one buffer or the bytes left before end, so the copy
                // never passes end; a start at or past end copies nothing and returns start.
                int read = srcFile.read(buffer, 0, (int) Math.min(buffer.length, end - srcFile.getFilePointer()));
                if (read == -1) {
                    break;
                }
                destFile.write(buffer, 0, read);
            }
            return srcFile.getFilePointer();
        } catch (IOException e) {
            String tag = TAG;
            return FILE_POINTER;
        } finally {
            FileUtils.closeQuietly(srcFile);
            FileUtils.closeQuietly(destFile);
        }
    }

    public static String makeDestFilePath(String srcFilePath, String destDir, int index) {
        String suffix = FileUtils.getSuffix(FileUtils.getFileName(srcFilePath));
        File file = new File(srcFilePath);
        // The path is destDir, the source name up to its first dot, an underscore, the index and
        // the suffix FileUtils.getSuffix gives, with no separator added, so destDir must end in
        // one; for "photo.jpg" and index 2 the name begins "photo_2".
        String destFilePath = Helpers.newBuilderOf(destDir).append(file.getName().split("\\.")[0]).append("_").append(index).append(suffix).toString();
        String tag = TAG;
        Helpers.newBuilderOf("makeDestFilePath, dest file path = ").append(MoreStrings.toSafeString(destFilePath)).toString();
        return destFilePath;
    }

    public static FileSegment makeMediaData(File file, int index) {
        FileSegment fileSegment = new FileSegment();
        // Resolving the canonical path can throw, in which case null is returned; the size read
        // from that path is narrowed to int.
        try {
            fileSegment.setFileSegmentPath(file.getCanonicalPath());
            fileSegment.setFileSegmentSize((int) FileUtils.getFileSize(file.getCanonicalPath()));
            fileSegment.setFileSegmentName(file.getName());
            fileSegment.setFileSegmentIndex(index);
            return fileSegment;
        } catch (IOException e) {
            String tag = TAG;
            return null;
        }
    }

    /**
     * The result is null when the root is empty, the source is missing or the directory cannot be
     * created. The lock serializes the existence check and the
     * directory creation.
     */
    public static String makeSendSplitFilesDir(String filePath, Context context) {
        String rootDirWithUserId = FileUtils.getRootDirWithUserId(context);
        if (TextUtils.isEmpty(rootDirWithUserId)) {
            String tag = TAG;
            return null;
        }
        synchronized (LOCK) {
            File file = new File(filePath);
            if (!file.exists()) {
                String tag = TAG;
                return null;
            }
            // Only the text before the first dot names the directory, so sources sharing that base
            // name share one directory.
            String splitFilesDir = rootDirWithUserId + "/" + file.getName().split("\\.")[0] + "/";
            if (!CommonUtils.safeCreateFileDir(splitFilesDir)) {
                String tag = TAG;
                return null;
            }
            return splitFilesDir;
        }
    }

    public static List<FileSegment> splitFile(String filePath, Context context) {
        if (TextUtils.isEmpty(filePath)) {
            String tag = TAG;
            return new ArrayList<>();
        } else if (!Helpers.fileExists(filePath)) {
            String tag = TAG;
            return new ArrayList<>();
        } else {
            int fileSplitNumber = getFileSplitNumber(filePath, context);
            String tag = TAG;
            String message = "splitSendFile: splitCount = " + fileSplitNumber;
            String splitFilesDir = makeSendSplitFilesDir(filePath, context);
            if (splitFilesDir == null) {
                return new ArrayList<>();
            }
            return doSplitFile(splitFilesDir, fileSplitNumber, filePath, context, null);
        }
    }

    public static List<FileSegment> splitFwdBigFile(String filePath, Context context, List<MessageFileContent> fileContentList) {
        if (TextUtils.isEmpty(filePath) || context == null || fileContentList == null || fileContentList.isEmpty()) {
            String tag = TAG;
            return new ArrayList<>();
        } else if (!Helpers.fileExists(filePath)) {
            String tag = TAG;
            return new ArrayList<>();
        } else {
            String splitFilesDir = makeSendSplitFilesDir(filePath, context);
            if (splitFilesDir == null) {
                return new ArrayList<>();
            }
            List<MessageFileContent> fileContents = new ArrayList<>();
            int size = fileContentList.size();
            // Starting at 1 skips the first entry, so a list of n entries yields n - 1 segments
            // whose sizes follow entries 1 to n-1, read from offset 0 of the file.
            for (int i = 1; i < size; i++) {
                fileContents.add(fileContentList.get(i));
            }
            return doSplitFile(splitFilesDir, fileContents.size(), filePath, context, fileContents);
        }
    }

    // The file is a sequence of segments, each preceded by its length as a 4-byte little-endian integer
    public static List<FileSegment> splitIntercomFile(String filePath, Context context) {
        List<FileSegment> segments = new ArrayList<>();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(new File(filePath));
            byte[] lengthBytes = new byte[4];
            int read = fileInputStream.read(lengthBytes);
            if (read != 4) {
                String tag = TAG;
                return segments;
            }
            int segmentLength = byteToInt(lengthBytes);
            int index = 0;
            // A length of 0, or fewer than four bytes left for the next length, ends the loop
            // normally: a prefix of 5, five data bytes and a prefix of 0 yield one segment.
            while (segmentLength != 0) {
                long remaining = fileInputStream.getChannel().size() - fileInputStream.getChannel().position();
                // A negative or oversized length stops the split, and the segments already written
                // are returned, unlike doSplitFile, which discards them.
                if (segmentLength < 0 || segmentLength > remaining) {
                    String tag = TAG;
                    return segments;
                }
                byte[] segmentBytes = new byte[segmentLength];
                int segmentRead = fileInputStream.read(segmentBytes);
                if (segmentRead != segmentLength) {
                    String tag = TAG;
                    return segments;
                }
                // The directory is looked up again for every record; it comes out the same each
                // time since it depends only on filePath and context.
                String splitFilesDir = makeSendSplitFilesDir(filePath, context);
                if (splitFilesDir == null) {
                    String tag = TAG;
                    return segments;
                }
                FileSegment fileSegment = getFileSegmentList(filePath, splitFilesDir, index, segmentBytes, segmentRead);
                if (fileSegment == null) {
                    String tag = TAG;
                    return segments;
                }
                segments.add(fileSegment);
                try {
                    read = fileInputStream.read(lengthBytes);
                } catch (IOException e) {
                    String tag = TAG;
                    read = -1;
                }
                segmentLength = read == 4 ? byteToInt(lengthBytes) : 0;
                index++;
            }
            return segments;
        } catch (FileNotFoundException e) {
            String tag = TAG;
            return segments;
        } catch (IOException e) {
            String tag = TAG;
            return segments;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    String tag = TAG;
                }
            }
        }
    }
}
