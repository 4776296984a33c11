package com.mivonia.utils.hardware;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.mivonia.utils.shell.ShellProcess;
import com.mivonia.utils.shell.command.ShellCommand;

import info.velnonor.log.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 *
 * <br>Functional Group: Storage Utils
 * <br>Content Title: Remove surplus files and folders from external storage
 * <br>Business Purpose: Class for external storage management
 */
public class Storage {
    private static final String  ENV_SECONDARY_STORAGE = "SECONDARY_STORAGE";
    private static final String  EXTERNAL = "external";
    private static final String  INTERNAL = "internal";
    private static final String  EXTERNAL_SD_CARD = "externalSdCard";

    /**
     * Built once from userDirectoryName on the first getUserDirectoryPath call. Later changes to
     * the name are ignored.
     */
    private static File userDirectory = null;     // path of external app's storage

    public static String userDirectoryName;

    /**
     * Clear folder of unnecessary temporal files
     * @param folder Folder to clean
     * @throws InterruptedException Exception that occurs when file deleting process is interrupted
     */
    public static void clearDirectory(File folder) throws InterruptedException{

        if (folder == null) {
            return;
        }

        if(!folder.exists() || !folder.isDirectory()){
            return;
        }

        String[] files = folder.list();
        if (files == null) {
            return;
        }
        for (String file : files) {
            // Check if Thread was interrupted before continuing cleaning
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            // Parents are not cleaned, so the folder itself is kept.
            deleteFile(new File(folder, file));
        }
    }

    /**
     * Remove unnecessary file by renaming it with a timestamp suffix and deleting it
     * @param file File to remove
     * @throws InterruptedException Exception that occurs when file deleting process is interrupted
     */
    public static void deleteFile(File file) throws InterruptedException{
        deleteFile(file, false, null);
    }

    /**
     * Remove unnecessary file by renaming it with a timestamp suffix and deleting it
     * @param file File to remove
     * @param cleanEmptyParents Remove directories if become empty
     * @param cleanDirEndPoint Where we stop to remove empty dirs. If null empty folders will be deleted to the end
     * @throws InterruptedException Exception that occurs when file deleting process is interrupted
     */
    public static void deleteFile(File file, boolean cleanEmptyParents, File cleanDirEndPoint) throws InterruptedException{
        if (file == null) {
            return;
        }

        // If the file doesn't exist there is no reason to delete it
        if (!file.exists()) {
            return;
        }

        // Handle directory
        if (file.isDirectory()) {
            // Children go first because a directory can only be deleted once it is empty.
            String[] files = file.list();
            if (files != null && files.length != 0) {
                for (String f : files) {
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                    File fileToDelete = new File(file, f);
                    deleteFile(fileToDelete, cleanEmptyParents, cleanDirEndPoint);
                }
            }

            // Append current time to the name before deleting
            File asyncDeleteTarget = new File(file.getAbsolutePath() + System.currentTimeMillis()) ;

            if (file.renameTo(asyncDeleteTarget)) {
                // Try to delete the renamed directory
                if (asyncDeleteTarget.delete()) {
                    Logger.debug(null, () -> "Directory " + file.getAbsolutePath() + " deleted successfully.");
                } else {
                    Logger.warn(null, () -> "Error while deleting " + file.getAbsolutePath() + " directory!");
                }
            } else {
                if (file.delete()) { // Try to remove immediately
                    Logger.debug(null, () -> "Directory " + file.getAbsolutePath() + " deleted successfully.");
                } else {
                    Logger.warn(null, () -> "Error while deleting " + file.getAbsolutePath() + " directory!");
                }
            }
            // Unlike the file branch, parents are cleaned whether or not this directory was
            // removed.
            if (cleanEmptyParents) {
                File parent = file.getParentFile();
                deleteEmptyParents(parent, cleanDirEndPoint);
            }

            return;
        }

        File asyncDeleteTarget = new File(file.getAbsolutePath() + System.currentTimeMillis());
        if (file.renameTo(asyncDeleteTarget)) {
            // Try to delete the renamed file
            if (asyncDeleteTarget.delete()) {
                Logger.debug(null, () -> "File " + file.getAbsolutePath() + " deleted successfully.");
                if (cleanEmptyParents) {
                    File parent = file.getParentFile();
                    deleteEmptyParents(parent, cleanDirEndPoint);
                }
            } else {
                Logger.warn(null, () -> "Error while deleting " + file.getAbsolutePath() + " file!");
            }
        } else {
            if (file.delete()) { // Try to remove immediately
                Logger.debug(null, () -> "File " + file.getAbsolutePath() + " deleted successfully.");
                if (cleanEmptyParents) {
                    File parent = file.getParentFile();
                    deleteEmptyParents(parent, cleanDirEndPoint);
                }
            } else {
                Logger.warn(null, () -> "Error while deleting " + file.getAbsolutePath() + " file!");
            }
        }
    }

