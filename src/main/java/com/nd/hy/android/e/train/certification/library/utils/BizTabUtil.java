/*
 * Identifies which training-intro tab a fragment represents by comparing its title string resource
 * id with fixed resource ids. Each check is a plain equality test, so the title id serves as the
 * tab's key.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import com.nd.hy.android.e.train.certification.brary.R;

public class BizTabUtil {


    public static boolean isCourseFragment(int titleId) {
        return R.string.ele_etc_trin_intro_table_title_course_catalog == titleId;
    }


    public static boolean isCertificateFragment(int titleId) {
        return R.string.ele_etc_trin_intro_table_certificate == titleId;
    }


    public static boolean isIntroFragment(int titleId) {
        return R.string.ele_etc_trin_intro_table_title_intro_sub == titleId;
    }

    public static boolean isExamFragment(int titleId) {
        return R.string.ele_etc_trin_intro_table_title_exam_list == titleId;
    }

}
