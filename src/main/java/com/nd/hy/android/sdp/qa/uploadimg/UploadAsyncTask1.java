/*
 * Compresses a list of local images when built, then uploads the compressed copies in the
 * background and reports progress through the given listener. The constructor fills
 * mLocalCompressFiles and, from it, mExtendUploadDatas, one descriptor per file in the same order.
 * call() pairs the two lists by index, naming each upload from its descriptor and signing it with
 * the session UUID from the context. Every instance runs on the one static executor.
 * readResultDentry turns an upload result back into a Dentry by parsing its text as JSON.
 */
package com.nd.hy.android.sdp.qa.uploadimg;

import android.content.Context;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.code.Base64Coder;
import com.nd.hy.android.commons.util.thread.BackgroundThreadExecutor;
import com.nd.hy.android.sdp.qa.view.utils.image.ImgaeCompressUtil;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.frame.util.SafeAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class UploadAsyncTask1 extends SafeAsyncTask<Void> {
	private CsContext1 mCsContext;
	private IDataProcessListener mIDataProcessListener;
	/**
	 * Static, so all instances share this one executor.
	 */
	private static Executor sUploadExecutor = new BackgroundThreadExecutor(1,
			"ContentService Upload Threads");
	private List<String> mLocalCompressFiles = new ArrayList<String>();
	/**
	 * Maps each compressed file path back to the original path it came from; if two originals
	 * compress to the same path, the later one wins.
	 */
	private Map<String, String> mOriginLocalFilesPathMap = new HashMap<String, String>();

	private static final ExtendUploadData EMPTY_EXTEND_UPLOAD_DATA = new ExtendUploadData();
	private List<ExtendUploadData> mExtendUploadDatas = new ArrayList<>();

	/**
	 * Leaves every list empty and mCsContext null; call() then loops zero times and never reads
	 * the context.
	 */
	public UploadAsyncTask1() {
		super(sUploadExecutor);
	}

	public UploadAsyncTask1(Context context, CsContext1 csContext,
			List<String> localFiles, IDataProcessListener listener) {
		super(sUploadExecutor);

		mCsContext = csContext;
		// The listener is set before compression because compressImages reports failures to it.
		mIDataProcessListener = listener;

		compressImages(context, localFiles);
		// Must follow compression: the descriptors are built from the compressed paths, one per
		// file in the same order.
		setupTask(csContext, mLocalCompressFiles);
	}

	private void compressImages(Context context, List<String> localFiles) {
		if (context == null) {
			return;
		}

		// A null context or a null or empty list leaves both lists empty, so call() uploads
		// nothing. An exception ends the loop and is reported to the listener as a failed post,
		// with no file path; files compressed before it stay queued.
		if (localFiles != null && localFiles.size() > 0) {
			try {
				for (String s : localFiles) {

					String destPath = ImgaeCompressUtil.compressImage(
							s,
							ImgaeCompressUtil.getTargetPath(context, s), 50);
					mOriginLocalFilesPathMap.put(destPath, s);
					mLocalCompressFiles.add(destPath);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				mIDataProcessListener.onNotifyPostFail(null, null, false, e1);
			}
		}
	}

	public Map<String, String> getOriginLocalFilesPathMap() {
		return mOriginLocalFilesPathMap;
	}

	private void setupTask(CsContext1 csContext, List<String> localFiles) {
		for (String localFile : localFiles) {
			String name = generateFileName(localFile);
			// For example, a context path "qa" and the name "YQ==.jpg" give "qa/YQ==.jpg".
			String path = csContext.getPath() + "/" + name;
			ExtendUploadData data = new ExtendUploadData(null, path, null,
					null, name, 0, null);
			mExtendUploadDatas.add(data);
		}
	}

	private static String generateFileName(String localFile) {
		// Base64 of the whole local path, with '/' turned to '_' so the name stays one path part,
		// plus ".jpg"; the same path always yields the same name, for example "a" gives "YQ==.jpg".
		return Base64Coder.encodeString(localFile).replace('/', '_') + ".jpg";
	}

	@Override
	public Void call() throws Exception {
		// One Dentry is reused for every file; its name and path are reset before each upload.
		Dentry dentry = new Dentry.DentryBuilder().setScope(SCOPE_PUBLIC).build();

		final int size = mExtendUploadDatas.size();
		for (int i = 0; i < size; i++) {
			ExtendUploadData data = mExtendUploadDatas.get(i);
			dentry.setName(data.getOtherName());
			dentry.setPath(data.getFilePath());
			// getUUID parses the session with UUID.fromString, so a session not in UUID form
			// throws IllegalArgumentException out of call().
			dentry.upload(mLocalCompressFiles.get(i),
					EMPTY_EXTEND_UPLOAD_DATA, AppContextUtils.getContext(),
					mCsContext.getUUID(), mIDataProcessListener);

		}
		return null;
	}

	@Override
	protected void onException(Exception e) throws RuntimeException {
		super.onException(e);
		e.printStackTrace();
	}

	public static final int SCOPE_PRIVATE = 0;
    public static final int SCOPE_PUBLIC = 1;
    
    /**
     * A null result gives null; text that fails to parse as a Dentry is logged and also gives
     * null.
     */
    public static Dentry readResultDentry(Object object) {
    	if(object == null ) {
    		return null;
    	}
    	
        String dentryJson = object.toString();
        Dentry dentry = null;
        try {
        	dentry = ObjectMapperUtils.getMapperInstance().readValue(dentryJson, Dentry.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dentry;
    }
}
