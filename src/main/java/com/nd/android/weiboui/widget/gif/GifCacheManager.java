/*
 * Process-wide cache of decoded GIF frame lists, keyed by arbitrary objects, with a soft memory
 * budget. put shrinks each frame to a display-sized range, adds its byte size to a running total
 * and writes it as a PNG into a per-key directory. It records that path on the frame so the frame
 * can be decoded again after its bitmap is recycled. When the total reaches the budget, eviction
 * recycles frames of keys that no registered checker reports in use, keeping their files on disk.
 * get validates a cached list and discards it, with its directory, if a frame has neither a live
 * bitmap nor a readable file. clear recycles everything but is refused once get has set the active
 * flag.
 */
package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.android.weiboui.utils.common.MD5ArithmeticUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import utils.DisplayUtil;

public enum GifCacheManager {
	INSTANCE;

	/**
	 * Eviction only starts once at least this many keys are cached, even when the memory total is
	 * over MAX_MEM.
	 */
	private static final int MIN_CACHE_COUNT = 5;

	/**
	 * Soft budget of 4 MiB for the summed byte sizes of live frame bitmaps. put can exceed it,
	 * because eviction runs before the new frames are counted.
	 */
	private static final long MAX_MEM = 4 * 1024 * 1024;
	private ArrayList<ICheckUsingKeyInterface> mCheckUsingKeyInterfaces = new ArrayList<ICheckUsingKeyInterface>();
	/**
	 * Maps each key to its frame list, and also serves as the lock for map edits in put, clear and
	 * the size recount. Evicted entries stay in the map with recycled bitmaps, so later get calls
	 * fall back to their disk paths.
	 */
	private Map<Object, Vector<GifFrame>> mMaps = new HashMap<Object, Vector<GifFrame>>();
	/**
	 * Running total in bytes of live frame bitmaps. reCaculateCacheSize rebuilds it from scratch,
	 * put raises it and clearFrames lowers it.
	 */
	private long mNowSize = 0;
	private ArrayList<Object> mInuseKeys = new ArrayList<Object>();
	private ArrayList<Object> mDecodingGifList = new ArrayList<Object>();
	private ArrayList<Object> mBrokenGifList = new ArrayList<Object>();
	private Map<Object, Bitmap> mLocalBitmaps = new HashMap<Object, Bitmap>();
	/**
	 * Set while clear runs, so put and get back off instead of touching a map that is being
	 * emptied.
	 */
	private volatile boolean mIsClearing = false;
	private volatile boolean mIsActive = false;

	/**
	 * Pixel bounds converted from the dp constants below once, at construction, through the
	 * application context. They serve as zoomBitmap's max and min sizes for every frame.
	 */
	private int mMaxWidth = 0;
	private int mMinWidth = 0;
	private static final int MAX_WIDTH = 120;
	private static final int MIN_WIDTH = 30;

	private static final int MAX_THREAD_COUNT = 10;
	private static final String DIR = "gifcache";

	/**
	 * Shared pool created with 10 core threads, used by createNewFutureTask.
	 */
	private ScheduledExecutorService mExecutorService = Executors.newScheduledThreadPool(MAX_THREAD_COUNT);

	private GifCacheManager() {
		mMinWidth = DisplayUtil.dip2px(AppFactory.instance().getIApfApplication().getApplicationContext(), MIN_WIDTH);
		mMaxWidth = DisplayUtil.dip2px(AppFactory.instance().getIApfApplication().getApplicationContext(), MAX_WIDTH);
	}

