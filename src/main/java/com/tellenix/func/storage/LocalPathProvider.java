package com.tellenix.func.storage;

import java.io.File;

/**
 * <p>描述：本地文件路径访问规范</p>
 */

public interface LocalPathProvider {


    /**
     * 获取本地资源文件存放目录
     *
     * @return app目录
     */
    File getRootDir();

    /**
     * 获取application目录
     *
     * @param productType 产品类型
     */
    File getProductDir(String productType);

    /**
     * 资源文件夹目录
     *
     * @param productType 产品类型
     */
    File getResourceDir(String productType);

    /**
     * 获取日志文件目录
     *
     * @param productType 产品类型
     */
    File getLogDir(String productType);

    /**
     * 本地版本号文件
     *
     * @param productType 产品类型
     * @return versionFile
     */
    File getVersionFile(String productType);

    /**
     * 获取本地图片存放目录
     *
     * @param productType 产品类型
     */
    File getPictureDir(String productType);

    /**
     * 目录文件
     *
     * @return chapterInfoFile
     */
    File getChapterInfoFile(String productType);

    /**
     * 资源压缩包
     */
    File getResourceZipFile(String productType);

    /**
     * 用户本地资源数据库
     *
     * @return db
     */
    File getDatabaseFile(String productType);
}
