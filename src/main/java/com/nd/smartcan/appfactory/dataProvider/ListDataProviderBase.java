package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;

import java.util.List;
import java.util.Map;

/** The base of a component's list data provider: rows asked for whole or a page at a time. */
public abstract class ListDataProviderBase implements IListDataProvider {
    public abstract List<String> getProviderFilter();

    public abstract ICursor query();

    /** The rows that match the params, skipping skip of them and giving at most take. */
    public abstract ICursor query(Map<String, String> params, int skip, int take);

    public void onDestroy() {
    }
}
