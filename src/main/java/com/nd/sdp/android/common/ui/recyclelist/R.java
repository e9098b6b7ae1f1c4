package com.nd.sdp.android.common.ui.recyclelist;

public final class R {
	private R() {
		// hide the constructor to prevent instantiation of this class.
	}

	public static final class dimen {
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166724;
		public static final int item_touch_helper_swipe_escape_max_velocity = 2131166725;
		public static final int item_touch_helper_swipe_escape_velocity = 2131166726;

		private dimen() {
		}
	}

	public static final class id {
		public static final int item_touch_helper_previous_elevation = 2131299543;

		private id() {
		}
	}

	public static final class drawable {
		public static final int general_list_divider = 2131236177;

		private drawable() {
		}
	}

	public static final class layout {
		public static final int common_ui_recyle_list_item_loading_more = 2131493593;

		private layout() {
		}
	}

	public static final class attr {
		public static final int layoutManager = 2130969621;
		public static final int reverseLayout = 2130970239;
		public static final int spanCount = 2130970394;
		public static final int stackFromEnd = 2130970406;

		private attr() {
		}
	}

	public static final class styleable {
		public static final int[] RecyclerView = {
				16842948, 16842993, 2130969317,
				2130969318, 2130969319, 2130969320,
				2130969321, 2130969621, 2130970239,
				2130970394, 2130970406
		};
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
		public static final int RecyclerView_spanCount = 9;
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
		public static final int RecyclerView_stackFromEnd = 10;
		public static final int RecyclerView_layoutManager = 7;
		public static final int RecyclerView_fastScrollEnabled = 2;
		public static final int RecyclerView_android_descendantFocusability = 1;
		public static final int RecyclerView_reverseLayout = 8;
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
		public static final int RecyclerView_android_orientation = 0;

		private styleable() {
		}
	}
}
