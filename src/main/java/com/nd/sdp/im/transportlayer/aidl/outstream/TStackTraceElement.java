/*
 * Mirrors a java.lang.StackTraceElement in a form that can cross process boundaries as a
 * Parcelable. An instance is built from class, method, file and line values or copied from a live
 * StackTraceElement. toString formats a frame as Class.method(File:line), with native frames
 * marked by line -2.
 */
package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcel;
import android.os.Parcelable;

public final class TStackTraceElement implements Parcelable {
    private String declaringClass;
    private String methodName;
    private String fileName;
    private int lineNumber;

    public TStackTraceElement(String cls, String method,
                              String file, int line) {
        declaringClass = cls;
        methodName = method;
        fileName = file;
        lineNumber = line;
    }

    /**
     * Copies the four parts of a live frame; a null element throws NullPointerException as soon as
     * its getters are called.
     */
    public TStackTraceElement(StackTraceElement element) {
        this(element.getClassName(), element.getMethodName(),
                element.getFileName(), element.getLineNumber());
    }

    public String getFileName() {
        return fileName;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getClassName() {
        return declaringClass;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean isNativeMethod() {
        // A line number of -2 marks a native frame, which is the same convention StackTraceElement
        // uses.
        return lineNumber == -2;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClassName()).append(".").append(methodName);
        sb.append(isNativeMethod() ? "(Native Method)" :
                (fileName != null && lineNumber >= 0 ?
                        "(" + fileName + ":" + lineNumber + ")" :
                        (fileName != null ? "(" + fileName + ")" : "(Unknown Source)")));
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings are written, then the int line, and the Parcel constructor reads them in
        // this order; a null fileName survives the round trip as null.
        dest.writeString(this.declaringClass);
        dest.writeString(this.methodName);
        dest.writeString(this.fileName);
        dest.writeInt(this.lineNumber);
    }

    protected TStackTraceElement(Parcel in) {
        this.declaringClass = in.readString();
        this.methodName = in.readString();
        this.fileName = in.readString();
        this.lineNumber = in.readInt();
    }

    public static final Parcelable.Creator<TStackTraceElement> CREATOR = new Parcelable.Creator<TStackTraceElement>() {

        @Override
        public TStackTraceElement createFromParcel(Parcel source) {
            return new TStackTraceElement(source);
        }

        @Override
        public TStackTraceElement[] newArray(int size) {
            return new TStackTraceElement[size];
        }
    };
}
