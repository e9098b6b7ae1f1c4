// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.sql.language.property;

/** A column or expression of a query. */
public interface IProperty<P extends IProperty> {
    String getQuery();
}
