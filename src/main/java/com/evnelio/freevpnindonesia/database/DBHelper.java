package com.evnelio.freevpnindonesia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evnelio.freevpnindonesia.model.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the server list that LoaderActivity loads, and answers HomeActivity's queries on it.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String TABLE = "servers";
    private static final String COLUMNS = "country_long, country_short, ip, quality";

    public DBHelper(Context context) {
        super(context, "servers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (country_long TEXT, country_short TEXT, ip TEXT, quality INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Replaces the stored list with the given one. */
    public void replaceServers(List<Server> servers) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (Server server : servers) {
                ContentValues values = new ContentValues();
                values.put("country_long", server.getCountryLong());
                values.put("country_short", server.getCountryShort());
                values.put("ip", server.getIp());
                values.put("quality", server.getQuality());
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * One server per country, its best-graded one: SQLite takes the other columns from the row
     * that holds the MAX.
     */
    public List<Server> getUniqueCountries() {
        return query("SELECT country_long, country_short, ip, MAX(quality) FROM " + TABLE
                + " GROUP BY country_long ORDER BY country_long", new String[0]);
    }

    /**
     * A random server of the good grade, of the given country, or of any country when it is null.
     * Null when there is none.
     */
    public Server getGoodRandomServer(String country) {
        String good = String.valueOf(Server.GOOD_QUALITY);
        List<Server> servers = country == null
                ? query("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE quality = ? ORDER BY RANDOM() LIMIT 1", new String[]{good})
                : query("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE quality = ? AND country_long = ? ORDER BY RANDOM() LIMIT 1", new String[]{good, country});
        return servers.isEmpty() ? null : servers.get(0);
    }

    private List<Server> query(String sql, String[] args) {
        List<Server> servers = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                servers.add(new Server(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            }
        } finally {
            cursor.close();
        }
        return servers;
    }
}
