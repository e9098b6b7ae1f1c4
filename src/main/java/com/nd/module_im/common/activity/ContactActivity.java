package com.nd.module_im.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.nd.module_im.R;

/**
 * The IM contact page, which the conversation list's contact item opens: a page under the title "Contacts". The
 * lists that it would show (friends, groups, organisation, public accounts) are not in the first commit.
 */
public class ContactActivity extends BaseIMCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.im_chat_contact);
        setContentView(toolbar);
    }
}
