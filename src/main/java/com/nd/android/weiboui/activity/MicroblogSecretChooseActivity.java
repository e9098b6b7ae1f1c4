package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.SecretUnlockInfo;
import com.nd.android.weiboui.constant.WeiboConstant;
import com.nd.weibo.WeiboComponent;

/**
 * Chooses what unlocks a post's hidden part: a reward of coins or flowers (how many, up to the configured maximum) or
 * following the writer. Answers secret_type, secret_type_sub and secret_unlock_num, as the compose page sent them.
 */
public class MicroblogSecretChooseActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.weibo_secret_choose_title);
        int type = getIntent().getIntExtra("secret_type", WeiboConstant.SECRET_TYPE_REWARD);
        int sub = getIntent().getIntExtra("secret_type_sub", WeiboConstant.SECRET_TYPE_REWARD_EMONEY);
        SecretUnlockInfo given = (SecretUnlockInfo) getIntent().getSerializableExtra("secret_unlock_num");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final RadioGroup group = new RadioGroup(this);
        final int[] labels = {R.string.weibo_secret_emoney, R.string.weibo_secret_flower, R.string.weibo_secret_follow};
        for (int i = 0; i < labels.length; i++) {
            RadioButton option = new RadioButton(this);
            option.setId(View.generateViewId());
            option.setText(labels[i]);
            group.addView(option);
        }
        int checked = type == WeiboConstant.SECRET_TYPE_FOLLOW ? 2 : sub == WeiboConstant.SECRET_TYPE_REWARD_FLOWER ? 1 : 0;
        group.check(group.getChildAt(checked).getId());
        root.addView(group);
        TextView numLabel = new TextView(this);
        numLabel.setText(R.string.weibo_secret_unlock_num);
        root.addView(numLabel);
        final EditText num = new EditText(this);
        num.setInputType(InputType.TYPE_CLASS_NUMBER);
        num.setHint(R.string.weibo_secret_unlock_num);
        num.setText(String.valueOf(given == null || given.getUnlockNum() <= 0 ? 1 : given.getUnlockNum()));
        root.addView(num);
        Button ok = new Button(this);
        ok.setText(R.string.weibo_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
                Intent result = new Intent();
                SecretUnlockInfo info = new SecretUnlockInfo();
                if (index == 2) {
                    result.putExtra("secret_type", WeiboConstant.SECRET_TYPE_FOLLOW);
                } else {
                    int max = index == 1 ? WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT
                            : WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT;
                    int count;
                    try {
                        count = Integer.parseInt(num.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        count = 1;
                    }
                    count = Math.max(1, max > 0 ? Math.min(count, max) : count);
                    info.setUnlockNum(count);
                    result.putExtra("secret_type", WeiboConstant.SECRET_TYPE_REWARD);
                    result.putExtra("secret_type_sub", index == 1 ? WeiboConstant.SECRET_TYPE_REWARD_FLOWER
                            : WeiboConstant.SECRET_TYPE_REWARD_EMONEY);
                }
                result.putExtra("secret_unlock_num", info);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
