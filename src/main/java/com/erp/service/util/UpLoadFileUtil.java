/*
 * Uploads a list of picture files to the file server through BzPost.upload and reports the outcome
 * to an UpLoadFinishedListener, together with one FileEntity per started file. Files go either one
 * after another or all at once. startUpLoadFile resets the counters, shows the optional progress
 * dialog and picks the mode. Each upload runs on NDApp.threadPool, and the server reply's result
 * and filepath fields decide success and the stored new name. Progress and dialog updates are
 * posted to the UI thread, which requires the context to be an Activity when the dialog is
 * enabled.
 */
package com.erp.service.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.erp.service.app.NDApp;
import com.erp.service.bz.BzPost;
import com.erp.service.entity.FileEntity;
import com.erp.service.entity.FilePicEntity;

import http.HttpMultipartPost;

import java.io.File;
import java.util.ArrayList;

public class UpLoadFileUtil {
	private ProgressDialog upLoadDialog = null; // 上传进度提示框

	private Context mContext ;
	private boolean mNeedShowDialog = true;

	/**
	 * Counts the files confirmed uploaded so far. In sequential mode it is also the index of the
	 * file being sent.
	 */
	private int upLoadNum = 0;
	/**
	 * Total number of files in the current batch. The batch is complete when upLoadNum equals it.
	 */
	private int picCount = 0;
	/**
	 * True selects parallel upload and false selects sequential upload.
	 */
	private boolean mCanMultiPost = false;
	public UpLoadFileUtil(Context context,boolean showDialog,boolean canMultiPost)
	{
		mContext = context ;
		mNeedShowDialog = showDialog ;
		mCanMultiPost = canMultiPost ;
		
		// The dialog is created only when requested, so every later dialog use is guarded by
		// mNeedShowDialog or by a null check.
		if(mNeedShowDialog)
		   initUploadDialog();
	}
	
	/**
	 * A null or empty picList does nothing: no dialog is shown and the listener is never called.
	 */
	public void startUpLoadFile(final UpLoadFinishedListener upLoadFinishedListener,final ArrayList<FilePicEntity> picList,String menuCode) {
		final ArrayList<FileEntity> fileList = new ArrayList<FileEntity>();
		picCount = picList != null ? picList.size() : 0;
		if (picList != null && picCount > 0) {
			// Reset for each batch, because sequential mode reads the next file at this index.
			upLoadNum = 0;
			if (mNeedShowDialog)
				upLoadDialog.show();
			
			if(!mCanMultiPost)
			   upLoadFile(upLoadFinishedListener, picList, fileList,menuCode);
			else
				upLoadFileForMultiPost(upLoadFinishedListener, picList, fileList,menuCode);
				
	
		}
	}

