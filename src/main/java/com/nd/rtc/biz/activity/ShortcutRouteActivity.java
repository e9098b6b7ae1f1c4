/*
 * Routing activity with no screen of its own. Both the return-to-main action and ACTION_VIEW open
 * the same my-conference page. Any other action opens nothing, and the activity finishes in
 * onCreate in every case.
 */
package com.nd.rtc.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.rtc.logger.Logger;
import com.nd.smartcan.appfactory.AppFactory;

public class ShortcutRouteActivity extends AppCompatActivity {
    public static final String ACTION_RETURN_TO_MAIN = "com.nd.rtc.app.action.RETURN_TO_MAIN";

    /**
     * Explicit intent to this activity carrying the return-to-main action, for callers that want
     * to go back to the conference list.
     */
    public static Intent getMainIntent(Context context) {
        Intent intent = new Intent(context, ShortcutRouteActivity.class);
        intent.setAction(ACTION_RETURN_TO_MAIN);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String action  = getIntent().getAction();
        if (ACTION_RETURN_TO_MAIN.equals(action)) {
            AppFactory.instance()
                    .goPage(this, "cmp://com.nd.rtc.ndrtcconference/myconference");
        } else if (Intent.ACTION_VIEW.equals(action)) {
            AppFactory.instance()
                    .goPage(this, "cmp://com.nd.rtc.ndrtcconference/myconference");
        }

        Logger.info(ShortcutRouteActivity.class.getSimpleName(), "handle action " + action + ", finish " + true);
        // Called on every path, including unknown actions, so the activity never stays on the back
        // stack.
        finish();
    }
}
