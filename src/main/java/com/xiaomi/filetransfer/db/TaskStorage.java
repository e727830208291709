/*
 * Converts Task objects to and from rows of the download task table, going through the
 * ContentResolver to the provider's downloadtasks URI instead of opening SQLite directly. Writes
 * build ContentValues with getContentValues, and reads turn each cursor row back into a Task with
 * initTaskByCursor. The url column acts as the task key: updates and deletes hit every row whose
 * url equals the task's, and single lookups return the first such row. The read methods catch
 * exceptions and return null or the tasks read so far.
 */
package com.xiaomi.filetransfer.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.filetransfer.core.Task;
import com.xiaomi.filetransfer.db.DBConstants.DownloadColumn;
import com.xiaomi.filetransfer.utils.StringUtil;

import java.util.ArrayList;

public class TaskStorage {

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + MiFileTransferProvider.AUTHORITY);

    private static final String TAG = "FileTransfer";
    private static final boolean DEBUG = false;

    private ContentResolver mCR;
    private Uri mStatUri;

    public TaskStorage(Context context) {
        mCR = context.getContentResolver();
        mStatUri = Uri.withAppendedPath(AUTHORITY_URI, DBConstants.STAT_TABLE_NAME);
    }

    /**
     * Returns the same URI on success or null when the insert fails. No existing row is checked,
     * so saving a task whose url is already stored adds a second row.
     */
    public Uri saveTask(Task task) {
        return mCR.insert(mStatUri, getContentValues(task));
    }

    /**
     * Returns the number of rows changed. A result of 0 means no row has this url, and the task is
     * not inserted in that case.
     */
    public int updateTask(Task task) {
        String[] selectionArgs = new String[]{
                task.getUriString()
        };
        return mCR.update(mStatUri, getContentValues(task), "url=?", selectionArgs);
    }

    public void removeTask(Task task) {
        try {
            String[] selectionArgs = new String[]{
                    task.getUriString()
            };
            mCR.delete(mStatUri, "url=?", selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one IN clause with a placeholder for each task, so three tasks give url in (?,?,?)
     * with their url strings as arguments, and all matching rows go in a single delete.
     */
    public void removeTasks(ArrayList<Task> tasks) {
        String[] selectionArgs = new String[tasks.size()];
        StringBuilder selection = new StringBuilder("url").append(" in (");
        for (int i = 0; i < tasks.size(); i++) {
            selectionArgs[i] = String.valueOf(tasks.get(i).getUriString());
            if (i != (tasks.size() - 1)) {
                selection.append("?,");
            } else {
                selection.append("?");
            }
        }
        selection.append(")");
        mCR.delete(mStatUri, selection.toString(), selectionArgs);
    }

    /**
     * Returns null when no row matches or when the query throws.
     */
    public Task getTask(String uri) {
        String[] selectionArgs = new String[]{
                uri
        };
        Task task = null;
        try {
            Cursor cursor = mCR.query(mStatUri, DBConstants.sTaskProjection, "url=?", selectionArgs, null);
            if (cursor != null) {
                // On an empty cursor, moveToFirst leaves the position after the last row, so the
                // isAfterLast check is what detects that nothing matched.
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    task = initTaskByCursor(cursor);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task;
    }

    /**
     * Returns an empty list when nothing matches. If an exception occurs partway through, the
     * tasks read before it are still returned.
     */
    public ArrayList<Task> getAllTasks(int requestType) {
        String[] selectionArgs = new String[]{
                StringUtil.int2Str(requestType)
        };
        ArrayList<Task> list = new ArrayList<Task>();
        try {
            Cursor cursor = mCR.query(mStatUri, DBConstants.sTaskProjection, "requesttype=?", selectionArgs, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Task task = initTaskByCursor(cursor);
                    list.add(task);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same loop as the filtered variant but with no selection, so every stored task of every
     * request type is returned.
     */
    public ArrayList<Task> getAllTasks() {
        ArrayList<Task> list = new ArrayList<Task>();
        try {
            Cursor cursor = mCR.query(mStatUri, DBConstants.sTaskProjection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Task task = initTaskByCursor(cursor);
                    list.add(task);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads columns by name, so the cursor must contain every column named here, as
     * sTaskProjection does. The cursor is read at its current position and not moved, so callers
     * step through the rows themselves. The _ID column is not copied into the Task.
     */
    public Task initTaskByCursor(Cursor cursor) {
        Task task = new Task();
        task.setUriString(cursor.getString(cursor.getColumnIndex(DownloadColumn.F_URL)));
        task.setDestFile(cursor.getString(cursor.getColumnIndex(DownloadColumn.F_DESTFILE)));
        task.setMaxRetry(cursor.getInt(cursor.getColumnIndex(DownloadColumn.F_MAXRETRY)));
        task.setMd5(cursor.getString(cursor.getColumnIndex(DownloadColumn.F_MD5)));
        task.setNetType(cursor.getInt(cursor.getColumnIndex(DownloadColumn.F_NETTYPE)));
        task.setTransferedByte(cursor.getLong(cursor.getColumnIndex(DownloadColumn.F_READBYTE)));
        task.setStatusCode(cursor.getInt(cursor.getColumnIndex(DownloadColumn.F_STATUSCODE)));
        task.setStateCode(cursor.getInt(cursor.getColumnIndex(DownloadColumn.F_STATE)));
        task.setTotalLen(cursor.getLong(cursor.getColumnIndex(DownloadColumn.F_TOTALBYTE)));
        task.setTaskType(cursor.getInt(cursor.getColumnIndex(DownloadColumn.F_REQUESTTYPE)));
        task.setRetryCount(cursor.getInt(cursor.getColumnIndex(DownloadColumn.F_RETRYCOUNT)));
        task.setExtraStr(cursor.getString(cursor.getColumnIndex(DownloadColumn.F_EXTRA)));
        task.setHeaders(cursor.getString(cursor.getColumnIndex(DownloadColumn.F_HEADERS)));
        task.setCreateTimeStamp(cursor
                .getLong(cursor.getColumnIndex(DownloadColumn.F_CREATETIMESTAMP)));
        task.setFinishTimeStamp(cursor
                .getLong(cursor.getColumnIndex(DownloadColumn.F_FINISHTIMESTAMP)));
        return task;
    }

    /**
     * md5, extra and headers are put only when non-empty. On insert, such columns are left NULL.
     * On update, they are left out of the SET clause, so a previously stored value is kept rather
     * than cleared.
     */
    private ContentValues getContentValues(Task task) {
        ContentValues cvs = new ContentValues();
        cvs.put(DownloadColumn.F_URL, task.getUriString());
        cvs.put(DownloadColumn.F_DESTFILE, task.getFile());
        if (!TextUtils.isEmpty(task.getExtraStr())) {
            cvs.put(DownloadColumn.F_EXTRA, task.getExtraStr());
        }
        if (!TextUtils.isEmpty(task.getHeaderStr())) {
            cvs.put(DownloadColumn.F_HEADERS, task.getHeaderStr());
        }
        cvs.put(DownloadColumn.F_MAXRETRY, task.getMaxRetry());
        if (!TextUtils.isEmpty(task.getMd5())) {
            cvs.put(DownloadColumn.F_MD5, task.getMd5());
        }
        cvs.put(DownloadColumn.F_NETTYPE, task.getNetType());
        cvs.put(DownloadColumn.F_READBYTE, task.getTransferedByte());
        cvs.put(DownloadColumn.F_STATE, task.getStateCode());
        cvs.put(DownloadColumn.F_STATUSCODE, task.getStatusCode());
        cvs.put(DownloadColumn.F_TOTALBYTE, task.getTotalLen());
        cvs.put(DownloadColumn.F_REQUESTTYPE, task.getTaskType());
        cvs.put(DownloadColumn.F_RETRYCOUNT, task.getRetryCount());
        cvs.put(DownloadColumn.F_CREATETIMESTAMP, task.getCreateTimeStamp());
        cvs.put(DownloadColumn.F_FINISHTIMESTAMP, task.getFinishTimeStamp());
        return cvs;
    }
}
