/*
 * Pushes locally queued user changes to the server and then refreshes from it. syncUploadData
 * reads every pending row from the database and splits them into favorite adds, favorite deletes
 * and notes. It then runs the sync tasks in a fixed order and reduces their results to a single
 * success flag. toJson serialises pending rows into the JSON array form used for upload.
 */
package com.tellenix.util.ui;

import android.content.Context;

import com.tellenix.bean.db.UploadUserInfo;
import com.tellenix.db.DbAdapter;
import com.tellenix.net.sync.CollectionSyncTask;
import com.tellenix.net.sync.DeleteFavoriteOptionTask;
import com.tellenix.net.sync.GetMyNoteTask;
import com.tellenix.net.sync.SubmitFavoriteOptionTask;
import com.tellenix.net.sync.UploadMyNoteTask;
import com.tellenix.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交用户信息帮助类
 */
public class UserInfoSyncHelper {


    /**
     * 将待上传的用户信息转换为JSON
     *
     * @param list {@link UploadUserInfo}
     * @return 列表为空时返回null
     */
    public static String toJson(List<UploadUserInfo> list) {
        String mJson = null;
        if (CollectionUtils2.isEmpty(list)) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = null;
        try {
            for (UploadUserInfo mUserInfo : list) {
                jsonObject = new JSONObject();
                // QuestionId is written as a string by concatenating the int test id with an empty
                // string; OperFlag and MyNote keep their original values.
                jsonObject.put("QuestionId", mUserInfo.getTestid() + "");
                jsonObject.put("OperFlag", mUserInfo.getOperflag());
                jsonObject.put("MyNote", mUserInfo.getMynote());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            // On a JSONException, the loop stops and the array built so far is still serialised
            // and returned.
            e.printStackTrace();
        }
        mJson = jsonArray.toString();
        return mJson;
    }


    /**
     * 同步用户上传上来的信息
     *
     * @param context 上下文
     * @return true 成功，反之亦然
     */
    public static boolean syncUploadData(Context context) {
        //获取所有需要上传的
        Validate.notNull(context);
        // The tasks receive the application context, so they do not hold on to the caller's
        // context.
        Context applicationContext = context.getApplicationContext();
        List<UploadUserInfo> uploadInfos = DbAdapter.queryAllUploadUserInfo();
        List<UploadUserInfo> noteUploadInfos = new ArrayList<>();
        List<String> mAddCollects = new ArrayList<>();
        List<String> mDeleteCollects = new ArrayList<>();

        for (int i = 0; i < uploadInfos.size(); ++i) {
            UploadUserInfo mUserInfo = uploadInfos.get(i);
            int testid = mUserInfo.getTestid();
            int tableinfo = mUserInfo.getTableinfo();
            //根据表信息区分收藏和笔记
            if (tableinfo == 1) {
                if (mUserInfo.getOperflag() == 1) {
                    mAddCollects.add(testid + "");
                } else {
                    mDeleteCollects.add(testid + "");
                }
            }

            if (tableinfo == 2) {
                noteUploadInfos.add(mUserInfo);
            }
        }

        boolean isAllSuccess = true;
        // 首先判断提交收藏问题是否成功
        if (!mAddCollects.isEmpty()) {
            // Ids are sent comma-joined, so test ids 12 and 34 become "12,34".
            isAllSuccess = new SubmitFavoriteOptionTask(applicationContext, StringUtils.join(mAddCollects, ',')).submit();
        }
        // 然后判断删除收藏问题是否成功
        if (!mDeleteCollects.isEmpty()) {
            if (!new DeleteFavoriteOptionTask(applicationContext, StringUtils.join(mDeleteCollects, ',')).deleteFavoriteOption()) {
                isAllSuccess = false;
            }
        }
        // 最后判断是否从服务器拉到正确的收藏问题
        if (isAllSuccess) {
            isAllSuccess = new CollectionSyncTask(applicationContext).syncFavorites();
        }

        // 首先判断提交我的笔记是否成功
        boolean result = true;
        if (!noteUploadInfos.isEmpty()) {
            result = new UploadMyNoteTask(applicationContext, noteUploadInfos).uploadMyNotes();
            if (result == false) {
                isAllSuccess = false;
            }
        }

        // 最后判断获取我的笔记是否成功
        if (result && !new GetMyNoteTask(applicationContext).fetchAndSaveNotes()) {
            isAllSuccess = false;
        }
        return isAllSuccess;
    }
}
