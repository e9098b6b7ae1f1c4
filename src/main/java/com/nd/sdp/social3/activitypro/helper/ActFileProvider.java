/*
 * Subclasses the AndroidX FileProvider without adding or overriding any members.
 */
package com.nd.sdp.social3.activitypro.helper;

import androidx.core.content.FileProvider;

public class ActFileProvider extends FileProvider {
}
