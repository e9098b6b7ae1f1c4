/*
 * Shows a single-choice list of activity types, headed by a default entry with id "-1", and
 * returns the chosen type's id and name. The ViewModel's loadType fills the getActTypes LiveData.
 * bindTypes builds a fresh TypeAdapter for each list and preselects the type matching the incoming
 * KEY_ACT_TYPE. Tapping a row selects it and calls onBackPressed at once; the toolbar arrow and
 * the system back button also end there. onBackPressed returns the selected type as RESULT_OK, or
 * finishes with no result if the types have not loaded yet.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.ActPublishTypeSelectViewModel;
import com.nd.sdp.social3.conference.entity.ActType;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择类型
 *
 */

public class ActPublishTypeSelectActivity extends BasicActivity {

    /**
     * Carries the preselected type id in, and the chosen type id out.
     */
    public static final String KEY_ACT_TYPE = "act_type";

    /**
     * Used only on the way out, for the chosen type's display name.
     */
    public static final String KEY_ACT_TYPE_NAME = "act_type_name";

    private TypeAdapter mAdapter;

    private RecyclerView mRecyclerView;
    /**
     * The type id requested by the caller, used only to pick the initial row.
     */
    private String mTypeSelected;

    public static void start(final Fragment context, final String bizContextId, String defaultType, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context.getActivity(), ActPublishTypeSelectActivity.class);
        intent.putExtra(KEY_ACT_TYPE, defaultType);
        intent.putExtra("bizContextId", bizContextId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_publish_type_select);
        new ActToolBar(this)
                .setTitle(R.string.act_publish_toolbar_title_type)
                .setNavigationOnClickListener(v -> onBackPressed());
        ActPublishTypeSelectViewModel viewModel = getViewModel(ActPublishTypeSelectViewModel.class);
        // The observer is registered before loadType so the first list is caught.
        viewModel.getActTypes().observe(this, actTypes -> bindTypes(actTypes));
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTypeSelected = getIntent().getStringExtra(KEY_ACT_TYPE);
        viewModel.loadType(mBizContextId);
    }

    private void bindTypes(List<ActType> types) {
        if (types == null) {
            // A null list is treated as empty so the default entry still appears.
            types = new ArrayList<>();
        }
        // Copying the list means inserting the default entry leaves the ViewModel's list
        // untouched.
        List<ActType> typeList = new ArrayList<>(types);
        // The default entry always sits at position 0, and choosing it returns id "-1".
        typeList.add(0, new ActType("-1", getResources().getString(R.string.act_publish_type_default)));
        mAdapter = new TypeAdapter(this, typeList);
        // Picking a row ends the screen at once, and the selection has already been set by the
        // adapter's inner listener.
        mAdapter.setOnItemClickListener(position -> onBackPressed());
        mRecyclerView.setAdapter(mAdapter);
        // Falls back to position 0 when no id was given or none matches. For example, an incoming
        // id matching the third loaded type gives position 3, because the default entry takes
        // position 0.
        int defaultPos = 0;
        if (!StringUtil.isEmpty(mTypeSelected)) {
            for (int i = 0;i < typeList.size(); i++) {
                ActType actType = typeList.get(i);
                if (mTypeSelected.equals(actType.getId())) {
                    defaultPos = i;
                    break;
                }
            }
        }
        mAdapter.setSelected(defaultPos);
    }

    @Override
    public void onBackPressed() {
        // mAdapter stays null until the first list arrives. Leaving before then sets no result, so
        // the caller gets RESULT_CANCELED.
        if (mAdapter != null) {
            ActType type = mAdapter.getSelectedType();
            if (type != null) {
                Intent intent = new Intent();
                intent.putExtra(KEY_ACT_TYPE, type.getId());
                intent.putExtra(KEY_ACT_TYPE_NAME, type.getName());
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }



    /**
     * A single-choice adapter: it keeps one selected position and redraws only the rows whose
     * state changes.
     */
    private static class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder> {

        private LayoutInflater mInflater;

        private List<ActType> mList;

        /**
         * Integer.MIN_VALUE means nothing is selected yet. getSelectedType then returns null, and
         * setSelected has no old row to refresh.
         */
        private int mSelectedPosition = Integer.MIN_VALUE;

        TypeAdapter(Context context, List<ActType> datas) {
            mInflater = LayoutInflater.from(context);
            mList = datas == null ? new ArrayList<>(0) : datas;
        }

        ActType getSelectedType() {
            int size = mList.size();
            // Any position outside the list, including the initial sentinel, yields null.
            return (mSelectedPosition >= 0 && mSelectedPosition < size) ? mList.get(mSelectedPosition) : null;
        }

        /**
         * 选择直接改变数据状态，然后更新视图的方式
         */
        private View.OnClickListener mOnItemClickListenerInner =  new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The tag holds the position stored in onBindViewHolder when the row was last
                // bound.
                Integer pos = (Integer) v.getTag();
                setSelected(pos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(pos);
                }
            }
        };

        /**
         * Out-of-range positions are ignored. Both the old and the new row are refreshed so only
         * one radio button shows as checked.
         */
        public void setSelected(int pos) {
            int size = mList.size();
            if (pos < 0 || pos >= size) {
                return;
            }

            int oldPos = mSelectedPosition;
            mSelectedPosition = pos;
            if (oldPos != Integer.MIN_VALUE) {
                notifyItemChanged(oldPos);
            }
            notifyItemChanged(mSelectedPosition);
        }

        public ActType getItem(int pos) {
            // Returns null past the end of the list.
            return pos < mList.size() ? mList.get(pos) : null;
        }

        @Override
        public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.act_item_activity_type, parent, false);
            return new TypeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TypeViewHolder holder, int position) {
            ActType type = mList.get(position);
            holder.mTypeName.setText(type.getName());
            // The checked state is recomputed from mSelectedPosition on every bind, so recycled
            // rows do not keep a stale check.
            if (mSelectedPosition == position) {
                holder.mRadioButton.setChecked(true);
            } else {
                holder.mRadioButton.setChecked(false);
            }
            // One shared listener serves all rows and reads the position back from the tag.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(mOnItemClickListenerInner);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class TypeViewHolder extends RecyclerView.ViewHolder {

            private TextView mTypeName;
            private RadioButton mRadioButton;

            TypeViewHolder(View itemView) {
                super(itemView);
                mTypeName = (TextView) itemView.findViewById(R.id.type_name);
                mRadioButton = (RadioButton) itemView.findViewById(R.id.radio_button);
            }
        }

        /**
         * The outer callback, run after the inner listener has updated the selection.
         */
        private OnItemClickListener mOnItemClickListener;

        void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
