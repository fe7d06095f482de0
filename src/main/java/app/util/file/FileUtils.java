/*
 * Deletes files and directory trees on disk through java.io.File. Both methods recurse depth-first
 * and remove children before their parent, because File.delete only succeeds on an empty
 * directory; failures are logged and never thrown to the caller.
 */
package app.util.file;

import app.log2.Logger;
import app.log.Helpers;

import java.io.File;

/**
 * 文件操作工具类
 *
 */
public class FileUtils
{
    public static final String TAG = "b";

    /**
     * 删除文件；目录非空时先递归删除其子文件
     *
     * @param file File
     */
    public static void deleteFile(File file)
    {
        // Null or missing input is only logged, and nothing is deleted.
        if (file == null || !file.exists())
        {
            Logger.error(false, TAG, "file not exist");
            return;
        }

        if (file.isDirectory())
        {
            File[] childFiles = file.listFiles();
            // listFiles returns null on an I/O error; that case is treated as having no children,
            // so the delete below is still attempted.
            if (childFiles == null || childFiles.length <= 0)
            {
                childFiles = new File[0];
            }
            for (File childFile : childFiles)
            {
                if (childFile == null)
                {
                    Logger.warn(false, TAG, "delete file not exist");
                    continue;
                }
                deleteFile(childFile);
            }
        }

        // A failure is logged but not reported to the caller, e.g. when a child could not be
        // removed and the directory is still not empty.
        boolean isDeleted = file.delete();
        if (!isDeleted)
        {
            Logger.error(false, TAG,
                    Helpers.newBuilderOf("delete state : false, file name : ").append(file.getName()).toString());
        }
    }

    /**
     * 递归删除文件夹 所有子目录及子目录文件
     *
     * @param file File
     * @return 是否为存在的目录
     */
    public static boolean deleteDirectory(File file)
    {
        // Returns false only for null, missing or regular-file input; any existing directory
        // returns true, even when its deletion fails.
        if (file == null || !file.exists() || file.isFile())
        {
            return false;
        }

        File[] childFiles = file.listFiles();
        // Without a child list, deleting the directory itself is tried directly.
        if (childFiles == null)
        {
            boolean flag = file.delete();
            Logger.info(false, TAG, "deleteDirectory : file delete is ", flag);
            return true;
        }

        for (File fileToDelete : childFiles)
        {
            if (fileToDelete == null)
            {
                continue;
            }
            if (fileToDelete.isFile())
            {
                if (!fileToDelete.delete())
                {
                    Logger.info(false, TAG, "deleteDirectory:file delete fail");
                }
            }
            else if (fileToDelete.isDirectory())
            {
                // The nested call's return value is ignored; an entry that is neither a file nor a
                // directory is left in place and logged.
                deleteDirectory(fileToDelete);
            }
            else
            {
                Logger.info(false, TAG, "deleteDirectory: unknown file type");
            }
        }

        boolean flag = file.delete();
        Logger.info(false, TAG, "deleteDirectory : file delete is ", flag);
        return true;
    }

}
