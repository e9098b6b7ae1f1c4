// Stand-in for the IM common library's XML mapping annotations: a field kept as an attribute (name) of the root or of
// a child element (tag), or as the text of a child element (tag without name), optionally under a parent element.
package com.nd.sdp.im.common.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmlAttribute {
    String name() default "";

    String tag() default "";

    String parent() default "";

    boolean isUrlEncode() default false;

    boolean urlEnCodeIgnore() default false;
}
