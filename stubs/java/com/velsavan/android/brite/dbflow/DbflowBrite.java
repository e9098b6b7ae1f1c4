// Stand-in for the maker's DBFlow helper (com.velsavan.android.brite.dbflow), which no registry serves.
package com.velsavan.android.brite.dbflow;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class DbflowBrite {
    /** Runs the work inside one transaction of the named database. */
    public static void transaction(String databaseName, Runnable work) {
        DatabaseWrapper wrapper = FlowManager.getDatabase(databaseName).getWritableDatabase();
        wrapper.beginTransaction();
        try {
            work.run();
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }
}
