/*
 * Keeps the ProductionStatus table in a local SQLite file and offers a read, an insert and an
 * update keyed by ObjectName. Each call opens the database, runs one statement and closes it
 * again, so no connection is held between calls. Insert and update share one value builder, so
 * both write the same four status columns.
 */
package com.aa.network.ips;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SyncNotifyService's per-object up/down state: one row per ObjectName holding the notice flag,
 * the down and up poll counters and the last status (columns 0..5 as SelectData returns them).
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "IpsNotify.db";
    private static final String TABLE = "ProductionStatus";

    public MySQLiteHelper(Context context) {
        // This is schema version 1; raising it runs onUpgrade, which drops the table and loses
        // every stored counter.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ObjectName is UNIQUE, so a second insert for the same name is refused and InsertData
        // returns -1.
        db.execSQL("CREATE TABLE " + TABLE + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, ObjectName TEXT UNIQUE,"
                + " NotifyId INTEGER, ShutdownCnt INTEGER, ActiveCnt INTEGER, Status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** The row of ObjectName as text, or null when there is none. */
    public String[] SelectData(String objectName) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT Id, ObjectName, NotifyId, ShutdownCnt, ActiveCnt, Status FROM " + TABLE
                + " WHERE ObjectName = ?", new String[]{objectName});
        String[] row = null;
        if (cursor.moveToFirst()) {
            // Every column, the integer ones included, comes back as text, in the SELECT order:
            // Id, ObjectName, NotifyId, ShutdownCnt, ActiveCnt, Status.
            row = new String[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = cursor.getString(i);
            }
        }
        cursor.close();
        db.close();
        return row;
    }

    public long InsertData(String objectName, int notifyId, int shutdownCnt, int activeCnt, String status) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = values(notifyId, shutdownCnt, activeCnt, status);
        // ObjectName is added only here, so an update can never rename a row.
        values.put("ObjectName", objectName);
        long id = db.insert(TABLE, null, values);
        db.close();
        return id;
    }

    /** Number of rows changed: 0 when ObjectName has no row yet. */
    public long UpdateData(String objectName, int notifyId, int shutdownCnt, int activeCnt, String status) {
        SQLiteDatabase db = getWritableDatabase();
        long rows = db.update(TABLE, values(notifyId, shutdownCnt, activeCnt, status), "ObjectName = ?",
                new String[]{objectName});
        db.close();
        return rows;
    }

    private ContentValues values(int notifyId, int shutdownCnt, int activeCnt, String status) {
        ContentValues values = new ContentValues();
        values.put("NotifyId", notifyId);
        values.put("ShutdownCnt", shutdownCnt);
        values.put("ActiveCnt", activeCnt);
        values.put("Status", status);
        return values;
    }
}
