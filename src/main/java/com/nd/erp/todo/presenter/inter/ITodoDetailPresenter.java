package com.nd.erp.todo.presenter.inter;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import com.nd.cloud.base.view.FlowLayout;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskDetail;

/**
 * What the to-do detail page asks of its presenter: loading the to-do and acting on it.
 */
public interface ITodoDetailPresenter extends ITodoBasePresenter {
    void loadData(EnPeopleOrder afterFinish, String code);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void distribution(EnTaskDetail afterFinish, View v);
    void acceptance(EnTaskDetail afterFinish, View v);
    void modify(EnTaskDetail afterFinish, View v);
    void stop(EnTaskDetail afterFinish, View v);
    void acceptDelay(EnTaskDetail afterFinish, View v);
    void refuseDelay(EnTaskDetail afterFinish, View v);
    void finish(EnTaskDetail afterFinish, View v);
    void rework(EnTaskDetail afterFinish, View v);
    void refuse(EnTaskDetail afterFinish, View v);
    void otherAccept(EnTaskDetail afterFinish, View v);
    void selfAccept(EnTaskDetail order, View v);
    void acceptRework(EnTaskDetail order, View v);
    void applyDelay(EnTaskDetail afterFinish, View v);
    void feedback(EnTaskDetail afterFinish, View v);
    void complete(EnTaskDetail afterFinish, View v);
    void onCreateMenu(Activity activity, Menu menu, boolean distributionAuth);
    void createActionButton(Activity activity, FlowLayout flowLayout, boolean distributionAuth);
}
