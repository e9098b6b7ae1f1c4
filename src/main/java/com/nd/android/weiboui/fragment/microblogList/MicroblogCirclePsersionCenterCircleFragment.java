/*
 * Shows the signed-in user's circles in the personal center. A long press opens a dialog to delete
 * or edit a circle. A local broadcast receiver, registered in onInitConfig and unregistered in
 * onDestroyView, either removes a deleted circle's entries from the adapter or reloads the list.
 * Requests carry the current user's uid and ask for 20 items per page from mOffset.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogCircleCreateActivity;
import com.nd.android.weiboui.adapter.MicroblogCircleListAdapter;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.dialog.DeleteScopeTypeInfoDialog;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;

public class MicroblogCirclePsersionCenterCircleFragment extends EmptyMicroblogListFragment implements MicroblogView.MicroblogOnItemLongClickListener {
    public static MicroblogCirclePsersionCenterCircleFragment getInstance() {
        MicroblogCirclePsersionCenterCircleFragment fragment = new MicroblogCirclePsersionCenterCircleFragment();
        Bundle args = new Bundle();
        ViewConfig viewConfig = ViewConfig.createCirclePersionCenterCircleListConfig();
        MicroblogScope mMicroblogScope = new MicroblogScope();
        int branch = 26;
        mMicroblogScope.branch = branch;
        mMicroblogScope.scopeType = "";
        ListFragmentParam mListFragmentParam = ListFragmentParam.createCirclePersionCenterCircleParam(viewConfig, mMicroblogScope);
        args.putSerializable("ListFragmentParam", mListFragmentParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MicroblogListAdapter getListAdapter() {
        // Uses the circle adapter and routes long clicks to this fragment. The receiver later
        // casts mAdapter to MicroblogCircleListAdapter, so this method must keep returning that
        // type.
        MicroblogCircleListAdapter adapter =  new MicroblogCircleListAdapter(mActivity, mListFragmentParam.viewConfig);
        adapter.setOnItemLongClickListener(this);
        return adapter;
    }

    @Override
    protected void onInitConfig(Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        // Same override as in the circle focus list; it is set after super so the base value does
        // not win.
        deleteMicRecieveBroadcast = false;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.android.weibo.refresh_scopetypeinfo");
        // Listens on the activity's LocalBroadcastManager for the scope-type refresh action; this
        // registration must stay paired with the unregister in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView, so no delete or refresh broadcast reaches the
        // list while its view is torn down.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onSetTaskParam(ListTaskParam param) {
        param.pageSize = 20;
        param.page = mOffset;
        // The request is tied to the signed-in user's uid through extObj.
        param.extObj = UserAdapterHelper.getCurrentUserUid();
    }

    @Override
    protected boolean onSetHasMoreFlag(MicroblogInfoExtList netList) {
        // Paging stops on a null or empty network list; any non-empty page, however short, allows
        // one more request.
        if(netList == null || netList.getItems().isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void onItemLongClick(final MicroblogInfoExt mMicroblogInfo) {
        // The dialog lists two labels taken from string resources. The callback matches the tapped
        // item by its text rather than its position, so the two labels must differ.
        new MaterialDialog.Builder(getActivity())
                .items(getActivity().getString(R.string.weibo_delete), getActivity().getString(R.string.weibo_circle_edit))
                .itemsCallback(new MaterialDialog.ListCallback(){
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView,
                                            int which, CharSequence text) {
                        if (text.equals(getActivity().getString(R.string.weibo_delete))) {
                            // Deleting only opens the confirmation dialog; the list itself changes
                            // only when a type-3 broadcast reaches
                            // handleDelScopeTypeInfoBroadcast.
                            DeleteScopeTypeInfoDialog dialog2 = new DeleteScopeTypeInfoDialog(getActivity(), mMicroblogInfo.getMicroblogScopeTypeInfoExt().getMicroblogScopeTypeInfo());
                            dialog2.show();
                        } else if (text.equals(getActivity().getString(R.string.weibo_circle_edit))) {
                            Intent intent = new Intent(getActivity(), MicroblogCircleCreateActivity.class);
                            // Editing opens the create screen preloaded with this circle's scope
                            // type info under "param_scope_type_info".
                            intent.putExtra("param_scope_type_info", mMicroblogInfo.getMicroblogScopeTypeInfoExt().getMicroblogScopeTypeInfo());
                            getActivity().startActivity(intent);
                        }
                    }
                })
                .negativeText(R.string.weibo_cancel)
                .build().show();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.nd.android.weibo.refresh_scopetypeinfo".equals(action)) {
                // A missing extra gives -1, which matches neither case. Type 3 removes entries
                // only when an adapter exists; with a null adapter it falls through to the type-5
                // check and does nothing. Type 5 reloads through pullToRefresh(true) whether or
                // not an adapter exists.
                int actionType = intent.getIntExtra("broadcast_action_type", -1);
                if (mAdapter != null && actionType == 3 ) {
                    handleDelScopeTypeInfoBroadcast(intent);
                } else if (actionType == 5) {
                    pullToRefresh(true);
                }
            }
        };

        private void handleDelScopeTypeInfoBroadcast(Intent intent) {
            if (mAdapter == null) {
                return;
            }
            String scopeType = intent.getStringExtra("scope_type");

            ((MicroblogCircleListAdapter)mAdapter).removeMicroblogByScopeType(scopeType);
        }
    };

    @Override
    protected void init(LayoutInflater inflater, View view) {
        super.init(inflater, view);
        // Replaces the generic empty-state text with the circle-specific tip.
        emptyTips.setText(R.string.weibo_circle_empty_tips);
    }

}
