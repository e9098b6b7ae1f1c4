package com.nd.hy.android.elearning.dynamic.module;

/**
 * The content of a simple homework's (E_SIMPLEHOMEWORK) dynamic, built by Gson from the dynamic's content map (DynamicUtil.disposeContent), which
 * sets only its type.
 */
public class SimpleHomeworkContent extends IContent {
}
