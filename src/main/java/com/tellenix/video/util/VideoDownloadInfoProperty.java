/*
 * Mirrors video download records as JSON strings in a properties file, keyed by video id, so the
 * database can be rebuilt after it is lost. The singleton's constructor makes sure the file
 * exists. Every read loads the whole file into a Properties object. Every save or delete loads it,
 * changes one key and rewrites the whole file. These loads and stores run under the class lock, so
 * one read-modify-write cycle cannot interleave with another. Recovery parses every entry on a new
 * thread, lets VideoUtil rename files and VideoDBManager filter the list, then writes each record
 * into the database.
 */
package com.tellenix.video.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.global.GlobalApplication;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.LogUtil;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.model.VideoDownloadInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * 将数据库的字段保存到properties文件中去,如果数据库损坏了,那么东西还可以找回来,否则真是抓瞎了
 */
public class VideoDownloadInfoProperty {

	/**
	 * @return 返回文件路径
	 */
	public String getFilePath() {
		// Plain concatenation with no separator added, so the folder string is expected to end
		// with one.
		return GlobalApplication.getAppProduct().getFolderInSd() + FileName;
	}

	public static final String FileName = "VideoDownloadInfos.properties";

	public static final String TAG = "DownloadInfoProperty";

	private static VideoDownloadInfoProperty mInstance;

