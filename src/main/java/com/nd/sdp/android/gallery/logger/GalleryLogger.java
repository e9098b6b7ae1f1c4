/*
 * Supplies the gallery's logger. It uses the first ILogger found through ServiceLoader, or a
 * Logcat fallback, and holds it weakly so it can be looked up again once collected. The static
 * helpers forward each message to that logger.
 */
package com.nd.sdp.android.gallery.logger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.ServiceLoader;

public class GalleryLogger {

	private static WeakReference<ILogger> sLogger;

	public static ILogger getLogger() {
		WeakReference<ILogger> ref = sLogger;
		ILogger cached = ref != null ? ref.get() : null;
		if (cached != null) {
			return cached;
		}
		// Runs on first use and again whenever the weakly held logger has been collected.
		Iterator<ILogger> it = ServiceLoader.load(ILogger.class).iterator();
		ILogger logger;
		if (it.hasNext()) {
			logger = it.next();
		} else {
			logger = new LogcatLogger();
		}
		// Only a weak reference is kept; if nothing else holds the logger, a later call may repeat
		// the service lookup.
		sLogger = new WeakReference<>(logger);
		return logger;
	}

	public static void i(String message) {
		getLogger().info(message);
	}

	public static void d(String message) {
		getLogger().debug(message);
	}

	public static void e(String message) {
		getLogger().error(message);
	}
}