	// 文件并行上传
	private void upLoadFileForMultiPost(final UpLoadFinishedListener upLoadFinishedListener,final ArrayList<FilePicEntity> picList,final ArrayList<FileEntity> fileList,String menuCode) {
	
		// Each file's FileEntity is added to fileList before its task is submitted. fileList
		// therefore follows the input order even when replies arrive in another order.
		for(int index = 0; index < picList.size(); index++)
		{
			final FileEntity uploadFile = new FileEntity();
			uploadFile.setsFileName(picList.get(index).getmPicPath());
		    uploadFile.setsOldFileName(picList.get(index).getmPicPath());
		    uploadFile.setlFileSize(picList.get(index).getFileSize());
		    fileList.add(uploadFile);

		    // The anonymous Runnable needs an effectively final copy of the loop index.
		    final int _index = index;
			NDApp.threadPool.submit(new Runnable() {
				@Override
				public void run() {
					BzPost.upload(
								BzPost.FILE_UPLOAD_SERVER_URL,
								new File(picList.get(_index).getmPicPath()),
								false, 
								0,
								new HttpMultipartPost.CallBack() {
							        @Override
									public void update(final Integer progress) {
							        	if(mNeedShowDialog)
							        	  ((Activity) mContext).runOnUiThread(new Runnable() {
							
							        		@Override
							        		public void run() {
							        			upLoadDialog.setProgress((progress));
							        		}
											});
							        		
							        }
						       },
						         new HttpMultipartPost.CallBackMsg() {
						   	      @Override
						   		  public void msg(String msg) {
						   	    	  Boolean isSucc = false;

						   	    	JSONObject jo=null;
									try {									
										jo = JSONHelper.deserialize(JSONObject.class, msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
								  
				   	    	        // A reply counts as success when it parses to JSON and its
				   	    	        // result field is present and not "0". The server path is then
				   	    	        // stored in this file's entity.
				   	    	        if (jo!=null&&jo.getString("result") != null&&!"0".equals(jo.getString("result"))) {		   	    					
						   	    		isSucc = true;
						   	    		uploadFile.setsNewFileName(jo.getString("filepath"));
								    
						   	    		// With 3 files, the third successful reply makes upLoadNum
						   	    		// equal picCount, which dismisses the dialog and calls
						   	    		// upLoadFinished(fileList, true).
						   	    		upLoadNum++ ;
						   	    		if(upLoadNum == picCount && isSucc)
									     {
									    	 if(mNeedShowDialog)
											  ((Activity) mContext).runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if(upLoadDialog != null)
													   upLoadDialog.dismiss();
													}
											});
										
										upLoadFinishedListener.upLoadFinished(fileList,true);
									    }
									   
						   					
								}else{
									if (mNeedShowDialog){	
									     ((Activity) mContext).runOnUiThread(new Runnable() {
											@Override
											public void run() {
											   Toast.makeText(mContext, "文件上传失败，请检查网络设置",
													Toast.LENGTH_LONG).show();
											   if(upLoadDialog != null)
												   upLoadDialog.dismiss();
											 }
								           });
									}
									// In this mode every failing file calls the listener with
									// false, while the other uploads keep running.
									if(upLoadFinishedListener != null)
							        upLoadFinishedListener.upLoadFinished(fileList,false);
							    }		   					
						   					
						   	}
					      }, false, menuCode);
					
			      }
		       });
			
		}
	
	}
	
	// 文件逐个上传，上一个成功后再上传下一个
	private void upLoadFile(final UpLoadFinishedListener upLoadFinishedListener,final ArrayList<FilePicEntity> picList,final ArrayList<FileEntity> fileList,String menuCode) {
	
			final FileEntity uploadFile = new FileEntity();
			// Builds and appends the entity for the file at upLoadNum. After k successes fileList
			// holds k+1 entries, and the last one is the file in flight.
			uploadFile.setsFileName(picList.get(upLoadNum).getmPicPath());
		    uploadFile.setsOldFileName(picList.get(upLoadNum).getmPicPath());
		    uploadFile.setlFileSize(picList.get(upLoadNum).getFileSize());
		    fileList.add(uploadFile);
		    
		    // Shows the position as (upLoadNum+1)/picCount, so the second of three files shows
		    // 2/3.
		    if(mNeedShowDialog)
                upLoadDialog
                  .setMessage("正在上传文件("+(upLoadNum+1)+"/"+picCount+")，请稍后...");
		    NDApp.threadPool.submit(new Runnable() {
				@Override
				public void run() {
					BzPost.upload(
								BzPost.FILE_UPLOAD_SERVER_URL,
								new File(picList.get(upLoadNum).getmPicPath()),
								false, 
								0,
								new HttpMultipartPost.CallBack() {
							        @Override
									public void update(final Integer progress) {
							        	if(mNeedShowDialog)
							        	  ((Activity) mContext).runOnUiThread(new Runnable() {
							
							        		@Override
							        		public void run() {
							        			upLoadDialog.setProgress((progress));
							        		}
											});
							        		
							        }
						       },
						         new HttpMultipartPost.CallBackMsg() {
						   	      @Override
						   		  public void msg(String msg) {
						   	    	  Boolean isSucc = false;

						   	    	JSONObject jo=null;
									try {									
										jo = JSONHelper.deserialize(JSONObject.class, msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
								  
				   	    	        if (jo!=null&&jo.getString("result") != null&&!"0".equals(jo.getString("result"))) {		   	    					
						   	    		isSucc = true;
						   	    		uploadFile.setsNewFileName(jo.getString("filepath"));
								    
						   	    		upLoadNum++ ;
						   	    		if(upLoadNum == picCount && isSucc)
									     {
									    	 if(mNeedShowDialog)
											  ((Activity) mContext).runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if(upLoadDialog != null)
													   upLoadDialog.dismiss();
													}
											});
										
										upLoadFinishedListener.upLoadFinished(fileList,true);
									    }
									    else
									    {
									    	// Recurses from the reply callback to submit the next
									    	// file, so the files go strictly one after another.
									    	upLoadFile(upLoadFinishedListener,picList,fileList,menuCode);
									    }
						   					
								}else{
									if (mNeedShowDialog){	
									     ((Activity) mContext).runOnUiThread(new Runnable() {
											@Override
											public void run() {
											   Toast.makeText(mContext, "文件上传失败，请检查网络设置",
													Toast.LENGTH_LONG).show();
											   if(upLoadDialog != null)
												   upLoadDialog.dismiss();
											 }
								           });
									}
									// A failure ends the chain: later files are never sent, and
									// the last entry in fileList is the failed file, which has no
									// new name.
									if(upLoadFinishedListener != null)
							        upLoadFinishedListener.upLoadFinished(fileList,false);
							    }		   					
						   					
						   	}
					      }, false, menuCode);
					
			      }
		       });
			
		
	
	}
    

    // 初始化上传进度条
    private void initUploadDialog() {
        // Progress values from the callbacks are set directly against a maximum of 100. The dialog
        // is not cancelable, so it stays up until success or failure dismisses it.
        upLoadDialog = new ProgressDialog(mContext);
        upLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        upLoadDialog.setCancelable(false);
        upLoadDialog.setTitle("提示");
        upLoadDialog.setMessage("");
        upLoadDialog.setMax(100);
    }

    /**
     * Called with true once after every file has succeeded, and with false on failure. fileList
     * holds an entity for each file that was started.
     */
    public interface UpLoadFinishedListener {
        public void upLoadFinished(ArrayList<FileEntity> fileList,boolean isUpSucess);
    }
}
