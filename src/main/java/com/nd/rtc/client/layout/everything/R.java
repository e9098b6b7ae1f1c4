package com.nd.rtc.client.layout.everything;

public final class R {
	private R() {}

	public static final class attr {
/**
 * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
 */
		public static final int cardBackgroundColor = 0x7f040106;
/**
 * <p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
 */
		public static final int cardCornerRadius = 0x7f040107;
/**
 * <p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
 */
		public static final int cardElevation = 0x7f040108;
/**
 * <p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
 */
		public static final int cardMaxElevation = 0x7f040109;
/**
 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
 */
		public static final int cardPreventCornerOverlap = 0x7f04010a;
/**
 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
 */
		public static final int cardUseCompatPadding = 0x7f04010b;
/**
 * <p>This is a reference to a style resource.
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
 */
		public static final int cardViewStyle = 0x7f04010c;
/**
 * <p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
 */
		public static final int contentPadding = 0x7f040191;
/**
 * <p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
 */
		public static final int contentPaddingBottom = 0x7f040192;
/**
 * <p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
 */
		public static final int contentPaddingLeft = 0x7f040193;
/**
 * <p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
 */
		public static final int contentPaddingRight = 0x7f040194;
/**
 * <p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
 */
		public static final int contentPaddingTop = 0x7f040195;

		private attr() {}
	}
	public static final class color {
		public static final int cardview_dark_background = 0x7f0601a8;
		public static final int cardview_light_background = 0x7f0601a9;
		public static final int cardview_shadow_end_color = 0x7f0601aa;
		public static final int cardview_shadow_start_color = 0x7f0601ab;
		public static final int ndrtc_everything_actionbar_bk_color = 0x7f060c48;

		private color() {}
	}
	public static final class dimen {
		public static final int cardview_compat_inset_shadow = 0x7f0701d6;
		public static final int cardview_default_elevation = 0x7f0701d7;
		public static final int cardview_default_radius = 0x7f0701d8;
		public static final int ndrtc_classroom_drag_somethingview_title_font_size = 0x7f070870;
		public static final int ndrtc_everything_actionbar_button_size = 0x7f070886;
		public static final int ndrtc_everything_actionbar_height = 0x7f070887;
		public static final int ndrtc_everything_document_restore_margin = 0x7f070888;
		public static final int ndrtc_everything_document_restore_size = 0x7f070889;
		public static final int ndrtc_everything_view_corner_radius = 0x7f07088a;
		public static final int ndrtc_everything_view_elevation = 0x7f07088b;

		private dimen() {}
	}
	public static final class drawable {
		public static final int ndrtc_everything_actionbar_close = 0x7f081c83;
		public static final int ndrtc_everything_actionbar_close_pressed = 0x7f081c84;
		public static final int ndrtc_everything_actionbar_close_selector = 0x7f081c85;
		public static final int ndrtc_everything_document_restore = 0x7f081c86;
		public static final int ndrtc_everything_document_restore_normal = 0x7f081c87;
		public static final int ndrtc_everything_document_restore_pressed = 0x7f081c88;
		public static final int ndrtc_everything_minimize = 0x7f081c89;
		public static final int ndrtc_everything_more_restore = 0x7f081c8a;
		public static final int ndrtc_everything_more_restore_normal = 0x7f081c8b;
		public static final int ndrtc_everything_more_restore_pressed = 0x7f081c8c;
		public static final int ndrtc_everything_refresh = 0x7f081c8d;
		public static final int ndrtc_everything_refresh_large = 0x7f081c8e;
		public static final int ndrtc_everything_screencast_restore = 0x7f081c8f;
		public static final int ndrtc_everything_screencast_restore_normal = 0x7f081c90;
		public static final int ndrtc_everything_screencast_restore_pressed = 0x7f081c91;
		public static final int ndrtc_everything_zoom_in = 0x7f081c92;
		public static final int ndrtc_everything_zoom_out = 0x7f081c93;

		private drawable() {}
	}
	public static final class id {
		public static final int action_bar = 0x7f09006f;
		public static final int cardview = 0x7f090418;
		public static final int content = 0x7f090527;
		public static final int maximize = 0x7f091516;
		public static final int minimize = 0x7f091591;
		public static final int refresh = 0x7f091920;
		public static final int remove = 0x7f09192d;
		public static final int title = 0x7f091ed7;

