/*
 * String identifiers that tag which kind of source a collection item comes from.
 */
package com.nd.ele.collection.data.Type;

public class CollectionSourceType {
    public static final String COURSE = "e-course";//课程
    public static final String TRAIN = "e-train";//培训
}
