/*
 * Carries a reply's status code and result text, both as strings, bound by fastjson to the keys
 * "code" and "resultStr" through lowercase-named accessors.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 返回信息实体
 * 属性说明:
 *      code:返回状态码
 *      resultStr:返回信息字符串
 */
public class EnResponse
{
    private String code;
    private String resultStr;

    @JSONField(name = "code")
    public String getcode() {
        return code;
    }

    @JSONField(name = "code")
    public void setcode(String code) {
        this.code = code;
    }

    @JSONField(name = "resultStr")
    public String getresultStr() {
        return resultStr;
    }

    @JSONField(name = "resultStr")
    public void setresultStr(String resultStr) {
        this.resultStr = resultStr;
    }

}
