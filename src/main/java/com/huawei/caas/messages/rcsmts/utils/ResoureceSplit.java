package com.huawei.caas.messages.rcsmts.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.messages.rcsmts.HwRcsMtsUtils;
import com.huawei.usp.UspLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class is about resource file splitting.
 *
 */
public class ResoureceSplit {
    public static final String LOG_TAG = ResoureceSplit.class.getSimpleName();

    // minus one const, indicate file pointer at cutoff.
    public static final int FILE_POINTER = -1;

    // const byte size for one time read/write.
    public static final int FILE_COPY_UNIT = 1024;

    /**
     * FileSegment
     */
    public static class FileSegment {
        public String mRcsFileSegmentPath;

        public int mRcsFileSegmentIndex;

        public int mRcsFileSegmentSize;

        public String mRcsFileSegmentName;

        /**
         * Path and name start null and index and size start at 0 until makeMediaData fills them.
         */
        public FileSegment() {
            mRcsFileSegmentPath = null;
            mRcsFileSegmentIndex = 0;
            mRcsFileSegmentSize = 0;
            mRcsFileSegmentName = null;
        }

        public int getFileSegmentIndex() {
            return mRcsFileSegmentIndex;
        }

        public String getFileSegmentName() {
            return mRcsFileSegmentName;
        }

        public String getFileSegmentPath() {
            return mRcsFileSegmentPath;
        }

        public int getFileSegmentSize() {
            return mRcsFileSegmentSize;
        }

        public void setFileSegmentIndex(int segmentIndex) {
            this.mRcsFileSegmentIndex = segmentIndex;
        }

        public void setFileSegmentName(String segmentName) {
            this.mRcsFileSegmentName = segmentName;
        }

        public void setFileSegmentPath(String segmentPath) {
            this.mRcsFileSegmentPath = segmentPath;
        }

        public void setFileSegmentSize(int segmentSize) {
            this.mRcsFileSegmentSize = segmentSize;
        }
    }

    /**
     * The function goal is to split the source file to some segments and return the segments list.
     *
     * @param filePath the full path of source to split.
     * @param serviceType service type, mapped to the message service type.
     * @param context android context.
     * @return List<FileSegment> segments list.
     */
    public static List<FileSegment> splitFile(String filePath, int serviceType,
        Context context) {
        // Every failure path returns a new empty list, never null, so callers test isEmpty.
        if (TextUtils.isEmpty(filePath)) {
            UspLog.e(LOG_TAG, " Source file path is null.");
            return new ArrayList<>();
        }
        if (!new File(filePath).exists()) {
            UspLog.e(LOG_TAG, " Source file is not exists.");
            return new ArrayList<>();
        }
        int messageServiceType = HwRcsMtsUtils.getMessageServiceType(serviceType);
        // messageServiceType is passed here as the parameter named resFileSegmentSize, and
        // doSplitFile gets the same value, so both look up the same segment size.
        int splitCount = getFileSplitNumber(filePath, messageServiceType, context);
        UspLog.d(LOG_TAG, String.format(Locale.ROOT, "splitSendFile: splitCount: %d", splitCount));
        // The folder is created even when splitCount is 0, so an empty source yields an empty list
        // and an empty folder.
        String resultDir = makeSendSplitFilesDir(filePath, context);
        if (resultDir == null) {
            return new ArrayList<>();
        }
        return doSplitFile(resultDir, splitCount, filePath, context, messageServiceType);
    }

