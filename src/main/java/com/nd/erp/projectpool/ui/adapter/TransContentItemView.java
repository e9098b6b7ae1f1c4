/*
 * A list row view for one link item, showing its number, a name field and a URL. bindData fills
 * the row and points two externally supplied text watchers at the bound LinkItemBean, so typing
 * writes the name and URL straight back into that bean. In edit mode both fields are enabled, the
 * URL is shown as an editable field and the delete button appears; otherwise the URL is shown as
 * plain text and delete is hidden. setExplainWatcher must be called before bindData, which uses
 * both watchers directly, and bindCallback before the delete button is tapped.
 */
package com.nd.erp.projectpool.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.LinkItemBean;

public class TransContentItemView extends LinearLayout {

    private TextView tvSequence;
    private TextView tvSequenceChn;
    private TextView tvDelete;
    private EditText etFillAddExplain;
    private EditText etFillAddExplain2;
    private TextView tvFillAddExplain3;
    private Callback callback;
    private Context context;

    public TransContentItemView(Context context) {
        this(context, null);
    }

    public TransContentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransContentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
        initListener();
    }

    /**
     * The same watcher instances are reused on every bind, which is why bindData removes each
     * before adding it back.
     */
    private ExplainWatcher explainWatcher;
    private ExplainWatcher explainWatcher2;

    public void setExplainWatcher(ExplainWatcher textWatcher, ExplainWatcher textWatcher2) {
        explainWatcher = textWatcher;
        explainWatcher2 = textWatcher2;
    }

    private void initView() {
        inflate(getContext(), R.layout.erp_pool_item_link, this);
        tvSequence = (TextView) findViewById(R.id.tv_sequence);
        tvSequenceChn = (TextView) findViewById(R.id.tv_sequence_chn);
        tvDelete = (TextView) findViewById(R.id.tv_delete_content);
        etFillAddExplain = (EditText) findViewById(R.id.et_fill_add_explain);
        etFillAddExplain2 = (EditText) findViewById(R.id.et_fill_add_explain2);
        tvFillAddExplain3= (TextView) findViewById(R.id.et_fill_add_explain3);
    }


    public void bindCallback(Callback callback) {
        this.callback = callback;
    }

    public void bindData(final LinkItemBean data, final int position, boolean isEdit) {
        final int pos = position;
        // Position is zero-based, so both labels show position + 1; position 0 displays "1".
        tvSequence.setText(String.valueOf(position + 1));
        tvSequenceChn.setText(position+1+"");

        // The watcher is re-pointed at this item before setText below; since it may still be
        // attached from an earlier bind, a change fired by setText writes this item's own name
        // back into it rather than into another item.
        explainWatcher.setPosition(position);
        explainWatcher.setCallback(new ExplainWatcher.Callback() {
            @Override
            public void inputTextChanged(String s, int pos) {
                // Null or empty input is stored as "", so an edited name is never null.
                if (TextUtils.isEmpty(s)) {
                    data.setName("");
                } else {
                    data.setName(s);
                }
            }
        });
 
        explainWatcher2.setPosition(position);
        explainWatcher2.setCallback(new ExplainWatcher.Callback() {
            @Override
            public void inputTextChanged(String s, int pos) {
                if (TextUtils.isEmpty(s)) {
                    data.setUrl("");
                } else {
                    data.setUrl(s);
                }
            }
        });
        etFillAddExplain.setText(data.getName());
        // Removing before adding keeps the watcher attached once, so each edit triggers the
        // callback a single time.
        etFillAddExplain.removeTextChangedListener(explainWatcher);
        etFillAddExplain.addTextChangedListener(explainWatcher);
        etFillAddExplain.setEnabled(isEdit);
 
        
        etFillAddExplain2.setText(data.getUrl());
        etFillAddExplain2.removeTextChangedListener(explainWatcher2);
        etFillAddExplain2.addTextChangedListener(explainWatcher2);
        etFillAddExplain2.setEnabled(isEdit);
        
        // Read-only mirror of the URL, shown instead of the edit field when not editing.
        tvFillAddExplain3.setText(data.getUrl());
        
        if(isEdit){
        	etFillAddExplain2.setVisibility(View.VISIBLE);
        	tvFillAddExplain3.setVisibility(View.GONE);
        }else{
        	etFillAddExplain2.setVisibility(View.GONE);
        	tvFillAddExplain3.setVisibility(View.VISIBLE);
        }
 

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time.
                callback.delete(pos);
            }
        });
        tvDelete.setVisibility(isEdit?View.VISIBLE:View.GONE);
    }

    private void initListener() {
    }

    public void showDelete(boolean isShow) {
    }

    /**
     * Implemented by the list owner to remove the item at the given position.
     */
    public interface Callback {
        void delete(int position);
    }
}
