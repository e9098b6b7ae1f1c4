package com.nd.android.weiboui.bean;

/**
 * 微博翻译<br>
 */
public class MicroblogTranInfo {
    //翻译内容
    public CharSequence tran;
    /*目的地*/
    public String destination;

}
