/*
 * Plays one audio file at a time through a single shared MediaPlayer held by a lazily created
 * singleton, and ties that playback to system audio focus. playMusic stops any current playback,
 * which reports the old path through IOnAudioEnd, then loads the new file and starts it.
 * Completion does the same stop and also gives focus back. Callers obtain focus with
 * requestAudioFocus, which stores the AudioManager that abandonAudioFocus later releases.
 * destroyMusic releases the player and clears the singleton, so the next getInstance builds a
 * fresh one.
 */
package com.nd.android.weiboui.utils.recorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class RecordPlayerManager
{
	private static RecordPlayerManager sRecordPlayerManager;
	private MediaPlayer   mMediaPlayer;
	private String 		  mRecordPath;
	/**
	 * Called with the current path on every stopMusic call, even when nothing was playing, so
	 * before any playback it receives null.
	 */
	private IOnAudioEnd   mOnAudioEnd;
	// set when a new playback replaces the current one, so the next focus loss is ignored
	private boolean       stopMusicByChange = false;
	private final WeiboOnAudioFocusChangeListener mFocusListener = new WeiboOnAudioFocusChangeListener();
	private AudioManager  mAudioManager;

	private RecordPlayerManager()
	{
		initPlayer();
	}

	public static RecordPlayerManager getInstance()
	{
		if(sRecordPlayerManager == null)
		{
			synchronized (RecordPlayerManager.class)
			{
				sRecordPlayerManager =new RecordPlayerManager();
			}
		}
		return sRecordPlayerManager;
	}
	
	private void initPlayer()
	{
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				// Reports the finished path through onAudioEnd and releases focus once playback
				// reaches its end.
				stopMusic();
				abandonAudioFocus();
			}
		});
		
	}

	private void abandonAudioFocus()
	{
		if(mAudioManager != null)
		{
			mAudioManager.abandonAudioFocus(mFocusListener);
			// Cleared so later calls do nothing until requestAudioFocus stores a manager again.
			mAudioManager = null;
		}
	}
	public boolean playMusic(String audioPath)
	{
		if(TextUtils.isEmpty(audioPath))
		{
			return false;
		}
		
		if(mMediaPlayer.isPlaying())
		{
			stopMusicByChange = true;
		}
		
		// Fires onAudioEnd with the previous mRecordPath before it is replaced, so the listener
		// learns which clip ended.
		stopMusic();
		
		try
		{
			// reset puts the player back in its idle state so setDataSource is allowed, and
			// prepare blocks until the file is ready. On IOException the method returns false and
			// mRecordPath keeps the old path.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(audioPath);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			mRecordPath = audioPath;
			return true;
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	public void stopMusic()
	{
		try
        {
			if(mMediaPlayer.isPlaying())
			{
				mMediaPlayer.stop();
			}
        } catch (IllegalStateException e)
        {
	        e.printStackTrace();
        }
		
		if(mOnAudioEnd != null)
		{
			mOnAudioEnd.onAudioEnd(mRecordPath);
		}
	}
	
	public void destroyMusic()
	{
		abandonAudioFocus();
		try
		{
			// If stop throws, release and the clearing of the singleton are skipped.
			mMediaPlayer.stop();
			mMediaPlayer.release();
			
			mRecordPath = null;
			sRecordPlayerManager = null;
		} catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}
	
	public String getAudioPath()
	{
		return mRecordPath;
	}
	/**
	 * 得到播放
	 * @return
	 */
	public boolean isPlayerPlaying()
	{
		// Returns false instead of throwing when the player is in a state where isPlaying is
		// illegal.
		boolean playing = false;
		try
        {
			playing = mMediaPlayer.isPlaying();
        } catch (IllegalStateException e)
        {
	        e.printStackTrace();
        }
		return playing;
	}
	
	public boolean isSystemAudioPlaying(Context context)
	{
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		
		return audioManager.isMusicActive();
	}
	
	public boolean requestAudioFocus(Context context)
	{		
		// The manager is stored even when focus is denied, so abandonAudioFocus can still
		// unregister the listener.
		AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		mAudioManager = audioManager;
		
		int audioFocusResult = audioManager.requestAudioFocus(
				mFocusListener,
				AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
		
		return audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}
	
	private class WeiboOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener
	{

		@Override
        public void onAudioFocusChange(int focusChange)
		{
			// Only a permanent AUDIOFOCUS_LOSS during playback stops it, and transient losses are
			// ignored. The flag is reset after every callback, so it suppresses exactly one loss.
			if(isPlayerPlaying())
			{
				if(focusChange == AudioManager.AUDIOFOCUS_LOSS && !stopMusicByChange)
				{
					getInstance().stopMusic();
					abandonAudioFocus();
					
				}
			}
			stopMusicByChange = false;
        }

	
	}
	
	public interface IOnAudioEnd
	{
		public void onAudioEnd(String path);
	}
	
	public void setOnAudioEnd(IOnAudioEnd listener)
	{
		this.mOnAudioEnd = listener;
	}
}
