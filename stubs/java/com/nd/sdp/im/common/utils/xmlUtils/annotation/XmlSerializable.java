// Stand-in for the IM common library's XML mapping annotations (com.nd.sdp.im.common.utils.xmlUtils.annotation): the
// root element of a message body.
package com.nd.sdp.im.common.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface XmlSerializable {
    String root();
}
