/*
 * Locates, validates and launches installation of an update APK cached under the app's package
 * name plus a version-kind suffix. installApk drives the flow: getApkFile builds the path from
 * getCacheDirPath, and isApkExists checks that the file is there. isApkValid then parses the
 * archive with PackageManager and compares its signature set with the installed app's, and
 * createInstallIntent hands the file to the system installer. A file that exists but fails
 * validation is deleted, so the next attempt must download it again. The other helpers build
 * download directories and delete files or directory trees recursively.
 */
package com.tellenix.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;

import com.tellenix.contract.util.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * apk文件帮助类
 */

public class ApkUtil {

    /**
     * 创建安装apk的意图
     *
     * @param file
     * @return
     */
    public static Intent createInstallIntent(File file) {
        // ACTION_VIEW with the package-archive MIME type routes the file to the system package
        // installer; FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context such
        // as the application context.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 获取缓存目录的路径
     *
     * @param context
     * @return
     */
    public static String getCacheDirPath(Context context) {
        String cachePath;
        // The external cache is used when storage is mounted or is built in (not removable);
        // otherwise the app-private internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * 获取下载文件路径的父路径
     *
     * @param folderName 文件夹名字(如data)
     * @return
     */
    public synchronized static String getDownloadDir(Context context, String folderName) {
        String downPath;
        String state = Environment.getExternalStorageState();
        // Mounted external storage gets a shared top-level folder, otherwise the app-private files
        // dir is used. Either way the path ends with a separator so callers can append a file name
        // directly, e.g. folderName "data" gives ".../data/".
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            downPath = Environment.getExternalStorageDirectory()
                    + File.separator + "EverStar" + File.separator
                    + folderName + File.separator;
        } else {
            downPath = context.getFilesDir().getPath() + File.separator + folderName + File.separator;
        }
        File destDir = new File(downPath);
        // The parent is created first, then the folder itself; mkdirs results are not checked and
        // the path string is returned either way.
        if (!destDir.getParentFile().exists()) {
            destDir.getParentFile().mkdirs();
        }
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        return downPath;
    }

    /**
     * 删除文件或目录
     *
     * @param filePath 文件或者目录的路径
     */
    public static void deleteFileOrDir(String filePath) {
        // A missing path is silently ignored; an existing file or directory goes through
        // deleteRecursive, which removes the root as well.
        File file = new File(filePath);
        if (file.exists()) {
            deleteRecursive(file);
        }
    }

    /**
     * 递归删除子文件
     *
     * @param root
     * @param deleteSelf 是否删除自身(比如传递一个文件夹,为false时只删除文件夹中的文件,而文件夹自身不删除)
     * @return {@code true}删除成功; {@code false}删除失败
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean deleteChildren(File root, boolean deleteSelf) {
        // Stops at the first child that cannot be deleted and returns false, leaving later
        // children and the root in place. A plain-file root skips the loop and is deleted only
        // when deleteSelf is true.
        if (root.isDirectory()) {
            String[] children = root.list();
            for (int i = 0; i < children.length; i++) {
                boolean bSuccess = deleteRecursive(new File(
                        root, children[i]));
                if (!bSuccess) {
                    return false;
                }
            }

        }
        // With deleteSelf false the result is true once every child is gone, even though root
        // itself remains.
        boolean ret = true;
        if (deleteSelf) {
            //成功，则删除了当前的根目录
            ret = root.delete();
        }
        return ret;
    }


    /**
     * 根据包名和apk的版本类型拼接成apk文件
     *
     * @param context
     * @param verKind
     * @return
     */
    public static File getApkFile(Context context, String verKind) {
        // Package name, verKind and ".apk" are joined with no separator, e.g. package "a.b" and
        // verKind "_beta" give "a.b_beta.apk" in the cache dir. isApkExists builds the same name,
        // so the two must stay in step.
        String apkName = context.getPackageName().concat(verKind).concat(".apk");
        return new File(ApkUtil.getCacheDirPath(context), apkName);
    }

    /**
     * 递归删除运行目录下的所有文件和文件夹
     * <p>
     * 当你不确定A目录下是否存在文件和文件夹时，
     * 使用File提供的delete()方法会导致无法删除目录 A
     *
     * @param root File形式的根目录
     * @return 当且仅当所有文件删除成功时，返回true；否则返回false
     */
    private static boolean deleteRecursive(File root) {
        // Depth-first: children go before their parent because File.delete fails on a non-empty
        // directory. list() returns null on an I/O error; the loop is then skipped and the final
        // delete decides the result.
        if (root.isDirectory()) {
            String[] children = root.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    boolean bSuccess = deleteRecursive(new File(
                            root, children[i]));
                    if (!bSuccess) {
                        return false;
                    }
                }
            }
        }
        return root.delete();
    }

    /**
     * 安装指定版本类型的apk
     */
    public static void installApk(Context mContext, String verKind) {
        // Order matters: existence check, then signature validation, then launch.
        File file = getApkFile(mContext, verKind);
        if (!isApkExists(mContext, verKind)) {
            ToastUtil.show(mContext, "文件不存在,请重新下载");
            return;
        }

        // Invalid means unparseable or signed with a different key set; the file is removed so a
        // fresh download is required.
        if (!isApkValid(mContext, file.getAbsolutePath())) {
            file.delete();
            ToastUtil.show(mContext, "文件下载错误,请重新下载");
            return;
        }
        Intent intent = ApkUtil.createInstallIntent(file);
        mContext.startActivity(intent);

    }

    /**
     * 指定版本类型的Apk是否存在
     *
     * @param mContext
     * @param verKind
     * @return
     */
    public static boolean isApkExists(Context mContext, String verKind) {
        String apkName = mContext.getPackageName().concat(verKind).concat(".apk");
        File file = new File(ApkUtil.getCacheDirPath(mContext), apkName);
        return file.exists();
    }

    /**
     * apk文件是否合法(能否解析出包信息,且签名与当前应用一致)
     *
     * @param context
     * @param archiveFilePath apk文件路径
     * @return
     */
    private static boolean isApkValid(Context context, String archiveFilePath) {
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null when the file is not a parseable APK, such as a
            // partially downloaded file.
            PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (null == info) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Any exception, including NameNotFoundException for the installed package, falls
            // through to false.
            return hasSameSignatures(info.signatures, installed.signatures);
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean hasSameSignatures(Signature[] first, Signature[] second) {
        // Missing or empty signature arrays never match. Comparing as sets makes order and
        // duplicates irrelevant; both sides must hold the same Signature set.
        if (first == null || second == null || first.length == 0 || second.length == 0) {
            return false;
        }
        return new HashSet<>(Arrays.asList(first)).equals(new HashSet<>(Arrays.asList(second)));
    }

}
