package com.selbelia.logistics.db.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selbelia.logistics.db.dao.LocationDao;

/**
 * The app's local database, on the platform's SQLite. It holds the location fixes waiting to be
 * reported.
 */
public class AppDatabase extends SQLiteOpenHelper {
    private static final String NAME = "logistics.db";
    private static final int VERSION = 1;

    private static volatile AppDatabase instance = null;

    private final LocationDao locationDao;

    private AppDatabase(Context context) {
        // The application context keeps the singleton from holding an Activity.
        super(context.getApplicationContext(), NAME, null, VERSION);
        locationDao = new LocationDao(this);
    }

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = new AppDatabase(context);
                }
            }
        }
        return instance;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LocationDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
