/*
 * Progress dialog that replaces its content with a custom layout and shrinks its window to fit
 * that content when it is first created.
 */
package retrofit.http.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.erp.service.R;

/**
 *
 * Description：自定义加载dialog
 *
 */
public class CustomProgressDialog extends ProgressDialog {
    private boolean flag;
    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme, boolean flag) {
        super(context, theme);
        this.flag=flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs during the first show(), so the settings in init replace any cancelable
        // setting applied before the dialog was shown.
        init(getContext(),flag);
    }

    private void init(Context context,boolean flag) {
        setCancelable(true);//默认可以按back键取消
        setCanceledOnTouchOutside(true);//触摸屏幕外可以取消
        setContentView(R.layout.brametra_progress_layout);
        // The params are changed after setContentView and written back, since the window size only
        // updates through setAttributes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
    }
}
