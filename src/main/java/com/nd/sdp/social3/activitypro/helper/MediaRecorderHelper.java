/*
 * Reads a frame and the duration from a local video file with MediaMetadataRetriever, and can save
 * that frame as a PNG under the app's recorder data directory. getVideoThumbPath calls
 * getVideoThumbnail and returns the new file's path. Both extractors open the file with a
 * FileInputStream and hand its descriptor to the retriever, then release the retriever and close
 * the stream in finally. Failures are logged or printed rather than thrown, so callers receive
 * null, an empty string or a possibly empty PNG.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class MediaRecorderHelper {

    private static final String TAG = MediaRecorderHelper.class.getSimpleName();

    /**
     * The argument is a filesystem path opened with FileInputStream. Returns null when the file
     * cannot be opened or no frame is decoded.
     */
    public static Bitmap getVideoThumbnail(String url) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        FileInputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = new FileInputStream(url);

            // The retriever reads through the stream's descriptor, so the stream must stay open
            // until extraction ends; it is closed only in finally.
            media.setDataSource(inputStream.getFD());
            bitmap = media.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (media != null) {
                try {
                    media.release();// 一定更要release
                } catch (RuntimeException | java.io.IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        return bitmap;
    }


    /**
     * Each call makes a new file named by a random UUID, so earlier thumbnails are not
     * overwritten. The path is returned even when no frame was decoded; the file is then created
     * but left empty.
     */
    public static String getVideoThumbPath(Context context,String url) {
		String thumbDir = AppFactory.instance().getIApfApplication().getDataDir("com.nd.social.activitypro") + "/recorder";
		File fileDir = new File(thumbDir);
		if (!fileDir.exists()) {
			// mkdir creates only the final recorder directory, not any missing parent directories.
			fileDir.mkdir();
		}
		File pngFile = new File(thumbDir, UUID.randomUUID().toString() + ".png");
		if (pngFile.exists()) {
			//noinspection ResultOfMethodCallIgnored
			pngFile.delete();
		}

		String path = pngFile.getAbsolutePath();

		FileOutputStream fileOutputStream = null;
		Bitmap bitmap = getVideoThumbnail(url);
		try {
			fileOutputStream = new FileOutputStream(path);
			if (bitmap != null) {
				// PNG is lossless, so the quality value 90 is ignored. The bitmap is recycled
				// right after compression because only the written file is kept.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
				bitmap.recycle();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.flush();
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return path;
    }

    /**
     * Returns the duration in milliseconds as text, read from METADATA_KEY_DURATION, or an empty
     * string when the file cannot be read. The retriever can also return null when the key is
     * absent.
     */
    public static String getVideoDuration(String url) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        FileInputStream inputStream = null;
        try {	    
            inputStream = new FileInputStream(url);

            media.setDataSource(inputStream.getFD());
            String videoDuration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The finally block still runs after this return, so the retriever is released and the
            // stream closed on every path.
            return videoDuration;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (media != null) {
                try {
                    media.release();// 一定更要release 
                } catch (RuntimeException | java.io.IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        return "";
    }
}
