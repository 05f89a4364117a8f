/*
 * Pulls the user's notes from the server and mirrors them into the local note table.
 * fetchAndSaveNotes puts the username, device id, product server port and newest locally stored
 * note time into the request URL. It fetches from the network only and parses the reply as a
 * NoteBean. When the code is 1, it saves or deletes each listed note according to its status. run
 * delegates to it and returns its Boolean.
 */
package com.tellenix.net.sync;

import android.content.Context;
import android.util.Log;

import com.tellenix.bean.NoteBean;
import com.tellenix.bean.db.MyContentInfo;
import com.tellenix.db.DbAdapter;
import com.tellenix.global.GlobalApplication;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;

import java.util.List;

import org.apache.commons.lang3.Validate;

public class GetMyNoteTask extends SyncTask {

    private final Context appContext;


    public GetMyNoteTask(Context context) {
        Validate.notNull(context);
        appContext = context.getApplicationContext();
    }


    public Boolean fetchAndSaveNotes() {
        try {
            // The newest stored note time goes into the URL, which ties the request to what is
            // already held locally.
            long lastTime = DbAdapter.queryLastNoteTime(appContext);
            String url = ApiUrls.getNoteUserUrl(UserInfoManager.getInstance(appContext).getUsername2(),
                    UserInfoManager.getInstance(appContext).getUniqueDeviceId(),
                    GlobalApplication.getAppProduct().getProductServerPort(),
                    lastTime);
            // NetOnly means the reply comes from the network rather than a cached copy.
            String response = NetUtil.getDefaultInstance().request(NetUtil.CacheType.NetOnly, url);
            final NoteBean data = NoteBean.json2Obj(response);
            LogUtil.logInfo("GetUserInfoFromServer", "GetMyNoteTask" + response.toString());
            // Only code 1 counts as success; any other code logs the raw response and falls
            // through to return false.
            if (data.getCode() == 1) {
                List<NoteBean.ListBean> noteLists = data.getList();
                for (int i = 0; i < noteLists.size(); i++) {
                    NoteBean.ListBean bean = noteLists.get(i);
                    MyContentInfo myNotes = new MyContentInfo();
                    // Integer.valueOf throws on a non-numeric question id, and the catch then
                    // returns false. Notes handled earlier in the loop stay saved.
                    myNotes.setTestid(Integer.valueOf(bean.getQuestionID()));
                    myNotes.setFavoritenum(bean.getFavorite());
                    myNotes.setContent(bean.getContent());
                    myNotes.setTimedate(bean.getTime());
                    //更新用户笔记
                    int status = bean.getStatus();
                    // Status 1 saves the note and status 0 deletes it by question id. Any other
                    // status is ignored.
                    if (status == 1) {//1-有笔记 0-删除笔记
                        DbAdapter.saveMyNote(myNotes);
                    } else if (status == 0) {
                        DbAdapter.deleteNote(null, myNotes.getTestid(), false);
                    }
                }
                // Reached only after every listed entry has been processed.
                return true;
            } else {
                Log.i("GetMyNoteTask", response.toString());
            }
        } catch (Exception e) {
            // Any exception from the request, parsing or database calls ends in false.
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public Object run() {
        return fetchAndSaveNotes();
    }
}
