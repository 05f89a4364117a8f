/*
 * Copies one cursor row into a new UploadUserInfo, reading QuestionId, InfoTable, OperFlag and
 * MyNote by column name. Each of these columns must be in the query's projection.
 */
package com.tellenix.db.rowmapper;

import android.database.Cursor;

import com.tellenix.bean.db.UploadUserInfo;
import com.tellenix.db.SQLiteTemplate;

public class UploadUserInfoRowMapper implements SQLiteTemplate.RowMapper<UploadUserInfo> {

    @Override
    public UploadUserInfo mapRow(Cursor c, int rowNum) {
        UploadUserInfo info = new UploadUserInfo();
        info.testid = c.getInt(c.getColumnIndex("QuestionId"));
        info.tableinfo = c.getInt(c.getColumnIndex("InfoTable"));
        info.operflag = c.getInt(c.getColumnIndex("OperFlag"));
        info.mynote = c.getString(c.getColumnIndex("MyNote"));
        return info;
    }
}
