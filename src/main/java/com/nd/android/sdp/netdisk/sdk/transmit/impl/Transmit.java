/*
 * Keeps one shared registry of running upload and download transmitters, saves every transfer
 * record through TransmitDbOperator, and passes events on to registered observers. download and
 * upload build a TransmitDentry, save it, then start a transmitter with this object as its
 * listener and add it to the list. pause, stop and delete find the transmitter whose dentry equals
 * the given one. Transmitters report back through the TransmitListener callbacks, which save the
 * dentry again, notify observers, and drop the transmitter once its state becomes 2 or 3. login
 * initialises the database and logout detaches and stops every transmitter and closes it.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.ITransmit;
import com.nd.android.sdp.netdisk.sdk.transmit.ITransmitObserver;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry.TransmitDentryBuilder;
import com.nd.android.sdp.netdisk.sdk.transmit.db.TransmitDbOperator;
import com.nd.android.sdp.netdisk.sdk.transmit.transmitter.ITransmitter;
import com.nd.android.sdp.netdisk.sdk.transmit.transmitter.task.DownloadTransmitter;
import com.nd.android.sdp.netdisk.sdk.transmit.transmitter.task.UploadTransmitter;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Transmit implements ITransmit, ITransmitter.TransmitListener {
	/**
	 * volatile so that a thread reading the field outside the lock in getInstance sees a fully
	 * constructed instance.
	 */
	private static volatile Transmit sInstance = null;
	private Transmit(){};
	
	public static Transmit getInstance(){
		if(null == sInstance){
			synchronized(Transmit.class) {
				if(sInstance == null) {
					sInstance = new Transmit();
				}
			}
		}
		return sInstance;
	}
	/**
	 * Transmitters that have been started and not yet removed; only removeTransmitter takes
	 * entries out, and logout stops them without removing them.
	 */
	private Vector<ITransmitter> mTransmitters = new Vector<ITransmitter>();


	/**
	 * needTaskId is true here, so pause, stop and delete only reach a transmitter whose task id is
	 * set; a download whose doDownload call has not returned yet is not found, and those calls
	 * return false.
	 */
	private ITransmitter getITransmiter(TransmitDentry dentry){
		return getITransmiter(dentry, true);
	}

	/** The transmitter of the dentry; with needTaskId, only one that has been given its task id. */
	private ITransmitter getITransmiter(TransmitDentry dentry, boolean needTaskId){
		Iterator<ITransmitter> ite = mTransmitters.iterator();
		ITransmitter transmiter = null;
		while(ite.hasNext()){
			transmiter = ite.next();
			if(null == transmiter ){
				continue;
			}
			// Matches by TransmitDentry.equals and returns the first match in insertion order;
			// null entries are skipped.
			if(transmiter.getTransmitDentry().equals(dentry) && (!needTaskId || !TextUtils.isEmpty(transmiter.getTaskId()))){
				return transmiter;
			}
		}
		return null;
	}

	@Override
	public void login() {
		TransmitDbOperator.getInstance().initDb();
	}

	@Override
	public List<TransmitDentry> getTransmitList(int start, int count) {
		return TransmitDbOperator.getInstance().getTransmitingList(start, count);
	}

	@Override
	public void addTransmitObserver(ITransmitObserver observer) {
		mTransmitObservers.add(observer);
	}

	@Override
	public boolean isAddedObserver(ITransmitObserver observer) {
		return observer != null && mTransmitObservers.contains(observer);
	}

	@Override
	public void removeTransmitObserver(ITransmitObserver observer) {
		mTransmitObservers.remove(observer);
	}

	@Override
	public TransmitDentry download(NetDiskDentry dentry, String localPath, String uid, int resourceType) {
		// Invalid input returns null before anything is written to the database.
		if(dentry == null || dentry.getId() < 0 || TextUtils.isEmpty(dentry.getDentryId())){
			return null;
		}
		TransmitDentryBuilder builder =  new TransmitDentryBuilder();
		// Type 0 marks a download (DownloadTransmitter.getTransmitType also returns 0) and state 0
		// is the starting state.
		TransmitDentry transmitDentry = builder.setId(dentry.getId()).setDentryId(dentry.getDentryId()).setLocalPath(localPath).setSize(dentry.getSize()).setType(0).setState(0).builder();
		// Saved before the transmitter starts, so the record exists before any callback saves it
		// again.
		TransmitDbOperator.getInstance().updateOrSave(transmitDentry);
		ITransmitter transmiter = new DownloadTransmitter(transmitDentry, uid, resourceType);
		transmiter.setTransmitListener(this);
		transmiter.start();
		mTransmitters.add(transmiter);
		return transmitDentry;
	}

	@Override
	public TransmitDentry upload(long parentId, String localPath, String uid, boolean isOriginal) {
		if(parentId < 0){
			return null;
		}
		Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
		// The upload source is checked through the application context; a path that does not
		// resolve returns null and nothing is saved.
		if(!IMFileUtils.uriExists(context, localPath))
		{
			return null;
		}
		TransmitDentryBuilder builder =  new TransmitDentryBuilder();
		// Type 1 here marks an upload, and the size is read from the local file.
		TransmitDentry transmitDentry = builder.setParentId(parentId).setLocalPath(localPath).setOriginal(isOriginal).setSize(IMFileUtils.getFileSize(context, IMFileUtils.uriParse(localPath))).setType(1).setState(0).builder();
		TransmitDbOperator.getInstance().updateOrSave(transmitDentry);
		ITransmitter transmiter = new UploadTransmitter(transmitDentry, uid);
		transmiter.setTransmitListener(this);
		transmiter.start();
		mTransmitters.add(transmiter);
		return transmitDentry;
	}

	@Override
	public boolean pause(TransmitDentry transmitDentry) {
		ITransmitter transmiter = getITransmiter(transmitDentry);
		if(transmiter != null){
			return transmiter.pause();
		}
		return false;
	}

	@Override
	public boolean stop(TransmitDentry transmitDentry) {
		ITransmitter transmiter = getITransmiter(transmitDentry);
		if(transmiter != null){
			return transmiter.stop();
		}
		return false;
	}

	@Override
	public boolean delete(TransmitDentry transmitDentry, boolean isStop) {
		ITransmitter transmiter = getITransmiter(transmitDentry);
		// Deletion happens only when isStop is true and a transmitter with a task id is found;
		// otherwise the database row stays and false is returned.
		if(transmiter != null && isStop){
			// The listener is detached before stop, so the state change stop raises cannot call
			// onTransmitStateChange and save the record again just before it is deleted.
			transmiter.setTransmitListener(null);
			transmiter.stop();
			return TransmitDbOperator.getInstance().delete(transmitDentry.getTransmitId());
		}
		return false;
	}

	@Override
	public void logout() {
		// Observers are cleared and listeners detached before stopping, so no callback writes to
		// the database after it is closed below.
		mTransmitObservers.clear();
		Iterator<ITransmitter> ite = mTransmitters.iterator(); 
		while(ite.hasNext()){
			ITransmitter transmiter = ite.next();
			if(transmiter != null){
				transmiter.setTransmitListener(null);
				transmiter.stop();
			}
		}
		TransmitDbOperator.getInstance().close();
	}

	/**
	 * add does no duplicate check, so an observer added twice gets each event twice;
	 * isAddedObserver reports false for null.
	 */
	private Vector<ITransmitObserver> mTransmitObservers = new Vector<ITransmitObserver>();

	@Override
	public void onTransmitStateChange(int transmitType, TransmitDentry transmitDentry,
			int oldState, int newState) {
		// The state is saved before observers are notified, so an observer that reads the database
		// sees the new state.
		TransmitDbOperator.getInstance().updateOrSave(transmitDentry);
		notifyTransmitStateChange(transmitType, transmitDentry, oldState, newState);
		// finished tasks (completed or failed) are dropped from the running list
		if(newState == 2 || newState == 3){
			// Uses needTaskId false because DownloadTransmitter.stop clears its task id before
			// raising state 3, so the stricter lookup would miss it.
			removeTransmitter(transmitDentry);
		}
	}

	@Override
	public void onTransmitProgress(int transmitType, TransmitDentry transmitDentry,
			long transmitedSize, long totalSize) {
		// Saved on each reported step; DownloadTransmitter limits reports to about 1/40 of the
		// total size.
		TransmitDbOperator.getInstance().updateOrSave(transmitDentry);
		notifyTransmitProgress(transmitType, transmitDentry, transmitedSize, totalSize);
	}

	@Override
	public void onException(int transmitType, TransmitDentry transmitDentry, Throwable e) {
		// Exceptions are only passed on to observers; the failed state is saved separately through
		// onTransmitStateChange.
		Iterator<ITransmitObserver> ite = mTransmitObservers.iterator();
		while(ite.hasNext()){
			ite.next().onException(transmitType, transmitDentry, e);
		}
	}
	
	@Override
	public void onTransmitCompleted(int transmitType, TransmitDentry transmitDentry, NetDiskDentry dentry) {
		// Completion is neither saved nor used to remove the transmitter; that happens on the
		// state change to 2.
		notifyTransmitComplete(transmitType, transmitDentry, dentry);
	}

	private void removeTransmitter(TransmitDentry dentry){
		ITransmitter transmiter = getITransmiter(dentry, false);
		if(null!=transmiter){
			// The listener is cleared first so that the stop call cannot raise another state
			// change back into onTransmitStateChange.
			transmiter.setTransmitListener(null);
			transmiter.stop();
			mTransmitters.remove(transmiter);
		}
	}
	
	private void notifyTransmitStateChange(int transmitType, TransmitDentry transmitDentry,
			int oldState, int newState) {
		Iterator<ITransmitObserver> ite = mTransmitObservers.iterator();
		while(ite.hasNext()){
			ite.next().onTransmitStateChange(transmitType, transmitDentry, oldState, newState);
		}
	}
	
	private void notifyTransmitComplete(int transmitType, TransmitDentry transmitDentry, NetDiskDentry netDiskDentry) {
		Iterator<ITransmitObserver> ite = mTransmitObservers.iterator();
		while(ite.hasNext()){
			ite.next().onTransmitCompleted(transmitType, transmitDentry, netDiskDentry);
		}
	}

	private void notifyTransmitProgress(int transmitType, TransmitDentry transmitDentry,
			long transmitedSize, long totalSize) {
		Iterator<ITransmitObserver> ite = mTransmitObservers.iterator();
		while(ite.hasNext()){
			ite.next().onTransmitProgress(transmitType, transmitDentry, transmitedSize, totalSize);
		}
	}
}
