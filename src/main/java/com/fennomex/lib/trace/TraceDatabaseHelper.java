/*
 * Keeps tracking records in one SQLite table, trace_info_new: each row stores the record as Gson
 * JSON in content, with an id and an upload status (0 unsent, 1 being uploaded, as
 * TraceDataManager sets them). Every data method is synchronized on the single instance and opens
 * the database for its work. Reads return only status-0 rows. Status changes and deletes use the
 * ids of TraceData objects read earlier.
 */
package com.fennomex.lib.trace;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TraceDatabaseHelper extends SQLiteOpenHelper {

    private static TraceDatabaseHelper instance;
    /**
     * One Gson instance, shared by every instance and thread.
     */
    private static final Gson gson = new Gson();

    /**
     * id and status are kept as separate columns, so queries and updates never have to parse
     * content.
     */
    private static String createTableSql = "CREATE TABLE IF NOT EXISTS trace_info_new(" +
            "id INTEGER PRIMARY KEY autoincrement," +
            "status INTEGER," +
            "content text)";

    public TraceDatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The id and status from the columns overwrite whatever values the JSON held.
     */
    private TraceData cursorToTraceData(Cursor cursor) {
        String content = cursor.getString(cursor.getColumnIndex("content"));
        TraceData traceData = gson.fromJson(content, TraceData.class);
        traceData.setId(cursor.getInt(cursor.getColumnIndex("id")));
        traceData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        return traceData;
    }
    /**
     * Only the context from the first call is used; version 6 matches the check in onUpgrade.
     */
    public synchronized static TraceDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceDatabaseHelper.class) {
                if (instance == null) {
                    instance = new TraceDatabaseHelper(context, "trace_data.db", null, 6);
                }
            }
        }
        return instance;
    }

    public synchronized void deleteTraceData(List<TraceData> traceDataList) {
        try {
            if (traceDataList == null || traceDataList.size() == 0) {
                return;
            }
            // Builds a comma list, e.g. ids 3, 7, 9 give "3,7,9" for the IN clause.
            StringBuffer idContent = new StringBuffer();
            for (int i = 0; i < traceDataList.size(); i++) {
                if (i != traceDataList.size() - 1) {
                    idContent.append(traceDataList.get(i).getId()).append(",");
                } else {
                    idContent.append(traceDataList.get(i).getId());
                }
            }
            String sql = "delete from trace_info_new where id in (" + idContent.toString() + ")";
            TraceLog.log("deleteTraceData:" + sql);
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(sql);
            // Closing after each call means the next call reopens the database; the methods are
            // synchronized, so no other call is still using the handle.
            db.close();
            TraceLog.log("deleteTraceData end");
        } catch (Exception e) {
            TraceLog.log("deleteTraceData error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Counts by loading every matching row. Any error returns 0, so a failing database never
     * starts an upload.
     */
    public synchronized int getNotUploadCount() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from trace_info_new where status = 0", null);
            int resultCount = cursor.getCount();
            TraceLog.log("getCountByNotUpload " + resultCount);
            cursor.close();
            db.close();
            return resultCount;
        } catch (Exception e) {
            return 0;
        }
    }

    public synchronized List<TraceData> getNotUploadData() {
        List<TraceData> traceDataList = new ArrayList();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from trace_info_new where status = 0", null);
            // Walks every row in order, turning each into a TraceData with its column id and
            // status.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    traceDataList.add(cursorToTraceData(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            db.close();
            TraceLog.log("getNotUploadData:" + traceDataList.size());
        } catch (Exception e) {
            TraceLog.log("getNotUploadData error:" + e.getMessage());
            e.printStackTrace();
        }
        return traceDataList;
    }

    /**
     * New rows always start as status 0, so the next getNotUploadData sees them.
     */
    public synchronized boolean insertTrace(TraceData traceData) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", 0);
            values.put("content", gson.toJson(traceData));
            long ret = db.insert("trace_info_new", null, values);
            // insert returns the new row id, or -1 on failure; both that and an exception give
            // false.
            if (ret > 0) {
                TraceLog.log("insertTrace success");
                return true;
            } else {
                TraceLog.log("insertTrace failed");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized void updateTraceStatus(List<TraceData> traceDataList, int status) {
        try {
            if (traceDataList == null || traceDataList.size() == 0) {
                return;
            }
            StringBuffer idContent = new StringBuffer();
            for (int i = 0; i < traceDataList.size(); i++) {
                if (i != traceDataList.size() - 1) {
                    idContent.append(traceDataList.get(i).getId()).append(",");
                } else {
                    idContent.append(traceDataList.get(i).getId());
                }
            }
            // Uses the same comma-list IN clause as deleteTraceData; ids not in the table are
            // skipped.
            String sql = "update trace_info_new set status = " + status + " where id in (" + idContent.toString() + ")";
            TraceLog.log("updateTraceStatus:" + sql);
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(sql);
            db.close();
            TraceLog.log("updateTraceStatus end");

        } catch (Exception e) {
            TraceLog.log("updateTraceStatus error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TraceLog.log("table onCreate");
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            TraceLog.log("table onUpgrade---oldVersion："+oldVersion+",newVersion:" + newVersion);
            // Upgrading from any version below 6 creates the table; IF NOT EXISTS makes this a
            // no-op if it already exists.
            if (oldVersion < 6) {
                db.execSQL(createTableSql);
            }
        } catch (Exception e) {
            TraceLog.log("onUpgrade error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
