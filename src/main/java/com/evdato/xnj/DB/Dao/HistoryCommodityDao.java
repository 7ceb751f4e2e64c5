package com.evdato.xnj.DB.Dao;

/**
 * Table and column names of the search history table that DBHelper reads and writes.
 */
public class HistoryCommodityDao {

    public static final String TABLENAME = "history_commodity";

    /**
     * Grows with every insert, so a higher id is a newer search.
     */
    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_COMMODITY_NAME = "commodity_name";

    public static final String CREATE_TABLE = "CREATE TABLE " + TABLENAME + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_COMMODITY_NAME + " TEXT NOT NULL)";
}
