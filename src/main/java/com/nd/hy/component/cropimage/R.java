package com.nd.hy.component.cropimage;

/**
 * Convenience class that holds all assigned ids
 */
public final class R {

	private R() {}

	public static final class drawable {
		private drawable() {}

		public static final int hy_camera_crop_width = 2131236545;
		public static final int hy_camera_crop_height = 2131236544;

		public static final int hy_ic_error_indicator = 2131236551;

		public static final int hy_indicator_autocrop = 2131236556;

		public static final int hy_detail_photo_border = 2131236546;

		public static final int hy_ic_right_indicator = 2131236555;

		public static final int hy_ic_menu_3d_globe = 2131236552;

		public static final int hy_ic_menu_view_details = 2131236554;

		public static final int hy_ic_menu_camera_video_view = 2131236553;
	}

	public static final class id {
		private id() {}

		public static final int save = 2131303356;

		public static final int discard = 2131297829;

		public static final int image = 2131299356;
	}

	public static final class layout {
		private layout() {}

		public static final int hy_cropimage = 2131495445;

		public static final int hy_cropimage_2 = 2131495446;
	}

	public static final class string {
		private string() {}

		public static final int hy_multiface_crop_help = 2131763918;

		public static final int hy_runningFaceDetection = 2131763954;

		public static final int hy_wallpaper = 2131763956;

		public static final int hy_savingImage = 2131763955;
	}
}
