/*
 * Deprecated row mapper that ignores the cursor and returns null for every row.
 */
package com.tellenix.db.rowmapper;

import android.database.Cursor;

import com.tellenix.bean.db.TopicWrongBean;
import com.tellenix.db.SQLiteTemplate;

@Deprecated
public class TopicWrongBeanRowMapper implements SQLiteTemplate.RowMapper<TopicWrongBean> {


    @Override
    public TopicWrongBean mapRow(Cursor cursor, int rowNum) {

        return null;
    }

}
