/*
 * Holds the state shared by transmitters (dentry, user id, listener and Rx subscriptions) and
 * turns state and progress updates into listener calls. Subclasses call updateState and
 * updateTransmit. Subscriptions registered with addSubscriber are cancelled together by
 * unsubscribeSubscriptions.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.transmitter.task;

import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.transmitter.ITransmitter;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseTransmitter implements ITransmitter{
	protected TransmitListener mTransmitListener;
	protected TransmitDentry mTransmitDentry;
	protected String mUid;
	protected CompositeSubscription mSubscriptions;
	
	public BaseTransmitter(TransmitDentry transmitDentry, String uid){
		mTransmitDentry = transmitDentry;
		mUid = uid;
	}
	@Override
	public void setTransmitListener(TransmitListener transmitListener) {
		mTransmitListener = transmitListener;
	}
	
	protected void updateState(int newState){
		if(mTransmitDentry == null){
			return;
		}
		// The old state is read before it is overwritten so that the listener receives both
		// values; with a null dentry nothing happens.
		int oldState = mTransmitDentry.getState();
		mTransmitDentry.setState(newState);
		if(mTransmitListener != null){
			mTransmitListener.onTransmitStateChange(getTransmitType(), mTransmitDentry, oldState, newState);
		}
	}

	@Override
	public void reset(){
		if(mTransmitDentry != null){
			mTransmitDentry.setTransmitSize(0);
			mTransmitDentry.setSpeed(0);
		}
	}
	@Override
	public void updateTransmit(long transmitSize, long totalSize, float speed){
		if(mTransmitDentry != null){
			// The dentry is updated before the listener fires, so a listener that saves it stores
			// the new size and speed.
			mTransmitDentry.setTransmitSize(transmitSize);
			mTransmitDentry.setSpeed(speed);
		}
		if(mTransmitListener != null){
			mTransmitListener.onTransmitProgress(getTransmitType(), mTransmitDentry, transmitSize, totalSize);
		}
	}
	@Override
	public TransmitDentry getTransmitDentry(){
		return mTransmitDentry;
	}
	
	public void addSubscriber(Subscriber s){
		// Created lazily, and a new one is made after unsubscribeSubscriptions sets it to null; an
		// RxJava CompositeSubscription that has been unsubscribed would immediately unsubscribe
		// anything added to it.
		if(null == mSubscriptions){
			mSubscriptions = new CompositeSubscription();
		}
		mSubscriptions.add(s);
		
	}
	
	public void unsubscribeSubscriptions(){
		if(null != mSubscriptions){
			if(!mSubscriptions.isUnsubscribed()){
				mSubscriptions.unsubscribe();
			}
			mSubscriptions = null;
		}
	}
	/**
	 * Ignores emitted values and completion; an error sets state 3 and then forwards the exception
	 * to the listener.
	 */
	Subscriber<String> createCommonTransmitSubscriber(){
		return new Subscriber<String>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				updateState(3);
				if(mTransmitListener != null){
					mTransmitListener.onException(getTransmitType(), mTransmitDentry, e);
				}
			}
			
			@Override
			public void onNext(String dentry) {
				
			}
		};
	}
}
