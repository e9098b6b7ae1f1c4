/*
 * Shows a grid of invitation methods for a conference and, when one is tapped, fetches the
 * invitation from the pre-conference service and hands it to that method's handler. onCreate
 * builds the list in a fixed order: a built-in copy-to-clipboard entry, then any entries the
 * conference layout factory supplies, then a built-in system share entry. MethodAdapter renders
 * that shared list four per row through MethodViewHolder, whose click handler makes the request.
 * Each handler decides for itself whether to dismiss the dialog.
 */
package com.nd.rtc.client.ui.views.dialogs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.rtc.client.sdk.adapter.client.response.Invite;
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer;
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer;
import com.nd.rtc.client.ui.utils.EasyClickListener;
import com.nd.rtc.client.ui.utils.ToastUtils;
import com.nd.rtc.client.ui.utils.UIEvent;
import com.nd.rtc.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class InviteDialog extends BaseDialog {

    /**
     * One cell in the grid: the icon and label shown, plus the handler run once the invitation has
     * been fetched. MethodViewHolder reads the fields directly.
     */
    public static class InviteItem {
        Drawable mIcon;
        String mLabel;
        OnInviteItemClickListener mListener;
        /**
         * Receives the context from getHost(), the fetched invitation, and this dialog, so the
         * handler can dismiss it.
         */
        public interface OnInviteItemClickListener {
            void onClick(Context context, Invite invite, DialogInterface dshowDialog);
        }
        public InviteItem(Drawable icon, String label, OnInviteItemClickListener listener) {
            mIcon = icon;
            mLabel = label;
            mListener = listener;
        }
    }
    /**
     * Filled in onCreate and passed by reference to MethodAdapter, so its order is the on-screen
     * order.
     */
    private List<InviteItem> mNativeInviteItems = new ArrayList<>();
    private String mConferenceId;
    /**
     * Null when the two-argument constructor is used; it is passed as is to getInvitation.
     */
    private String mNickName;
    
    public InviteDialog(Context context, String conferenceId) {
        super(context);
        mConferenceId = conferenceId;
    }

    public InviteDialog(Context context, String conferenceId, String nickName) {
        this(context, conferenceId);
        mNickName = nickName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ndrtc_dialog_invite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView methodRV = findViewById(R.id.native_method);
        Button closeBtn = findViewById(R.id.btn_close_pop);

        //复制链接
        mNativeInviteItems.add(new InviteItem(getContext().getResources().getDrawable(R.drawable.ndrtc_invite_popup_icon_copy),
                getContext().getString(R.string.ndrtc_invite_copy_invitation), (context, invite, dialog) -> {
                    Logger.event(UIEvent.createInviteEvent("link"));

                    // Puts the invite text on the system clipboard as plain text labelled "text",
                    // confirms with a toast and closes the dialog.
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("text", invite.getInviteString());
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtils.toast(R.string.ndrtc_invite_copy_invitation_success);
                    dialog.dismiss();
                }));
        //第三方 nativeInviteItems
        List<InviteItem> inviteItems = ConferenceManager.getInstance()
                .getInConferenceService().getConferenceLayoutFactory().getInviteItems(getContext());

        // A null result from the factory adds no entries between the two built-in ones.
        if (inviteItems != null) {
            mNativeInviteItems.addAll(inviteItems);
        }

        // Added last, so the generic share entry always ends the grid, after any factory-supplied
        // methods.
        mNativeInviteItems.add(new InviteItem(getContext().getResources().getDrawable(R.drawable.ndrtc_invite_popup_icon_more),
                getContext().getString(R.string.ndrtc_invite_more), (context, invite, dialog) -> {
                    //其他分享
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, invite.getTopic());
                    intent.putExtra(Intent.EXTRA_TEXT, invite.getInviteString());
                    intent.setType("text/plain");
                    // Checks for at least one activity that can handle a plain-text send before
                    // opening the chooser. With none, only a toast is shown and the dialog stays
                    // open so another method can be picked.
                    final PackageManager pm = getContext().getPackageManager();
                    final List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
                    if (resolveInfos.isEmpty()) {
                        ToastUtils.toast(R.string.ndrtc_invite_no_intent_support);
                    } else {
                        getContext().startActivity(Intent.createChooser(intent
                                , getContext().getResources().getString(R.string.ndrtc_invite_choose_intent)));
                        dialog.dismiss();
                    }
                }));

        // Four columns: with one factory item, the three entries fill a single row.
        methodRV.setLayoutManager(new GridLayoutManager(getContext(), 4));
        methodRV.setAdapter(new MethodAdapter(getContext(), mNativeInviteItems));
        closeBtn.setOnClickListener(new EasyClickListener() {
            @Override
            public void onEasyClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Binds one InviteItem to a cell; a tap starts the fetch-then-handle flow.
     */
    private class MethodViewHolder extends RecyclerView.ViewHolder {

        ImageView mIcon;
        TextView mLabel;

        public MethodViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mLabel = itemView.findViewById(R.id.label);
        }

        public void bindView(final InviteItem inviteItem) {
            mIcon.setImageDrawable(inviteItem.mIcon);
            mLabel.setText(inviteItem.mLabel);
            itemView.setOnClickListener(new EasyClickListener() {
                @Override
                public void onEasyClick(View v) {

                    // Each tap makes a new getInvitation request for the stored conference id and
                    // nickname. It then applies the scheduling, error-handling and auto-dispose
                    // transformers, the last given this dialog. Only a delivered invitation
                    // reaches the item's handler, since subscribe supplies just an onNext
                    // callback.
                    ConferenceManager.getInstance().getPreConferenceService().getInvitation(mConferenceId, mNickName)
                            .compose(new ServiceApiSchedulersTransformer<>())
                            .compose(new ServiceApiErrorHandlerTransformer<>(getContext()))
                            .compose(new AutoDisposeObservableTransformer<>(InviteDialog.this))
                            .subscribe(invite -> {
                                inviteItem.mListener.onClick(getHost(), invite, InviteDialog.this);
                            });
                }
            });
        }
    }

    /**
     * Serves the shared invite list unchanged; each position maps to the item at the same index.
     */
    private class MethodAdapter extends RecyclerView.Adapter<MethodViewHolder> {
        Context mContext;
        List<InviteItem> mInviteItems;

        public MethodAdapter(Context context, List<InviteItem> inviteItems) {
            mContext = context;
            mInviteItems = inviteItems;
        }

        @Override
        public MethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MethodViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ndrtc_item_list_invite_method, parent, false));
        }

        @Override
        public void onBindViewHolder(MethodViewHolder holder, int position) {
            holder.bindView(mInviteItems.get(position));
        }

        @Override
        public int getItemCount() {
            return mInviteItems.size();
        }
    }

}
