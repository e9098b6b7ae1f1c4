/*
 * Packs, records and deletes zipped log archives for upload, keeping their paths in shared
 * preferences. Fresh logs come from getMAFLogFile: the logging framework's backups are moved into
 * one cache folder, optionally bundled with a thread dump, and copied into a second backup folder.
 * Older logs are re-zipped from every recorded path into one timestamped archive. The
 * "up_log_path" key holds all recorded archive paths joined by "&&". The "uploading_log_path" key
 * holds the single file handed out for the current upload. removeUploadLogFile and removeLogFile
 * clear these keys, and the full reset also empties the backup folder.
 */
package com.nd.setting.module.log.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.setting.utils.SharePrefHelp;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.io.FileHelper;
import com.nd.smartcan.frame.log.ConfigureLog4J;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UploadLogFileUtil {

    private static final String TAG = "UploadLogFileUtil";

    private static final String LOG_BACKUP_PATH = "smartcanTestBackuplog";
    private static final String SEPARATOR = "&&";
    private static final String SP_KEY_UP_LOG_BACK_PATH = "up_log_path";
    private static final String SP_KEY_UPLOADING_LOG_PATH = "uploading_log_path";
    private static final String SP_KEY_UP_MSG_ID = "up_msg_id";
    private static final String MAF_BACKUP_PATH = "smartcanMAFBackuplog";

    /**
     * True as soon as one recorded path still exists on disk; false when nothing is recorded or
     * every recorded file is gone.
     */
    public static boolean isExistOldFile() {
        File[] files = getLogFilesByPath();
        if (null == files || 0 == files.length) {
            return false;
        }
        for (File file : files) {
            if (file != null && file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 得到上传的log文件
     */
    public static File getUpLoadLogFile(boolean isNew) {
        // Both branches store the returned file as the uploading path so removeUploadLogFile can
        // find it later; a null result stores nothing.
        if (isNew) {
            File file =getMAFLogFile();
            if(file != null){
                saveUploadFilePath(file.getAbsolutePath());
            }
            return file;
        } else {
            // The old branch needs at least one recorded path, otherwise it returns null without
            // creating a zip.
            File[] files = getLogFilesByPath();
            if (null == files || 0 == files.length) {
                return null;
            }
            // The name is the current time in DateUtil.STR_TIME's pattern under the backup folder,
            // e.g. "<backup>/<time>.zip", or "<time>_1.zip" when that file already exists.
            String fileName = getNotExistsFileName(getLogBackupPath(), DateUtil.getDateFormatString(System.currentTimeMillis(), DateUtil.STR_TIME.toPattern()), 0, ".zip");
            try {
                // The path list is read again here, and zipFile skips entries that no longer
                // exist; any exception returns null and leaves the uploading path unchanged.
                zipFile(getLogFilesByPath(), fileName);
            } catch (Exception e) {
                return null;
            }
            File file = new File(fileName);
            saveUploadFilePath(file.getAbsolutePath());
            return file;
        }
    }

    /**
     * Returns the fresh archive inside the MAF folder and records its copy in the backup folder,
     * or null when the move produced no ".zip" file.
     */
    private static File getMAFLogFile() {
        File appCacheDir = AppFactory.instance().getIApfApplication().getApplicationContext().getCacheDir();
        File backUpDir = new File(appCacheDir, MAF_BACKUP_PATH);
        if (!backUpDir.exists()) {
            backUpDir.mkdirs();
        }
        // 先清空备份目录
        FileHelper.deleteDir(backUpDir, false);
        try {
            // A failed move is only logged; the method still lists whatever the folder holds,
            // which after the clearing step may be nothing.
            ConfigureLog4J.getInstance().moveBackupLogs(backUpDir.getAbsolutePath());
        } catch (IOException e) {
            Logger.e(TAG, e.getMessage());
            Logger.e(TAG,"gen mafLog IOException");
        }

        File[] files = backUpDir.listFiles();
        String backUpPath = getLogBackupPath();
        if(null != files){
            for(File file : files){
                // The first listed name containing ".zip" is used and the loop returns right after
                // it, so any other archives in the folder are not returned.
                if(file!=null && file.getName().contains(".zip")){
                    Logger.v(TAG,"gen mafLog success");
                    // The thread dump is written into the same folder so it can be zipped next to
                    // the log archive.
                    File allThreadsTxt = getAllTracesFile(backUpDir.getAbsolutePath());
                    String fileName = file.getName();
                    if(allThreadsTxt != null){
                        // Example: "a.zip" plus allThreads.txt becomes "log_a.zip" and "a.zip" is
                        // deleted; on IOException the name falls back to "a.zip". The dump file is
                        // deleted in both cases.
                        File[] mafFiles = new File[]{file, allThreadsTxt};
                        fileName = "log_"+ file.getName();
                        try {
                            zipFile(mafFiles, backUpDir.getAbsolutePath() + File.separator + fileName);
                            file.delete();
                        } catch (IOException e) {
                            fileName = file.getName();
                            e.printStackTrace();
                        }
                        allThreadsTxt.delete();
                    }
                    // The whole folder is copied, so the recorded path names the copy in the
                    // backup folder, while the returned File names the one in the MAF folder.
                    FileHelper.copyFolder(backUpDir.getAbsolutePath(),backUpPath);
                    saveLogFilePath(backUpPath + File.separator + fileName);
                    return new File(backUpDir.getAbsolutePath() + File.separator + fileName);
                }
            }
        }
        return null;
    }

    // 获取log所在文件列表
    private static File[] getLogFilesByPath() {
        // An empty stored string still splits into one element, giving a File with an empty path
        // that does not exist.
        String filePaths = SharePrefHelp.getString(AppFactory.instance().getApplicationContext(),SP_KEY_UP_LOG_BACK_PATH, null);
        if (null == filePaths) {
            return null;
        }
        File[] file = null;
        String[] files = filePaths.split(SEPARATOR);
        if (null != files && 0 != files.length) {
            file = new File[files.length];
            for (int i = 0; i < files.length; i++) {
                file[i] = new File(files[i]);
            }
        }
        return file;
    }

    /**
     * Appends to the recorded list, e.g. stored "a.zip" plus "b.zip" gives "a.zip&&b.zip"; an
     * empty name is ignored.
     */
    private static void saveLogFilePath(String currentFileName) {
        if (TextUtils.isEmpty(currentFileName)) {
            return;
        }
        String filePaths = SharePrefHelp.getString(AppFactory.instance().getApplicationContext(),SP_KEY_UP_LOG_BACK_PATH, null);
        StringBuilder sBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(filePaths)) {
            sBuilder.append(filePaths);
            sBuilder.append(SEPARATOR);
        }
        sBuilder.append(currentFileName);
        SharePrefHelp.saveString(AppFactory.instance().getApplicationContext(),SP_KEY_UP_LOG_BACK_PATH, sBuilder.toString());
    }

    /**
     * Overwrites the single uploading path; only the latest handed-out file is remembered.
     */
    private static void saveUploadFilePath(String fileName) {
        SharePrefHelp.saveString(AppFactory.instance().getApplicationContext(),SP_KEY_UPLOADING_LOG_PATH, fileName);
    }

    /**
     * Deletes the current upload file and drops the same-named copy in the backup folder from the
     * recorded list, then clears the message id and uploading keys even when the file was already
     * gone.
     */
    public static void removeUploadLogFile() {
        File file = getUploadFilePath();
        if (file != null && file.exists() && file.isFile()) {
            removeLogFile(getLogBackupPath() + File.separator + file.getName());
            file.delete();
        }
        try {
            SharePrefHelp.removeKey(AppFactory.instance()
                    .getApplicationContext(), SP_KEY_UP_MSG_ID);
            SharePrefHelp.removeKey(AppFactory.instance()
                    .getApplicationContext(), SP_KEY_UPLOADING_LOG_PATH);
        } catch (Exception e) {
            Logger.e("removeLogFilePath", "remove fail" + e.getMessage());
        }
    }

    /**
     * Full reset: all three preference keys are removed, then the backup folder is cleared through
     * FileHelper.deleteDir.
     */
    public static void removeLogFile() {
        try {
            SharePrefHelp.removeKey(AppFactory.instance()
                            .getApplicationContext(),
                    SP_KEY_UP_LOG_BACK_PATH);
            SharePrefHelp.removeKey(AppFactory.instance()
                    .getApplicationContext(), SP_KEY_UP_MSG_ID);
            SharePrefHelp.removeKey(AppFactory.instance()
                    .getApplicationContext(), SP_KEY_UPLOADING_LOG_PATH);
        } catch (Exception e) {
            Logger.e("removeLogFilePath", "remove fail" + e.getMessage());
        }
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        File cachePath = context.getCacheDir();
        File backupLogPath = new File(cachePath, LOG_BACKUP_PATH);
        FileHelper.deleteDir(backupLogPath, false);
    }
    // 从本地已保存路径中删除某个log路径
    private static void removeLogFile(String fileName) {
        // Rebuilds the list without exact matches, e.g. "a&&b&&c" minus "b" gives "a&&c". Removing
        // the last item leaves a trailing "&&", which String.split drops when the list is read
        // back.
        String filePaths = SharePrefHelp.getString(AppFactory.instance()
                        .getApplicationContext(),
                SP_KEY_UP_LOG_BACK_PATH, null);
        if (filePaths == null) {
            return;
        }
        String[] files = filePaths.split(SEPARATOR);
        if (null == files || 0 == files.length) {
            return;
        }
        int length = files.length;
        StringBuilder mStringBuilder = new StringBuilder();
        String item;
        for (int i = 0; i < length; i++) {
            item = files[i];
            if (!fileName.equals(item)) {
                mStringBuilder.append(item);
                if (i < length - 1) {
                    mStringBuilder.append(SEPARATOR);
                }
            }
        }
        // When nothing remains, the full reset runs, which also clears the uploading key and the
        // backup folder.
        if (TextUtils.isEmpty(mStringBuilder.toString())) {
            removeLogFile();
        } else {
            SharePrefHelp.saveString(AppFactory.instance()
                            .getApplicationContext(),
                    SP_KEY_UP_LOG_BACK_PATH, mStringBuilder.toString());
        }
    }
    // 获取当前正在上传的文件
    public static File getUploadFilePath() {
        // Only wraps the stored path; callers check existence themselves.
        String filePaths = SharePrefHelp.getString(AppFactory.instance()
                        .getApplicationContext(),
                SP_KEY_UPLOADING_LOG_PATH, null);
        return filePaths != null ? new File(filePaths) : null;
    }

    // 获取备份目录
    private static String getLogBackupPath() {
        // Creates the folder on demand so zips and copies can be written into it.
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        File cachePath = context.getCacheDir();
        File backupLogPath = new File(cachePath, LOG_BACKUP_PATH);
        if (!backupLogPath.exists()) {
            backupLogPath.mkdirs();
        }
        return backupLogPath.getAbsolutePath();
    }

    /**
     * 返回不重名的文件名(含路径),若有重名，则名字加数字下标，如"path/xxx_1.txt"
     *
     * @param index      初始值可设为 0
     * @return 如"path/name.txt", "path/name_1.txt", "path/name_2.txt"
     */
    private synchronized static String getNotExistsFileName(String path, String fileName, int index, String postfix) {
        // Recurses with a higher index until a free name is found, e.g. index 0 gives "p/n.zip",
        // then "p/n_1.zip", then "p/n_2.zip"; the file itself is not created here.
        String saveFileName = path + File.separator + fileName;
        if (index >= 1) {
            saveFileName += "_" + index;
        }
        saveFileName += postfix;
        Log.d(TAG, "getNotExistsFileName, fileName=" + saveFileName);
        File saveFile = new File(saveFileName);
        if (saveFile.exists()) {
            saveFileName = getNotExistsFileName(path, fileName, index + 1, postfix);
        }
        return saveFileName;
    }

    /**
     * 把文件打包成zip压缩文件
     *
     * @param srcfiles 需要打包压缩的文件列表
     * @param zipfile 打包压缩成的zip文件
     */
    private static boolean zipFile(File[] srcfiles, String zipfile) throws IOException {
        // Returns false without writing when there are no sources or the target path is empty;
        // otherwise the target file is written and true returned.
        Log.d(TAG, "zipFile start");
        if (srcfiles == null || srcfiles.length == 0) {
            return false;
        }

        //zip打包文件路径空，则退出返回false
        if (TextUtils.isEmpty(zipfile)) {
            return false;
        }

        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipfile));
        byte[] buffer = new byte[1024];
        for (int i = 0; i < srcfiles.length; i++) {
            File file = srcfiles[i];
            if (file != null && file.exists()) {
                // Entries use the bare file name, so folders are flattened inside the archive.
                ZipEntry zipEntry = new ZipEntry(file.getName());
                zipEntry.setSize(file.length());
                zipEntry.setTime(file.lastModified());
                out.putNextEntry(zipEntry);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                int read = 0;
                // Copies in 1024-byte chunks until read returns -1.
                while ((read = bufferedInputStream.read(buffer, 0, 1024)) != -1) {
                    out.write(buffer, 0, read);
                }
                bufferedInputStream.close();
                Log.d(TAG, "zipFile fileName=" + file.getName());
            }
        }
        // Closing the stream finishes the zip's central directory; files listed but missing are
        // skipped silently.
        out.close();
        Log.d(TAG, "zipFile end");
        return true;
    }

    /**
     *
     * @param parentPath 父目录 用于生成txt
     * @return 写有所有线程堆栈的txt文件
     */
    private static File getAllTracesFile(String parentPath){
        // Writes every live thread's name and stack frames to allThreads.txt in parentPath and
        // returns that file, or null when no threads are reported.
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        if(null == map || map.isEmpty()){
            return null;
        }
        StringBuffer stackTrace = new StringBuffer();
        for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
            // A blank line separates threads after the first one.
            if(stackTrace.length() > 0){
                stackTrace.append("\n");
            }
            Thread thread =  entry.getKey();
            stackTrace.append(thread.getName()).append("\n");
            StackTraceElement temp[] = entry.getValue();
            if (temp != null && temp.length > 0) {
                for (StackTraceElement stackTraceElement : temp) {
                    stackTrace.append(stackTraceElement.toString()).append("\n");
                }
            }
        }
        // Ends with a count line, e.g. 12 threads gives "Total number of threads is 12".
        stackTrace.append("\n").append(String.format("Total number of threads is %d", map.size()));
        String fileName = parentPath + File.separator + "allThreads.txt";
        FileHelper.writeToFile(fileName, stackTrace.toString(), false);
        return new File(fileName);
    }

}
