/*
 * Gathers the newest crash logs from the CRASH folder under the product's SD folder and posts them
 * as a feedback form with the username, device id and product type. run is the SyncTask entry
 * point and calls uploadCrashes. uploadCrashes calls readCrashLogs, skips the request when there
 * is nothing to send, and calls deleteCrashFiles only after the server reply is accepted. The
 * result is one of the UploadStatus codes.
 */
package com.tellenix.net;

import android.text.TextUtils;

import com.tellenix.callback.simple.SimpleCallback;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.sync.SyncTask;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ResponseHandler;
import com.tellenix.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

/**
 * 上传崩溃信息
 */
public class UploadCrashTask extends SyncTask {
    public static final String TAG = "UploadCrashTask";
    public static final boolean DEBUG = false;

    /**
     * Returns STATUS_EMPTY when there is no log text, STATUS_SUCCESS only when the reply handling
     * yields true, and STATUS_FAILED for a false or null reply or any exception.
     */
    public Integer uploadCrashes() {
        try {
            String crashes = "";
            String crashLogs = readCrashLogs();
            if (crashLogs != null) {
                crashes += crashLogs;
            }

            // Empty only when the folder is missing or holds no files; a file that fails to read
            // still adds its header, so the text is not empty.
            if (TextUtils.isEmpty(crashes)) {
                // 没有崩溃日志，无需上传
                return UploadStatus.STATUS_EMPTY;
            }

            FormBody.Builder formBuilder = new FormBody.Builder();
            // questionId is the current date formatted as eight digits, year then month then day,
            // and the joined crash text goes in the advice field.
            formBuilder.add("username", UserInfoManager.getInstance().getUsername2())
                    .add("questionId", new SimpleDateFormat("yyyyMMdd").format(new Date()))
                    .add("meId", UserInfoManager.getInstance().getUniqueDeviceId())
                    .add("advice", crashes)
                    .add("contactWay", UserInfoManager.getInstance().getUsername2())
                    .add("productType", AppProductManager.getInstance().getCurrentAppProduct2().getProductType());

            String url = "http://mobile.appvendor.example/mobileUser/submitAdvice.do";
            String response = NetUtil.getDefaultInstance().post(url, formBuilder.build());
            // The callback returns true, so a true result means ResponseHandler passed the reply
            // to onSuccess; null and false both count as failure below.
            Boolean submitted = ResponseHandler.handleResponse(response, new SimpleCallback<Boolean>() {
                @Override
                public Boolean onSuccess(String data) {
                    return true;
                }
            });
            // Files are removed only after the server accepts the upload, so logs from a failed
            // upload are read and sent again on the next run.
            if(submitted != null && submitted){
                deleteCrashFiles();
            }
            int success;
            if(submitted == null){
                success = UploadStatus.STATUS_FAILED;
            }else if (submitted){
                success = UploadStatus.STATUS_SUCCESS;
            }else{
                success = UploadStatus.STATUS_FAILED;
            }
            return success;
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        }
        return UploadStatus.STATUS_FAILED;
    }

    /**
     * Removes every entry in the CRASH folder, including files older than the three or four that
     * were read and sent.
     */
    private void deleteCrashFiles() {
        String root = AppProductManager.getInstance().getCurrentAppProduct2().getFolderInSd();
        File dir = new File(root, "CRASH");
        if (dir.exists()) {
            File[] crashLogs = dir.listFiles();
            if (crashLogs == null || crashLogs.length == 0) {
                return;
            }
            for (File log : crashLogs) {
                log.delete();
            }
        }
    }

    /**
     * Returns null when the folder is missing or empty, otherwise the headers and contents of the
     * newest files joined with separator lines.
     */
    private String readCrashLogs() {
        String content = null;
        String root = AppProductManager.getCurrentFolderInSd();
        File dir = new File(root, "CRASH");
        if (dir.exists()) {
            File[] crashLogs = dir.listFiles();
            if (crashLogs == null || crashLogs.length == 0) {
                return null;
            }

            List<File> files = Arrays.asList(crashLogs);
            // Arrays.asList is backed by the array and supports set, so the list can be sorted in
            // place.
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return compareNewestFirst(lhs, rhs);
                }

                public int compareNewestFirst(File lhs, File rhs) {
                    long offset = lhs.lastModified() - rhs.lastModified();
                    // Uses the sign of the long difference rather than casting it to int, which
                    // could overflow; times 5000 and 2000 give -1, so the newer file sorts first.
                    return offset == 0 ? 0 : offset > 0 ? -1 : 1;
                }
            });

            // Five or more files are cut to the newest three, while exactly four are all kept.
            if (files.size() > 4) {
                files = files.subList(0, 3);
            }

            StringBuilder builder = new StringBuilder();
            for (File file : files) {
                // The name header has no line break, so the file content follows directly after
                // it, and a separator line closes each entry.
                builder.append("Crash: " + file.getName());
                try {
                    String fileContent = StreamUtil.readString(new FileInputStream(file));
                    builder.append(fileContent).append("{======================我是分割线=================== }\n");
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            content = builder.toString();
        }
        return content;
    }

    private String readLogFile() {
        String content = null;
        String root = AppProductManager.getCurrentFolderInSd();
        File dir = new File(root, "Log");
        if (dir.exists()) {
            File[] logs = dir.listFiles();
            if (logs == null || logs.length == 0) {
                return null;
            }

            List<File> files = Arrays.asList(logs);
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return compareNewestFirst(lhs, rhs);
                }

                public int compareNewestFirst(File lhs, File rhs) {
                    long offset = lhs.lastModified() - rhs.lastModified();
                    return offset == 0 ? 0 : offset > 0 ? -1 : 1;
                }
            });

            File file = files.get(0);   //读取一份日志

            StringBuilder builder = new StringBuilder();
            builder.append("Log: ").append(file.getName()).append("\n");
            try {
                String fileContent = StreamUtil.readString(new FileInputStream(file));
                builder.append(fileContent).append("{======================我是分割线=================== }\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
            content = builder.toString();
        }
        return content;
    }

    @Override
    public Object run() {
        return uploadCrashes();
    }

    /**
     * Values returned by run and uploadCrashes.
     */
    public static interface UploadStatus {
        int STATUS_EMPTY = 0;
        int STATUS_SUCCESS = 1;
        int STATUS_FAILED = 2;
    }
}
