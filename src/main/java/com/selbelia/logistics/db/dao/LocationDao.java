/*
 * Keeps location fixes in a SQLite table, exposing insert, a full ordered read and deletion of the
 * oldest rows as lazy RxJava sources. The AUTOINCREMENT id sets the order. getAll sorts by it, and
 * delete removes the lowest ids. So deleting as many rows as a getAll returned leaves in place any
 * fixes inserted since that read. Nothing touches the database until a subscription, which runs on
 * whatever scheduler the caller chose.
 */
package com.selbelia.logistics.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selbelia.logistics.db.entity.LocationEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Reads and writes the stored location fixes. Each call runs when its result is subscribed, on the
 * subscriber's scheduler.
 */
public class LocationDao {
    public static final String TABLE = "location";
    /**
     * AUTOINCREMENT keeps ids rising and never reuses a deleted one, which the id ordering of
     * getAll and delete relies on.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "lat REAL, "
            + "lon REAL, "
            + "orderId TEXT, "
            + "carId TEXT, "
            + "updateTime TEXT, "
            + "address TEXT)";

    /**
     * getWritableDatabase and getReadableDatabase open the file on first use and create the table
     * through the helper's onCreate.
     */
    private final SQLiteOpenHelper helper;

    public LocationDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public Completable insert(LocationEntity entity) {
        return Completable.fromAction(() -> {
            ContentValues values = new ContentValues();
            // A null Double is stored as SQL NULL, which getAll reads back as null rather than 0.
            values.put("lat", entity.getLat());
            values.put("lon", entity.getLon());
            values.put("orderId", entity.getOrderId());
            values.put("carId", entity.getCarId());
            values.put("updateTime", entity.getUpdateTime());
            values.put("address", entity.getAddress());
            // insertOrThrow turns a failed insert into an error of the Completable, instead of a
            // silent -1 return.
            helper.getWritableDatabase().insertOrThrow(TABLE, null, values);
        });
    }

    /**
     * Every stored fix, oldest first. Emits once per subscription.
     */
    public Single<List<LocationEntity>> getAll() {
        return Single.fromCallable(() -> {
            List<LocationEntity> entities = new ArrayList<>();
            SQLiteDatabase db = helper.getReadableDatabase();
            // Ordering by id gives insertion order. try-with-resources closes the cursor, even
            // when a column lookup throws.
            try (Cursor cursor = db.query(TABLE, null, null, null, null, null, "id")) {
                // Column indexes are looked up once, before the loop, rather than per row.
                int lat = cursor.getColumnIndexOrThrow("lat");
                int lon = cursor.getColumnIndexOrThrow("lon");
                int orderId = cursor.getColumnIndexOrThrow("orderId");
                int carId = cursor.getColumnIndexOrThrow("carId");
                int updateTime = cursor.getColumnIndexOrThrow("updateTime");
                int address = cursor.getColumnIndexOrThrow("address");
                while (cursor.moveToNext()) {
                    LocationEntity entity = new LocationEntity();
                    // The isNull check is needed because getDouble on a NULL column yields 0.0.
                    entity.setLat(cursor.isNull(lat) ? null : cursor.getDouble(lat));
                    entity.setLon(cursor.isNull(lon) ? null : cursor.getDouble(lon));
                    entity.setOrderId(cursor.getString(orderId));
                    entity.setCarId(cursor.getString(carId));
                    entity.setUpdateTime(cursor.getString(updateTime));
                    entity.setAddress(cursor.getString(address));
                    entities.add(entity);
                }
            }
            return entities;
        });
    }

    /**
     * Deletes the count oldest stored fixes, those that getAll gave first.
     */
    public Completable delete(int count) {
        // count is bound as the LIMIT of the subquery. For example, with ids 4 to 9 stored and
        // count 2, ids 4 and 5 go. A count of 0 deletes nothing, and a count above the row count
        // deletes every row.
        return Completable.fromAction(() -> helper.getWritableDatabase().delete(TABLE,
                "id IN (SELECT id FROM " + TABLE + " ORDER BY id LIMIT ?)", new String[]{String.valueOf(count)}));
    }
}
