/*
 * An htmlspanner tag handler that turns an img tag into an inline ImageSpan, plus an
 * ImageClickSpan when the tag has data-href. handleTagNode parses the size, resolves the URL and
 * default image through the host view's Config, and fetches a Drawable from the supplied
 * ImageGetter. It then sets the drawable's bounds from the parsed size and the view's current
 * width. Of the two getters provided, one fetches the bitmap with Monet and can crop it or make it
 * circular per tag attributes; the other always returns the default image.
 */
package com.nd.android.sdp.im.boxparser.library.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.span.ImageClickSpan;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.velsavan.android.monet.wrapper.Monet;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

public class ImageLoaderHandler extends TagNodeHandler {

	/**
	 * Host view, used for the Context, the Config lookup and the width used for scaling.
	 */
	private View view;
	public interface ImageGetter {
		public Drawable getDrawable(String source, int defaultImg, int width, int height);
	}
	/**
	 * A getter that also receives the tag node, so it can read per-tag attributes. handleTagNode
	 * picks this overload with instanceof.
	 */
	public interface ExImageGetter extends ImageGetter {
		public Drawable getDrawable(String source, int defaultImg, int width, int height, TagNode node);
	}
	private final ImageGetter mImageGetter;

	public ImageLoaderHandler(View view, ImageGetter imageGetter) {
		this.view = view;
		mImageGetter = imageGetter;
	}

	public static class NetDrawableGetter implements ExImageGetter {
		private final Context mContext;

		public NetDrawableGetter(Context context) {
			mContext = context;
		}

        public static Bitmap centerCrop(Bitmap bitmap, int targetWidth, int targetHeight) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // Only the aspect ratio is matched; the result is a centred region of the source, not
            // resized to the target. Example: a 400x200 source with a 100x100 target gives ratios
            // 2.0 and 1.0, so dw = 200 and x = 100, leaving the middle 200x200. A 200x400 source
            // gives dh = 200 and y = 100.
            float radioW = (float)bitmapWidth / bitmapHeight;
            float radioT = (float)targetWidth / targetHeight;

            int x = 0, y = 0, dw = bitmapWidth, dh = bitmapHeight;
            if (radioW == radioT) {
                // 输入和输出等长宽比
                return bitmap;
            } else if (radioW > radioT) {
                // 输入的图片更宽，按照高的更小边缩放，取中间那部分位图区域
                dw = (int)(bitmapHeight * radioT);
                x = (bitmapWidth - dw) / 2;
            } else { // radioW < radioT
                // 输入的图片更长，按照宽的更小边缩放，取中间那部分位图区域
                dh = (int)(bitmapWidth / radioT);
                y = (bitmapHeight - dh) / 2;
            }
            return Bitmap.createBitmap(bitmap, x, y, dw, dh);
        }

