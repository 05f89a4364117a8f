/*
 * Resolves the on-disk layout for app data: a root directory, one directory per product type, and
 * inside it the resource, log, picture, version, chapter info, archive and database paths. Every
 * getter goes through getRootDir, which chooses the root and makes sure it and its .nomedia marker
 * exist on each call. getProductDir also creates the product folder, while the deeper directories
 * and files are only named, not created.
 */
package com.tellenix.func.storage;

import android.content.Context;
import android.os.Environment;

import com.tellenix.func.base.BaseRepository;

import java.io.File;
import java.io.IOException;

/**
 * <p>描述：本地文件访问类</p>
 */

public class LocalFileRepository extends BaseRepository implements LocalPathProvider {
    private final Context context;

    public LocalFileRepository(Context context) {
        this.context = context;
    }

    /**
     * Creates rootDir if needed and places an empty .nomedia file in it, which Android media
     * scanners take as a sign to skip the folder. Returns whether the marker exists afterwards. A
     * failure to create it is printed, not thrown.
     */
    private boolean ensureNoMediaFile(File rootDir) {
        File noMediaFile = new File(rootDir, ".nomedia");
        if (noMediaFile.getParentFile() != null) {
            noMediaFile.getParentFile().mkdirs();
        }
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();

            }
        }

        return noMediaFile.exists();
    }

    @Override
    public File getRootDir() {
        File rootDir;

        // Uses the EverStar folder on external storage when that storage is mounted, and otherwise
        // the app's internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootDir = new File(Environment.getExternalStorageDirectory(), LocalPathConstants.appDirName);

        } else {
            rootDir = context.getFilesDir();
        }
        // mkdirs returns false whenever the directory already exists, so the printed value is
        // false once the root has been created.
        boolean mkdirs = rootDir.mkdirs();
        System.out.println("LocalFileRepository.getESPath mkdirs:" + mkdirs);

        final boolean exists = ensureNoMediaFile(rootDir);

        System.out.println("noMediaFile exists:" + exists);

        return rootDir;
    }

    @Override
    public File getProductDir(String productType) {
        // The product folder is created on each call, so callers can write directly into it.
        File productDir = new File(getRootDir(), productType);
        productDir.mkdirs();
        return productDir;
    }

    @Override
    public File getResourceDir(String productType) {
        return new File(getProductDir(productType), LocalPathConstants.resourceDirName);
    }

    @Override
    public File getLogDir(String productType) {
        return new File(getProductDir(productType), LocalPathConstants.logDirName);
    }

    @Override
    public File getVersionFile(String productType) {
        return new File(getResourceDir(productType), LocalPathConstants.versionFileName);
    }

    @Override
    public File getPictureDir(String productType) {
        return new File(getResourceDir(productType), LocalPathConstants.pictureDirName);
    }

    @Override
    public File getChapterInfoFile(String productType) {
        return new File(getResourceDir(productType), LocalPathConstants.chapterInfoName);
    }

    @Override
    public File getResourceZipFile(String productType) {
        // The archive sits beside the Resource folder in the product directory, not inside it.
        return new File(getProductDir(productType), LocalPathConstants.resourceZipName);
    }

    @Override
    public File getDatabaseFile(String productType) {
        // For product type "xyz" this resolves to <root>/xyz/Resource/xyz.db.
        return new File(getResourceDir(productType), productType + LocalPathConstants.dbSuffix);
    }

    /**
     * 本类所用常量声明
     */
    public interface LocalPathConstants {

        /**
         * db存放的后缀名
         */
        String dbSuffix = ".db";

        /**
         * app log存放目录
         */
        String logDirName = "Log";

        /**
         * 崩溃日志目录
         */
        String crashDirName = "CRASH";

        /**
         * app下图片文件夹名称
         */
        String pictureDirName = "Picture";

        /**
         * app下资源文件夹名称
         */
        String resourceDirName = "Resource";

        /**
         * app文件存放主路径名称
         */
        String appDirName = "EverStar";

        /**
         * app下资源压缩包名称
         */
        String resourceZipName = "Resource.zip";

        /**
         * app下目录文件名称
         */
        String chapterInfoName = "chapterinfo.xml";

        /**
         * app下版本文件名称
         */
        String versionFileName = "everstarversion.xml";
    }

}
