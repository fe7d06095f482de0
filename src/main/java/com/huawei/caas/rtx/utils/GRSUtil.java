/*
 * Copies the nk-grs asset tree and the websocket asset directory from the app's assets into its
 * private files directory, then stores two resulting paths in a UspCfg. init is the entry point.
 * It skips copying when the nk-grs directory and the certificate file already exist; otherwise it
 * calls copyAllAssets and then copyAssetsToDst. It stores both paths whether or not copying
 * succeeded, and returns true only if both copies worked. copyAssetsToDst walks the asset tree
 * recursively, creating directories and streaming leaf files, and turns every exception into a
 * false return.
 */
package com.huawei.caas.rtx.utils;

import android.content.Context;

import com.huawei.usp.UspCfg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GRSUtil {
    public static final String TAG = "GRSUtil";

    /**
     * Copies the asset directory nk-grs into a nk-grs subdirectory of assetDir, so assetDir "dir"
     * yields "dir/nk-grs".
     */
    public static boolean copyAllAssets(Context context, String assetDir) {
        return copyAssetsToDst(context, "nk-grs", assetDir + "/nk-grs");
    }

    /**
     * Treats srcPath as a directory when AssetManager.list returns entries and recurses into each
     * child; it treats srcPath as a single file when list returns none. It returns false on the
     * first failed child, a failed mkdirs, a null listing or any exception, and files copied
     * before the failure stay on disk.
     */
    public static boolean copyAssetsToDst(Context context, String srcPath, String dstPath) {
        String[] fileNames;
        InputStream is = null;
        FileOutputStream fos = null;
        int len;
        try {
            fileNames = context.getAssets().list(srcPath);
            if (fileNames != null) {
                if (fileNames.length > 0) {
                    File file = new File(dstPath);
                    if (file.exists() || file.mkdirs()) {
                        for (String childFileName : fileNames) {
                            // An empty srcPath stands for the asset root, so the child path is the
                            // bare name rather than "/name".
                            if (!srcPath.equals("")) {
                                if (!copyAssetsToDst(context, srcPath + "/" + childFileName, dstPath + "/" + childFileName)) {
                                    return false;
                                }
                            } else {
                                if (!copyAssetsToDst(context, childFileName, dstPath + "/" + childFileName)) {
                                    return false;
                                }
                            }
                        }
                    } else {
                        HwLogUtil.w(TAG, "make dir fail");
                        return false;
                    }
                } else {
                    is = context.getAssets().open(srcPath);
                    // Replaces any existing file at dstPath; each write covers only the bytes read
                    // into the 1024-byte buffer on that pass.
                    fos = new FileOutputStream(new File(dstPath));
                    byte[] buffer = new byte[1024];
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                }
            } else {
                HwLogUtil.e(TAG, "copy grs files failed");
                return false;
            }
        } catch (IOException e) {
            HwLogUtil.w(TAG, "copyAssetsToDst IOException: " + e.getMessage());
            return false;
        } catch (Exception e) {
            HwLogUtil.w(TAG, "copyAssetsToDst exception: " + e.getMessage());
            return false;
        } finally {
            // Runs on every exit, including the early returns inside the loop; close failures are
            // only logged and do not change the returned result.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    HwLogUtil.w(TAG, "failed to close is.");
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    HwLogUtil.w(TAG, "failed to close fos.");
                }
            }
        }
        return true;
    }

    public static boolean init(Context context, UspCfg uspCfg) throws IOException {
        boolean copyGrsFile = false;
        boolean copyCaFile = false;
        // The canonical files directory makes every derived path absolute. IOException can come
        // only from this call, since copy errors return false instead of throwing.
        String grsFileDir = context.getFilesDir().getCanonicalPath();
        String grsRootPath = grsFileDir + "/nk-grs";
        String caFileDir = grsFileDir + "/websocket";
        String caFilePath = caFileDir + "/" + "012-DigiCert-Global-Root-CA.cer";
        File grsFile = new File(grsRootPath);
        File caFile = new File(caFilePath);
        // The mere existence of the nk-grs directory and the certificate file is enough to skip
        // copying; their contents are not compared.
        if (grsFile.exists() && caFile.exists()) {
            copyGrsFile = true;
            copyCaFile = true;
            HwLogUtil.d(TAG, "file all exit");
        } else {
            HwLogUtil.d(TAG, "start copy grsFiles");
            copyGrsFile = copyAllAssets(context, grsFileDir);
            HwLogUtil.d(TAG, "copy grsFiles ok:" + copyGrsFile);
            HwLogUtil.d(TAG, "start copy caFile");
            // Copies the whole websocket asset directory into caFileDir; caFilePath names a file
            // inside that directory.
            copyCaFile = copyAssetsToDst(context, "websocket", caFileDir);
            HwLogUtil.d(TAG, " copy caFile ok:" + copyCaFile);
        }
        // Both paths are stored even when a copy failed, and the return value tells the caller
        // whether both copies succeeded.
        uspCfg.setString(10, grsRootPath);
        uspCfg.setString(11, caFilePath);
        HwLogUtil.d(TAG, "init grsRootPath:" + grsRootPath);
        HwLogUtil.d(TAG, "init caFilePath:" + caFilePath);
        if (copyCaFile && copyGrsFile) {
            return true;
        }
        return false;
    }
}