		@Override
		public Drawable getDrawable(String source, int defaultImg, int width, int height) {
			Bitmap bitmap = null;
			try {
				// A failed fetch is only logged. A null bitmap falls back to the defaultImg
				// drawable.
				bitmap = Monet.with(mContext).load(source).get(width, height);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Drawable result = bitmap != null ? new BitmapDrawable(mContext.getResources(), bitmap)
					: ContextCompat.getDrawable(mContext, defaultImg);
			return result;
		}

        @Override
        public Drawable getDrawable(String source, int defaultImg, int width, int height, TagNode node) {
			Bitmap bitmap = null;
			try {
				bitmap = Monet.with(mContext).load(source).get(width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Drawable result;
            Bitmap target = bitmap;
            if (target != null) {
                // The crop runs before the circle, so a tag with both attributes gets a circle cut
                // from the cropped region. The class must equal img-circle exactly; a class list
                // that merely contains it does not match.
                if (node.hasAttribute("scale-type")) {
                    if ("center-crop".equals(node.getAttributeByName("scale-type"))) {
                       target = centerCrop(target, width, height);
                    }
                }
                if (node.hasAttribute("class")) {
                    if ("img-circle".equals(node.getAttributeByName("class"))) {
                        target = CircleTransformation.toCircle(target);
                    }
                }
                result = new BitmapDrawable(mContext.getResources(), target);
            } else {
                result = ContextCompat.getDrawable(mContext, defaultImg);
            }
			return result;
        }
	}

	public static class DefaultDrawableGetter implements ImageGetter {

		private final Context mContext;

		public DefaultDrawableGetter(Context context) {
			mContext = context;
		}

		@Override
		public Drawable getDrawable(String source, int defaultImg, int width, int height) {
			// Ignores the source and sizes and returns the default image resource.
			return ContextCompat.getDrawable(mContext, defaultImg);
		}
	}

	@Override
	public void handleTagNode(TagNode node, SpannableStringBuilder builder, int i, int j, SpanStack stack) {
		String src = node.getAttributeByName("src");
		int width = 0;
		int height = 0;
		String widthStr = node.getAttributeByName("width");
		String heightStr = node.getAttributeByName("height");

		if ( !TextUtils.isEmpty(widthStr) )
		{
			try
			{
				// The last two characters are dropped as a unit suffix, and the number is treated
				// as dp whatever the unit. Example: "100px" gives dp2px(100). "50" leaves an empty
				// string, so the parse fails and width stays 0. A one-character value throws
				// StringIndexOutOfBoundsException, which is also caught.
				widthStr = widthStr.substring( 0, widthStr.length() - 2 );
				width = Integer.parseInt( widthStr );
				float scale = Utils.dp2px(view.getContext(), width);
				width = (int)scale;
			}
			catch( NumberFormatException | StringIndexOutOfBoundsException ex )
			{
				ex.printStackTrace();
			}
		}

		if ( !TextUtils.isEmpty(heightStr) )
		{
			try
			{
				heightStr = heightStr.substring( 0, heightStr.length() - 2 );
				height = Integer.parseInt( heightStr );
				float scale = Utils.dp2px(view.getContext(), height);
				height = (int)scale;
			}
			catch( NumberFormatException | StringIndexOutOfBoundsException ex )
			{
				ex.printStackTrace();
			}
		}

		// The object replacement character gives the image spans one character to cover, from i to
		// the new end of the builder.
		builder.append("\uFFFC");

		int defaultImg = 0;
		ImageUrlGetter imagegetter = Config.getConfig(view).getImageUrlGetter();
		// URL resolution uses the view's current width, which is 0 before layout. An empty src
		// skips the getter entirely.
		if (imagegetter != null && !TextUtils.isEmpty(src)) {
			defaultImg = imagegetter.getDefaultImg(src);
			src = imagegetter.getImageUrl(src, view.getWidth());
		}
		if (defaultImg == 0) {
			defaultImg = Config.getConfig(view).getDefaultImg();
		}
        // Auto scaling is off when the view is not laid out yet (width 0) or is already at least
        // as wide as an image of known width. In that case the parsed size is kept, capped at the
        // screen width minus 50dp.
        boolean isAutoScaleOff = view.getWidth() == 0 || (width > 0 && view.getWidth() >= width);
        Drawable d;
		if (mImageGetter instanceof ExImageGetter) {
			d = ((ExImageGetter)mImageGetter).getDrawable(src, defaultImg, width, height, node);
        } else {
			d = mImageGetter.getDrawable(src, defaultImg, width, height);
        }
        if (isAutoScaleOff) {
            int padding =(int) Utils.dp2px(view.getContext(), 50);

            int maxWidth = view.getContext().getResources().getDisplayMetrics().widthPixels - padding;
            // Example: on a 1080px-wide screen where 50dp is 150px, maxWidth is 930, so a 1200x600
            // image becomes 930x465 (integer division).
            if (width > maxWidth) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            d.setBounds(0, 0, width, height);
        } else {
            /* 强制缩放到最大可以显示的宽度，等比缩放高度 */
            if (width == 0) {
                height = view.getWidth();
            } else {
                height = view.getWidth() * height / width;
            }
            // Bounds are the view width by the derived height. Example: a 400x300 image in an
            // 800-wide view gets 800x600, and an image with no parsed width gets 800x800.
            d.setBounds(0, 0, view.getWidth(), height);
        }
		stack.pushSpan(new ImageSpan(d), i, builder.length());

		String dataHref = node.getAttributeByName("data-href");
		if (!TextUtils.isEmpty(dataHref)) {
			// The click span covers the same range as the image span.
			stack.pushSpan(new ImageClickSpan(dataHref), i, builder.length());
		}
	}
}
