/*
 * Opens the task database file filetransfer_database as one process-wide instance and builds its
 * single table from DBConstants. create() lazily makes the instance under the class lock. The same
 * lock guards opening the database and the create, upgrade and downgrade callbacks, which all lead
 * to rebuildDatabase. Any schema version change drops the table and creates it again, so stored
 * tasks do not survive a version change.
 */
package com.xiaomi.filetransfer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.filetransfer.utils.Logger;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBHelper";

    private static final boolean DEBUG = true;

    private static int DB_VERSION = 1;

    static final String DeleteTableSql = "DROP TABLE IF EXISTS " + DBConstants.STAT_TABLE_NAME;

    /**
     * Shared instance; it keeps the Context passed to the first create() call, and contexts passed
     * later are ignored.
     */
    private static DBHelper mDbHelper;

    private DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private DBHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    private DBHelper(Context context) {
        this(context, "filetransfer_database", DB_VERSION);
    }

    /**
     * Holding the class lock for the whole check-and-set means concurrent first calls still build
     * only one helper.
     */
    public static DBHelper create(Context context) {
        synchronized (DBHelper.class) {
            if (null == mDbHelper) {
                mDbHelper = new DBHelper(context);
            }
            return mDbHelper;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Taking the class lock serializes the first open, during which onCreate or onUpgrade may
        // run, with create() and the other callbacks.
        synchronized (DBHelper.class) {
            return super.getWritableDatabase();
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        synchronized (DBHelper.class) {
            return super.getReadableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.d(TAG, "onCreate");
        rebuildDatabase(db, false);
    }

    /**
     * With clear set, the table is dropped first so the CREATE IF NOT EXISTS below builds it with
     * the current schema; without clear, an existing table is left as it is. Exceptions from
     * either step are caught and dropped, so a failed DROP still lets the CREATE run.
     */
    private void rebuildDatabase(SQLiteDatabase db, boolean clear) {
        synchronized (DBHelper.class) {
            if (clear) {
                try {
                    deleteAllTable(db);
                } catch (Exception e) {
                }
            }
            Logger.d(TAG, "try build pangu plugin database");
            try {
                db.execSQL(DBConstants.CreateStatTableSql);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        synchronized (DBHelper.class) {
            Logger.i(TAG, "onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
            if (newVersion > oldVersion) {
                rebuildDatabase(db, true);
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        synchronized (DBHelper.class) {
            if (oldVersion > newVersion) {
                rebuildDatabase(db, true);
            }
        }
    }

    private void deleteTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    private void deleteAllTable(SQLiteDatabase db) {
        deleteTable(db, DBConstants.STAT_TABLE_NAME);
    }
}
