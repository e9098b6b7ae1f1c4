/*
 * Image helpers for the weibo UI: resolving a content or file URI to a local path, scaling,
 * rotating and snapshotting bitmaps, saving PNGs, reading image bounds, clearing a per-draft temp
 * folder, and loading blurred, tinted images with Glide. Path resolution tries the MediaStore DATA
 * column, then copies the content into external files storage, and only then uses a file URI's own
 * path.
 */
package com.nd.android.weiboui.utils.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.serviceExt.MicroblogServiceExt;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ImageUtils {
	private static final String TAG = "ImageUtils";

	public static boolean isGifForWeibo(String filePath, String mimType) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
        // Compares the whole lowercased string, not its suffix, so "gif", ".gif" or "GIF" return
        // true but "a.gif" returns false; the mime type argument does not affect the result.
        return TextUtils.equals(filePath.toLowerCase(), "gif") || TextUtils.equals(filePath.toLowerCase(), ".gif");
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Each axis is scaled independently to exactly w by h, so aspect ratio is not kept: a
		// 200x100 bitmap zoomed to 100x100 uses factors 0.5 and 1.0.
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				                           matrix, true);
		return newbmp;
	}

	public static String getImgLocalPathByUri(Context context, Uri uri) {
		String localpath = null;
		if (uri == null) {
			return null;
		}
		localpath = getImagePathFromUri(context, uri);
		return localpath;
	}

	// //////////// file uri start//////////////////////////
	private static String getImagePathFromUri(Context context, Uri uri) {
		String path = "";
		String[] imageProjection = new String[] { MediaStore.Images.ImageColumns._ID,
				                                MediaStore.Images.ImageColumns.DATA,
				                                MediaStore.Images.ImageColumns.SIZE };

		Cursor cursor = null;
		try {
			cursor = MediaStore.Images.Media.query(context.getContentResolver(), uri, imageProjection);
			// Only the first row's DATA column is read; a failed query is logged and leaves the
			// path empty.
			if (cursor != null && cursor.moveToNext()) {
				int idx = cursor
						.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
				path = cursor.getString(idx);
			}
		} catch (Exception e) {
			Logger.e(ImageUtils.class, e.getMessage());
		} finally {
			if (cursor != null) {
				PlutoSqliteInstrumentation.cursorClose(cursor);
			}
		}
		// The copy fallback runs before the scheme check, so a file URI uses its raw path only
		// when both the MediaStore lookup and the copy come back empty.
		if (TextUtils.isEmpty(path)) {
			path = getImagePathFromContentResolver(context, uri);
		}
		String scheme = uri.getScheme();
		if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(scheme) && scheme.startsWith(ContentResolver.SCHEME_FILE)) {
			if (!TextUtils.isEmpty(uri.getPath())) {
				path = uri.getPath();
			}
		}
		return path;
	}

	private static String getImagePathFromContentResolver(Context context, Uri uri) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File dir = context.getExternalFilesDir("share");

			String fileName = null;
			long fileSize = 0;
			Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
			try {
				// Name and size come from the first row; if that lookup fails, the name falls back
				// to the URI's last path segment and the size stays 0.
				cursor.moveToFirst();
				int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
				int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
				fileName = cursor.getString(nameIndex);
				fileSize = cursor.getLong(sizeIndex);
			} catch (Exception e) {
				Logger.e(ImageUtils.class, e.getMessage());
			} finally {
				PlutoSqliteInstrumentation.cursorClose(cursor);
			}

			if (TextUtils.isEmpty(fileName)) {
				fileName = uri.getLastPathSegment();
			}
			// Keeping only the last name element puts the copy directly in the share folder; "."
			// and ".." are refused with an empty result.
			fileName = new File(fileName).getName();
			if (".".equals(fileName) || "..".equals(fileName)) {
				return "";
			}
			File destFile = new File(dir, fileName);
			// A zero size never matches, so a source of unknown size is always copied again.
			if(destFile.exists() && fileSize != 0 && destFile.length() == fileSize){
				return destFile.getPath();//如果文件 存在且和source文件大小相同 则不拷贝了
			}

			//不存在或者大小不同，覆盖
			destFile.deleteOnExit();

			// Bytes go to a ".tmp" sibling first and are renamed onto the final name only after
			// the whole stream is written and flushed.
			File tempFile = new File(dir, fileName + ".tmp");
			in = context.getContentResolver().openInputStream(uri);
			out = new FileOutputStream(tempFile);
			// Transfer bytes from in to out
			byte[] buf = new byte[1024*4];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.flush();
			tempFile.renameTo(destFile);
			return destFile.getPath();
		} catch (Exception e) {
			Logger.e(ImageUtils.class, e.getMessage());
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logger.e(ImageUtils.class, e.getMessage());
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Logger.e(ImageUtils.class, e.getMessage());
				}
			}
		}
	}

	/**
	 * 是否是图片类型
	 * @param filepath
	 * @return
	 */
	public static boolean isImage(String filepath){
		if(TextUtils.isEmpty(filepath)){
			return false;
		}
		// The suffix test is case-sensitive and covers only these three endings, so "a.PNG" and
		// "a.jpeg" return false.
		String[] imgsExt = {".png", ".jpg", ".gif"};
		for (int i = 0; i < imgsExt.length; i ++) {
			if(filepath.endsWith(imgsExt[i])){
				return true;
			}
		}
		return false;
	}

	// //////////// file uri end//////////////////////////
	public static Bitmap rotateBitmapNotRecycle(Bitmap bitmap, int rotate) {
		// Returns the same bitmap for zero rotation or on out-of-memory; otherwise returns a new
		// rotated bitmap and leaves the source unrecycled for the caller.
		if (rotate == 0)
			return bitmap;

		Matrix matrix = new Matrix();
		matrix.postRotate(rotate);
		try {
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap shapshotView(View v) {
		// An UNSPECIFIED spec lets the view take its preferred size, and the layout at the origin
		// gives the drawing cache a size to render; the bitmap returned is the view's own cache.
		int size = View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		v.measure(size, size);
		v.layout(0, 0, v.getMeasuredWidth(),
				v.getMeasuredHeight());

		v.buildDrawingCache();

		return v.getDrawingCache();
	}

	/**
	 * bitmap转换内部uri
	 *
	 * @param bitmap     图片
	 * @param bitmapname 图片名字
	 * @return uri文件路径
	 */
	public static String saveImageToLocal(Bitmap bitmap, String bitmapname) {
		String imagePath = AppFactory.instance().getApplicationContext().getFilesDir() + File.separator + bitmapname;
		try {
			FileOutputStream fos = new FileOutputStream(imagePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			return "file://" + imagePath;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(MicroblogServiceExt.TAG, "saveImageToLocal有误");
			return "";
		}
	}

	/**
	 * 根据图片的 uri 获取图片的宽与高
	 *
	 * @param picPath
	 * @return
	 */
	public static int[] getWidthHeightByPicUri(String picPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only bounds are decoded, so pixel data is never loaded; the argument is a plain file
		// path.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picPath, opts);
		return new int[]{opts.outWidth, opts.outHeight};
	}

	public static void deleteTempFile(final String microblogCacheId) {
		Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				// Only files directly inside weibo_temp_img/<id> under the cache folder are
				// deleted; the folder itself stays.
				String fileDir = AppFactory.instance().getApplicationContext().getCacheDir() + File.separator + "weibo_temp_img" + File.separator + microblogCacheId;
				File file = new File(fileDir);
				if(file.exists()){
					File[] files = file.listFiles();
					if(files.length > 0){
						for (int i = 0; i < files.length; i++) {
                            new File(files[i].getAbsolutePath()).delete();
                        }
					}
				}

				subscriber.onNext("delete template success");
				subscriber.onCompleted();
			}
		}).observeOn(Schedulers.io()).subscribe(new Observer<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Logger.e(TAG, e.getMessage());
			}

			@Override
			public void onNext(String content) {
				Logger.e(TAG, content);
			}
		});
	}

    /**
     * 图片高斯模糊处理
     * @param img
     * @param imageView
     * @param blurRadios 模糊度
     */
    public static void blurTransformation(final int img, final ImageView imageView, final int blurRadios) {
        // The blur is applied first and the masking colour filter is drawn over it; this overload
        // loads a resource id, the next a URL string, through the same pipeline.
        Glide.with(imageView.getContext()).load(img)
                .centerCrop().crossFade().dontAnimate()
                .bitmapTransform(new BlurTransformation(imageView.getContext(), blurRadios),
                        new ColorFilterTransformation(imageView.getContext(),imageView.getContext().getResources().getColor(R.color.weibo_circle_icon_masking)))
                .into(imageView);
    }
    public static void blurTransformation(final String imgUrl, final ImageView imageView, final int blurRadios) {
        Glide.with(imageView.getContext()).load(imgUrl)
                .centerCrop().crossFade().dontAnimate()
                .bitmapTransform(new BlurTransformation(imageView.getContext(), blurRadios),
                        new ColorFilterTransformation(imageView.getContext(),imageView.getContext().getResources().getColor(R.color.weibo_circle_icon_masking)))
                .into(imageView);
    }
}
