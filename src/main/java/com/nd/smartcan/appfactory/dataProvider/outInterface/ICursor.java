package com.nd.smartcan.appfactory.dataProvider.outInterface;

/** The rows that a list data provider gives, each a set of named values, read one after the other. */
public interface ICursor {
    int getCount();

    /** Goes to the next row; false when there is none. */
    boolean moveToNext();

    /** The current row's value of that name. */
    String getString(String key);
}
