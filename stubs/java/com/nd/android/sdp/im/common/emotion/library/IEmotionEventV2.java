// Stand-in for the maker's emotion library (not served by any registry): told when a smiley of the emotion panel is
// picked (its code, its package, its kind and its id).
package com.nd.android.sdp.im.common.emotion.library;

public interface IEmotionEventV2 {
    void onEmotionSend(String code, int packageIndex, int type, long id);
}
