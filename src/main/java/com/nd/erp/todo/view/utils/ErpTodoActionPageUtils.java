/*
 * Launches the task action screens from a Fragment. Most action methods wrap the AffairItem in an
 * OrderWrapper under the "OrderWrapper" extra and start their activity for result with their own
 * request code, so the Fragment's onActivityResult can tell which action returned. distribution
 * instead builds an EnPeopleOrder from the item's fields, and editTask looks up the task detail
 * before opening the editor.
 */
package com.nd.erp.todo.view.utils;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.nd.erp.projectpool.sdk.dao.resp.AffairItem;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.activity.TodoActionAcceptDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionApplyDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionReworkActivity;
import com.nd.erp.todo.view.activity.TodoActionStopActivity;
import com.nd.erp.todo.view.activity.TodoChildrenTasksActivity;
import com.nd.erp.todo.view.activity.TodoEditActivity;
import com.nd.erp.todo.view.inter.ITodoActionView;

import java.util.Date;

public class ErpTodoActionPageUtils {

    public static void delay(Fragment frag, AffairItem affairItem) {
        Intent intent = new Intent(frag.getActivity(), TodoActionApplyDelayActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(affairItem));
        // Request codes are 498 apply delay, 499 accept delay, 500 refuse delay, 502 refuse, 503
        // rework and 504 stop; any result handling keyed on these values must change with them.
        frag.startActivityForResult(intent, 498);
    }

    public static void acceptdelay(Fragment frag, AffairItem affairItem) {
        Intent intent = new Intent(frag.getActivity(), TodoActionAcceptDelayActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(affairItem));
        frag.startActivityForResult(intent, 499);
    }

    public static void rejectdelay(Fragment frag, AffairItem affairItem) {
        Intent intent = new Intent(frag.getActivity(), TodoActionRefuseDelayActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(affairItem));
        frag.startActivityForResult(intent, 500);
    }

    public static void rejectTask(Fragment frag, AffairItem affairItem) {
        Intent intent = new Intent(frag.getActivity(), TodoActionRefuseActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(affairItem));
        frag.startActivityForResult(intent, 502);
    }

    public static void stopTask(Fragment frag, AffairItem affairItem) {
        Intent intent = new Intent(frag.getActivity(), TodoActionStopActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(affairItem));
        frag.startActivityForResult(intent, 504);
    }

    public static void reworkTask(Fragment frag, AffairItem affairItem) {
        Intent intent = new Intent(frag.getActivity(), TodoActionReworkActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(affairItem));
        frag.startActivityForResult(intent, 503);
    }

    public static void distribution(Fragment frag, AffairItem affairItem) {
        // Passes the hosting Activity rather than the Fragment, and uses request code 1, the same
        // code editTask uses.
        TodoChildrenTasksActivity.startForResult(frag.getActivity(), getByAffairItem(affairItem), 1);
    }

    public static void editTask(Fragment frag, AffairItem affairItem) {
        String affairCode = affairItem.getCode();
        // The detail call runs on the calling thread and returns before the intent is built. When
        // it yields null the editor receives only the task code under "EnPeopleOrder_id";
        // otherwise it receives the fetched task under "EnPeopleOrder".
        EnTaskDetail response = ApiWrapper.getTaskDetail(affairCode);
        Intent intent = new Intent(frag.getActivity(), TodoEditActivity.class);

        if (response == null) {
            intent.putExtra("EnPeopleOrder_id", affairCode);
        }else {
            intent.putExtra("EnPeopleOrder", response.getTask());
        }

        frag.startActivityForResult(intent, 1);
    }

    private static EnPeopleOrder getByAffairItem(AffairItem affairItem) {
        EnPeopleOrder peopleOrder = new EnPeopleOrder();
        peopleOrder.setCode(affairItem.getCode());
        // Create and over times are read as epoch milliseconds by the Date(long) constructor.
        peopleOrder.setDDate(new Date(affairItem.getCreate_time()));
        peopleOrder.setDemDate(new Date(affairItem.getOver_time()));

        // The project name combines parent and child names as parent(child); for example "Alpha"
        // and "Beta" give "Alpha(Beta)".
        String projectName = affairItem.getPre_project_name() + "(" + affairItem.getProject_name() + ")";
        peopleOrder.setProjectName(projectName);
        peopleOrder.setXmName(affairItem.getTitle());
        peopleOrder.setXmFCode(affairItem.getPre_project_id());
        peopleOrder.setXmCode(affairItem.getProject_id());
        // Both the in-person and person fields take from_user_id, and both out-person fields take
        // to_user_id, each turned into text with String.valueOf.
        peopleOrder.setSInPersonUcUid(String.valueOf(affairItem.getFrom_user_id()));
        peopleOrder.setSPersonUcUid(String.valueOf(affairItem.getFrom_user_id()));
        peopleOrder.setsOuPersonCode(String.valueOf(affairItem.getTo_user_id()));
        peopleOrder.setSOuPersonUcUid(String.valueOf(affairItem.getTo_user_id()));
        return peopleOrder;
    }

}
