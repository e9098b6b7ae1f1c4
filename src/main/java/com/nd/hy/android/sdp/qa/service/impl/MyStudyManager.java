/*
 * Serves the my-study course list by passing page number and page size straight to the injected
 * MyStudyClientApi and returning its Observable unchanged.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.data.CourseList;

import rx.Observable;

public class MyStudyManager extends BaseManager implements DataLayer.QaMyStudyService {
  @Override
  public Observable<CourseList> getMyCourses(int pageNum, int pageSize) {
    return getMyStudyApi().getMyCourses(pageNum, pageSize);
  }
}
