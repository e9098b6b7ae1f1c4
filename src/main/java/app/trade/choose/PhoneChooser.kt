/*
 * Abstract input widget contract: it supplies its View, takes a chosen-phone Intent tied to its
 * request code, returns the entered text and saves number history.
 */
package app.trade.choose

import android.content.Intent
import android.view.View

abstract class PhoneChooser {

    /**
     * 获取最终输入的内容
     * @return 返回用户的输入
     */
    abstract fun getContent(): String

    /**
     * 设置Intent
     */
    abstract fun setChoosePhoneIntent(intent: Intent)

    abstract fun saveNumAsHistory(num: String)

    abstract fun getView(): View

    abstract fun getRequestCode():Int
}
