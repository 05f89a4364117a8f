/*
 * Manages the resource package for an app product. It reads the installed version from a saved XML
 * file and compares it with the version XML fetched from the server. When the remote version is
 * newer, it downloads a fresh Resource.zip, and it installs a zip by unpacking it into the
 * product's Resource folder. Installation runs installResourceZip, then unzipIfExists, then unzip,
 * then finishInstall, which calls DbAdapter and then deletes the zip and .db files. A version of 0
 * means unknown, so an update is considered only when both versions are nonzero and the remote one
 * is larger. All members are static and paths are concatenated directly onto getFolderInSd().
 */
package com.tellenix.net.sync;

import android.content.Context;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.tellenix.db.DbAdapter;
import com.tellenix.global.AppProduct;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.GlobalApplication;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.util.ApkUtil;
import com.tellenix.util.Downloader;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.PreferenceUtil;
import com.tellenix.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 资源管理
 * <p/>
 * 负责检测新版本资源的更新。以及下载更新包
 */
public class ResourceManager {

    public static final String LOG_TAG = "EverStarResourceManager";
    /**
     * Values produced by getUpdateType. UNKNOWN_UPDATE_TYPE covers a failed check or no newer
     * version. The others come from the UpdateType attribute in the server XML.
     */
    public static final int UNKNOWN_UPDATE_TYPE = -1;
    public static final int NO_UPDATE = 0;
    public static final int PARTIAL_UPDATE = 1;
    public static final int FULL_UPDATE = 2;

    /**
     * Source-retention IntDef, so lint checks that ints passed or returned as update types are one
     * of these four constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NO_UPDATE, PARTIAL_UPDATE, FULL_UPDATE, UNKNOWN_UPDATE_TYPE})
    public @interface UpdateTypeDef {

    }

    /**
     * 获取本地资源的版本号
     *
     * @return 本地版本号, 不存在时为0
     */
    public static float getLocalVersion() {
        AppProduct appProduct = AppProductManager.getInstance().getCurrentAppProduct2();
        return getLocalVersion(appProduct);
    }