    /**
     * Recursively list all files from {@code rootPath} folder to all leaf nodes
     * @param rootPath Root folder to list from
     * @return Collection of all files found starting from {@code rootPath} parameter
     * @throws InterruptedException Exception that occurs when file listing process is interrupted
     */
    public static Collection<File> listFileTree(File rootPath) throws InterruptedException {
        return listFileTree(rootPath, null);
    }

    /**
     * Clear directory's extensions matched files.
     *
     * @param rootPath Root folder to list from
     * @param extensions Extension list. Deletes files having one of the specified extensions
     *                   and removes directories that become empty, up to {@code rootPath}
     * @throws InterruptedException Exception that occurs when file listing or deleting process is interrupted
     */
    public static void clearDirectory(File rootPath, String[] extensions) throws InterruptedException {
        if (rootPath == null || extensions == null || extensions.length == 0) {
            return;
        }
        // Only regular files come back here, so directories are never tested against the
        // extensions.
        Collection<File> files = listFileTree(rootPath);
        if (files.isEmpty()) {
            return;
        }

        ArrayList<Pattern> patterns = new ArrayList<>();
        for (String ext : extensions) {
            // The extension is used as a regex and must match up to the end of the name. "log"
            // matches "a.log" but not "a.LOG" or "a.logx".
            patterns.add(Pattern.compile(".*\\." + ext));
        }

        for (File file : files) {
            if (!file.exists() || !file.isFile()) {
                continue;
            }
            // A file matched by several patterns is harmless: the later deleteFile calls return
            // early because the file no longer exists.
            for (Pattern pat : patterns) {
                if (pat.matcher(file.getName()).matches()) {
                    // rootPath is the end point, so the root folder itself is never removed.
                    deleteFile(file, true, rootPath);
                }
            }
        }
    }

    /**
     * Recursively list all files from specified folder to all leaf nodes. Also, {@code filter} can be applied to filter only targeted files.
     * @param rootPath Root folder to list from
     * @param  filter for files, may be null
     * @return Collection of all files found starting from {@code rootPath} parameter
     * @throws InterruptedException Exception that occurs when file listing process is interrupted
     */
    public static Collection<File> listFileTree(File rootPath, FileFilter filter) throws InterruptedException{
        // A HashSet, so the order of the returned files is unspecified.
        Set<File> fileTree = new HashSet<>();

        if(rootPath == null) {
            return fileTree;
        }

        // The filter applies to directories too. A filter that rejects them stops the descent into
        // subfolders.
        File[] files = rootPath.listFiles(filter);
        if(files != null) {
            for (File entry : files) {
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                if (entry.isFile()) {
                    fileTree.add(entry);
                } else {
                    // Anything that is not a regular file is recursed into. listFiles gives null
                    // for non-directories, so that adds nothing.
                    fileTree.addAll(listFileTree(entry, filter));
                }
            }
        }

        return fileTree;
    }

