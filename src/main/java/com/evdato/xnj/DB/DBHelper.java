/*
 * Stores and reads search history through SQLiteOpenHelper, which opens the database lazily on the
 * first get*Database call. onCreate builds the table from HistoryCommodityDao's DDL. Each method
 * then takes the readable or writable handle itself. Rows are keyed by a growing id, and only the
 * name is ever read back. Duplicate names are possible, because inserts don't check for an
 * existing row.
 */
package com.evdato.xnj.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdato.xnj.DB.Dao.HistoryCommodityDao;
import com.evdato.xnj.DB.bean.HistoryCommodity;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history kept in a local sqlite database, one row per searched commodity name. Names are
 * always passed to sqlite as parameters.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "search_history.db";

    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, so the table exists before any insert
        // or query reaches it.
        db.execSQL(HistoryCommodityDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * No existing-row check: inserting "shoes" twice gives two rows with different ids. A caller
     * that wants unique entries can test queryHistoryCommodity first.
     */
    public void insertHistoryCommodity(HistoryCommodity historyCommodity) {
        ContentValues values = new ContentValues();
        values.put(HistoryCommodityDao.COLUMN_COMMODITY_NAME, historyCommodity.getCommodityName());
        getWritableDatabase().insert(HistoryCommodityDao.TABLENAME, null, values);
    }

    /**
     * Returns null when the name was never searched.
     */
    public HistoryCommodity queryHistoryCommodity(String name) {
        // Selects only the name column with a limit of "1", so the result only tells whether the
        // name exists. With duplicate rows, any one match is enough.
        Cursor cursor = getReadableDatabase().query(HistoryCommodityDao.TABLENAME,
                new String[]{HistoryCommodityDao.COLUMN_COMMODITY_NAME},
                HistoryCommodityDao.COLUMN_COMMODITY_NAME + " = ?", new String[]{name},
                null, null, null, "1");
        // The finally block closes the cursor on both the early null return and the found path.
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            HistoryCommodity historyCommodity = new HistoryCommodity();
            historyCommodity.setCommodityName(cursor.getString(0));
            return historyCommodity;
        } finally {
            cursor.close();
        }
    }

    /**
     * All searches, newest first.
     */
    public List<HistoryCommodity> queryHistoryCommodityList() {
        List<HistoryCommodity> list = new ArrayList<>();
        // Sorting by _id descending reproduces reverse insert order: inserting "a" and then "b"
        // lists "b", "a". An empty table yields an empty list, not null.
        Cursor cursor = getReadableDatabase().query(HistoryCommodityDao.TABLENAME,
                new String[]{HistoryCommodityDao.COLUMN_COMMODITY_NAME},
                null, null, null, null, HistoryCommodityDao.COLUMN_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                HistoryCommodity historyCommodity = new HistoryCommodity();
                historyCommodity.setCommodityName(cursor.getString(0));
                list.add(historyCommodity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns true when at least one row with that name was deleted.
     */
    public boolean deleteHistoryCommodity(String name) {
        // delete returns the number of removed rows. All rows with that name go, so duplicates are
        // cleared together, and a name that was never stored returns false.
        return getWritableDatabase().delete(HistoryCommodityDao.TABLENAME,
                HistoryCommodityDao.COLUMN_COMMODITY_NAME + " = ?", new String[]{name}) > 0;
    }

    public void deleteAllHistoryCommodity() {
        // A null where clause removes every row. With AUTOINCREMENT, sqlite keeps its sequence
        // counter, so new ids keep growing and newest-first ordering still holds.
        getWritableDatabase().delete(HistoryCommodityDao.TABLENAME, null, null);
    }
}
