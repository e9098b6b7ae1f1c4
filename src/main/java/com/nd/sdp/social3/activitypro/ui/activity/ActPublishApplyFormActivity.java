/*
 * Lets the user switch a registration form on or off, edit its custom fields, and return the field
 * list to the caller on back press. Incoming fields lose their NAME and MOBILE entries before
 * editing. On return those two required entries are put back at the front when the form is on, or
 * an empty list is returned when it is off. Adding or editing any non-attachment field goes
 * through ApplyAddFieldActivity, whose result reaches onActivityResult with a position, or -1 for
 * a new field.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.ui.adapter.ApplyFieldEditorAdapter;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.view.dialog.ApplyFormAddDialog;
import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发布活动 - 报名表设计
 **/

public class ActPublishApplyFormActivity extends BasicActivity {

    /**
     * Request code for ApplyAddFieldActivity, used for both adding and editing a field.
     */
    public static final int REQUEST_CODE_FIELD_EDITOR = 1;
    private static final String TAG = "ActPublishApplyFormActivity";

    public static final String KEY_APPLY_FIELDS = "apply_fields";

    /**
     * 开启
     **/
    public static void start(Activity activity, int requestCode, ArrayList<ApplyField> fields) {
        // The caller receives the edited list under KEY_APPLY_FIELDS in its onActivityResult.
        Intent intent = new Intent();
        intent.setClass(activity, ActPublishApplyFormActivity.class);
        intent.putExtra(KEY_APPLY_FIELDS, fields);
        activity.startActivityForResult(intent, requestCode);
    }

    private RecyclerView mRecyclerView;

    private ApplyFieldEditorAdapter mAdapter;

    private View mApplyFormContainer;
    private TextView mApplyFormSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_publish_apply_form);
        new ActToolBar(this)
                .setTitle(R.string.act_publish_apply_form_title)
                .setNavigationOnClickListener(v -> onBackPressed());
        mApplyFormSwitch = (TextView) findViewById(R.id.switch_apply_form);
        // The switch keeps its on/off state in the view's selected flag, which onBackPressed
        // reads.
        mApplyFormSwitch.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            toggleApplyForm(v.isSelected());
        });

        mApplyFormContainer = findViewById(R.id.layout_apply_form);
        // Hidden by default; it shows when the switch turns on or when the caller passes existing
        // fields.
        mApplyFormContainer.setVisibility(View.GONE);

        findViewById(R.id.layout_add_field).setOnClickListener(v -> showAddFieldDialog());

        mRecyclerView =(RecyclerView) findViewById(R.id.recycler_view_fields);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mAdapter = new ApplyFieldEditorAdapter(this);
        // Tapping a row reopens the editor with that row's position, so the result replaces the
        // row instead of appending.
        mAdapter.setOnFieldItemClickListener((v, position) -> {
            ApplyField field = mAdapter.getField(position);
            ApplyAddFieldActivity.startActivityForResult(this,
                    field.getFieldType(), position, field, REQUEST_CODE_FIELD_EDITOR);
        });
        mRecyclerView.setAdapter(mAdapter);
        Intent intent = getIntent();
        if (intent != null) {
            List<ApplyField> fields = (List<ApplyField>) intent.getSerializableExtra(KEY_APPLY_FIELDS);
            // Non-empty input means the form was on: for example, [NAME, MOBILE, ATTACHMENT]
            // leaves only [ATTACHMENT] in the adapter, and the switch is turned on.
            if (fields != null && fields.size() > 0) {
                removeBaseField(fields);
                mAdapter.setField(fields);
                mAdapter.notifyDataSetChanged();

                mApplyFormSwitch.setSelected(true);
                toggleApplyForm(true);
            }

        }
    }

    private void toggleApplyForm(boolean switchOn) {
        if (switchOn) {
            mApplyFormContainer.setVisibility(View.VISIBLE);
        } else {
            mApplyFormContainer.setVisibility(View.GONE);
        }
    }


    private void addField(ApplyField field) {
        // A null field is ignored.
        if (field == null) {
            return;
        }
        mAdapter.add(field);
        mAdapter.notifyDataSetChanged();
    }

    private void showAddFieldDialog() {
        ApplyFormAddDialog dialog = new ApplyFormAddDialog(this);
        dialog.setOnFieldSelectListener((type) -> {
            // Attachment fields need no settings, so they are added directly with a default title;
            // other types open the editor.
            if ("ATTACHMENT".equals(type)) {
                ApplyField field = new ApplyField();
                field.setFieldType("ATTACHMENT");
                field.setTitle(getString(R.string.act_apply_form_default_title_attachment));
                addField(field);
            } else {
                ApplyAddFieldActivity.startActivityForResult(this, type, REQUEST_CODE_FIELD_EDITOR);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_FIELD_EDITOR: {
                    int index = data.getIntExtra("position", -1); // EDIT = 既有, ADD = -1
                    ApplyField field = (ApplyField) data.getSerializableExtra("field");
                    // A position other than -1 replaces and redraws just that row; -1 appends the
                    // field.
                    if (index != -1) {
                        mAdapter.refreshField(index, field);
                        mAdapter.notifyItemChanged(index);
                    } else {
                        addField(field);
                    }
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK; when the form is off, the empty list tells the caller
        // the form was cleared.
        boolean applyFormSwitchOn = mApplyFormSwitch.isSelected();
        Intent intent = new Intent();
        ArrayList<ApplyField> fields = new ArrayList<>();
        if (applyFormSwitchOn) {
            // NAME and MOBILE are rebuilt as required first entries, matching what removeBaseField
            // strips on entry; custom [ATTACHMENT] returns as [NAME, MOBILE, ATTACHMENT].
            ApplyField nameField = new ApplyField();
            nameField.setTitle(getString(R.string.act_apply_form_field_name));
            nameField.setFieldType("NAME");
            nameField.setNotNull(true);
            fields.add(nameField);
            ApplyField phoneField = new ApplyField();
            phoneField.setFieldType("MOBILE");
            phoneField.setTitle(getString(R.string.act_apply_form_field_phone));
            phoneField.setNotNull(true);
            fields.add(phoneField);
            if (mAdapter.getFields() != null) {
                fields.addAll(mAdapter.getFields());
            }
            intent.putExtra(KEY_APPLY_FIELDS, fields);
        } else {
            // clear fields
            intent.putExtra(KEY_APPLY_FIELDS, fields);
        }
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    private void removeBaseField(List<ApplyField> fields) {
        if (fields == null) {
            return;
        }
        // Removal goes through the iterator so the list can change while it is walked, and every
        // NAME or MOBILE entry is dropped.
        Iterator<ApplyField> iterator = fields.iterator();
        while (iterator.hasNext()) {
            ApplyField field = iterator.next();
            if ("NAME".equals(field.getFieldType())
                    || "MOBILE".equals(field.getFieldType())) {
                iterator.remove();
            }
        }
    }
}
