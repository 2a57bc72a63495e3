/*
 * Keeps favorite texts in a SQLite table of autoincrement ids and texts, using SQLiteOpenHelper's
 * lazily opened readable and writable databases. Texts are matched by exact value. isFavorite
 * looks for any row with the text, and removeFavorite deletes every row with it. addFavorite
 * inserts without checking first, so a text added twice gets two rows. getFavorites orders rows by
 * id, which is save order, and hands the open cursor to the caller to read and close.
 */
package king.master.mater;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved favorite texts, in their own database; rows come back in the order they were saved.
 */
public class FavoriteStore extends SQLiteOpenHelper {
    private static String DB_NAME = "favorite.db";

    public FavoriteStore(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavorite(String text) {
        Cursor c = getReadableDatabase().rawQuery("SELECT id FROM favorite WHERE text = ?", new String[]{text});
        // moveToFirst is true when at least one row matched, so duplicate rows still give true.
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }

    public boolean addFavorite(String text) {
        ContentValues values = new ContentValues();
        values.put("text", text);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so true means
        // a row was written.
        return getWritableDatabase().insert("favorite", null, values) != -1;
    }

    public void removeFavorite(String text) {
        getWritableDatabase().delete("favorite", "text = ?", new String[]{text});
    }

    /**
     * Column 0 is the id and column 1 the text.
     */
    public Cursor getFavorites() {
        return getReadableDatabase().rawQuery("SELECT id, text FROM favorite ORDER BY id", null);
    }

    public Cursor getAllFavorites() {
        return getFavorites();
    }
}
