/*
 * Abstract base for player fragments. Subclasses supply the layout, the child pages and
 * segment-button visibility as Rx observables, playback control, and the broadcast and message
 * data the host reads. Optional features are exposed as has...Ability checks and no-op hooks. All
 * of these are off by default except download, so a subclass overrides only what it supports.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.play.widget.SmartPlayController;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public abstract class BaseSmartPlayerFragment extends BaseFragment {

    public static final int LAUNCH_LIVE = 0;
    public static final int LAUNCH_REPLAY = 1;

    public static final int JUMP_CMP = 0;
    public static final int JUMP_LIST = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout's root layout_ parameters are not resolved against the
        // container; the fragment framework still attaches the returned view.
        return inflater.inflate(getLayoutResource(), null);
    }

    public abstract int getLayoutResource();

    public abstract Observable<List<InnerPage>> getChildPagerObservable();

    public abstract Observable<Boolean> isShowSegmentBtnObservable();

    public abstract void reload();

    /**
     * 当前界面数据
     *
     * @param data
     */
    public abstract void changeDisplayData(Object data);

    public abstract VideoLiveBroadcast getVideoLiveBroadcast();

    public abstract LivePlayMsg getLivePlayMsg();

    public abstract void resumePlay();

    public abstract void stopPlay();

    public abstract void remindCustomMessage(ISDPMessage message);

    /**
     * 是否有打赏功能
     *
     * @return
     */
    public boolean hasRewardAbility() {
        return false;
    }

    public void popupSwitchSpeed() {
    }

    public boolean switchSpeed(float speedCode) {
        return false;
    }

    public void popupSwitchWatchType() {

    }

    public void switchVideoRate(int rate, int newVideoResolution, boolean mIsSoftwareCodec) {
    }

    public void setPlayControllerVisible(int visibility) {

    }

    /**
     * The default returns null, so callers must null-check unless the subclass overrides this.
     */
    public SmartPlayController getPlayController(){
        return null;
    }

    public boolean hasWatchTypeAbility() {
        return false;
    }
    public boolean hasDanmuAbility() {
        return false;
    }
    public boolean hasShareAbility() {
        return false;
    }
    public boolean hasRedpacketAbility() {
        return false;
    }
    /**
     * This is the only capability enabled by default; subclasses override it to turn it off.
     */
    public boolean hasDownloadAbility() {
        return true;
    }

    public abstract void send2Social();

    /**
     * A non-static inner class, so each page holds a reference to its enclosing player fragment.
     * It bundles an id, a name string resource, the page fragment and its position, all fixed at
     * construction.
     */
    public class InnerPage {

        private int id;
        private int nameRes;
        private BaseFragment fragment;
        private int index;

        public InnerPage(int id, int nameRes, BaseFragment fragment, int index) {
            this.id = id;
            this.nameRes = nameRes;
            this.fragment = fragment;
            this.index = index;
        }

        public int getId() {
            return id;
        }

        public int getNameRes() {
            return nameRes;
        }

        public BaseFragment getFragment() {
            return fragment;
        }
        public int getIndex() {
            return index;
        }
    }
}
