package nd.sdp.elearning.studytasks.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nd.sdp.elearning.studytasks.R;

/** The title bar of the task pages: a left control (back by default) and the page's title. */
public class SimpleHeader extends LinearLayout {
    private final TextView mLeft;
    private final TextView mCenter;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.el_task_simple_header, this);
        mLeft = (TextView) findViewById(R.id.el_task_tv_header_left);
        mCenter = (TextView) findViewById(R.id.el_task_tv_header_center);
    }

    public View getLeftView() {
        return mLeft;
    }

    /** The left control's text (its default, Back, where null) and what tapping it does. */
    public void bindLeftView(String text, OnClickListener onClick) {
        if (text != null) {
            mLeft.setText(text);
        }
        mLeft.setOnClickListener(onClick);
    }

    public void bindBackAction(final Activity activity) {
        bindLeftView(null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setCenterText(int resId) {
        mCenter.setText(resId);
    }

    public void setCenterText(String text) {
        mCenter.setText(text);
    }
}
