/*
 * Names the single SQLite table that holds transfer tasks, its sixteen columns, the projection
 * used to read them back and the statement that creates the table. The helper runs
 * CreateStatTableSql when the database is built. The provider uses STAT_TABLE_NAME both as the
 * table and as the URI path it matches with STAT_MATCH. Task storage reads rows with
 * sTaskProjection and looks up each column by name.
 */
package com.xiaomi.filetransfer.db;

public class DBConstants {

    /**
     * Column names shared by the CREATE statement, the projection and the ContentValues written
     * for a task. Renaming one changes the schema, and an existing database keeps its old table
     * until a version change makes the helper rebuild it.
     */
    public static class DownloadColumn {

        /**
         * Primary key filled by SQLite's AUTOINCREMENT; tasks are otherwise looked up by url, not
         * by this id.
         */
        public static final String F_ID = "_ID";

        public static final String F_URL = "url";

        public static final String F_NETTYPE = "nettype";

        public static final String F_READBYTE = "readbyte";

        public static final String F_TOTALBYTE = "totalbyte";

        public static final String F_MD5 = "md5";

        public static final String F_HEADERS = "headers";

        public static final String F_DESTFILE = "destfile";

        public static final String F_MAXRETRY = "maxretry";

        public static final String F_STATE = "state";

        public static final String F_STATUSCODE = "statuscode";

        public static final String F_EXTRA = "extra";

        public static final String F_REQUESTTYPE = "requesttype";

        public static final String F_RETRYCOUNT = "retrycount";

        public static final String F_CREATETIMESTAMP = "createtimestamp";

        public static final String F_FINISHTIMESTAMP = "finishtimestamp";
    }

    public static final String TAG = "";

    /**
     * Code the UriMatcher returns for the downloadtasks path; any other path yields NO_MATCH (-1),
     * which the provider treats as no table.
     */
    public static final int STAT_MATCH = 0;

    public static final String STAT_TABLE_NAME = "downloadtasks";

    /**
     * Lists every column, so a Cursor built from this projection can be read by column name in any
     * order, whatever the table's physical column order.
     */
    public static final String[] sTaskProjection = new String[]{
            DownloadColumn.F_ID,
            DownloadColumn.F_URL,
            DownloadColumn.F_NETTYPE,
            DownloadColumn.F_READBYTE,
            DownloadColumn.F_TOTALBYTE,
            DownloadColumn.F_MD5,
            DownloadColumn.F_HEADERS,
            DownloadColumn.F_DESTFILE,
            DownloadColumn.F_MAXRETRY,
            DownloadColumn.F_STATE,
            DownloadColumn.F_STATUSCODE,
            DownloadColumn.F_EXTRA,
            DownloadColumn.F_REQUESTTYPE,
            DownloadColumn.F_RETRYCOUNT,
            DownloadColumn.F_CREATETIMESTAMP,
            DownloadColumn.F_FINISHTIMESTAMP
    };

    /**
     * The format string takes 17 values: the table name, then 16 column names in the order given.
     * Here requesttype and retrycount come second and third, unlike the projection, which does no
     * harm because reads go through getColumnIndex. url has no UNIQUE constraint, so repeated
     * inserts of the same url create separate rows.
     */
    static final String CreateStatTableSql = String
            .format(
                    "CREATE TABLE IF NOT EXISTS %s(" +
                            "%s INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "%s INTEGER," +
                            "%s INTEGER, " +
                            "%s TEXT, " +
                            "%s INTEGER, " +
                            "%s INTEGER, " +
                            "%s INTEGER, " +
                            "%s TEXT, " +
                            "%s TEXT, " +
                            "%s TEXT, " +
                            "%s INTEGER, " +
                            "%s INTEGER, " +
                            "%s INTEGER, " +
                            "%s TEXT, " +
                            "%s INTEGER, " +
                            "%s INTEGER" +
                            ")", STAT_TABLE_NAME,
                    DownloadColumn.F_ID,
                    DownloadColumn.F_REQUESTTYPE,
                    DownloadColumn.F_RETRYCOUNT,
                    DownloadColumn.F_URL,
                    DownloadColumn.F_NETTYPE,
                    DownloadColumn.F_READBYTE,
                    DownloadColumn.F_TOTALBYTE,
                    DownloadColumn.F_MD5,
                    DownloadColumn.F_HEADERS,
                    DownloadColumn.F_DESTFILE,
                    DownloadColumn.F_MAXRETRY,
                    DownloadColumn.F_STATE,
                    DownloadColumn.F_STATUSCODE,
                    DownloadColumn.F_EXTRA,
                    DownloadColumn.F_CREATETIMESTAMP,
                    DownloadColumn.F_FINISHTIMESTAMP);

}
