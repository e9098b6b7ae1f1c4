/*
 * Abstract holder whose subclasses supply a Room Migration.
 */
package com.nd.sdp.spanner.room;

import androidx.room.migration.Migration;

public abstract class BaseMigration {
	public abstract Migration getMigrateWorker();
}
