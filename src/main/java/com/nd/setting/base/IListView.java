package com.nd.setting.base;

import java.util.List;

/**
 * A page that shows a list that its presenter loads.
 */
public interface IListView<T> {
    void showProgress(String message);

    void hideProgress();

    void error(Throwable throwable);

    void setList(List<T> list);
}
