package com.nd.hy.ele.channel.view.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.hy.ele.channel.R;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The channel space's test page: a channel or library id, and a button for each of the component's
 * pages, which opens it through goPage.
 */
public class TestActivity extends Activity {
    private static final String BASE = "cmp://com.nd.sdp.component.ele-channel/";

    public static void start(Context context) {
        Intent starter = new Intent(context, TestActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.el_channel_activity_test);
        final EditText id = findViewById(R.id.et_channel_test_id);
        LinearLayout buttons = findViewById(R.id.ll_channel_test_pages);
        addPage(buttons, R.string.el_channel_test_index, null, null);
        addPage(buttons, R.string.el_channel_test_channel, "newchannel?channel_id=", id);
        addPage(buttons, R.string.el_channel_test_resources, "resources?library_id=", id);
    }

    private void addPage(LinearLayout buttons, int label, final String page, final EditText id) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> AppFactory.instance().goPage(this,
                BASE + (page == null ? "index" : page + id.getText().toString().trim())));
        buttons.addView(button);
    }
}
