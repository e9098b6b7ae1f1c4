/*
 * Sort option built from a QuestionTarget that keeps the target's custom id, target id and target
 * name. The target name also becomes the inherited item name. The type is fixed at 7 and the
 * accepted flag at null. The constructor is private, so build is the only way to get one.
 */
package com.nd.hy.android.sdp.qa.constant.sort;

import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;

/**
 * <pre>
 *  Target sort item
 * </pre>
 *
 */
public class TargetSortItem extends SortItem {

    private String mCustomId;

    private String mTargetId;

    private String mTargetName;

    private TargetSortItem(String customId, String targetId, String targetName) {
        // getItemName and getTargetName both return the target name; setItemName changes only the
        // inherited copy.
        super(targetName, 7, null);
        this.mCustomId = customId;
        this.mTargetId = targetId;
        this.mTargetName = targetName;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getTargetName() {
        return mTargetName;
    }

    public String getCustomId() {
        return mCustomId;
    }

    /**
     * A null target yields null instead of throwing, so callers must null-check the result.
     */
    public static final TargetSortItem build(QuestionTarget target) {
        if (target != null) {
            return new TargetSortItem(target.getCustomId(), target.getTargetId(), target.getTargetName());
        }
        return null;
    }

}
