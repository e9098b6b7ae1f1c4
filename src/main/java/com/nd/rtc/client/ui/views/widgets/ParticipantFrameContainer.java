/*
 * Size-reporting frame layout that hands participant binding, attach and detach, visibility
 * changes and local-mute queries to a ParticipantContainerDelegate built around itself. bind and
 * unbind pass the user id, device id and screen flag straight through. Both window visibility
 * changes and the view's own visibility changes go to the same delegate method.
 */
package com.nd.rtc.client.ui.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

public class ParticipantFrameContainer extends SizeFrameLayout implements ParticipantContainerDelegate.IParticipantContainer {

    /**
     * Field initialisers run only after the superclass constructor returns, so any visibility
     * callback made during that constructor sees this field as null; the null checks below cover
     * that window.
     */
    private ParticipantContainerDelegate mParticipantContainerDelegate = new ParticipantContainerDelegate(this);

    public ParticipantFrameContainer(Context context) {
        this(context,null);
    }
    public ParticipantFrameContainer(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public ParticipantFrameContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mParticipantContainerDelegate.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mParticipantContainerDelegate.onDetachedFromWindow();
    }

    @Override
    public void bind(String uid, String deviceId, boolean isScreen) {
        mParticipantContainerDelegate.setBindUid(uid, deviceId, isScreen);
    }

    @Override
    public void unbind() {
        mParticipantContainerDelegate.unBind();
    }

    /**
     * Counts as visible only when this view and all its ancestors are VISIBLE and attached, which
     * is what isShown checks, and the window itself is visible.
     */
    @Override
    public boolean isVisible() {
        return isShown() && getWindowVisibility() == VISIBLE;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mParticipantContainerDelegate != null) {
            mParticipantContainerDelegate.onVisibleChanged(visibility);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mParticipantContainerDelegate != null) {
            mParticipantContainerDelegate.onVisibleChanged(visibility);
        }
    }

    @Override
    public boolean videoIsLocalMute() {
        return mParticipantContainerDelegate.videoIsLocalMute();
    }
    
    @Override
    public Observable<Boolean> getScrollObservable() {
        return null;
    }
    
    @Override
    public void setScrollObservable(Observable<Boolean> observable) {
    
    }
}
