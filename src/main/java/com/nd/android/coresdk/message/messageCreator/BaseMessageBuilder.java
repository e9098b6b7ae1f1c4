/*
 * Holds the options shared by the message builders and turns them into an IMMessage in build,
 * which subclasses extend by calling super.build and then adding headers or extensions. Subclasses
 * place the body in mBody and may record a failure in mException; either a recorded failure or a
 * missing body makes build return null. The setters only store values and return the builder for
 * chaining, so their order does not matter as long as they come before build.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

class BaseMessageBuilder implements IMessageBuilder{

    /**
     * Package-private so subclasses can assign the body directly; build returns null while it is
     * unset.
     */
    IMessageBody mBody;
    /**
     * Set by subclasses when body setup fails; any value makes build return null.
     */
    IMCoreException mException;
    /**
     * -1 means no burn-after-read; only values above 0 are applied.
     */
    private int mBurnTime = -1;
    private boolean mIsTimer = false;
    private boolean mIsOffline = false;
    private boolean mIsSendInOrder = false;
    /**
     * Integer.MIN_VALUE marks no blink code, so that one value can never be sent as a code.
     */
    private int mBlinkCode = 0x80000000;
    /**
     * 0 leaves the message's own flag untouched.
     */
    private int mFlag = 0;
    private boolean mIsLocalOnly = false;

    @Override
    public IMessage build() {
        // 如果在 build 前发生异常, 则不继续发生成 IMMessage, 采用 fast fail 策略
        if (mException != null) {
            return null;
        }

        // 此处 mBody 可能为 null
        if (mBody == null) {
            return null;
        }

        IMMessage message = new IMMessage(mBody);

        // BurnTime
        if (mBurnTime > 0) {
            // setBurnTime(30) gives the header Message-BurnAfterRead: 30 and marks both the
            // message and its config as burn.
            message.addHeader("Message-BurnAfterRead", mBurnTime + "");
            message.setBurn();
            message.getConfig().setBurn(true);
		}

        // Timer
        if (mIsTimer) {
            message.addHeader("Message-Timer", "true");
            message.getConfig().setTimer(true);
		}

        // Blink code
        if (mBlinkCode != 0x80000000) {
            message.addHeader("Blink-Code", mBlinkCode + "");
		}

        // sendInOrder
        message.getConfig().setSendInOrder(mIsSendInOrder);

        // qos level
        if (mIsOffline) {
            // Offline messages get QoS flag 0 and all others get 1; the flag is set on every
            // build.
            message.setQosFlag(0);
        } else {
            message.setQosFlag(1);
		}

        if (mFlag != 0) {
            message.setFlag(mFlag);
		}

        // The unique server time and the in-order extension are added only for messages that need
        // feedback; for other messages only the config flag is set.
        if (mIsSendInOrder && message.isNeedFeedback()) {
            message.setTime(IMServerTimeUtil.getInstance().computeUniqueTime());
            message.addExt(new MessageExtDelayed("KEY_SEND_IN_ORDER", "true"));
        }

        if (mIsLocalOnly) {
            message.addExt(new MessageExtDelayed("KEY_LOCAL_ONLY", "true"));
        }

        return message;
    }

    @Override
    public IMessageBuilder setBlinkCode(int blinkCode) {
        mBlinkCode = blinkCode;
        return this;
    }

    @Override
    public IMessageBuilder setBurnTime(int burnTime) {
        mBurnTime = burnTime;
        return this;
    }

    @Override
    public IMessageBuilder setFlag(int flag) {
        mFlag = flag;
        return this;
    }

    @Override
    public IMessageBuilder setIsOffline(boolean isOffline) {
        mIsOffline = isOffline;
        return this;
    }

    @Override
    public IMessageBuilder setIsSendInOrder(boolean isSendInOrder) {
        mIsSendInOrder = isSendInOrder;
        return this;
    }

    @Override
    public IMessageBuilder setIsTimer(boolean isTimer) {
        mIsTimer = isTimer;
        return this;
    }

    @Override
    public IMessageBuilder setLocalOnly() {
        mIsLocalOnly = true;
        return this;
    }
}
