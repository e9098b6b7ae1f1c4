/*
 * Sets the client's phone call state to 0 each time it runs.
 */
package com.nd.rtc.client

/**
 * 处理手机电话状态
 */
internal class PhoneCallStateRunnable(private val listener: NdConferenceClient.ConferencePhoneStateListener) : Runnable
{
    override fun run()
    {
        listener.client.changePhoneCallState(0)
    }
}
