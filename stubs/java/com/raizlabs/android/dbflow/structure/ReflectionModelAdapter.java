// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a model whose generated adapter is not built: the table is named after the class
 * and has a column for each field marked @Column or @PrimaryKey (text, integer, real or boolean).
 */
public class ReflectionModelAdapter<T> extends ModelAdapter<T> {
    private final Class<T> table;
    private final List<Field> fields = new ArrayList<>();
    private Field primaryKey;
    private boolean autoIncrement;

    public ReflectionModelAdapter(Class<T> table, DatabaseDefinition definition) {
        super(definition);
        this.table = table;
        for (Class<?> c = table; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                if (key != null || field.getAnnotation(Column.class) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                    if (key != null) {
                        primaryKey = field;
                        autoIncrement = key.autoincrement();
                    }
                }
            }
        }
        if (primaryKey == null) {
            throw new IllegalArgumentException(table + " has no @PrimaryKey");
        }
    }

    /** The field's type converter (a @Column's typeConverter), or null. */
    @SuppressWarnings("unchecked")
    private static TypeConverter<Object, Object> converter(Field field) {
        Column column = field.getAnnotation(Column.class);
        if (column == null || column.typeConverter() == void.class) {
            return null;
        }
        try {
            return (TypeConverter<Object, Object>) column.typeConverter().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String type(Field field) {
        Class<?> type = field.getType();
        if (converter(field) != null) {
            return "TEXT";
        }
        if (type == String.class || type.isEnum()) {
            return "TEXT";
        } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private Object get(T model, Field field) {
        try {
            Object value = field.get(model);
            TypeConverter<Object, Object> converter = converter(field);
            if (converter != null) {
                return value == null ? null : converter.getDBValue(value);
            } else if (value instanceof Boolean) {
                return ((Boolean) value) ? 1L : 0L;
            } else if (value instanceof Enum) {
                return ((Enum<?>) value).name();
            }
            return value;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void set(T model, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        TypeConverter<Object, Object> converter = converter(field);
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
        } else if (converter != null) {
            field.set(model, converter.getModelValue(cursor.getString(index)));
        } else if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type.isEnum()) {
            field.set(model, Enum.valueOf((Class<Enum>) type, cursor.getString(index)));
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) == 1);
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        }
    }

    private boolean insertsKey(T model) {
        Object key = get(model, primaryKey);
        return !(autoIncrement && (key == null || ((Number) key).longValue() == 0));
    }

    @Override
    public Class<T> getModelClass() {
        return table;
    }

    @Override
    public IProperty[] getAllColumnProperties() {
        IProperty[] properties = new IProperty[fields.size()];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new BaseProperty<>(table, fields.get(i).getName());
        }
        return properties;
    }

    @Override
    public void bindToInsertValues(ContentValues values, T model) {
        for (Field field : fields) {
            if (field == primaryKey && !insertsKey(model)) {
                continue;
            }
            Object value = get(model, field);
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Number && "REAL".equals(type(field))) {
                values.put(field.getName(), ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(field.getName(), ((Number) value).longValue());
            } else {
                values.put(field.getName(), value.toString());
            }
        }
    }

    @Override
    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, T model, int start) {
        throw new UnsupportedOperationException("inserts go through ContentValues");
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public long insert(T model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToInsertValues(values, model);
        long id = wrapper.insert(getTableName(), values);
        updateAutoIncrement(model, id);
        return id;
    }

    @Override
    protected void updateAutoIncrement(T model, long id) {
        if (autoIncrement && id > 0) {
            try {
                if (primaryKey.getType() == int.class || primaryKey.getType() == Integer.class) {
                    primaryKey.set(model, (int) id);
                } else {
                    primaryKey.set(model, id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void loadFromCursor(Cursor cursor, T model) {
        try {
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getName());
                if (index != -1) {
                    set(model, field, cursor, index);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean exists(T model, DatabaseWrapper wrapper) {
        // a model without its key is new: its key compares (key = NULL) with no row
        return insertsKey(model) && get(model, primaryKey) != null && new Select(Method.count()).from(table).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(T model) {
        return ConditionGroup.clause().and(new Condition(QueryBuilder.quoteIfNeeded(primaryKey.getName()), "=", get(model, primaryKey)));
    }

    @Override
    public T newInstance() {
        try {
            java.lang.reflect.Constructor<T> constructor = table.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + table, e);
        }
    }

    @Override
    public BaseProperty getProperty(String columnName) {
        return new BaseProperty<>(table, QueryBuilder.stripQuotes(columnName));
    }

    @Override
    public String getCompiledStatementQuery() {
        return getInsertStatementQuery();
    }

    @Override
    public String getCreationQuery() {
        StringBuilder query = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append('(');
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            query.append(i == 0 ? "" : ",").append(QueryBuilder.quoteIfNeeded(field.getName())).append(' ').append(type(field));
            if (field == primaryKey) {
                query.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        return query.append(')').toString();
    }

    @Override
    public String getInsertStatementQuery() {
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field field : fields) {
            columns.append(columns.length() == 0 ? "" : ",").append(QueryBuilder.quoteIfNeeded(field.getName()));
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        return "INSERT INTO " + getTableName() + "(" + columns + ") VALUES (" + marks + ")";
    }

    @Override
    public String getTableName() {
        return QueryBuilder.quoteIfNeeded(table.getSimpleName());
    }
}
