/*
 * Groups three int message codes as public constants for other code to share.
 */
package nd.erp.android.common;

public class BizMessage {
	public static final int TODOBIZ_ADD_TASK = 0x7d6;
	public static final int TMTIMEVIEW_CONFIRM_SINGLETAP = 0x7d7;
	public static final int TMEVENTBIZ_GET_ATTENTIONUSER = 0x7d8;
}
