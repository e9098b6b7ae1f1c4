package com.nd.rtc.logger;

import android.util.Log;

/**
 * Strategy that prints log messages through {@link android.util.Log}, using a default tag
 * when none is given.
 */
public class LogcatLogStrategy implements LogStrategy {

	static final String DEFAULT_TAG = "NO_TAG";

	@Override public void log(int priority, String tag, String message) {
		// A null message fails this check; a null tag falls back to NO_TAG instead.
		Utils.checkNotNull(message);
		if (tag == null) {
			tag = DEFAULT_TAG;
		}

		Log.println(priority, tag, message);
	}
}
