/*
 * Names the app, the resource zip and the directory it unpacks into, the picture and crash
 * directories, and the version and chapter XML files.
 */
package com.tellenix.util.constant;

public interface ResourceConstants {

	public static final String appName = "EverStar";

	//资源包文件名称
	public static final String resourceZipName = "Resource.zip";
	//资源包目录名称
	public static final String resourceDirName = "Resource";
	
	public static final String pictureDirName = "Picture";
	//crash目录
	public static final String crashDirName = "CRASH";
    //版本文件名
	public static final String versionFileName = "everstarversion.xml";

    public static final String chapterInfoFileName = "chapterinfo.xml";
}
