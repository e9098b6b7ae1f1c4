// Stand-in for the IM common library's XML mapping annotations: a field that is an element of its own (or a list of
// them), under the root or under the parent element.
package com.nd.sdp.im.common.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmlObject {
    String tag();

    String parent() default "";
}
