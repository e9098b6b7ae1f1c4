/*
 * Contract for a brush drawing view. It reports its size, exposes its event listener and rich
 * edit, and follows the host's pause, resume, start and stop calls until destroy. Input arrives as
 * tool, 2D shape, key and touch events. Gesture, touch, scale-limit, refresh and network-sync
 * behaviour is set through setters.
 */
package com.nd.brushsdk;

import com.nd.brushsdk.edit.AbsRichEdit;
import com.nd.brushsdk.edit.AbsRichEditBuilder;
import com.nd.brushsdk.event.EventType;
import com.nd.brushsdk.event.KeyEvent;
import com.nd.brushsdk.event.Result;
import com.nd.brushsdk.event.Shape2dEvent;
import com.nd.brushsdk.event.ToolEvent;
import com.nd.brushsdk.gesture.GestureStateListener;

public interface IBrushView {
    int getViewHeight();

    int getViewWidth();

    BrushEventListener getBrushEventListener();

    AbsRichEdit getRichEdit();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void destroy();

    boolean setShapeCallback(IShapeCallback iShapeCallback);

    void setIsInfScreen(boolean isInfScreen);

    void setGestureStateListener(GestureStateListener gestureStateListener);

    void postToolEvent(ToolEvent toolEvent);

    void postShape2dEvent(Shape2dEvent shape2dEvent, int i);

    /**
     * Unlike postToolEvent, which returns nothing, this hands back a Result for the event, so a
     * caller that needs an answer uses this one.
     */
    Result sendEventObtainResult(ToolEvent toolEvent, int i);

    void postKeyEvent(KeyEvent keyEvent);

    void setRichEditBuilder(AbsRichEditBuilder absRichEditBuilder);

    void requestFrame();

    /**
     * Five gesture switches are passed together in one call.
     */
    void setEnableGesture(boolean z, boolean z2, boolean z3, boolean z4, boolean z5);

    void setEnableTouch(boolean enable);

    void setScaleLimit(float minScale, float maxScale);

    void setGestureMovePx(float gestureMovePx);

    void setGestureTimeMS(long j);

    void setAutoRefresh(boolean autoRefresh);

    void setTouchEvent(ITouchEvent iTouchEvent);

    void startNetworkSync(EventType.NetSyncType netSyncType);

    void setIsServer(boolean isServer);
}