		private id() {}
	}
	public static final class layout {
		public static final int ndrtc_everything_something_view = 0x7f0c0d95;

		private layout() {}
	}
	public static final class style {
		public static final int Base_CardView = 0x7f110055;
		public static final int CardView = 0x7f110119;
		public static final int CardView_Dark = 0x7f11011a;
		public static final int CardView_Light = 0x7f11011b;
		public static final int ndrtc_everything_actionbar_button = 0x7f1106c9;

		private style() {}
	}
	public static final class styleable {
/**
 * Attributes that can be used with a CardView.
<p>Includes the following attributes:<p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Attribute</th><th>Description</th></tr>
<tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td>Minimum width of the CardView</td></tr>
<tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td>Minimum height of the CardView</td></tr>
<tr><td><code>{@link #CardView_cardBackgroundColor com.nd.rtc.client.layout.everything:cardBackgroundColor}</code></td><td>Background color for CardView.</td></tr>
<tr><td><code>{@link #CardView_cardCornerRadius com.nd.rtc.client.layout.everything:cardCornerRadius}</code></td><td>Radius for the corners of the card.</td></tr>
<tr><td><code>{@link #CardView_cardElevation com.nd.rtc.client.layout.everything:cardElevation}</code></td><td>Base elevation value for setting on the CardView.</td></tr>
<tr><td><code>{@link #CardView_cardMaxElevation com.nd.rtc.client.layout.everything:cardMaxElevation}</code></td><td>Maximum elevation for the CardView.</td></tr>
<tr><td><code>{@link #CardView_cardPreventCornerOverlap com.nd.rtc.client.layout.everything:cardPreventCornerOverlap}</code></td><td>Whether CardView should add inner padding on platforms Lollipop and after to
 prevent intersections between the Card content and rounded corners.</td></tr>
<tr><td><code>{@link #CardView_cardUseCompatPadding com.nd.rtc.client.layout.everything:cardUseCompatPadding}</code></td><td>Whether CardView should add extra padding to content to avoid overlaps with
 the CardView corners on pre-Lollipop platforms.</td></tr>
<tr><td><code>{@link #CardView_contentPadding com.nd.rtc.client.layout.everything:contentPadding}</code></td><td>Inner padding between the edges of the Card and children of the
 CardView.</td></tr>
<tr><td><code>{@link #CardView_contentPaddingBottom com.nd.rtc.client.layout.everything:contentPaddingBottom}</code></td><td>Bottom inner padding between the edges of the card and children of the
 CardView.</td></tr>
<tr><td><code>{@link #CardView_contentPaddingLeft com.nd.rtc.client.layout.everything:contentPaddingLeft}</code></td><td>Left inner padding between the edges of the card and children of the
 CardView.</td></tr>
<tr><td><code>{@link #CardView_contentPaddingRight com.nd.rtc.client.layout.everything:contentPaddingRight}</code></td><td>Right inner padding between the edges of the card and children of the
 CardView.</td></tr>
<tr><td><code>{@link #CardView_contentPaddingTop com.nd.rtc.client.layout.everything:contentPaddingTop}</code></td><td>Top inner padding between the edges of the card and children of the
        CardView.</td></tr>
</table>
@see #CardView_android_minHeight
@see #CardView_android_minWidth
@see #CardView_cardBackgroundColor
@see #CardView_cardCornerRadius
@see #CardView_cardElevation
@see #CardView_cardMaxElevation
@see #CardView_cardPreventCornerOverlap
@see #CardView_cardUseCompatPadding
@see #CardView_contentPadding
@see #CardView_contentPaddingBottom
@see #CardView_contentPaddingLeft
@see #CardView_contentPaddingRight
@see #CardView_contentPaddingTop
 */
		public static final int[] CardView = {
			0x0101013f, 0x01010140, 0x7f040106, 0x7f040107,
			0x7f040108, 0x7f040109, 0x7f04010a, 0x7f04010b,
			0x7f040191, 0x7f040192, 0x7f040193, 0x7f040194,
			0x7f040195
		};
/**
 * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
attribute's value can be found in the {@link #CardView} array.


<p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

@attr name android:minWidth
 */
		public static final int CardView_android_minWidth = 0;
/**
 * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
attribute's value can be found in the {@link #CardView} array.


<p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

@attr name android:minHeight
 */
		public static final int CardView_android_minHeight = 1;
/**
 * <p>This symbol is the offset where the {@link com.nd.rtc.client.layout.everything.R.attr#cardBackgroundColor}
attribute's value can be found in the {@link #CardView} array.


<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

@attr name com.nd.rtc.client.layout.everything:cardBackgroundColor
 */
		public static final int CardView_cardBackgroundColor = 2;
/**
 * <p>This symbol is the offset where the {@link com.nd.rtc.client.layout.everything.R.attr#cardCornerRadius}
attribute's value can be found in the {@link #CardView} array.


<p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

@attr name com.nd.rtc.client.layout.everything:cardCornerRadius
 */
		public static final int CardView_cardCornerRadius = 3;
/**
 * <p>This symbol is the offset where the {@link com.nd.rtc.client.layout.everything.R.attr#cardElevation}
attribute's value can be found in the {@link #CardView} array.


<p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

@attr name com.nd.rtc.client.layout.everything:cardElevation
 */
		public static final int CardView_cardElevation = 4;
/**
 * <p>This symbol is the offset where the {@link com.nd.rtc.client.layout.everything.R.attr#cardMaxElevation}
attribute's value can be found in the {@link #CardView} array.


<p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

@attr name com.nd.rtc.client.layout.everything:cardMaxElevation
 */
		public static final int CardView_cardMaxElevation = 5;
/**
 * <p>This symbol is the offset where the {@link com.nd.rtc.client.layout.everything.R.attr#cardPreventCornerOverlap}
attribute's value can be found in the {@link #CardView} array.


<p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

@attr name com.nd.rtc.client.layout.everything:cardPreventCornerOverlap
 */
		public static final int CardView_cardPreventCornerOverlap = 6;
/**
 * <p>This symbol is the offset where the {@link com.nd.rtc.client.layout.everything.R.attr#cardUseCompatPadding}
attribute's value can be found in the {@link #CardView} array.


<p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

@attr name com.nd.rtc.client.layout.everything:cardUseCompatPadding
 */
		public static final int CardView_cardUseCompatPadding = 7;
/**
 * <p>This symbol is the offset where the {@link com.nd.rtc.client.layout.everything.R.attr#contentPadding}
attribute's value can be found in the {@link #CardView} array.


<p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

@attr name com.nd.rtc.client.layout.everything:contentPadding
 */
		public static final int CardView_contentPadding = 8;
/**
 * <p>This symbol is the offset where the {@link com.nd.rtc.client.layout.everything.R.attr#contentPaddingBottom}
attribute's value can be found in the {@link #CardView} array.


<p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

@attr name com.nd.rtc.client.layout.everything:contentPaddingBottom
 */
		public static final int CardView_contentPaddingBottom = 9;
/**
 * <p>This symbol is the offset where the {@link com.nd.rtc.client.layout.everything.R.attr#contentPaddingLeft}
attribute's value can be found in the {@link #CardView} array.


<p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

@attr name com.nd.rtc.client.layout.everything:contentPaddingLeft
 */
		public static final int CardView_contentPaddingLeft = 10;
/**
 * <p>This symbol is the offset where the {@link com.nd.rtc.client.layout.everything.R.attr#contentPaddingRight}
attribute's value can be found in the {@link #CardView} array.


<p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

@attr name com.nd.rtc.client.layout.everything:contentPaddingRight
 */
		public static final int CardView_contentPaddingRight = 11;
/**
 * <p>This symbol is the offset where the {@link com.nd.rtc.client.layout.everything.R.attr#contentPaddingTop}
attribute's value can be found in the {@link #CardView} array.


<p>Must be a dimension value, which is a floating point number appended with a
units abbreviation, such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels), sp
(scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

@attr name com.nd.rtc.client.layout.everything:contentPaddingTop
 */
		public static final int CardView_contentPaddingTop = 12;

		private styleable() {}
	}
}
