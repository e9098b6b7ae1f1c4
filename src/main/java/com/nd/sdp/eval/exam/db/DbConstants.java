/*
 * Table names kept as string constants under a nested interface. Interface fields are implicitly
 * public static final, so DbConstants.Table.X is a compile-time constant usable in annotations.
 */
package com.nd.sdp.eval.exam.db;

public interface DbConstants {

    interface Table {

        String USER_QUESTION_MARK = "user_question_mark";
        /**
         * 存放作答
         */
        String USER_ANSWER_BODY = "user_answer_body";
        /**
         * 附件本地信息表
         */
        String ATTACHMENT_LOCAL_INFO = "attachment_local_info";

        /**
         * 附件上传任务表
         */
        String ATTACHMENT_TASK_INFO = "attachment_upload_task_info";

        /**
         * 附件上传Session信息表
         */
        String ATTACHMENT_UPLOAD_SESSION_INFO = "attachment_upload_session_info";
    }


}
