/*
 * Keeps an editable list of apply fields and shows each one as a row with a title, a delete
 * button, a required checkbox and, for non-attachment fields, a sensitive checkbox. Each bind
 * stores the row position as a view tag. Shared click listeners read that tag to flip a field's
 * flags in mFieldList, remove the field, or pass an item click on. setField copies the caller's
 * list into the adapter's own list, and getFields hands back that live list with the edits made in
 * place. Only remove notifies the view, so after setField, add or refreshField the caller must
 * notify.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the item binders, this is a plain RecyclerView adapter that owns its data list.
 */
public class ApplyFieldEditorAdapter extends RecyclerView.Adapter<ApplyFieldEditorAdapter.ViewHolder> {

    /**
     * Receives the tapped row view and the position taken from its tag.
     */
    public interface OnFieldItemClickListener {
        void onItemClick(View v, int pos);
    }
    private LayoutInflater mInflater;
    /**
     * Created once in the constructor and never replaced, only changed in place.
     */
    private List<ApplyField> mFieldList;
    private OnFieldItemClickListener mOnItemClick;
    public ApplyFieldEditorAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mFieldList = new ArrayList<>();

    }
    /**
     * Returns the live list, not a copy.
     */
    public List<ApplyField> getFields(){
        return mFieldList;
    }

    /**
     * A null list leaves the current fields unchanged. Otherwise the contents are replaced without
     * any notification.
     */
    public void setField(List<ApplyField> fieldList) {
        if (fieldList != null) {
            mFieldList.clear();
            mFieldList.addAll(fieldList);
        }
    }

    /**
     * Only the upper bound is checked. For example, position 3 in a list of 3 returns null.
     */
    public ApplyField getField(int position) {
        ApplyField field = null;
        if (position < mFieldList.size()) {
            field = mFieldList.get(position);
        }
        return field;
    }

    /**
     * Positions at or past the end are ignored.
     */
    public void refreshField(int position, ApplyField field) {
        if (position < mFieldList.size()) {
            mFieldList.set(position, field);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView delete;
        TextView optionLabel;
        ImageButton noNull, isSensitive;
        TextView sensitiveLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            delete = (ImageView) itemView.findViewById(R.id.action_delete);
            optionLabel = (TextView) itemView.findViewById(R.id.option_label);
            noNull = (ImageButton) itemView.findViewById(R.id.checkbox_not_null);
            isSensitive = (ImageButton) itemView.findViewById(R.id.checkbox_is_sensitive);
            sensitiveLabel = (TextView) itemView.findViewById(R.id.label_is_sensitive);
        }

        /**
         * The checkbox and its label are always shown or hidden together.
         */
        public void showSensitiveView() {
            isSensitive.setVisibility(View.VISIBLE);
            sensitiveLabel.setVisibility(View.VISIBLE);
        }

        public void hideSensitiveView() {
            isSensitive.setVisibility(View.GONE);
            sensitiveLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View root = mInflater.inflate(R.layout.act_apply_field_editor_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(root);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        ApplyField field = mFieldList.get(position);
        // Tags are reset on every bind because recycled holders move to new positions, and the
        // single shared listeners rely on the tag alone.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(mOnItemClickListener);
        viewHolder.optionLabel.setText(field.getTitle());
        viewHolder.delete.setTag(position);
        viewHolder.delete.setOnClickListener(mOnDeleteClickListener);
        viewHolder.noNull.setTag(position);
        viewHolder.noNull.setOnClickListener(mOnNoNullClickListener);

        // The button's selected state mirrors the field's required flag.
        if (field.isNotNull()) {
            viewHolder.noNull.setSelected(true);
        } else {
            viewHolder.noNull.setSelected(false);
        }

        // Attachment fields get no sensitive option. Their checkbox keeps whatever tag and
        // listener it had before.
        if ("ATTACHMENT".equals(field.getFieldType())) {
            viewHolder.hideSensitiveView();
        } else {
            viewHolder.showSensitiveView();
            viewHolder.isSensitive.setTag(position);
            viewHolder.isSensitive.setOnClickListener(mOnSensitiveClickListener);

            if (field.isSensitive()) {
                viewHolder.isSensitive.setSelected(true);
            } else {
                viewHolder.isSensitive.setSelected(false);
            }

            // With an empty column name, the checkbox is enabled and uses the selector icon.
            // Otherwise it is disabled, the label uses a different color, and a fixed icon is
            // picked from the current sensitive flag.
            if (StringUtil.isEmpty(field.getColumnName())) {
                viewHolder.sensitiveLabel.setTextColor(getColorStateList(context, R.color.color1));
                viewHolder.isSensitive.setEnabled(true);
                viewHolder.isSensitive.setImageResource(R.drawable.act_general_checkbox_icon_selector);
            } else {
                viewHolder.sensitiveLabel.setTextColor(getColorStateList(context, R.color.color5));
                viewHolder.isSensitive.setEnabled(false);
                if (field.isSensitive()) {
                    viewHolder.isSensitive.setImageResource(R.drawable.general_checkbox_icon_unenable);
                } else {
                    viewHolder.isSensitive.setImageResource(R.drawable.general_checkbox_icon_not);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mFieldList.size();
    }

    /**
     * Appends without notifying the view.
     */
    public void add(ApplyField entity) {
        mFieldList.add(entity);
    }

    /**
     * After removing, a full refresh rebinds the rows so they get new tags. For example, deleting
     * row 1 of 3 rebinds the old row 2 with tag 1.
     */
    public void remove(int pos) {
        if (pos < mFieldList.size()) {
            mFieldList.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Flips the button's selection first, then stores the same value as the field's required flag
     * if the tagged position is still in range.
     */
    private View.OnClickListener mOnNoNullClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            boolean isSelected = !v.isSelected();
            v.setSelected(isSelected);
            if (pos < mFieldList.size()) {
                mFieldList.get(pos).setNotNull(isSelected);
            }
        }
    };

    /**
     * Removes the field at the position stored in the delete button's tag.
     */
    private View.OnClickListener mOnDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            remove(pos);
        }
    };

    /**
     * Works the same way as the required toggle but sets the sensitive flag. It is attached only
     * to non-attachment rows.
     */
    private View.OnClickListener mOnSensitiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            boolean isSelected = !v.isSelected();
            v.setSelected(isSelected);
            if (pos < mFieldList.size()) {
                mFieldList.get(pos).setSensitive(isSelected);
            }
        }
    };

    /**
     * Reads the tag at tap time and passes it on only when a listener is set.
     */
    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            if (mOnItemClick != null) {
                mOnItemClick.onItemClick(v, pos);
            }
        }
    };

    public void setOnFieldItemClickListener(OnFieldItemClickListener fieldItemClickListener) {
        mOnItemClick = fieldItemClickListener;
    }

    /**
     * On API 23 and above, the overload that takes a theme is called with a null theme. Older
     * versions use the single-argument form.
     */
    private ColorStateList getColorStateList(Context context, @ColorRes int colorRes) {
        Resources resources = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColorStateList(colorRes, null);
        }
        return resources.getColorStateList(colorRes);
    }
}
