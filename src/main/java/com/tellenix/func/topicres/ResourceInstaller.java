/*
 * Installs a resource package for one product type. The zip at the type's path is extracted into
 * the type's resource directory, and the type's database file is checked through
 * AppDatabaseHelper. The zip and that database file are then both deleted. installFromAssets first
 * copies the bundled Resource.zip to the same zip path, so both routes share unzipAndInstall.
 */
package com.tellenix.func.topicres;

import android.content.Context;

import com.tellenix.db.AppDatabaseHelper;
import com.tellenix.func.storage.LocalFileRepository;
import com.tellenix.func.storage.LocalFileRepository.LocalPathConstants;
import com.tellenix.util.StreamUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang3.Validate;

/**
 *
 * 执行Resource 安装逻辑。
 * 负责：
 *
 * <li>解压 zip 到数据文件夹。</li>
 * <li>验证zip 中包含的db文件。</li>
 *
 */
public class ResourceInstaller implements LocalPathConstants{

    private final Context appContext;
    private final LocalFileRepository resourceStore;

    /**
     *
     * @param context 应用的上下文对象
     * @param resourceStore  资源文件
     */
    public ResourceInstaller(Context context, LocalFileRepository resourceStore) {
        Validate.notNull(context);
        Validate.notNull(resourceStore);

        // Keeps the application context, so holding an installer does not keep an Activity alive.
        this.appContext = context.getApplicationContext();
        this.resourceStore = resourceStore;
    }

    /**
     * 验证当前的db可以正常打开。
     * 通常在zip安装完毕后调用。
     * @return true表示正确。false表示失败。
     */
    public boolean verifyDatabase(Context context, String type) {
        return AppDatabaseHelper.importDatabaseAndBuildTestNumber(context, type, resourceStore.getDatabaseFile(type));
    }

    /**
     *
     * 将 assets 中的 Resource.zip 写入到资源 zip 文件。
     * @return 始终为 true。
     */
    public boolean copyFromAssets(String type) {
        InputStream is = null;
        try {
            is = appContext.getAssets().open("Resource.zip");
        } catch (IOException e) {
            e.printStackTrace();
        }
        StreamUtil.writeToFile(is, resourceStore.getResourceZipFile(type));
        return true;
    }

    public boolean installFromAssets(Context context, String type) {
        // copyFromAssets always returns true, so the && always goes on to unzipAndInstall.
        return copyFromAssets(type) && unzipAndInstall(context, type);
    }

    public boolean deleteFiles(String type) {
        File unzipFile = resourceStore.getResourceZipFile(type);
        if (unzipFile.exists()) {
            unzipFile.delete();
        }
        File dbFile = resourceStore.getDatabaseFile(type);
        if(dbFile.exists()){
            dbFile.delete();
        }
        // True also when neither file existed; false if either delete left its file behind.
        return !unzipFile.exists() && !dbFile.exists();
    }

    /**
    * 执行unzip And Install命令。该命令使用这样的流程：
    *1、将dataZip 文件解压到产品目录文件夹中
    *2、验证解压后数据的有效性
    *3、删除文件，并返回结果
    **/
    public boolean unzipAndInstall(Context context, String type) {
        File dataDir = resourceStore.getResourceDir(type);
        File dataZip = resourceStore.getResourceZipFile(type);

        ZipResource zipResource = new ZipResource(dataZip);
        boolean success = zipResource.extractTo(dataDir);

        // &= does not short-circuit, so the database check runs even after a failed extraction.
        success &= verifyDatabase(context, type);

        // Must come after the check, because it deletes the same database file that verifyDatabase
        // is given. It runs on failure too, so a retry needs the zip again.
        deleteFiles(type);

        return success;
    }
}
