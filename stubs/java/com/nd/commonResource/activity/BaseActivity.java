// Stand-in for the maker's common-resource library (not served by any registry): the plain base activity of the
// social components, kept in the app's activity stack as SocialBaseCompatActivity is.
package com.nd.commonResource.activity;

import android.app.Activity;
import android.os.Bundle;

import utils.StackManager;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StackManager.push(this);
    }

    @Override
    protected void onDestroy() {
        StackManager.remove(this);
        super.onDestroy();
    }
}
