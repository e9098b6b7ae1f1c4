package com.nd.rtc.client.ui.adapter;

public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static final int colorview_color = 2130968945;
		public static final int colorview_colorSize = 2130968946;
		public static final int colorview_selected = 2130968947;
		public static final int linewidth_icon = 2130969732;
		public static final int linewidth_selected = 2130969733;
		public static final int radius = 2130970205;
		public static final int toolbar_icon = 2130970655;
		public static final int toolbar_icon_selected = 2130970656;
		public static final int toolbar_isShowTrianngle = 2130970657;
		public static final int toolbar_lineColor = 2130970658;
	}

	public static final class color {
		private color() {
		}

		public static final int ndrtc_toolbar_color_black = 2131102831;
		public static final int ndrtc_toolbar_color_dark_pupple = 2131102833;
		public static final int ndrtc_toolbar_color_gray = 2131102834;
		public static final int ndrtc_toolbar_color_light_blue = 2131102836;
		public static final int ndrtc_toolbar_color_red = 2131102839;

		public static final int ndrtc_toolbar_color_blue = 2131102832;
		public static final int ndrtc_toolbar_color_green = 2131102835;
		public static final int ndrtc_toolbar_color_orange = 2131102837;
		public static final int ndrtc_toolbar_color_pupple = 2131102838;
		public static final int ndrtc_toolbar_color_yellow = 2131102840;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int ndrtc_toolbar_height = 2131167429;
		public static final int ndrtc_toolbar_icon_size = 2131167430;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int ndrtc_markertoolbar_bubbles_colour_icon_chosen = 2131238071;
		public static final int ndrtc_markertoolbar_bubbles_downwards_bg = 2131238072;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_1_chosen = 2131238073;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_1_chosen_nor = 2131238074;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_1_chosen_pres = 2131238075;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_1_unchosen = 2131238076;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_1_unchosen_nor = 2131238077;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_1_unchosen_pres = 2131238078;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_2_chosen = 2131238079;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_2_chosen_nor = 2131238080;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_2_chosen_pres = 2131238081;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_2_unchosen = 2131238082;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_2_unchosen_nor = 2131238083;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_2_unchosen_pres = 2131238084;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_3_chosen = 2131238085;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_3_chosen_nor = 2131238086;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_3_chosen_pres = 2131238087;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_3_unchosen = 2131238088;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_3_unchosen_nor = 2131238089;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_3_unchosen_pres = 2131238090;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_4_chosen = 2131238091;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_4_chosen_nor = 2131238092;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_4_chosen_pres = 2131238093;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_4_unchosen = 2131238094;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_4_unchosen_nor = 2131238095;
		public static final int ndrtc_markertoolbar_bubbles_icon_highlighter_4_unchosen_pres = 2131238096;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_1_chosen = 2131238097;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_1_chosen_nor = 2131238098;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_1_chosen_pres = 2131238099;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_1_unchosen = 2131238100;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_1_unchosen_nor = 2131238101;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_1_unchosen_pres = 2131238102;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_2_chosen = 2131238103;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_2_chosen_nor = 2131238104;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_2_chosen_pres = 2131238105;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_2_unchosen = 2131238106;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_2_unchosen_nor = 2131238107;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_2_unchosen_pres = 2131238108;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_3_chosen = 2131238109;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_3_chosen_nor = 2131238110;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_3_chosen_pres = 2131238111;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_3_unchosen = 2131238112;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_3_unchosen_nor = 2131238113;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_3_unchosen_pres = 2131238114;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_4_chosen = 2131238115;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_4_chosen_nor = 2131238116;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_4_chosen_pres = 2131238117;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_4_unchosen = 2131238118;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_4_unchosen_nor = 2131238119;
		public static final int ndrtc_markertoolbar_bubbles_icon_paintbrush_4_unchosen_pres = 2131238120;
		public static final int ndrtc_markertoolbar_bubbles_upward_bg = 2131238121;
		public static final int ndrtc_markertoolbar_putaway_icon_empty = 2131238122;
		public static final int ndrtc_markertoolbar_putaway_icon_empty_nor = 2131238123;
		public static final int ndrtc_markertoolbar_putaway_icon_empty_not = 2131238124;
		public static final int ndrtc_markertoolbar_putaway_icon_empty_pres = 2131238125;
		public static final int ndrtc_markertoolbar_putaway_icon_endshare = 2131238126;
		public static final int ndrtc_markertoolbar_putaway_icon_endshare_nor = 2131238127;
		public static final int ndrtc_markertoolbar_putaway_icon_endshare_not = 2131238128;
		public static final int ndrtc_markertoolbar_putaway_icon_endshare_pres = 2131238129;
		public static final int ndrtc_markertoolbar_putaway_icon_eraser = 2131238130;
		public static final int ndrtc_markertoolbar_putaway_icon_eraser_chosen = 2131238131;
		public static final int ndrtc_markertoolbar_putaway_icon_eraser_chosen_nor = 2131238132;
		public static final int ndrtc_markertoolbar_putaway_icon_eraser_chosen_not = 2131238133;
		public static final int ndrtc_markertoolbar_putaway_icon_eraser_chosen_pres = 2131238134;
		public static final int ndrtc_markertoolbar_putaway_icon_eraser_unchosen = 2131238135;
		public static final int ndrtc_markertoolbar_putaway_icon_eraser_unchosen_nor = 2131238136;
		public static final int ndrtc_markertoolbar_putaway_icon_eraser_unchosen_not = 2131238137;
		public static final int ndrtc_markertoolbar_putaway_icon_eraser_unchosen_pres = 2131238138;
		public static final int ndrtc_markertoolbar_putaway_icon_highlighter = 2131238139;
		public static final int ndrtc_markertoolbar_putaway_icon_highlighter_chosen = 2131238140;
		public static final int ndrtc_markertoolbar_putaway_icon_highlighter_chosen_nor = 2131238141;
		public static final int ndrtc_markertoolbar_putaway_icon_highlighter_chosen_not = 2131238142;
		public static final int ndrtc_markertoolbar_putaway_icon_highlighter_chosen_pres = 2131238143;
		public static final int ndrtc_markertoolbar_putaway_icon_highlighter_unchosen = 2131238144;
		public static final int ndrtc_markertoolbar_putaway_icon_highlighter_unchosen_nor = 2131238145;
		public static final int ndrtc_markertoolbar_putaway_icon_highlighter_unchosen_not = 2131238146;
		public static final int ndrtc_markertoolbar_putaway_icon_highlighter_unchosen_pres = 2131238147;
		public static final int ndrtc_markertoolbar_putaway_icon_laserpen = 2131238148;
		public static final int ndrtc_markertoolbar_putaway_icon_laserpen_chosen = 2131238149;
		public static final int ndrtc_markertoolbar_putaway_icon_laserpen_chosen_nor = 2131238150;
		public static final int ndrtc_markertoolbar_putaway_icon_laserpen_chosen_not = 2131238151;
		public static final int ndrtc_markertoolbar_putaway_icon_laserpen_chosen_pres = 2131238152;
		public static final int ndrtc_markertoolbar_putaway_icon_laserpen_unchosen = 2131238153;
		public static final int ndrtc_markertoolbar_putaway_icon_laserpen_unchosen_nor = 2131238154;
		public static final int ndrtc_markertoolbar_putaway_icon_laserpen_unchosen_not = 2131238155;
		public static final int ndrtc_markertoolbar_putaway_icon_laserpen_unchosen_pres = 2131238156;
		public static final int ndrtc_markertoolbar_putaway_icon_mark = 2131238157;
		public static final int ndrtc_markertoolbar_putaway_icon_mark_nor = 2131238158;
		public static final int ndrtc_markertoolbar_putaway_icon_mark_not = 2131238159;
		public static final int ndrtc_markertoolbar_putaway_icon_mark_pres = 2131238160;
		public static final int ndrtc_markertoolbar_putaway_icon_packup = 2131238161;
		public static final int ndrtc_markertoolbar_putaway_icon_packup_nor = 2131238162;
		public static final int ndrtc_markertoolbar_putaway_icon_packup_pres = 2131238163;
		public static final int ndrtc_markertoolbar_putaway_icon_paintbrush = 2131238164;
		public static final int ndrtc_markertoolbar_putaway_icon_paintbrush_chosen = 2131238165;
		public static final int ndrtc_markertoolbar_putaway_icon_paintbrush_chosen_nor = 2131238166;
		public static final int ndrtc_markertoolbar_putaway_icon_paintbrush_chosen_not = 2131238167;
		public static final int ndrtc_markertoolbar_putaway_icon_paintbrush_chosen_pres = 2131238168;
		public static final int ndrtc_markertoolbar_putaway_icon_paintbrush_unchosen = 2131238169;
		public static final int ndrtc_markertoolbar_putaway_icon_paintbrush_unchosen_nor = 2131238170;
		public static final int ndrtc_markertoolbar_putaway_icon_paintbrush_unchosen_not = 2131238171;
		public static final int ndrtc_markertoolbar_putaway_icon_paintbrush_unchosen_pres = 2131238172;
		public static final int ndrtc_markertoolbar_putaway_icon_revoke = 2131238173;
		public static final int ndrtc_markertoolbar_putaway_icon_revoke_nor = 2131238174;
		public static final int ndrtc_markertoolbar_putaway_icon_revoke_not = 2131238175;
		public static final int ndrtc_markertoolbar_putaway_icon_revoke_pres = 2131238176;
		public static final int ndrtc_markertoolbar_putaway_icon_save = 2131238177;
		public static final int ndrtc_markertoolbar_putaway_icon_save_nor = 2131238178;
		public static final int ndrtc_markertoolbar_putaway_icon_save_not = 2131238179;
		public static final int ndrtc_markertoolbar_putaway_icon_save_pres = 2131238180;
		public static final int ndrtc_markertoolbar_putaway_iconbg_chosen_more = 2131238181;
		public static final int ndrtc_toolbar_shape_bg = 2131238512;
		public static final int ndrtc_toolbar_shape_colorview_bg = 2131238513;
		public static final int ndrtc_toolbar_shape_linewidth_bg = 2131238514;
		public static final int ndrtc_toolbar_shape_stop_share_bg = 2131238515;
		public static final int ndrtc_toolbar_shape_toolbar_icon_bg = 2131238516;
	}

	public static final class id {
		private id() {
		}

		public static final int btnClear = 2131296795;
		public static final int btnErase = 2131296802;
		public static final int btnHighlight = 2131296806;
		public static final int btnPen = 2131296814;
		public static final int btnSpotlight = 2131296825;
		public static final int btnUndo = 2131296832;
		public static final int iv_color = 2131299768;
		public static final int iv_icon = 2131299911;

		public static final int iv_line_color = 2131299957;

		public static final int iv_line_width1 = 2131299959;
		public static final int iv_line_width2 = 2131299960;
		public static final int iv_line_width3 = 2131299961;
		public static final int iv_line_width4 = 2131299962;
		public static final int iv_line_width5 = 2131299963;
		public static final int iv_line_width6 = 2131299964;
		public static final int iv_line_width7 = 2131299965;
		public static final int iv_line_width8 = 2131299966;

		public static final int iv_linewidth = 2131299967;
		public static final int iv_linewidth_bg = 2131299968;
		public static final int iv_select = 2131300148;
		public static final int iv_select_bg = 2131300149;
		public static final int iv_start_annotation = 2131300181;
		public static final int iv_status = 2131300185;
		public static final int iv_stop_annotation = 2131300200;
		public static final int iv_stop_share = 2131300201;
		public static final int iv_triangle = 2131300255;
		public static final int ll_annotation_tool = 2131300787;
		public static final int ll_line_width1 = 2131301058;
		public static final int ll_line_width2 = 2131301059;
		public static final int ll_start_annotation = 2131301319;
		public static final int parent = 2131302235;
		public static final int toolbar_color_black = 2131304221;
		public static final int toolbar_color_blue = 2131304222;
		public static final int toolbar_color_gray = 2131304223;
		public static final int toolbar_color_green = 2131304224;
		public static final int toolbar_color_orange = 2131304225;
		public static final int toolbar_color_pupple = 2131304226;
		public static final int toolbar_color_red = 2131304227;
		public static final int toolbar_color_yellow = 2131304228;
	}

	public static final class layout {
		private layout() {
		}

		public static final int ndrtc_layout_toolbar_colorview = 2131496376;
		public static final int ndrtc_layout_toolbar_colorview_item = 2131496377;
		public static final int ndrtc_layout_toolbar_icon = 2131496378;
		public static final int ndrtc_layout_toolbar_linewidth_view = 2131496379;
		public static final int ndrtc_layout_toolbar_view = 2131496380;
	}

	public static final class styleable {
		private styleable() {
		}

		public final static int[] ndrtc_BreathView = new int[] { 2130970205 };
		public final static int ndrtc_BreathView_radius = 0;

		public final static int[] ndrtc_ColorView = new int[] { 2130968945, 2130968946, 2130968947 };
		public final static int ndrtc_ColorView_colorview_color = 0;
		public final static int ndrtc_ColorView_colorview_colorSize = 1;
		public final static int ndrtc_ColorView_colorview_selected = 2;

		public final static int[] ndrtc_LinewidthView = new int[] { 2130969732, 2130969733 };
		public final static int ndrtc_LinewidthView_linewidth_icon = 0;
		public final static int ndrtc_LinewidthView_linewidth_selected = 1;

		public final static int[] ndrtc_ToolbarIcon = new int[] { 2130970655, 2130970656, 2130970657, 2130970658 };
		public final static int ndrtc_ToolbarIcon_toolbar_icon = 0;
		public final static int ndrtc_ToolbarIcon_toolbar_icon_selected = 1;
		public final static int ndrtc_ToolbarIcon_toolbar_isShowTrianngle = 2;

		public final static int ndrtc_ToolbarIcon_toolbar_lineColor = 3;
	}
}
