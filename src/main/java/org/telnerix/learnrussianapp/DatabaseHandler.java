/*
 * Opens the SQLite favorites store and reads its stored names back as favs objects.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The favorites: one row per phrase, holding its English text. */
public class DatabaseHandler extends SQLiteOpenHelper {

    public DatabaseHandler(Context context) {
        super(context, "favorites", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or unique constraint, so the same name can be stored more than once
        // and each copy is returned.
        db.execSQL("CREATE TABLE favs (name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<favs> getAllFavs() {
        List<favs> favList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT name FROM favs", null);
        while (cursor.moveToNext()) {
            favList.add(new favs(cursor.getString(0)));
        }
        cursor.close();
        // Each read opens and closes the database, so callers get a detached list and hold no
        // connection.
        db.close();
        return favList;
    }
}
