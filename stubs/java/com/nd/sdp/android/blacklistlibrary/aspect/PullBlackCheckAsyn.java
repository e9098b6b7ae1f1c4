// Stand-in for the maker's blacklist library (com.nd.sdp.android.blacklistlibrary), whose server can't be had: marks a method
// that the library checks against the blacklist before it runs; this program weaves no aspects.
package com.nd.sdp.android.blacklistlibrary.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PullBlackCheckAsyn {
}
