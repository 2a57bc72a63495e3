/*
 * Holds one process-wide manager around a DbHelper and reads category and word rows from its
 * database. open must run before any query, because it assigns the database field that every query
 * method dereferences. searchCategory hands back a raw cursor, while the two list methods select
 * english rows by category and copy each row into a list entry, closing their cursor themselves.
 * close releases the database.
 */
package king.master.mater;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DbManager {
    private SQLiteDatabase database;
    private SQLiteOpenHelper dbHelper;
    private static DbManager instance;
    private DbManager(Context context)
    {
        dbHelper = new DbHelper(context);
    }

    /**
     * Lazily creates the single manager on first call; the Context passed on any later call is
     * ignored.
     */
    public static DbManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DbManager(context);
        }
        return instance;
    }
    public void open()
    {
        database = dbHelper.getWritableDatabase();
    }
    public Cursor searchCategory(String s)
    {

        // s is bound as the LIKE pattern, so the caller supplies any % or _ wildcards;
        // String.valueOf turns a null s into the text "null". The returned cursor is left open for
        // the caller to close.
        return database.rawQuery("SELECT * FROM cat WHERE name LIKE ?", new String[]{String.valueOf(s)});
    }
    public List<PageItem> getWordsByCategory(int catId)
    {
        List<PageItem> items = new ArrayList<>();
        // catId is an int, so the concatenation can only form a number: catId 3 gives WHERE cat
        // LIKE 3.
        Cursor c = database.rawQuery("SELECT * FROM english WHERE cat LIKE " + catId, null);
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
        {

            // Only column 1 is copied, through setText; the constructor's 0 and empty string are
            // placeholders for every item.
            PageItem item = new PageItem(0, "");
            item.setText(c.getString(1));
            items.add(item);


        }
        c.close();
        return items;
    }
    public void close()
    {
        // Covers close being called before open ever assigned a database.
        if (database != null)
        {
            database.close();
        }
    }
    public List<RecyclerItem> getItemsByCategory(int catId)
    {
        ArrayList<RecyclerItem> items = new ArrayList<>();

        Cursor c = database.rawQuery("SELECT * FROM english WHERE cat LIKE " + catId, null);
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
        {
            // Column 0 becomes the item id and column 1 its text, using the same query as
            // getWordsByCategory.
            items.add(new RecyclerItem(c.getInt(0), c.getString(1)));
        }
        c.close();
        return items;
    }


}
