/*
 * Hosts the component test fragment in a single-fragment activity; start opens it from any Context
 * with an intent that carries no extras.
 */
package nd.sdp.elearning.studytasks.view.test;

import android.content.Context;
import android.content.Intent;

import nd.sdp.elearning.studytasks.view.base.BaseSingleFragmentActivity;

/**
 * 组件化测试 启动页面
 */
public class ElTaskComponentTestActivity extends BaseSingleFragmentActivity<ElTaskComponentTestFragment> {

    public static void start(Context context) {
        Intent intent = new Intent(context, ElTaskComponentTestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ElTaskComponentTestFragment onCreateFragment() {
        return ElTaskComponentTestFragment.newInstance();
    }
}
