/*
 * Builds the input widget for one award information field and looks up a phone number's home
 * location as an RxJava Observable. createWidget returns a phone widget only for "mobile" fields
 * when a contact chooser is wanted. queryLocation defers the lookup to MobileLocationSubscriber,
 * which asks the address SDK only once something subscribes.
 */
package app.trade.award

import android.content.Context
import app.trade.choose.PhoneChooser
import com.nd.android.u.tast.lottery.view.AwardInformationEditItem
import com.nd.android.u.tast.lottery.view.TelephoneAwardWidget
import com.nd.smartcan.frame.exception.DaoException
import com.nd.social.trade.sdk.address.AddressSdkManager
import com.nd.social.trade.sdk.address.bean.AwardInformationSchema
import com.nd.social.trade.sdk.address.bean.MobileLocation
import rx.Observable
import rx.Subscriber

object AwardWidgetFactory {

    /**
     * @param showContactChooser 只针对联系窗口模式挑出一个你想要的样式
     *
     */
    fun createWidget(context: Context, showContactChooser: Boolean, request_code: Int, awardInformationSchema: AwardInformationSchema): PhoneChooser {
        // Both conditions must hold; a "mobile" field with showContactChooser false, or a field of
        // any other type, gets the plain edit item.
        return if (awardInformationSchema.type == "mobile" && showContactChooser) {
            TelephoneAwardWidget(context, request_code, awardInformationSchema)
        } else {
            AwardInformationEditItem(context, awardInformationSchema)
        }
    }
    /**
     * 返回电话归属地服务
     */
    fun queryLocation(phone:String):Observable<String>
    {
        // Nothing is queried at creation; each subscription runs the lookup again, on the
        // subscribing thread unless the caller adds a scheduler.
        return Observable.create(MobileLocationSubscriber(phone))
    }
    /**
     * 查询手机号归属地，查不到时发出空字符串
     *
     */
    private class MobileLocationSubscriber(private val phone: String) : Observable.OnSubscribe<String> {
        override fun call(subscriber: Subscriber<in String>) {
            try {
                val addressSdkManager: AddressSdkManager = AddressSdkManager.getInstance()
                val mobileLocation: MobileLocation? = addressSdkManager.getAreaService().getMobileLocation(phone)
                subscriber.onNext(if (mobileLocation != null) mobileLocation.location else "")
                subscriber.onCompleted()
            } catch (e: DaoException) {
                subscriber.onError(e)
            }
        }

    }
}
