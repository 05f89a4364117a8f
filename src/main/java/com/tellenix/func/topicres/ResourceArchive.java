package com.tellenix.func.topicres;

import android.support.annotation.Nullable;

import java.io.InputStream;

/**
 * 封装对压缩包的操作。
 *
 * 通常的操作：
 * <ul>
 *       <li>获取各个文件的 InputStream</li>
 *       <li>获取版本和目录信息</li>
 *       <li>验证包内的数据正确性</li>
 *  </ul>
 * @see ResourceZipHolder
 *
 */
@Deprecated
public interface ResourceArchive {

    /**
     * Streams from this interface are returned open, and the caller must close them.
     */
    InputStream getChapterInfoStream();

    /**
     *
     * @param pictureName 图片名称。
     * @return  打开的资源。失败时返回null。
     */
    InputStream getPictureStream(String pictureName);

    InputStream getVersionStream();

    /**
     *
     * @param name 打开的资源名称。
     * @return  打开的资源。失败时返回null。
     */
    @Nullable
    InputStream getEntryStream(String name);


    InputStream getDbStream();

    TopicVersionInfo getVersionInfo();

    /**
     * In ResourceZipHolder, this is true only when the archive holds a .db entry, chapterinfo.xml
     * and everstarversion.xml.
     */
    boolean hasRequiredEntries();

    String getDbName();

    String getDbEntryName();
}
