/*
 * Lets the user turn a reminder on or off and choose how long before it fires: half an hour, one
 * hour or one day. The switch stays disabled and the option area hidden until the view model
 * delivers the stored config, which bindRemindConfig applies to the switch and the radio buttons.
 * Nothing is saved on each click. Instead, onPause reads the current switch and radio state and
 * sends it to the view model, so leaving or backgrounding the screen saves it.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.RemindViewModel;
import com.nd.sdp.social3.conference.entity.RemindConfig;

import java.util.ArrayList;
import java.util.List;

public class RemindSettingActivity extends BasicActivity {

    private static final String TAG = "RemindSettingActivity";
    private SwitchCompat mSwitchButton;
    private LinearLayout mRemindItemLayout;

    private RemindViewModel mRemindVm;

    /**
     * Keeps the three duration buttons mutually exclusive and converts between the checked button
     * and a value in minutes.
     */
    private RemindRadioButtonManager mRadioButtonManager;


    public static void start(Activity activity, String bizContextId) {
        Intent intent = new Intent();
        intent.putExtra("bizContextId", bizContextId);
        intent.setClass(activity, RemindSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_remind_setting);

        new ActToolBar(this).setTitle(R.string.act_remind_setting_title).setNavigationOnClickListener(v -> finish());

        mRemindVm = getViewModel(RemindViewModel.class);
        mRemindVm.getRemindConfig().observe(this, this::bindRemindConfig);

        // The observer is registered above, but LiveData delivers only once the activity is
        // started, so this manager and mSwitchButton are assigned before bindRemindConfig can run.
        mRadioButtonManager = new RemindRadioButtonManager(this);

        mSwitchButton = findViewById(R.id.switch_remind);
        // The switch is disabled until the first config arrives, so the user cannot change a state
        // that is about to be overwritten.
        mSwitchButton.setEnabled(false);
        mSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.d(TAG, "Remind switch button checked changed, isChecked: " + isChecked);
            toggle(isChecked);
        });

        mRemindItemLayout = findViewById(R.id.remind_item_layout);
        // The option list starts hidden until a config or a switch change shows it.
        toggle(false);

        mRemindVm.loadRemindConfig(mBizContextId);
    }

    private void bindRemindConfig(RemindConfig config) {
        // The switch is enabled even when config is null, in which case its current state and the
        // buttons are left untouched.
        mSwitchButton.setEnabled(true);
        if (config != null) {
            mSwitchButton.setChecked(config.isOpen());
            // setChecked notifies the listener only when the checked state actually changes, so
            // toggle is called directly to cover an unchanged state.
            toggle(config.isOpen());
            mRadioButtonManager.setSelected(config.getMinutes());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving happens on every pause, including one before the config has loaded; in that case
        // the initial switch and button state is sent.
        updateRemindConfig();
    }

    private void updateRemindConfig() {
        boolean isOpen = mSwitchButton.isChecked();
        int minutes = mRadioButtonManager.getMinutes();
        mRemindVm.updateRemindConfig(mBizContextId, isOpen, minutes);
    }

    private void toggle(boolean open) {
        if (open) {
            mRemindItemLayout.setVisibility(View.VISIBLE);
        } else {
            mRemindItemLayout.setVisibility(View.GONE);
        }
    }

    private static class RemindRadioButtonManager {
        private List<RadioButton> mButtons;

        /**
         * Unchecks every other managed button and checks the tapped one, so at most one stays
         * checked.
         */
        private View.OnClickListener mOnClickListener = v -> {
            RadioButton selectedButton = (RadioButton) v;
            for (RadioButton button : mButtons) {
                if (button.getId() == selectedButton.getId()) {
                    // Redundant...
                } else {
                    button.setChecked(false);
                }
            }

            selectedButton.setChecked(true);
        };

        public RemindRadioButtonManager(RemindSettingActivity activity) {
            mButtons = new ArrayList<>(3);
            RadioButton halfHoraButton = activity.findViewById(R.id.radio_btn_halfhour);
            RadioButton oneHourButton = activity.findViewById(R.id.radio_btn_one_hour);
            RadioButton oneDayButton = activity.findViewById(R.id.radio_btn_one_day);

            halfHoraButton.setOnClickListener(mOnClickListener);
            oneHourButton.setOnClickListener(mOnClickListener);
            oneDayButton.setOnClickListener(mOnClickListener);

            mButtons.add(halfHoraButton);
            mButtons.add(oneHourButton);
            mButtons.add(oneDayButton);
        }

        public void add(RadioButton button) {
            mButtons.add(button);
            button.setOnClickListener(mOnClickListener);
        }

        /**
         * Maps 1440, 60 or 30 minutes to the matching button. Any other value leaves id at 0,
         * which matches no button, so all end up unchecked; 60, for example, checks only the
         * one-hour button.
         */
        public void setSelected(int minutes) {
            int id = 0;
            if (minutes == 1440) {
                id = R.id.radio_btn_one_day;
            } else if (minutes == 60) {
                id = R.id.radio_btn_one_hour;
            } else if (minutes == 30) {
                id = R.id.radio_btn_halfhour;
            }
            //noinspection WrongConstant
            for (RadioButton button : mButtons) {
                if (button.getId() == id) {
                    button.setChecked(true);
                } else {
                    button.setChecked(false);
                }
            }
        }

        public int getMinutes() {
            RadioButton selectedButton = null;
            // The first checked button in list order wins, and that order follows insertion: half
            // hour, one hour, one day.
            for (RadioButton button : mButtons) {
                if (button.isChecked()) {
                    selectedButton = button;
                    break;
                }
            }

            // 0 is returned when no button is checked or when the checked one is not one of the
            // three known ids.
            int ret = 0;
            if (selectedButton != null) {
                if (selectedButton.getId() == R.id.radio_btn_halfhour) {
                    ret = 30;
                } else if (selectedButton.getId() == R.id.radio_btn_one_hour) {
                    ret = 60;
                } else if (selectedButton.getId() == R.id.radio_btn_one_day) {
                    ret = 1440;
                }
            }
            return ret;
        }
    }
}
