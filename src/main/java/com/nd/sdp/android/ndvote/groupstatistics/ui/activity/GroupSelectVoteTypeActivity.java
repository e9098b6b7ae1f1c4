package com.nd.sdp.android.ndvote.groupstatistics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.groupstatistics.core.BasicActivity;
import com.nd.sdp.android.ndvote.groupstatistics.entity.VoteCountType;

/**
 * Picks how many options a voter of a group vote may choose: from a single choice up to one fewer than the vote's
 * options; the one tapped goes back to the publish page (KEY_VOTE_TYPE_SELECTED).
 */
public class GroupSelectVoteTypeActivity extends BasicActivity {
    public static final String KEY_VOTE_TYPE_SELECTED = "key_vote_type_selected";
    private static final String KEY_ITEM_COUNT = "item_count";

    public static void start(Fragment fragment, int itemCount, VoteCountType selected, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), GroupSelectVoteTypeActivity.class);
        intent.putExtra(KEY_ITEM_COUNT, itemCount);
        intent.putExtra(KEY_VOTE_TYPE_SELECTED, selected);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndvote_group_activity_select_vote_type);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.ndvote_group_vote_type_title);
        VoteCountType selected = (VoteCountType) getIntent().getSerializableExtra(KEY_VOTE_TYPE_SELECTED);
        RadioGroup types = findViewById(R.id.ndvote_group_vote_types);
        int most = Math.max(1, getIntent().getIntExtra(KEY_ITEM_COUNT, 3) - 1);
        for (int count = 1; count <= most; count++) {
            VoteCountType type = new VoteCountType(count);
            RadioButton button = new RadioButton(this);
            button.setText(type.getTypeName());
            types.addView(button);
            button.setChecked(selected != null && selected.getTypeCount() == count);
            button.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra(KEY_VOTE_TYPE_SELECTED, type));
                finish();
            });
        }
    }
}