	/**
	 * The first call creates the instance, and with it the backing file.
	 */
	public static VideoDownloadInfoProperty getInstance() {
		if (null == mInstance) {
			synchronized (VideoDownloadInfoProperty.class) {
				if (null == mInstance) {
					mInstance = new VideoDownloadInfoProperty();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Creating an empty file lets later loads open it on first run; a failure here is only logged,
	 * and later reads then throw, giving an empty list or null.
	 */
	private VideoDownloadInfoProperty() {
		File file = new File(getFilePath());
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				LogUtil.logInfo(TAG, e);
			}
		}
	}

	/** 获取所有的值 */
	private List<String> GetAllProperties() throws IOException {
		// Keys are dropped and only the JSON values are returned, in whatever order the Properties
		// enumeration yields.
		List<String> list = new ArrayList<String>();
		synchronized (VideoDownloadInfoProperty.class) {
			Properties pps = new Properties();
			InputStream in = new BufferedInputStream(new FileInputStream(getFilePath()));
			try {
				pps.load(in);
			} finally {
				in.close();
			}
			Enumeration<?> en = pps.propertyNames();
			while (en.hasMoreElements()) {
				String strKey = (String) en.nextElement();
				String strValue = pps.getProperty(strKey);
				list.add(strValue);
			}
		}
		return list;
	}

	/**
	 * 根据key获取value
	 */
	private String GetValueByKey(String strKey) {
		synchronized (VideoDownloadInfoProperty.class) {
			Properties pps = new Properties();
			try {
				// The whole file is loaded for each lookup; an IOException returns null, the same
				// as a missing key.
				InputStream in = new BufferedInputStream(new FileInputStream(getFilePath()));
				try {
					pps.load(in);
				} finally {
					in.close();
				}
				String strValue = pps.getProperty(strKey);
				System.out.println(strKey + " = " + strValue);
				return strValue;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 获取所有下载信息列表
	 */
	public List<VideoDownloadInfo> getAllDownloadInfos() {
		List<VideoDownloadInfo> downloadInfos = new ArrayList<VideoDownloadInfo>();
		List<String> listJson;
		try {
			listJson = GetAllProperties();
		} catch (IOException e) {
			LogUtil.logInfo(TAG, e);
			return downloadInfos;
		}
		// Each entry is parsed on its own, so a malformed JSON string is logged and skipped while
		// the rest still load.
		if (!CollectionUtils2.isEmpty(listJson)) {
			Gson gson = new Gson();
			for (String json : listJson) {
				try {
					downloadInfos.add(gson.fromJson(json, VideoDownloadInfo.class));
				} catch (Exception e) {
					LogUtil.logInfo(TAG, e);
				}
			}
		}
		return downloadInfos;
	}

	/***
	 * 获取某视频的下载信息,如果没有下载信息,则返回null
	 */
	public VideoDownloadInfo getDownloadInfo(String videoId) {

		VideoDownloadInfo info = null;
		/* 查找相关记录 */
		String json = GetValueByKey(videoId);
		// An empty or missing value returns null without parsing.
		if (!TextUtils.isEmpty(json)) {
			try {
				info = new Gson().fromJson(json, VideoDownloadInfo.class);
			} catch (Exception e) {
				LogUtil.logInfo(TAG, e);
				info = null;
			}
		}
		return info;
	}

	/* 删除下载信息 */
	public void deleteDownloadInfo(String key) {
		// Errors are logged and swallowed, so callers cannot tell whether the key was removed.
		synchronized (VideoDownloadInfoProperty.class) {
			try {
				removeProperties(key);
			} catch (Exception e) {
				LogUtil.logInfo(TAG, e);
			}
		}
	}

	/** 增加参数 */
	private void WriteProperties(String strKey, String strValue) throws IOException {
		// Callers must hold the class lock, since the method reads the file and then reopens it
		// for writing.
		Properties pps = new Properties();
		InputStream in = new FileInputStream(getFilePath());
		// 从输入流中读取属性列表（键和元素对）
		try {
			pps.load(in);
		} finally {
			in.close();
		}

		// 调用 Hashtable 的方法 put。
		// 强制要求为属性的键和值使用字符串。
		OutputStream out = new FileOutputStream(getFilePath());
		// Opening the output stream above already truncated the file, which is why the load had to
		// finish before it.
		pps.setProperty(strKey, strValue);
		// 以适合使用 load 方法加载到 Properties 表中的格式，
		// 将此 Properties 表中的属性列表（键和元素对）写入输出流
		try {
			// store rewrites every key, not only the changed one.
			pps.store(out, "Update " + strKey + " name");
		} finally {
			out.close();
		}
	}

	/*** 删除指定key:value */
	private void removeProperties(String strKey) throws IOException {
		Properties pps = new Properties();
		InputStream in = new FileInputStream(getFilePath());
		// 从输入流中读取属性列表（键和元素对）
		try {
			pps.load(in);
		} finally {
			in.close();
		}

		// 调用 Hashtable 的方法 remove。
		OutputStream out = new FileOutputStream(getFilePath());
		// Removing an absent key leaves the table unchanged, but the file is still rewritten.
		pps.remove(strKey);
		// 以适合使用 load 方法加载至 Properties 表中的格式，
		// 将此 Properties 表中的属性列表（键和元素对）写入输出流
		try {
			pps.store(out, "Update " + strKey + " name");
		} finally {
			out.close();
		}
	}

	/**
	 * 保存下载信息
	 */
	public void saveDownloadInfo(VideoDownloadInfo info) {
		synchronized (VideoDownloadInfoProperty.class) {
			try {
				// Saving an id that already has an entry replaces it; a null info throws inside
				// the try and is only logged.
				WriteProperties(info.getVideoId(), info.toJson());
			} catch (Exception e) {
				LogUtil.logInfo(TAG, e);
			}
		}
	}

	/**
	 * 在卸载程序后重新安装,数据库信息都没有了,可以用properties文件中保存的下载信息来恢复数据库
	 */
	public void recoveryDownloadInfos() {

		// properties文件或视频文件夹不存在时,没有可恢复的信息
		if (!new File(getFilePath()).exists() || !new File(VideoUtil.getVideoPath()).exists()) {
			// Checked on the calling thread, before any worker thread is started.
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs on a new plain thread on each call; the file read still goes through the
				// class lock.
				List<VideoDownloadInfo> infos = getAllDownloadInfos();
				if (!CollectionUtils2.isEmpty(infos)) {

					// 重新命名文件
					VideoUtil.renameVideoFileIfNeed(infos);
					// 去查数据库,看有哪些文件不存在
					VideoDBManager.getInstance().filterFileNotExistsItem(infos);
					// 用properties文件中得到的数据替换数据库中的下载信息
					for (VideoDownloadInfo dataSource : infos) {
						// Each record left in the list after filtering is written to the database
						// one at a time.
						VideoDBManager.getInstance().insertOrReplace(dataSource);
					}
				}
			}
		}).start();
	}

}