    public static float getLocalVersion(AppProduct appProduct) {
        // Stays 0 when the saved XML is missing or any read or parse error occurs, and callers
        // treat 0 as an unknown version.
        float version = 0;
        try {
            String filePath = appProduct.getFolderInSd() + "Resource"
                    + File.separator + "everstarversion.xml";
            File file = new File(filePath);
            if (file.exists()) {
                // 读取上次解析保存下来的xml文件
                InputStream is = new FileInputStream(file);
                XmlPullParser parse = Xml.newPullParser();
                parse.setInput(is, "utf-8");
                // Takes the first DBVersion element, for example a DBVersion whose first attribute
                // is "3.5" gives 3.5f.
                version = parseVersion(parse);
                LogUtil.logInfo(LOG_TAG, "" + version);
            }
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);

        }
        return version;
    }
    /*
     * 解析xml，获取版本号 version
     */

    public static float parseVersion(XmlPullParser parse)
            throws XmlPullParserException, IOException {
        // The tag match ignores case, and the value comes from the element's first attribute
        // whatever its name. The loop breaks at the first match, so later DBVersion elements are
        // ignored. A non-numeric value throws NumberFormatException to the caller.
        float version = 0;
        int eventCode = parse.getEventType();
        while (eventCode != XmlPullParser.END_DOCUMENT) {
            if (eventCode == XmlPullParser.START_TAG) {
                String tag = parse.getName();
                if (tag.equalsIgnoreCase("DBVersion")) {
                    version = Float.parseFloat(parse.getAttributeValue(0));
                    break;
                }
            }
            eventCode = parse.next();
        }
        return version;
    }

    public static void installDefaultResource(Context context)
            throws IOException {
        // Proceeds only when isCurrentProductApk() is true; otherwise it logs an error and
        // installs nothing.
        if (!AppProductManager.getInstance().isCurrentProductApk())
            LogUtil.logError(LOG_TAG,
                    "installInnerResourceZip error not default appProduct");
        else {
            // Copies the bundled Resource.zip asset into the product folder, then installs it
            // through the same path as a downloaded zip.
            InputStream is = context.getAssets().open("Resource.zip");
            File file = new File(AppProductManager.getCurrentProduct()
                    .getFolderInSd() + "Resource.zip");
            StreamUtil.writeToFile(is, file);
            installForCurrentProduct(context);
        }
    }

    public static void installInnerResource(Context context, AppProduct product)
            throws IOException {
        // The guard checks the current product through needsResourceDownload(), while the copy and
        // install target the product passed in.
        if (!AppProductManager.getInstance().needsResourceDownload())
            LogUtil.logError(LOG_TAG,
                    "installInnerResourceZip error not default appProduct");
        else {
            InputStream is = context.getAssets().open("Resource.zip");
            File file = new File(product.getFolderInSd() + "Resource.zip");
            StreamUtil.writeToFile(is, file);
            installResourceZip(context, product);
        }
    }

    /**
     * Removes the zip and every .db file directly inside the Resource folder. Other extracted
     * files, such as the two XML files that hasResourceFiles checks, stay in place.
     */
    public static void deleteResourceFiles(String outDir) {
        File resourceZip = new File(outDir, "Resource.zip");
        if (resourceZip.exists()) {
            resourceZip.delete();
        }

        // 防止删除失败,再删一遍
        if (resourceZip.exists()) {
            if (resourceZip.delete()) {
            }
        }

        File resourceDir = new File(outDir, "Resource");
        if (resourceDir.exists()) {

            FilenameFilter filter = new FilenameFilter() {

                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(".db");
                }
            };
            String[] files = resourceDir.list(filter);
            for (String filename : files) {
                File file = new File(resourceDir, filename);
                file.delete();
            }

        }
    }

    /**
     * Creates the Resource folder even when there is no zip, so it exists afterwards either way.
     * Returns true only when a zip was found and extracted, and extraction errors propagate.
     */
    public static boolean unzipIfExists(String path, String outDir)
            throws IOException {
        boolean hasDownload = false;
        File file = new File(path);
        File fileFolder = new File(outDir + "Resource");
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        if (file.exists()) {
            unzip(path, outDir + "Resource");
            hasDownload = true;
        }

        return hasDownload;
    }

    /**
     * 获取指定{@link AppProduct}对应的资源文件更新类型,可能的类型有{@link #FULL_UPDATE},{@link #PARTIAL_UPDATE}
     */
    @UpdateTypeDef
    public static int getUpdateType(AppProduct appProduct) {
        // Stays UNKNOWN_UPDATE_TYPE on an empty response, a network or parse error, or when no
        // newer version is found.
        int updateType = UNKNOWN_UPDATE_TYPE;
        try {
            String url = ApiUrls.getVersionXmlUrl(appProduct.getProductType());
            String responseData = NetUtil.getDefaultInstance()
                    .request(NetUtil.CacheType.NetOnly, url);
            if (!TextUtils.isEmpty(responseData)) {
                // 解析从服务器下载下来的版本信息
                String versionXml = responseData;
                XmlPullParser parse = Xml.newPullParser();
                ByteArrayInputStream in = new ByteArrayInputStream(
                        versionXml.getBytes("utf-8"));
                parse.setInput(in, "utf-8");
                float newVersion = parseVersion(parse);
                float oldVersion = getLocalVersion(appProduct);

                // The product rejects a zero on either side. For example, local 2.0 and remote 2.5
                // give 2.5 > 2.0 and a product of 5.0, so the update type is parsed. Local 0 and
                // remote 2.5 give a product of 0, so the check is skipped.
                if (newVersion > oldVersion && newVersion * oldVersion != 0) {
                    // 版本发生了更新

                    // 获取更新的方式: 增量更新  全量更新
                    in = new ByteArrayInputStream(versionXml.getBytes("utf-8"));
                    // A fresh stream and parser are needed because the first parser has already
                    // consumed the XML up to DBVersion, and UpdateType may appear before that.
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(in, "utf-8");
                    updateType = parseUpdateType(parser);

                    LogUtil.logInfo(LOG_TAG, updateType + "");

                }
            }
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        }
        return updateType;
    }

    private static int parseUpdateType(XmlPullParser parse)
            throws XmlPullParserException, IOException {
        // Defaults to NO_UPDATE when the XML has no UpdateType element, so a newer version without
        // that tag is reported as no update.
        int updateType = NO_UPDATE;
        int eventCode = parse.getEventType();
        while (eventCode != XmlPullParser.END_DOCUMENT) {
            if (eventCode == XmlPullParser.START_TAG) {
                String tag = parse.getName();
                if (tag.equalsIgnoreCase("UpdateType")) {
                    updateType = Integer.parseInt(parse.getAttributeValue(0));
                    break;
                }
            }
            eventCode = parse.next();
        }
        return updateType;
    }

    public static void clearResource() {
        deleteResourceFiles(AppProductManager.getInstance().getCurrentAppProduct2()
                .getFolderInSd());
    }

    public static void reinstallDefaultResource(Context context)
            throws IOException {
        installForCurrentProduct(context);
    }

    public static void installResourceZip(Context context, AppProduct appProduct)
            throws IOException {
        // Deletes the previously extracted Resource folder first, so files from an older package
        // cannot linger beside the new ones.
        String filePath = appProduct.getFolderInSd() + "Resource";
        ApkUtil.deleteFileOrDir(filePath);
        unzipIfExists(appProduct.getFolderInSd() + "Resource.zip",
                appProduct.getFolderInSd());
        // finishInstall runs whether or not unzipIfExists found a zip.
        finishInstall(context, appProduct);
    }

    public static void unzip(String path, String outDir) throws IOException {
        ZipFile zipFile = new ZipFile(path);
        System.out.println("要解压的文件是:" + zipFile.toString());
        Enumeration<?> entries = zipFile.entries();
        ZipEntry entry = null;
        OutputStream output = null;
        InputStream input = null;
        // Copies each file entry through a 1 KB buffer. Directory entries are skipped because
        // resolveEntryFile creates parent folders as needed.
        byte[] buf = new byte[1024];
        int temp = 0;
        while (entries.hasMoreElements()) {
            entry = ((ZipEntry) entries.nextElement());
            if (!entry.isDirectory()) {
                // Refuses any entry whose canonical path leaves outDir, for example a name
                // containing "../". The zip is closed before throwing, and entries already
                // extracted remain on disk.
                if (!isInsideDir(outDir, entry.getName())) {
                    zipFile.close();
                    throw new IOException("Zip entry outside target dir: " + entry.getName());
                }
                output = new BufferedOutputStream(new FileOutputStream(
                        resolveEntryFile(outDir, entry.getName())));
                input = new BufferedInputStream(zipFile.getInputStream(entry));
                while ((temp = input.read(buf, 0, buf.length)) != -1) {
                    output.write(buf, 0, temp);
                }
                input.close();
                output.close();
            } else {
                System.out.println("" + entry.getName() + " skipped...");
            }
        }
        zipFile.close();
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links. The separator suffix stops
     * a sibling such as "/out/Resource2" from passing as inside "/out/Resource".
     */
    private static boolean isInsideDir(String dir, String name) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String target = new File(dir, name).getCanonicalPath();
        return target.equals(base) || target.startsWith(base + File.separator);
    }

    public static File resolveEntryFile(String parent, String path) {
        // Splits only on "/" because zip entry names use forward slashes. For example,
        // "img/a/b.png" under outDir creates outDir/img/a and returns the file b.png in it.
        String[] elements = path.split("/", path.length());
        File dir = new File(parent);
        File file;
        if (elements.length > 1) {
            for (int i = 0; i < elements.length - 1; i++) {
                dir = new File(dir, elements[i]);
            }
        }

        // Creates any missing parent directories before the caller opens a FileOutputStream on the
        // returned file.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(dir, elements[elements.length - 1]);
        return file;
    }

    /**
     * Uses the same nonzero-and-greater rule as getUpdateType but ignores the update type and
     * always starts a full download. Any exception is only logged.
     */
    public static void checkForUpdate(Context context) {
        try {
            // try to download the latest version of xml file
            // and compare them.
            float oldVersion = getLocalVersion();
            float newVersion = getRemoteVersion(context);
            if (newVersion > oldVersion && oldVersion * newVersion != 0) {
                downloadUpdate(context); // 下载新版本
            }
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        }

    }

    /**
     * 安装成功后的数据库处理,可能会触发SD卡读写权限访问
     *
     * @param context    上下文
     * @param appProduct 被安装资源的类型
     */
    private static final void finishInstall(Context context, AppProduct appProduct) {
        // Order matters: DbAdapter attaches the database and rebuilds test numbers before
        // deleteResourceFiles removes the .db files and the zip.
        Log.i(LOG_TAG, "正在安装资源文件");
        DbAdapter.attachResourceDb(context, appProduct);
        DbAdapter.rebuildTestNumber(context, appProduct);
        deleteResourceFiles(appProduct.getFolderInSd());
        try {
            File nomediaFile = new File(appProduct.getFolderInSd(),
                    ".nomedia");
            // The else branch also logs an error when the .nomedia marker already exists, not only
            // when creating it fails.
            if (!nomediaFile.exists() && nomediaFile.createNewFile()) {
                Log.i("nomedia", "create success");
            } else {
                LogUtil.logError(LOG_TAG,
                        "create nomedia file error");
            }
        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, "create nomedia file error");
        }
    }

    /**
     * 判断题库资源是否存在
     *
     * @return 文件都存在.则返回true, 否则返回false
     */
    public static boolean hasResourceFiles() {
        // Checks the current product's extracted XML files, which remain after installation
        // because deleteResourceFiles removes only the zip and .db files.
        String prefix = AppProductManager.getCurrentProduct().getFolderInSd()
                + "Resource";
        File version = new File(prefix, "everstarversion.xml");
        File chapter = new File(prefix, "chapterinfo.xml");
        return version.exists() && chapter.exists();
    }

    /**
     * 从服务器上获取最新的配置信息
     *
     * @return the remote version
     */
    public static float getRemoteVersion(Context context) {
        String url = ApiUrls.getVersionXmlUrl(GlobalApplication
                .getAppProduct().getProductType());
        // Unlike getUpdateType, this request uses NetUtil.CacheType.NetFirst. An empty response or
        // a parse error leaves 0, which checkForUpdate treats as no update.
        String responseData = NetUtil.getDefaultInstance().request(
                NetUtil.CacheType.NetFirst, url);
        float version = 0;
        if (!TextUtils.isEmpty(responseData)) {
            try {
                String versionXml = responseData;
                XmlPullParser parse = Xml.newPullParser();
                ByteArrayInputStream in = new ByteArrayInputStream(versionXml
                        .getBytes("utf-8"));
                parse.setInput(in, "utf-8");
                version = parseVersion(parse);
                LogUtil.logInfo(LOG_TAG, "" + version);
            } catch (Exception e) {
                LogUtil.logInfo(LOG_TAG, e);

            }
        }
        return version;
    }

    public static void downloadUpdate(Context context) {
        // Clears the old zip and .db files before downloading. A failed download clears them
        // again.
        clearResource();
        String url = ApiUrls.getResourceZipUrl(AppProductManager.getCurrentProduct()
                .getProductType());
        new Downloader(context, AppProductManager.getCurrentProduct()
                .getFolderInSd(), "Resource.zip",
                new Downloader.DownloadListenerAdapter() {

                    @Override
                    public void onSuccess(File target, int downloadId) {
                        LogUtil.logInfo(LOG_TAG, "下载资源更新包，完成");
                        // On success this only sets the EverStarZipDownloadFinish preference;
                        // nothing in this method unpacks the downloaded zip.
                        PreferenceUtil.putBoolean("EverStarZipDownloadFinish", true);
                    }

                    @Override
                    public void onFailure(int downloadId) {
                        clearResource();
                    }

                }).download(url, true);
    }

    private static void installForCurrentProduct(Context context)
            throws IOException {
        installResourceZip(context, AppProductManager.getInstance()
                .getCurrentAppProduct2());
    }
}
