/*
 * Shows a popup for answering a delay request. It fills in the sender, the formatted date and the
 * feedback text, and the confirm or cancel button closes the popup and reports the outcome through
 * the inherited listener callbacks.
 */
package com.nd.erp.todo.view.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.erp.todo.R;

import java.util.Date;

/**
 * 接受延单的弹出框
 */
public class AcceptDelayAction extends Action {

    public AcceptDelayAction(ActionListener actionListener) {
        super(actionListener);
    }

    public void showAcceptDelay(String sender, String result,Date date, View parent, final Context context) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_todo_popup_accept_delay, null);

        // If filling any field throws, a toast is shown and the method returns before any popup is
        // created, so the listener receives neither done nor cancel.
        try {
            ((TextView) layout.findViewById(R.id.txtName)).setText(sender);
            ((TextView) layout.findViewById(R.id.endDate)).setText(sFormat.format(date));
            ((TextView) layout.findViewById(R.id.txtContent)).setText(result);
        }
        catch (Exception e) {
            //有可能不是这个类型的单据
            GlobalToast.showToast(context,"收到非申请延单的反馈内容",Toast.LENGTH_SHORT);
            return;
        }

        final PopupWindow popup = showPopup(layout, parent);

        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
                notifyCancel();
            }
        });

        layout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm carries no data; the listener only learns that the request was accepted.
                notifyDone(null);
                popup.dismiss();
            }
        });
    }

}
