/*
 * Interface fields here are implicitly public static final strings.
 */
package com.nd.sdp.eval.exam.common.constants;

public interface ExpPedConstants {

	String FROM = "com.nd.sdp.component.elearning-exam-player";

	String CUSTOM_TYPE = "online_exam";

	String BIZ_VIEW = "exam3_biz_view";
}
