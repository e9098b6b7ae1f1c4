/*
 * Shows a two-page swipeable guide. Its pages are inflated once in onCreateView and reused by the
 * adapter, and the title shows an "n/2" counter as pages are selected.
 */
package com.nd.erp.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class MobileAttendanceGuideFragment extends Fragment implements ViewPager.OnPageChangeListener{

	private TextView mTitle;
	
	/**
	 * Holds the two page views; its length must match getCount.
	 */
	private View[] mViews = new View[2];
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.erp_attendance_fragment_mobile_guide, null);
		
		mViews[0] = LayoutInflater.from(getActivity()).inflate(R.layout.erp_attendance_pager_mobile_right, null);
		mViews[1] = LayoutInflater.from(getActivity()).inflate(R.layout.erp_attendance_pager_mobile_wrong, null);
		mTitle = (TextView) view.findViewById(R.id.title);
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		
		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(this);
		return view;
	}
	
	/**
	 * Created with the fragment, so it exists before onCreateView passes it to the ViewPager. The
	 * page view itself is the key object, which is why isViewFromObject compares by identity.
	 */
	PagerAdapter mAdapter = new PagerAdapter() {
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public int getCount() {
			return 2;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view keeps it in mViews, so instantiateItem can add the same instance
			// back later.
			container.removeView(mViews[position]);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mViews[position];
			container.addView(view);
			return view;
		}
	};

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		StringBuilder builder = new StringBuilder();
		// Positions start at zero, so the first page shows "1/2".
		builder.append(position + 1);
		builder.append("/2");
		mTitle.setText(builder.toString());
	}
}
