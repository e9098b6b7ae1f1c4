/*
 * Screen where the user picks a plugin download environment from a radio group, with the choice
 * stored in a private preferences file. Each radio button's tag is the stored value. On open, the
 * saved tag selects its button; each change writes the checked button's tag and shows a toast.
 * getEnvPreference reads the same key and returns an empty string until a choice is saved.
 */
package com.nd.sdp.android.component.plugin.setting.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nd.sdp.android.component.plugin.setting.R;

/**
 * 下载环境切换 Activity
 *
 */
public class ChangeDownloadEnvActivity extends AppCompatActivity {
    private static final String KEY_PLUGIN_DOWNLOAD_ENV = "key_plugin_download_env";
    public static final String PREF_NAME_PLUGIN_SETTING = "plugin-setting";

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangeDownloadEnvActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_setting_activity_change_download_env);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        final SharedPreferences sharedPreferences = getSharedPreferences(PREF_NAME_PLUGIN_SETTING, Context.MODE_PRIVATE);
        // An empty string means nothing has been chosen yet, so no button is preselected.
        String currentEnv = sharedPreferences.getString(KEY_PLUGIN_DOWNLOAD_ENV, "");
        RadioGroup rgEnv = ((RadioGroup) findViewById(R.id.rgEnv));
        //初始化当前选中
        if (!TextUtils.isEmpty(currentEnv)) {

            // The saved value is looked up as a view tag inside the group, so it must equal one of
            // the buttons' tags.
            rgEnv.check(((RadioButton) rgEnv.findViewWithTag(currentEnv)).getId());
        }
        // The listener is registered after the initial check, so restoring the saved choice
        // neither rewrites it nor shows the toast.
        rgEnv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // The button's tag must be a String; it becomes the stored value, written
                // asynchronously by apply.
                sharedPreferences.edit().putString(KEY_PLUGIN_DOWNLOAD_ENV, (String) radioButton.getTag()).apply();
                Toast.makeText(group.getContext(), "切换成功", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Needs only a context, so it can be called without opening this screen.
     */
    public static String getEnvPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME_PLUGIN_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_PLUGIN_DOWNLOAD_ENV, "");
    }
}
