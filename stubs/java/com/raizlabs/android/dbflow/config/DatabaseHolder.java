// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

/** The databases of a module, by their class and by their tables' model classes. */
public abstract class DatabaseHolder {
    final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();
    final Map<Class<?>, DatabaseDefinition> databaseForTableMap = new HashMap<>();

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseForTableMap.put(table, databaseDefinition);
        databaseDefinitionMap.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
    }
}
