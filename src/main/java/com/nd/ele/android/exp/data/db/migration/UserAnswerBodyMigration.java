/*
 * DBFlow alter-table migration that adds an integer qt_version column to the UserAnswerBody table
 * during the migration's pre-migrate step.
 */
package com.nd.ele.android.exp.data.db.migration;

import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerBody_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class UserAnswerBodyMigration extends AlterTableMigration<UserAnswerBody> {

    public UserAnswerBodyMigration(Class<UserAnswerBody> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();

        // The column name is read from the generated table class, so it tracks the model field;
        // SQLite rejects adding a column that already exists.
        addColumn(SQLiteType.INTEGER, UserAnswerBody_Table.qt_version.getNameAlias().name());
    }
}
