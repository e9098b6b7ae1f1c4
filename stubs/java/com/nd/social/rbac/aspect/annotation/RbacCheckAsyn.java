// Stand-in for the maker's RBAC aspect library (not served by any registry): the annotation that marks a method
// guarded by a permission code that is checked asynchronously. No aspect weaves it here, so it only records intent.
package com.nd.social.rbac.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface RbacCheckAsyn {
    String code();

    String componentId();
}
