/*
 * An empty package that marks the end of a stream; origin2 copies the origin for toString because
 * the base field is private.
 */
package com.nd.android.coresdk.message.consumer;

/**
 * 发送完所有数据包的标记
 */

public class LastEmptyPackage extends MessagePackage {
    String origin2;
    public LastEmptyPackage(String origin) {
        super(origin);
        this.origin2 = origin;
    }

    @Override
    public String toString() {
        return "LastEmptyPackage{" +
                "mOrigin=" + origin2 +
                ", mUniqueId='" + getUniqueId() + '\'' +
                ", messages =[]}";
    }
}
