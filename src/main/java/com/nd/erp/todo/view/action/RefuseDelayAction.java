/*
 * Shows a popup where the user picks or types a reason for refusing a delay on an item, then
 * passes that reason to the ActionListener. showRefuseDelay fills in the item name and formatted
 * end date and shows the reason list cached in the current user's key-pair config. It also starts
 * a background fetch that, when it returns a list, overwrites the cache and swaps the list's
 * adapter through sHandler. Tapping a list entry copies its text into the reason field. Confirm
 * hands a non-blank reason to notifyDone; cancel dismisses the popup and calls notifyCancel.
 */
package com.nd.erp.todo.view.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.service.util.JSONHelper;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;

import java.util.Date;
import java.util.List;

import nd.erp.android.bz.BzUserKeyPairConfig;

/**
 * 拒绝延期对话框行为
 */
public class RefuseDelayAction extends Action {

    /**
     * 配置项，拒绝延期理由列表
     */
    private static final String KEY_REFUSEDELAYREASONLIST = "refuseDelayReasonList";

    public RefuseDelayAction(ActionListener actionListener) {
        super(actionListener);
    }

    /**
     * 显示拒绝延期对话框
     */
    public void showRefuseDelay(String itemName, Date endDate, final View bindView, final Context context){
        View contentView = LayoutInflater.from(bindView.getContext()).inflate(R.layout.erp_todo_popup_refuse_delay, null);

        ((TextView) contentView.findViewById(R.id.txtName)).setText(itemName);
        ((TextView) contentView.findViewById(R.id.endDate)).setText(sFormat.format(endDate));
        final TextView refuseReason = (TextView)contentView.findViewById(R.id.txtReason);
        final ListView listView = (ListView)contentView.findViewById(R.id.reasonList);
        try {
            // The cached JSON lets reasons appear at once, before the network reply. If reading or
            // parsing throws, the stack trace is printed and the list has no adapter until the
            // fetch succeeds.
            String reworkReason = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(KEY_REFUSEDELAYREASONLIST, "");
            List<EnTaskReason> refuseReasonList = JSONHelper.parseArray(reworkReason, EnTaskReason.class);
            listView.setAdapter(new ArrayAdapter<>(context, R.layout.erp_todo_item_reason, refuseReasonList));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ThreadUtil.runBackground(new Runnable() {
            @Override
            public void run() {
                // Runs off the caller's thread. The "11" type code and the limit 10 are passed to
                // the reason API as they are.
                final List<EnTaskReason> refuseReasonList = ApiWrapper.getTaskReason(UserWrapper.getCurrentUserId(), "11", 10);
                // A null reply leaves both the cache and whatever the list already shows
                // untouched.
                if(refuseReasonList == null){
                    return;
                }
                // Saved before the UI update, so the next popup opens with this list even if the
                // current one was closed meanwhile.
                BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser(KEY_REFUSEDELAYREASONLIST, JSONHelper.serialize(refuseReasonList));
                // The adapter swap is posted through sHandler instead of being done on the
                // background thread, because it touches the ListView.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayAdapter<EnTaskReason> adapter = new ArrayAdapter<>(context, R.layout.erp_todo_item_reason, refuseReasonList);
                        listView.setAdapter(adapter);
                    }
                });
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is read at click time, so once the fetched list has replaced the
                // cached one, a position maps into the new list. The item's toString() replaces
                // anything already typed.
                refuseReason.setText(listView.getAdapter().getItem(position).toString());
            }
        });

        final PopupWindow popup = showPopup(contentView, bindView);

        //取消
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On cancel the popup is dismissed first, and only then is the listener told.
                popup.dismiss();
                notifyCancel();
            }
        });

        //确认
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检查输入
                if(TextUtils.isEmpty(refuseReason.getText().toString().trim())){
                    // A reason made only of spaces counts as empty, so the popup stays open and no
                    // callback fires.
                    GlobalToast.showToast(context, "请输入拒绝理由", 0);
                    return;
                }
                //回调
                notifyDone(refuseReason.getText().toString());
                // Dismissed only after notifyDone has the text, which is passed untrimmed: "  busy
                // " arrives with its spaces even though the blank check trimmed it.
                popup.dismiss();
            }
        });
    }

}
