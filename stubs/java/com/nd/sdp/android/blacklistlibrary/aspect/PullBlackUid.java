// Stand-in for the maker's blacklist library (com.nd.sdp.android.blacklistlibrary), whose server can't be had: marks the
// parameter that a blacklist check (PullBlackCheckAsyn) reads; this program weaves no aspects.
package com.nd.sdp.android.blacklistlibrary.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface PullBlackUid {
}
