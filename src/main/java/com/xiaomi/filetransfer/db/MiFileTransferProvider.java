/*
 * Exposes the task table through a ContentProvider under the authority mi_filetransfer, mapping
 * the single path downloadtasks to that table and passing selections straight to SQLite. onCreate
 * opens one writable database, and every later query, insert, update and delete reuses it. A URI
 * that does not match resolves to no table, and each operation then does nothing: delete and
 * update return 0, insert and query return null.
 */
package com.xiaomi.filetransfer.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.filetransfer.utils.Logger;

public class MiFileTransferProvider extends ContentProvider {
    private static final String TAG = "FileTransfer";
    public static final String AUTHORITY = "mi_filetransfer";

    private final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Set only in onCreate; if opening the database fails there, it stays null.
     */
    private SQLiteDatabase mDB;
    private DBHelper mDBHelper;

    public MiFileTransferProvider() {
        mUriMatcher.addURI(AUTHORITY, DBConstants.STAT_TABLE_NAME, DBConstants.STAT_MATCH);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        String tableName = getTableName(uri);
        if (!TextUtils.isEmpty(tableName))
            count = mDB.delete(tableName, selection, selectionArgs);
        return count;
    }

    private String getTableName(Uri uri) {
        String tableName = null;
        switch (mUriMatcher.match(uri)) {
            case DBConstants.STAT_MATCH:
                tableName = DBConstants.STAT_TABLE_NAME;
                break;
        }
        return tableName;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tableName = getTableName(uri);
        if (TextUtils.isEmpty(tableName))
            return null;

        // SQLiteDatabase.insert returns the new row id, or -1 on failure.
        long id = mDB.insert(tableName, null, values);
        if (id == -1)
            return null;
        // Returns the caller's URI unchanged, not one with the row id appended, so callers learn
        // only whether the insert succeeded.
        return uri;
    }

    @Override
    public boolean onCreate() {
        try {
            // DBHelper is a single shared instance, so this provider uses the same helper as any
            // other caller of DBHelper.create.
            mDBHelper = DBHelper.create(getContext());
            mDB = mDBHelper.getWritableDatabase();
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "onCreate Statistic Provider failed !! " + e.toString());
        }
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String tableName = getTableName(uri);
        if (!TextUtils.isEmpty(tableName))
            return mDB.query(tableName, projection, selection, selectionArgs, null, null,
                    sortOrder);
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int ret = 0;
        String tableName = getTableName(uri);
        if (!TextUtils.isEmpty(tableName))
            ret = mDB.update(tableName, values, selection, selectionArgs);
        return ret;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
