/*
 * A test screen that opens pages by component URL: one button opens the task list page, and the
 * other opens a task detail page for the id typed in the text field. Both buttons go through
 * AppFactory's page router, and a fast-click check drops repeated taps.
 */
package nd.sdp.elearning.studytasks.view.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.utils.ToastUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;

public class ElTaskComponentTestFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ElTaskComponentTestFragment";

    EditText mEt;

    public static ElTaskComponentTestFragment newInstance() {
        return new ElTaskComponentTestFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_test_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The field is looked up once here and kept, so each bt2 tap reads its current text.
        mEt=findViewCall(R.id.et);
        Button bt1=findViewCall(R.id.bt1);
        bt1.setOnClickListener(this);
        Button bt2=findViewCall(R.id.bt2);
        bt2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns before the id check, so a rapid second tap neither navigates nor shows the
        // toast.
        if (FastClickUtils.isFastDoubleClick()){
            return;
        }
        int id=v.getId();
        if(id==R.id.bt1){
            AppFactory.instance().getIApfPage().goPage(getContext(), "cmp://com.nd.sdp.component.ele-compulsory-learning-business/tasklist");
        }else if(id==R.id.bt2){
            String taskId = mEt.getText().toString();
            // Only an empty field stops here with a toast; any other text, spaces included, is
            // appended as is as the taskId query value.
            if(TextUtils.isEmpty(taskId)){
                ToastUtil.showShort("请输入任务id");
                return;
            }
            String url="cmp://com.nd.sdp.component.ele-compulsory-learning-business/taskdetail?taskId="+taskId;
            AppFactory.instance().getIApfPage().goPage(getContext(), url);
        }
    }
}
