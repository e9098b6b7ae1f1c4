/*
 * Empty ITagHolder type that serves as the img converter's mark object.
 */
package com.velsavan.android.rt.convert.tag

class ImgTagHolder: ITagHolder {

}
