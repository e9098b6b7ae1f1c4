/*
 * Holds the editable choice list for a select field and binds each entry to a row with a text box
 * and a delete icon. Each Option gets a random UUID id, stored as the row EditText's tag. The
 * row's text watcher and delete click look options up by that id rather than by position, because
 * positions shift after removals. Typed text is written straight back into the matching Option's
 * value, so getOptionValue reads the current texts. The EditText of each bound row is also
 * collected in a list that the hosting editor exposes.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SelectOptionEditorAdapter extends RecyclerView.Adapter<SelectOptionEditorAdapter.ViewHolder> {

    private List<Option> options;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Row position that takes focus when bound; nothing here changes it from 0, so the first row
     * requests focus each time it is bound.
     */
    private int mFocusPosition = 0; // 需要获取焦点的选项位置

    /**
     * EditTexts of bound rows, each added once on bind and dropped when its row's delete icon is
     * clicked.
     */
    private List<EditText> mEditList = new ArrayList<>();

    /**
     * Per-row watcher that finds the row's option through the id tag on the EditText at the moment
     * the text changes, so a recycled row that has been re-tagged updates its new option.
     */
    private class OptionTextWatcher implements TextWatcher {
        private EditText editText;

        public OptionTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null || s.toString() == null) {
                return;
            }

            // The tag is read at change time rather than the option being captured, since the
            // holder may since have been rebound to another option.
            String id = (String) editText.getTag();
            Option option = findOption(id);
            if (option != null) {
                option.value = s.toString();
            }
        }
    }

    public class Option {
        public String id;
        public String value;

        public Option(String id, String value) {
            this.id = id;
            this.value = value;
        }
    }

    /**
     * Starts with optionCount blank options, each with a fresh UUID; a count of 0 gives an empty
     * list.
     */
    public SelectOptionEditorAdapter(Context context, int optionCount) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        options = new ArrayList<>(optionCount);
        for (int i = 0; i < optionCount; i++) {
            options.add(new Option(UUID.randomUUID().toString(), ""));
        }
    }

    public List<Option> getOptions() {
        return options;
    }

    /**
     * Replaces all options with new ones built from the given strings, each with a new id. A null
     * list leaves the current options as they are; an empty list clears them.
     */
    public void setOptions(List<String> values) {
        if (values == null) {
            return;
        }

        List<Option> newOptions = new ArrayList<>(values.size());
        for (String value : values) {
            newOptions.add(new Option(UUID.randomUUID().toString(), value));
        }
        this.options = newOptions;
        notifyDataSetChanged();
    }

    /**
     * Collects values in display order; blank options come through as empty strings.
     */
    public List<String> getOptionValue() {
        List<String> items = new ArrayList<>();
        for (Option option : options) {
            items.add(option.value);
        }
        return items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.act_apply_field_editor_item_select_option, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // One-based number shown in the placeholder hint, so the row at position 0 reads as option
        // 1.
        int index = position + 1;

        if (!mEditList.contains(holder.optionLabel)) {
            mEditList.add(holder.optionLabel);
        }

        Option option = options.get(position);
        holder.optionLabel.setTag(option.id);
        // An empty option clears the reused EditText, so text from the option previously bound to
        // this holder does not remain.
        if (StringUtil.isEmpty(option.value)) {
            holder.optionLabel.setHint(mContext.getString(R.string.act_apply_form_option_label, index));
            holder.optionLabel.setText("");
        } else {
            holder.optionLabel.setText(option.value);
        }

        // 防止EditText textChanged的时候重复添加listener
        Object tag = holder.optionLabel.getTag(R.id.act_publish_menu_save);
        if (tag != null) {
            holder.optionLabel.removeTextChangedListener((OptionTextWatcher) tag);
        }

        // 更新对应的options值
        OptionTextWatcher watcher = new OptionTextWatcher(holder.optionLabel);
        // Kept under a separate tag key because the plain tag already holds the option id.
        holder.optionLabel.setTag(R.id.act_publish_menu_save, watcher);
        holder.optionLabel.addTextChangedListener(watcher);

        if (mFocusPosition == position) {
            holder.optionLabel.requestFocus();
        }

        //删除选项
        holder.delete.setTag(option.id);
        holder.delete.setTag(R.id.act_apply_field_tag, holder.optionLabel);
        holder.delete.setOnClickListener(mOnDeleteClickListener);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public List<EditText> getEditList() {
        return mEditList;
    }

    /**
     * 添加新的选项
     */
    public void add() {
        // New blank option appended at the end with a fresh id.
        options.add(new Option(UUID.randomUUID().toString(), ""));
        notifyItemChanged(options.size() - 1);
    }

    /**
     * 删除选项
     *
     * @param position
     */
    public void remove(int position) {
        // Out-of-range positions are ignored, including the -1 that findPosition returns for an
        // unknown id.
        if (position >= 0 && position < options.size()) {
            options.remove(position);
            notifyItemRemoved(position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView delete;
        EditText optionLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            delete = (ImageView) itemView.findViewById(R.id.action_delete);
            optionLabel = (EditText) itemView.findViewById(R.id.option_label);
        }
    }

    /**
     * Linear search by id; returns null when no option matches.
     */
    private Option findOption(String id) {
        for (Option option : options) {
            if (option.id.equals(id)) {
                return option;
            }
        }
        return null;
    }

    /**
     * Index of the option with this id, or -1 if none; for ids [a, b, c] and id b it returns 1.
     */
    private int findPosition(String id) {
        int index = 0;
        for (Option option : options) {
            if (option.id.equals(id)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Focus is cleared and the EditText is dropped from the list before the option is removed and
     * its row disappears.
     */
    private View.OnClickListener mOnDeleteClickListener = v -> {
        String id = (String) v.getTag();
        Object tag = v.getTag(R.id.act_apply_field_tag);
        if (tag instanceof EditText) {
            EditText editText = (EditText) tag;
            if (editText.hasFocus()) {
                editText.clearFocus();
            }
            if (mEditList.contains(editText)) {
                mEditList.remove(editText);
            }
        }
        remove(findPosition(id));
    };
}
