/*
 * Builds an SQLiteTemplate over the current product's database helper and the adapter's shared
 * lock.
 */
package com.tellenix.db;

import android.content.Context;

public class ContextSQLiteTemplate extends SQLiteTemplate {
    // context 未使用
    public ContextSQLiteTemplate(Context context) {
        this();
    }

    public ContextSQLiteTemplate() {
        super(AppDatabaseHelper.getInstance(), DbAdapter.DB_LOCK);
    }
}