	/**
	 * Ignores null or empty lists and keys already present, so the first list stored for a key is
	 * kept.
	 */
	public void put(Object key, Vector<GifFrame> frames) {
		if (frames == null || frames.isEmpty()) {
			return;
		}

		if (mMaps.containsKey(key)) {
			return;
		}

		// 先重新计算当前占用的内存
		reCaculateCacheSize();
		// Eviction runs before insertion, so the incoming list is never a candidate in this round.
		if (mNowSize >= MAX_MEM && mMaps.size() >= MIN_CACHE_COUNT) {
			removeUnusedFrames();
		}

		if (mIsClearing) {
			return;
		}

		synchronized (mMaps) {
			// The flag is checked again under the lock because clear may have started after the
			// unlocked check.
			if (mIsClearing) {
				return;
			}
			mMaps.put(key, frames);
		}

		// 把每帧缩放到符合界面显示的大小之后,再重新计算占用内存
		// 并将缩放后的图片全部缓存到磁盘
		synchronized (frames) {
			File cacheDir = getDiskCacheDir(key);
			int size = frames.size();
			for (int i = 0; i < size; i++) {
				if (frames.get(i).image == null || frames.get(i).image.isRecycled()) {
					continue;
				}
				// zoomBitmap recycles the original when it scales, so the frame must take the
				// returned bitmap. For example, if mMaxWidth were 360 px, a 720x480 frame would
				// become 360x240.
				Bitmap bitmap = BitmapToolkit.zoomBitmap(frames.get(i).image, mMaxWidth, mMinWidth);
				frames.get(i).image = bitmap;
				// Row bytes times height gives the bitmap's pixel buffer size in bytes.
				frames.get(i).size = bitmap.getRowBytes() * bitmap.getHeight();
				mNowSize += frames.get(i).size;

				// Files are named by frame index inside the key's directory, so a file matches the
				// frame at that position.
				String fileName = cacheDir.getAbsolutePath() + "/" + i;
				File file = new File(fileName);
				try {
					boolean saved = true;
					// An existing non-empty file is kept without rewriting, while an empty one is
					// treated as a failed earlier write and replaced.
					if (!file.exists()) {
						file.createNewFile();
						saved = BitmapToolkit.saveBitmap(file, bitmap, Bitmap.CompressFormat.PNG);
					} else if (file.length() == 0) {
						file.delete();
						saved = BitmapToolkit.saveBitmap(file, bitmap, Bitmap.CompressFormat.PNG);
					}
					// On a failed save the file is removed and path stays unset. get will then
					// treat the frame as broken once its bitmap has been recycled.
					if (!saved) {
						file.delete();
						continue;
					}
					frames.get(i).path = fileName;
				} catch (Exception e) {
					if (file.exists()) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * 释放一个未被使用的缓存的帧,内存仍超限时继续释放
	 */
	private void removeUnusedFrames() {
		// Stops early when the in-use list is at least as large as the map.
		if (mMaps.size() <= mInuseKeys.size()) {
			return;
		}
		boolean cleared = false;
		Iterator<Map.Entry<Object, Vector<GifFrame>>> iterator = mMaps.entrySet().iterator();
		while (iterator.hasNext()) {
			Object key = iterator.next().getKey();
			// Keys whose frames are all recycled already are skipped, so each successful pass
			// recycles at least one live bitmap.
			if (!hasLiveFrames(mMaps.get(key))) {
				continue;
			}
			boolean isKeyInUse = false;
			for (ICheckUsingKeyInterface cif : mCheckUsingKeyInterfaces) {
				if (cif.isKeyUsing(key)) {
					isKeyInUse = true;
					break;
				}
			}
			// Only the first unused key is freed per pass. Its list stays in the map, with
			// recycled bitmaps and file paths left in place.
			if (!isKeyInUse) {
				clearFrames(mMaps.get(key));
				mInuseKeys.remove(key);
				cleared = true;
				break;
			}
		}

		// Repeats one key at a time while the total is still over budget, at least MIN_CACHE_COUNT
		// keys are mapped, and the last pass freed something.
		if (cleared && mNowSize > MAX_MEM && mMaps.size() >= MIN_CACHE_COUNT) {
			removeUnusedFrames();
		}
	}

	private boolean hasLiveFrames(Vector<GifFrame> frames) {
		if (frames == null) {
			return false;
		}
		for (GifFrame frame : frames) {
			if (frame.image != null && !frame.image.isRecycled()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the active flag, which makes later clear calls return without doing anything. Returns
	 * null for a null key, during clearing, for an unknown key or for a broken list. An empty list
	 * is removed from the map but is still returned.
	 */
	public Vector<GifFrame> get(Object key) {
		mIsActive = true;
		WeiboLogTool.d("gifview", "get:" + mIsActive);
		if (key == null || mIsClearing) {
			if (mIsClearing) {
				WeiboLogTool.d("gifview", "get while isClearing");
			}
			return null;
		}
		Vector<GifFrame> frames = mMaps.get(key);

		boolean isBroken = false;

		if (frames != null) {
			if (!frames.isEmpty()) {
				for (GifFrame frame : frames) {
					// A frame with a live bitmap passes. A recycled frame needs a disk copy that
					// BitmapFactory can read.
					if (frame.image != null && !frame.image.isRecycled()) {
						continue;
					}
					if (TextUtils.isEmpty(frame.path)) {
						WeiboLogTool.d("gifview", "frames path:" + key + "," + frames.indexOf(frame));
						isBroken = true;
						break;
					}
					try {
						// Without inJustDecodeBounds this decodes the whole file and discards the
						// result, using only the filled-in dimensions as the validity test.
						BitmapFactory.Options opts = new BitmapFactory.Options();
						BitmapFactory.decodeFile(frame.path, opts);
						if (opts.outHeight > 0 && opts.outWidth > 0) {
							continue;
						}
						WeiboLogTool.d("gifview", "bitmap invalid:" + key + "," + frames.indexOf(frame));
						isBroken = true;
						break;
					} catch (Exception e) {
						isBroken = true;
						break;
					}
				}
			} else {
				// frames 集合是空的
				mMaps.remove(key);
			}
		}

		// A broken entry is removed from the map, from the tracking lists and from disk, and any
		// frame bitmaps still alive are recycled.
		if (isBroken) {
			mMaps.remove(key);
			mBrokenGifList.remove(key);
			mDecodingGifList.remove(key);
			mInuseKeys.remove(key);
			File file = getDiskCacheDir(key);
			if (file != null && file.exists()) {
				File[] children = file.listFiles();
				if (children != null) {
					for (File child : children) {
						child.delete();
					}
				}
				file.delete();
			}

			for (GifFrame frame : frames) {
				if (frame != null && frame.image != null && !frame.image.isRecycled()) {
					frame.image.recycle();
					frame.image = null;
				}
			}
			frames = null;
		}

		return frames;
	}

	public void clear() {
		if (mIsActive) {
			WeiboLogTool.d("gifview", "cache still in use,can't be clear");
			return;
		}
		WeiboLogTool.d("gifview", "start clear cache");
		mIsClearing = true;

		mInuseKeys.clear();
		mBrokenGifList.clear();
		mDecodingGifList.clear();
		// Runs under the map lock so it cannot interleave with put's insertion or the size
		// recount.
		synchronized (mMaps) {
			Iterator<Map.Entry<Object, Vector<GifFrame>>> iterator = mMaps.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Object, Vector<GifFrame>> item = iterator.next();
				if (item != null) {
					clearFrames(item.getValue());
				} else {
					break;
				}
			}

		}

		synchronized (mLocalBitmaps) {
			Iterator<Map.Entry<Object, Bitmap>> iterator = mLocalBitmaps.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Object, Bitmap> item = iterator.next();
				if (item == null) {
					break;
				}
				Bitmap bitmap = item.getValue();
				if (bitmap == null) {
					continue;
				}
				bitmap.recycle();
				iterator.remove();
			}
		}

		mLocalBitmaps.clear();
		// The total is reset outright rather than relying on the subtractions done by clearFrames.
		mNowSize = 0;

		mIsClearing = false;
	}

	/**
	 * Recycles live bitmaps and subtracts their recorded sizes from the total. List entries and
	 * file paths are left untouched, so the frames can be reloaded from disk.
	 */
	private void clearFrames(Vector<GifFrame> frames) {
		if (frames == null || frames.isEmpty()) {
			return;
		}
		for (GifFrame frame : frames) {
			if (frame.image != null && !frame.image.isRecycled()) {
				frame.image.recycle();
				mNowSize -= frame.size;
			}
		}
	}

	/**
	 * A registered checker keeps the GIFs that it reports as in use from being recycled by eviction.
	 */
	public void addCheckUsingKeyInterface(ICheckUsingKeyInterface checker) {
		mCheckUsingKeyInterfaces.add(checker);
	}

	public void removeCheckUsingKeyInterface(ICheckUsingKeyInterface checker) {
		mCheckUsingKeyInterfaces.remove(checker);
	}

	public Future<?> createNewFutureTask(Runnable r) {
		// The returned Future can be used to cancel or await the task.
		return mExecutorService.submit(r);
	}

	public void notifyDeocdeResult(Object key, String path) {
		if (mIsClearing) {
		}
	}

	public void debug() {
		WeiboLogTool.d("gif", "=========inuse keys below");
		int len = mInuseKeys.size();
		for (int n = 0; n < len; n++) {
			WeiboLogTool.d("gif", mInuseKeys.get(n).toString());
		}
	}

	/**
	 * Each key gets a directory under the cache's gifcache folder, named by
	 * MD5ArithmeticUtils.getMd5 of key.toString() and created on demand. Keys with equal strings
	 * therefore share one directory.
	 */
	private File getDiskCacheDir(Object key) {
		File dir = StorageUtils.getIndividualCacheDirectory( 
				AppFactory.instance().getIApfApplication().getApplicationContext(), DIR);
		String name = MD5ArithmeticUtils.getMd5(key.toString());
		String path = dir.getAbsolutePath() + "/" + name;
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * Counts live bitmaps only. A frame whose size is still 0 gets it filled in here, for example
	 * a frame constructed with a null bitmap that received one later.
	 */
	private void reCaculateCacheSize() {
		synchronized (mMaps) {
			mNowSize = 0;
			Iterator<Map.Entry<Object, Vector<GifFrame>>> iterator = mMaps.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Object, Vector<GifFrame>> item = iterator.next();
				if (item != null) {
					Vector<GifFrame> frames = item.getValue();
					if (frames != null && !frames.isEmpty()) {
						for (GifFrame frame : frames) {
							if (frame.image != null && !frame.image.isRecycled()) {
								if (frame.size == 0) {
									frame.size = frame.image.getRowBytes() * frame.image.getHeight();
								}
								mNowSize += frame.size;
							}
						}
					}
				} else {
					break;
				}
			}
		}
	}
}
