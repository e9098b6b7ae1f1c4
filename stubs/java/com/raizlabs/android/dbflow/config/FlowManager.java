// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.ReflectionModelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds the app's databases. A database is known from a generated holder module (the app module's
 * GeneratedDatabaseHolder, which init loads, or another module's through initModule) or,
 * for a model whose module is not built, from the model's @Table and its database's @Database,
 * with an adapter that maps the model's annotated fields. A new app context (a new start of the app in one process)
 * opens the databases anew; the modules that were registered stay, as the components register theirs once a process.
 */
public final class FlowManager {
    private static FlowConfig sConfig;
    private static final Map<Class<?>, DatabaseDefinition> sDatabases = new HashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> sDatabaseForTable = new HashMap<>();
    private static final Set<Class<? extends DatabaseHolder>> sModules = new LinkedHashSet<>();

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig config) {
        if (sConfig == null || sConfig.getContext() != config.getContext()) {
            sDatabases.clear();
            sDatabaseForTable.clear();
            try {
                sModules.add(Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").asSubclass(DatabaseHolder.class));
            } catch (ClassNotFoundException e) {
                // no database of the app's own module
            }
            for (Class<? extends DatabaseHolder> module : new ArrayList<>(sModules)) {
                initModule(module);
            }
        }
        sConfig = config;
        for (Class<? extends DatabaseHolder> holder : config.databaseHolders) {
            initModule(holder);
        }
    }

    public static Context getContext() {
        if (sConfig == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return sConfig.getContext();
    }

    public static synchronized void initModule(Class<? extends DatabaseHolder> holderClass) {
        try {
            DatabaseHolder holder = holderClass.newInstance();
            sModules.add(holderClass);
            sDatabases.putAll(holder.databaseDefinitionMap);
            sDatabaseForTable.putAll(holder.databaseForTableMap);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create " + holderClass, e);
        }
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = sDatabases.get(databaseClass);
        if (definition == null) {
            Database database = databaseClass.getAnnotation(Database.class);
            if (database == null) {
                throw new IllegalArgumentException("Not a database: " + databaseClass);
            }
            definition = new AnnotatedDatabaseDefinition(databaseClass, database);
            sDatabases.put(databaseClass, definition);
        }
        return definition;
    }

    /** A database that is already known, by its name. */
    public static synchronized DatabaseDefinition getDatabase(String databaseName) {
        for (DatabaseDefinition definition : sDatabases.values()) {
            if (definition.getDatabaseName().equals(databaseName)) {
                return definition;
            }
        }
        throw new IllegalArgumentException("No database named " + databaseName);
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = sDatabaseForTable.get(table);
        if (definition == null) {
            Table annotation = table.getAnnotation(Table.class);
            if (annotation == null) {
                throw new com.raizlabs.android.dbflow.structure.InvalidDBConfiguration("Not a table: " + table);
            }
            definition = getDatabase(annotation.database());
            sDatabaseForTable.put(table, definition);
        }
        return definition;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        DatabaseDefinition definition = getDatabaseForTable(table);
        ModelAdapter<T> adapter = (ModelAdapter<T>) definition.modelAdapters.get(table);
        if (adapter == null) {
            adapter = new ReflectionModelAdapter<>(table, definition);
            definition.modelAdapters.put(table, adapter);
        }
        return adapter;
    }

    private static final class AnnotatedDatabaseDefinition extends DatabaseDefinition {
        private final Class<?> databaseClass;
        private final Database database;

        AnnotatedDatabaseDefinition(Class<?> databaseClass, Database database) {
            this.databaseClass = databaseClass;
            this.database = database;
        }

        @Override
        public Class<?> getAssociatedDatabaseClassFile() {
            return databaseClass;
        }

        @Override
        public String getDatabaseName() {
            return database.name();
        }

        @Override
        public int getDatabaseVersion() {
            return database.version();
        }
    }
}
