package com.nd.erp.receiver.presenter.interfaces;

import android.app.Activity;
import com.nd.erp.receiver.model.Model;
import java.util.List;

/**
 * What CustomGroupEditPresenter does for its callers.
 */
public interface ICustomGroupEditPresenter{
    void init(Activity context);

    void loadData(Model group);

    void saveGroup(Model group, List<Model> members);

    void deleteGroup(Model group);

    void addGroupMembers(List<String> ucIds);

    void destroy();
}
