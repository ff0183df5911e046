/*
 * One process-wide SQLite helper for the app's local database at schema version 1. Callers reach
 * it through getInstance and call init at startup. The create and upgrade hooks are empty, so the
 * database holds no app tables.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用本地数据库
 */
public class DatabaseManager extends SQLiteOpenHelper {
    private static DatabaseManager instance;

    private DatabaseManager(Context context) {
        super(context, "zhenlian.db", null, 1);
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            // Stores the application context so the singleton does not hold an Activity.
            instance = new DatabaseManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 启动时打开(首次即创建)数据库
     */
    public void init() {
        // Opening it writable runs onCreate on first run, or onUpgrade when the version number
        // rises.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
