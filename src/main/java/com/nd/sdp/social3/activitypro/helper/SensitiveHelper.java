/*
 * Thin static wrappers around SensitiveFilterHelper: one runs sensitive-word filtering over a list
 * of EditTexts under this component's name, and the others test a Throwable for a sensitive-word
 * failure, show the library's error toast, or handle a server-reported sensitive error carried by
 * a DaoException.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.widget.EditText;

import com.nd.sdp.social3.activitypro.R;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.sensitive.support.ISensitiveFilter;
import com.nd.social3.sensitive.support.SensitiveFilterHelper;

import java.util.List;

public class SensitiveHelper {

	public static void processSensitive(Context context, List<EditText> editTexts, ISensitiveFilter mSensitiveFilter) {
		// The component name is read from this module's string resources, so the Context passed in
		// must be able to resolve them.
		String componentName = context.getString(R.string.act_component_name);
		SensitiveFilterHelper.processSensitive(componentName, editTexts, mSensitiveFilter);
	}

	public static void errorToast(Context context) {
		SensitiveFilterHelper.toastError(context);
	}

	public static boolean isSensitiveError(Throwable e) {
		return SensitiveFilterHelper.isSensitiveException(e);
	}

	public static void serviceErrorToast(Context context, DaoException e) {
		SensitiveFilterHelper.handleServerSensitive(context, e);
	}
}
