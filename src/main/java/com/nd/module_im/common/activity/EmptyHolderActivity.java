package com.nd.module_im.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The IM component's placeholder page ("empty_holder"): a page that shows nothing, for an address that holds a place.
 */
public class EmptyHolderActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, EmptyHolderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
