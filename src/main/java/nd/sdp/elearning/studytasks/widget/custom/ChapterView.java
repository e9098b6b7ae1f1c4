/*
 * Renders a chapter tree: each view shows a chapter name and fills its container with one
 * ResourceView per resource, followed by a nested ChapterView per child chapter, which init builds
 * recursively. setLeftMargin records the nesting total in mCurTotalMargin and picks each level's
 * indent from it.
 */
package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ele.indicator.utils.DensityUtils;

import java.util.ArrayList;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.module.UserCateLog;
import nd.sdp.elearning.studytasks.module.UserResource;

public class ChapterView extends LinearLayout {
    private final int MaxTotalMargin = 60;
    private int mCurTotalMargin;
    private TextView mTvChapterName;
    private LinearLayout mLlytContainer;

    public ChapterView(Context context) {
        super(context);
        initView(context);
    }

    public ChapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.el_task_chapter_view, this);
        mTvChapterName = view.findViewById(R.id.tv_chapterName);
        mLlytContainer = view.findViewById(R.id.llyt_reses);
    }


    public void setLeftMargin(int leftMargin) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Nested views sit inside their parent's container, so the margins add up: totals 15, 30
        // and 45 each add 15dp, while 60 and above add none, which caps the indent.
        if (leftMargin >= MaxTotalMargin) {
            lp.leftMargin = 0;
        } else {
            lp.leftMargin = DensityUtils.dpToPx(15);
        }
        mCurTotalMargin = leftMargin;
        setLayoutParams(lp);
    }

    public void init(UserCateLog chapter) {
        // A null chapter adds nothing; views are only appended, so calling init again adds the
        // rows a second time.
        if (chapter == null) return;
        mTvChapterName.setText(chapter.getName());
        ArrayList<UserResource> resources = chapter.getResources();
        if (resources != null) {
            for (int i = 0; i < resources.size(); i++) {
                ResourceView resourceView = new ResourceView(getContext());
                resourceView.init(resources.get(i));
                // Only the first resource gets a 3dp top margin, and every resource except the
                // last shows its line.
                if (i == 0) {
                    resourceView.setTopMargin(DensityUtils.dpToPx(3));
                }
                resourceView.setLineVisible(!(i == resources.size() - 1));
                mLlytContainer.addView(resourceView);
            }
        }
        ArrayList<UserCateLog> children = chapter.getChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                ChapterView chapterView = new ChapterView(getContext());
                // The margin is set before init, so the child's own init passes the right total on
                // to its children.
                chapterView.setLeftMargin(mCurTotalMargin + 15);
                mLlytContainer.addView(chapterView);
                chapterView.init(children.get(i));
            }
        }
    }
}
