/*
 * String keys, all in the edu.eval.kernel namespace; a reader finds a value only under the exact
 * constant that the writer used.
 */
package com.nd.sdp.kernel.eval.macro;

public final class BundleKey {
    public static final String USER_ID = "edu.eval.kernel.USER_ID";

    public static final String EXAM_ID = "edu.eval.kernel.EXAM_ID";

    public static final String EXAM_CFG = "edu.eval.kernel.EXAM_CFG";

    public static final String PRACT_ID = "edu.eval.kernel.PRACT_ID";

    public static final String PRACT_CFG = "edu.eval.kernel.PRACT_CFG";

    public static final String TICK_NOW = "edu.eval.kernel.TICK_NOW";

    /**
     * 高频训练容器模型
     */
    public static final String PRACT_CONTAINER_CFG = "edu.eval.kernel.PRACT_CONTAINER_CFG";
}
