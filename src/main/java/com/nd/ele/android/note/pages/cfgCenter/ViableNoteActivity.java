/*
 * Shows a full-screen empty state saying that notes cannot be added, with a cancel icon that
 * closes the screen.
 */
package com.nd.ele.android.note.pages.cfgCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.util.ContextUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;

/**
 * 不可添加笔记的提示页
 */
public class ViableNoteActivity extends AppCompatActivity {

    private ImageView mIvCancel;


    public static void start(Context context){
        Intent intent=new Intent(context,ViableNoteActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set on every call, whatever kind of context is passed in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(ContextUtil.getActivity(context) == null){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_note_activity_viable);

        // findViews has to run before bindListener, because bindListener uses mIvCancel.
        findViews();
        bindListener();
        initStateView();
    }


    /**
     * Places a centered empty state with the no-data icon and the disabled message inside
     * rl_viable, and shows it at once.
     */
    private void initStateView() {
        StateViewManager.with(findViewById(R.id.rl_viable))
                .empty(getResources().getDrawable(R.drawable.ele_note_icon_no_data),
                        getString(R.string.ele_note_disable),"")
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .build().showEmpty();
    }


    private void findViews() {
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
    }


    private void bindListener() {
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }
}