    /**
     * Return true when available external storage size is higher than passed in megabytes
     * @param MB requested available space in megabytes
     * @return true if available space is higher than passed in megabytes
     */
    public static boolean checkExternalStorageCapacity(long MB) {

        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // 1,000,000 available blocks of 4096 bytes make 4,096,000,000 bytes, about 3906 MB.
            long sdAvailBytes = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();

            // One binary megabyte equals 1,048,576 bytes whereas one decimal megabyte equals 1,000,000 bytes
            return sdAvailBytes > MB * 1048576L;
        } catch (Exception ex) {
            return false;
        }
    }


    /**
     * Copies asset file to internal storage
     * @param context Context of application to obtain required information
     * @param fileName Asset file to copy
     * @throws IOException ...
     */
    public static void copyAssetsFile(Context context, String fileName) throws IOException {
        try (InputStream assetStream = context.getAssets().open(fileName)) {
            // Written into the app's private files directory under the same name, replacing any
            // existing file.
            try (OutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                byte[] buffer = new byte[1024];
                int length = 0;
                while((length=assetStream.read(buffer)) !=-1)
                {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
            }
        }
    }

    /**
     * Copies asset file to internal storage
     * @param context Context of application to obtain required information
     * @param fileName Asset file to copy
     * @return true if file copied otherwise - false
     */
    public static boolean copyAssetsFileQuietly(Context context, String fileName){
        try {
            copyAssetsFile(context, fileName);
        } catch (IOException e) {
            Logger.warn(null, () -> "Error while copying file " + fileName + " from assets" + (e.getMessage() == null ? "." : e.getMessage()));
            return false;
        }
        return true;
    }

    /**
     * Copies specified file into specified location
     * @param target File to copy
     * @param copy Target location to copy specified file
     * @throws IOException ...
     */
    public static void copyFile(File target, File copy) throws IOException {
        // target is the source that is read; copy is the destination, which is created or
        // overwritten.
        try (InputStream inputStream = new FileInputStream(target);
             OutputStream outputStream = new FileOutputStream(copy)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        }
    }

    /**
     * Deletes empty (with no files) directories from specified root upwards until {@code stopCleaningDir}
     * @param rootDir Directory to remove
     * @param stopCleaningDir Directory to stop cleaning
     * @throws InterruptedException Exception that occurs when file deleting process is interrupted
     */
    private static void deleteEmptyParents(File rootDir, File stopCleaningDir) throws InterruptedException {
        if (rootDir == null) {
            return;
        }

        // If the file doesn't exist there is no reason to delete it
        if (!rootDir.exists() || !rootDir.isDirectory()) {
            return;
        }

        File parent = rootDir;
        while (parent != null) {
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            // If folder which was requested to stop parent's lookup - exit
            if (stopCleaningDir != null && parent.getAbsolutePath().equals(stopCleaningDir.getAbsolutePath())) {
                return;
            }
            // If parent is not empty, stop removing empty parent nodes
            File[] children = parent.listFiles();
            if (children == null || children.length > 0) {
                return;
            }
            // Append current time to the name before deleting
            File deleteTarget = new File(parent.getAbsolutePath() + System.currentTimeMillis());
            // If folder was renamed successfully, delete it
            if (parent.renameTo(deleteTarget)){
                String path = parent.getAbsolutePath();
                if (deleteTarget.delete()) {
                    Logger.debug(null, () -> "Directory " + path + " deleted successfully.");
                } else {
                    Logger.warn(null, () -> "Error while deleting " + path + " directory!");
                }
            }
            parent = parent.getParentFile();
        }
    }

    /**
     * Check whether file exists in device (File has to be in file system without permission denial)<br>
     * This method requires super user access for root folder access<br>
     * @param fileName File to check
     */
    public static boolean existsFileShell(String fileName) {
        boolean exists = false;
        // Quote the name so it is passed to the shell as a single literal argument
        String quotedFileName = "'" + fileName.replace("'", "'\\''") + "'";
        // [ -f ] succeeds only for regular files, so a directory of that name yields false.
        ShellCommand command = new ShellCommand(("[ -f " + quotedFileName + " ]"));

        int status = new ShellProcess(command)
                .setAsRoot(true)
                .setProcessStreams(true)
                .exec();

        // Only exit status 0 counts as existing. Any other status returns false.
        if (status == 0) {
            exists = true;
        }
        return exists;
    }

    /**
     * Method to get all available storage locations in Android devices
     * @return all available storage locations in Android devices (external storage directory, secondary storage directories(external sd card));
     */
    public static Map<String, String> getAllStorageLocations(){
        Map<String, String> map = new HashMap<>(10);

        String rawUserDirectoryPath = getUserDirectoryPath();
        // This call also creates the user directory when it is missing.
        map.put(EXTERNAL, rawUserDirectoryPath);

        String rawSecondaryStoragesStr = System.getenv(ENV_SECONDARY_STORAGE);
        // All Secondary SD-CARDs split into array
        if (!TextUtils.isEmpty(rawSecondaryStoragesStr)){
            // SECONDARY_STORAGE holds colon-separated paths. When it is unset or empty, only the
            // "external" entry is returned.
            String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(":");
            for(int i = 0; i < rawSecondaryStorages.length; i++){
                // the first entry gets no index suffix
                String key = EXTERNAL_SD_CARD + String.format(i == 0 ? "" : "_%d", i);
                map.put(key, rawSecondaryStorages[i]);
            }
        }

        return map;
    }

    /**
     * Method that returns path of app's user directory inside external storage
     * @return Path of app's user directory inside external storage ({@code userDirectoryName} inside the external storage directory)
     */
    public static synchronized String getUserDirectoryPath() {
        // userDirectoryName must be set before the first call. A null child name makes the File
        // constructor throw NullPointerException.
        if (userDirectory == null) {
            userDirectory = new File(android.os.Environment.getExternalStorageDirectory(), userDirectoryName);
        }

        // A failed mkdirs is not reported, and the path is returned anyway.
        if (! userDirectory.isDirectory()) {
            if(userDirectory.mkdirs()){
                Logger.debug(null, () -> "Successfully created directory for user files.");
            }
        }
        return userDirectory.getAbsolutePath();
    }
}
