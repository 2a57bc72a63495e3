/*
 * Opens the bundled data.db asset database through SQLiteAssetHelper at schema version 1, for
 * DbManager to query.
 */
package king.master.mater;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DbHelper extends SQLiteAssetHelper {
    private static String DB_NAME = "data.db";

    public DbHelper(Context context) {
        super(context, DB_NAME, null, 1); //(Context, name, factory, version)
    }
}
