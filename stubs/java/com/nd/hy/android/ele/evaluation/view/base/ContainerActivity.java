// Stand-in for the maker's course evaluation SDK (com.nd.hy.android.ele.evaluation), which no registry serves: its
// container page, which here shows which page it was asked for and for which target.
package com.nd.hy.android.ele.evaluation.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ContainerActivity extends Activity {
    private static final String KEY_TAG = "menu_fragment_tag";

    public static void start(Context context, MenuFragmentTag tag, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(KEY_TAG, tag.name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(KEY_TAG) + ": " + getIntent().getStringExtra("target_id"));
        setContentView(text);
    }
}
