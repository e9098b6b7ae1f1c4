/*
 * Int codes in two sets, SDT_ and RDT_, that both use 0, 1 and 2, so a value means nothing without
 * its set; RDT_NEVER is -1.
 */
package com.nd.sdp.kernel.eval.macro.kind;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DisplayType {
    int SDT_NONE = 0x0000;

    int SDT_ALL = 0x0001;

    int SDT_EXCEPT_SINGLE_CHOICE = 0x0002;

    int RDT_NONE = 0x0000;

    int RDT_RESULT = 0x0001;

    int RDT_SCORE = 0x0002;

    int RDT_NEVER = -1;

    @Retention(RetentionPolicy.SOURCE)
    @interface SubmitType {
    }


    @Retention(RetentionPolicy.SOURCE)
    @interface ResultType {
    }
}