    public static List<FileSegment> doSplitFile(String resultDir, int splitCount, String filePath,
        Context context, int serviceType) {
        RandomAccessFile inputFile = null;
        List<FileSegment> segments = new ArrayList<FileSegment>();
        try {
            inputFile = new RandomAccessFile(new File(filePath), "r");
            long read = inputFile.length();
            // Must match the segment size used by getFileSplitNumber, or the loop count and the
            // byte ranges disagree.
            long divisor = HwRcsMtsUtils.getFileSegmentSize(context, serviceType);
            int next = 0;
            long offset = 0;
            while (next < splitCount) {
                // Exclusive end offset of this segment in the source. For example, divisor 1000
                // and next 2 give 3000.
                long write = divisor * (next + 1);
                String destFilePath = makeDestFilePath(filePath, resultDir, next);
                if (!FileUtils.recreateValidDestDirectory(FileUtils.getParentDirectory(
                    destFilePath))) {
                    UspLog.e(LOG_TAG, "doSplitFile: Destination path is not a valid directory.");
                    return new ArrayList<>();
                }
                // The next segment starts where copying actually stopped, not at write, because
                // copying can end early at end of file.
                offset = getWrite(filePath, destFilePath, next, offset, write);
                if (offset == 0) {
                    UspLog.e(LOG_TAG, "doSplitFile: copy segment failed.");
                    return new ArrayList<>();
                }
                FileSegment eachSegment = makeMediaData(new File(destFilePath), next);
                // One failed segment makes the whole call return an empty list.
                if (eachSegment == null) {
                    return new ArrayList<>();
                }
                segments.add(eachSegment);
                next++;
            }
        } catch (FileNotFoundException e) {
            UspLog.e(LOG_TAG,
                "splitFile file not found, srcFilePath:" + MoreStrings.toSafeString(filePath));
            return new ArrayList<>();
        } catch (IOException e) {
            UspLog.e(LOG_TAG, "splitFile IOException");
            return new ArrayList<>();
        } finally {
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (IOException e5) {
                    UspLog.e(LOG_TAG, "splitFile IOException when close");
                }
            }
        }
        return segments;
    }

    /**
     * get segment file count.
     *
     * @param filePath file path.
     * @param resFileSegmentSize message service type used to look up the segment size.
     * @param context android context.
     * @return segment file count.
     */
    public static int getFileSplitNumber(String filePath, int resFileSegmentSize,
        Context context) {
        long fileLength = FileUtils.getFileSize(filePath);
        long segmentFileLength = HwRcsMtsUtils.getFileSegmentSize(context, resFileSegmentSize);
        // ceil counts a partial last segment, so 2500 bytes with 1000-byte segments give 3, and a
        // 0-byte file gives 0. A 0 segment size does not throw in double division. A positive
        // length gives Infinity, which the int cast turns into Integer.MAX_VALUE, and 0/0 gives
        // NaN, which becomes 0.
        double d = (double) fileLength / segmentFileLength;
        int fileNum = 0;
        try {
            fileNum = (int) Math.ceil(d);
        } catch (ClassCastException e) {
            UspLog.e(LOG_TAG, "getFileSplitNumber wrong type");
            return 0;
        }
        UspLog.d(LOG_TAG,
            String.format(Locale.ROOT, "getFileSplitNumber segmentFileLength is: %d, fileNum: %d",
                segmentFileLength, fileNum));
        return fileNum;
    }

    /**
     * Copy a range of the source file into the segment file.
     *
     * @param srcFilePath source file path.
     * @param destFilePath segmentFilePath.
     * @param segmentIndex segment index.
     * @param apointer begin offset.
     * @param fileLength end offset in the source file.
     * @return position in the source file after copying, 0 on error.
     */
    public static long getWrite(String srcFilePath, String destFilePath, int segmentIndex,
        long apointer, long fileLength) {
        RandomAccessFile inputFile = null;
        RandomAccessFile outputFile = null;
        long mofifiedPointer = 0;
        try {
            inputFile = new RandomAccessFile(new File(srcFilePath), "r");
            outputFile = new RandomAccessFile(new File(destFilePath), "rw");
            outputFile.setLength(0);
            byte[] read1KBBytes = new byte[FILE_COPY_UNIT];
            int readLength = FILE_POINTER;
            inputFile.seek(apointer);
            // Each read is limited to the bytes left before fileLength, so copying stops at
            // fileLength. A read of -1 at end of file ends the last segment early.
            while (inputFile.getFilePointer() < fileLength
                && (readLength = inputFile.read(read1KBBytes, 0, (int) Math.min(FILE_COPY_UNIT,
                    fileLength - inputFile.getFilePointer()))) != FILE_POINTER) {
                outputFile.write(read1KBBytes, 0, readLength);
            }
            // Returned as the start offset for the next segment.
            mofifiedPointer = inputFile.getFilePointer();
        } catch (IOException e) {
            UspLog.e(LOG_TAG, "getWrite method IOException");
            return 0;
        } finally {
            FileUtils.safeClose(inputFile);
            FileUtils.safeClose(outputFile);
        }
        return mofifiedPointer;
    }

    /**
     * make and get destFilePath.
     *
     * @param filePath file path.
     * @param resultDir file dir.
     * @param i Segment index.
     * @return destFilePath.
     */
    public static String makeDestFilePath(String filePath, String resultDir, int i) {
        String suffix = FileUtils.getSuffix(FileUtils.getFileName(filePath));
        File source = new File(filePath);
        // tempPath is filename.
        String tempPath = source.getName();
        // Only the text before the first dot is kept, so "a.b.jpg" gives "a", and with index 1 the
        // path is resultDir + "a_1" + suffix.
        String temp = tempPath.split("\\.")[0];
        String destFilePath = new StringBuilder().append(resultDir).append(temp).append("_").append(i)
            .append(suffix).toString();
        UspLog.d(LOG_TAG,
            String.format(Locale.ROOT, "makeDestFilePath, dest file path: %s",
                MoreStrings.toSafeString(destFilePath)));
        return destFilePath;
    }

    /**
     * make segment message data.
     *
     * @param segmentFile segment file.
     * @param segmentIndex segment index.
     * @return returnFileSegment.
     */
    public static FileSegment makeMediaData(File segmentFile, int segmentIndex) {
        FileSegment returnFileSegment = new FileSegment();
        try {
            returnFileSegment.setFileSegmentPath(segmentFile.getCanonicalPath());
            returnFileSegment.setFileSegmentSize((int) FileUtils
                .getFileSize(segmentFile.getCanonicalPath()));
            returnFileSegment.setFileSegmentName(segmentFile.getName());
            returnFileSegment.setFileSegmentIndex(segmentIndex);
        } catch (IOException e) {
            UspLog.e(LOG_TAG, "IOException error");
            // A null here makes doSplitFile return an empty list.
            return null;
        }
        return returnFileSegment;
    }

    /**
     * make split pictures folder.
     *
     * @param sourceFilePath source file path.
     * @param context android context.
     * @return resultDir.
     */
    public static String makeSendSplitFilesDir(String sourceFilePath, Context context) {
        try {
            File externalDir = context.getExternalFilesDir(null);
            if (externalDir == null) {
                UspLog.e(LOG_TAG, "External files dir is null.");
                return null;
            }
            String tempPath = externalDir.getCanonicalPath();
            File source = new File(sourceFilePath);
            if (!source.exists()) {
                UspLog.e(LOG_TAG, "Source file not exists.");
                return null;
            }
            // Sources whose names share the text before the first dot use the same folder, so
            // their segment files get the same names.
            String[] sourceName = source.getName().split("\\.");
            // The trailing slash is needed because makeDestFilePath appends the file name directly
            // to resultDir.
            String resultDir = tempPath + "/" + sourceName[0] + "/";
            if (!FileUtils.recreateValidDestDirectory(FileUtils.getParentDirectory(
                    resultDir))) {
                UspLog.e(LOG_TAG, "makeSendSplitFilesDir: Destination path is not a valid "
                                + "directory.");
                return null;
            }
            File resultFile = new File(resultDir);
            if (!resultFile.exists() && !resultFile.mkdirs()) {
                UspLog.e(LOG_TAG, "Make dest file path error.");
                return null;
            }
            return resultDir;
        } catch (IOException e) {
            UspLog.e(LOG_TAG, "IOException error");
            return null;
        }
    }
}
