package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;

import java.util.HashMap;
import java.util.List;

/** A cursor over rows held in memory. */
public class ListCursor implements ICursor {
    private final List<HashMap<String, String>> mRows;
    private int mPosition = -1;

    public ListCursor(List<HashMap<String, String>> rows) {
        mRows = rows;
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public boolean moveToNext() {
        if (mPosition + 1 >= mRows.size()) {
            return false;
        }
        mPosition++;
        return true;
    }

    @Override
    public String getString(String key) {
        return mRows.get(mPosition).get(key);
    }
}
