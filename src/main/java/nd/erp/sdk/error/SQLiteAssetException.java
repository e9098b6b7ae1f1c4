/*
 * An SQLiteException subtype that can be created with or without an error message.
 */
package nd.erp.sdk.error;

import android.database.sqlite.SQLiteException;

public class SQLiteAssetException extends SQLiteException {
    public SQLiteAssetException() {
    }

    public SQLiteAssetException(String error) {
        super(error);
    }
}
