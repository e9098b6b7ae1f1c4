package com.nd.hy.android.sdp.qa.config;

/**
 * The course service that the host app may hand the component (EleQaConfig.setCourseService); the component
 * only keeps it.
 */
public interface ICourseService {
}
