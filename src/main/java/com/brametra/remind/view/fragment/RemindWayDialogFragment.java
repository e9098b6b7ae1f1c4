/*
 * Shows a bottom dialog where the user picks a push importance level and whether to vibrate, then
 * hands both choices to the host activity. Starting values come from the fragment arguments, and
 * the two radio groups' listeners keep mImportance and mShake in step with the checked buttons.
 * The submit button passes those fields to OnPushWayDialogSaveListener. The host activity must
 * implement that interface, since submit casts getActivity() to it.
 */
package com.brametra.remind.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.erp.android.R;

/**
 * 推送方式
 */
public class RemindWayDialogFragment extends BottomDialog {

    /**
     * Callback the host activity implements to receive the current importance value and vibrate
     * choice when submit is tapped.
     */
    public interface OnPushWayDialogSaveListener {
        void onClick(int importance, boolean shake);
    }

    private LinearLayout mLLImportance;
    private RadioGroup mRGImportance;
    private RadioGroup mRGShake;

    private Button mBtCancel;
    private Button mBtSubmit;

    private int mImportance ;
    private boolean mShake;

    /**
     * When false the whole importance row is hidden, but mImportance is still read from the
     * arguments and returned on submit.
     */
    private boolean mImportanceEnable;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Arguments must be set before the view is created. A missing key reads as false or 0, and
        // importance 0 checks the fourth button.
        mImportanceEnable = getArguments().getBoolean("importanceEnable");
        mImportance = getArguments().getInt("importance");
        mShake = getArguments().getBoolean("shake");
        View view = inflater.inflate(R.layout.erp_remind_fragment_way_dialog, null);
        mBtCancel = (Button) view.findViewById(R.id.btnCancel);
        mBtSubmit = (Button) view.findViewById(R.id.btnSubmit);
        mLLImportance = (LinearLayout) view.findViewById(R.id.ll_importance);
        mLLImportance.setVisibility(mImportanceEnable ? View.VISIBLE : View.GONE);
        mRGImportance = (RadioGroup) view.findViewById(R.id.rg_importance);
        mRGShake = (RadioGroup) view.findViewById(R.id.rg_shake);

        // Importance 1, 2 and 3 check the first three buttons, as the listener below sets them; any
        // other value checks the fourth.
        mRGImportance.check(mImportance == 1 ? R.id.rb_importance_one :
                mImportance == 2 ? R.id.rb_importance_two :
                        mImportance == 3 ? R.id.rb_importance_three : R.id.rb_importance_four
                );
        mRGShake.check(mShake ? R.id.rb_shake_yes : R.id.rb_shake_no);

        // The listeners are attached only after the initial check calls, so setting the starting
        // buttons does not run them and overwrite the values read from the arguments.
        mRGImportance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                mImportance = (checkId == R.id.rb_importance_one ? 1
                        : checkId == R.id.rb_importance_two ? 2
                        : checkId == R.id.rb_importance_three ? 3
                        : 4);

            }
        });

        mRGShake.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                mShake = checkId == R.id.rb_shake_yes;
            }
        });

        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are passed as they stand at tap time. The cast throws
                // ClassCastException if the activity does not implement the listener.
                dismiss();
                ((OnPushWayDialogSaveListener) getActivity()).onClick(mImportance,mShake);
            }
        });
        return view;

    }
}
