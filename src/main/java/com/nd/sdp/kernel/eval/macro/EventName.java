/*
 * Event name strings; five share the edu.eval.kernel prefix, while the APPFAC visit name and
 * ON_PLAYER_PAGE_FINISH use other forms.
 */
package com.nd.sdp.kernel.eval.macro;

public final class EventName {
    /**
     * Field and value differ in word order: this one holds ON_PRACT_BACK, and the skip event holds
     * ON_PRACT_SKIP.
     */
    public static final String ON_BACK_PRACT_ACTION = "edu.eval.kernel.ON_PRACT_BACK";
    public static final String ON_SKIP_PRACT_ACTION = "edu.eval.kernel.ON_PRACT_SKIP";

    public static final String ON_PROCESS_EXAM_TIMER = "edu.eval.kernel.ON_PROCESS_EXAM_TIMER";

    public static final String APPFAC_EVENT_VISIT_EXAM_PLAYER_PAGE = "e_eval_visit_exam_player_page";

    public static final String ON_SUBMIT_EXAM_RESULT = "edu.eval.kernel.ON_EXAM_SUBMIT";

    public static final String ON_SUBMIT_PRACT_RESULT = "edu.eval.kernel.ON_PRACT_SUBMIT";

    public static final String ON_PLAYER_PAGE_FINISH = "ele.exp.core.EXAM_PLAYER_PAGE_FINISH";
}
