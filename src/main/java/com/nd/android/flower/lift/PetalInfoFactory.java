/*
 * Enum singleton that lazily builds and caches one PetalInfo, with one drawable, zoom 100 and max
 * count 10, shared by every caller.
 */
package com.nd.android.flower.lift;

import com.nd.android.flower.R;

public enum  PetalInfoFactory {
	instance;
	
	private PetalInfo mPetalInfo;
	
	public PetalInfo getTriggerPetalInfo(){
		if (mPetalInfo == null){
			mPetalInfo = new PetalInfo();
			mPetalInfo.setMaxCount(10);
			mPetalInfo.setResIds(R.drawable.social_flowerlevel_popup_levelup_injokes_flower2);
			mPetalInfo.setZoom(100);
		}
		return mPetalInfo;
	}
}
