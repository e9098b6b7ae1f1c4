/*
 * Holds fixed sample ids, URLs and business parameters for two server environments, which
 * NoteTestActivity copies into its input fields to prefill them. It reads only the TEST set,
 * chosen by its IS_EVN_TEST constant. The private constructor keeps the outer class from being
 * instantiated. The fields have no access modifier, so only classes in this package can read them.
 */
package com.nd.ele.android.note.pages.test;

public class EleNoteDebugParams {

    private EleNoteDebugParams() {
    }

    /**
     * Test environment values. The course_id and resource_id inside BIZ_PARAM repeat the ids that
     * follow the prefixes of CUSTOM_ID and TARGET_ID.
     */
    public static class TEST {

        final static String TARGET_NAME = "96f888156069432b86105b4636005b0b";
        final static String TARGET_ID = "video:05db8eb2-0c08-49bf-980c-50620d2ee4e6";
        final static String CUSTOM_ID = "course:4b8cce8e-7558-4189-8f6c-646969595868";
        final static String CUSTOM_TYPE = "business_course";
        final static String CONTEXT_ID = "";
        final static String BIZ_VIEW = "course_biz_view";
        final static String BIZ_URL = "http://notes-test.example/v1/business_courses/biz_data";
        final static String BIZ_PARAM = "{\"course_id\":\"4b8cce8e-7558-4189-8f6c-646969595868\",\"location\":0,\"resource_id\":\"05db8eb2-0c08-49bf-980c-50620d2ee4e6\",\"resource_type\":0}";
        final static String NOTE_ID = "4fdf8844-6eee-4e7b-87fb-92ab858bc1f1";

    }

    /**
     * Second environment set. Its CONTEXT_ID joins three prefixed ids with dots, and its BIZ_PARAM
     * carries only the course id with resource_type -1 and no resource_id.
     */
    public static class PREPRODUCT {

        final static String TARGET_NAME = "公开课";
        final static String TARGET_ID = "video:35d39f42-7689-43b6-b7a3-2d9169576fd6";
        final static String CUSTOM_ID = "course:d90f4e7c-44d4-42f7-904f-abf975c143c5";
        final static String CUSTOM_TYPE = "business_course";
        final static String CONTEXT_ID = "library:29aba32f-45f4-4f5d-a7a7-5acf03ae8058.open-course:d90f4e7c-44d4-42f7-904f-abf975c143c5.business_course:d90f4e7c-44d4-42f7-904f-abf975c143c5";
        final static String BIZ_VIEW = "course_biz_view";
        final static String BIZ_URL = "http://notes-preproduct.example/v1/business_courses/biz_data";
        final static String BIZ_PARAM = "{\"course_id\":\"d90f4e7c-44d4-42f7-904f-abf975c143c5\",\"location\":0,\"resource_type\":-1}";
        final static String NOTE_ID = "b5fcfe02-79b5-44be-81d6-9057e032587";

    }

}
