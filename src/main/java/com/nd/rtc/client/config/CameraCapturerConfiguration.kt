package com.nd.rtc.client.config

/***
 * 本地摄像头采集配置
 * @property preference Int
 * @property cameraDirection Int
 * @property dimensions CaptureDimensions
 * @constructor
 */
class CameraCapturerConfiguration(preference: Int = CAPTURER_OUTPUT_PREFERENCE_AUTO):Any() {

    /**
     * preference takes any Int and is not checked. Only the three CAPTURER_OUTPUT_PREFERENCE
     * values are defined for it, and the CAMERA values are for cameraDirection.
     */
    companion object{
        // 后置摄像头
        const val CAMERA_REAR = 0
        // 前置摄像头
        const val CAMERA_FRONT = 1

        //自动 (默认)
        const val CAPTURER_OUTPUT_PREFERENCE_AUTO = 0
        //性能优先
        const val CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE = 1
        //预览优先
        const val CAPTURER_OUTPUT_PREFERENCE_PREVIEW = 2
    }

    // 采集首选项
    var preference:Int = preference
    //前置还是后置摄像头
    var cameraDirection = CAMERA_FRONT
    //采集的尺寸
    var dimensions = CaptureDimensions.CD_848x480


    /**
     * toString
     * @return String
     */
    override fun toString(): String {
        return "CameraCapturerConfiguration(preference=$preference, cameraDirection=$cameraDirection, dimensions=$dimensions)"
    }


}
