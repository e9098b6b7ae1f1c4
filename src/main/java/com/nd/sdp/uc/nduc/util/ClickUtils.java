package com.nd.sdp.uc.nduc.util;

import com.nd.sdp.uc.agreement.utlis.NdUcClickUtils;

/**
 * 点击工具类
 */

public final class ClickUtils extends NdUcClickUtils {

}
