/*
 * Immutable error pair of a string code and a description, built in R2ThirdPartyUidBind from a
 * reply's code and msg.
 */
package com.evrania.sdk.entity;

public class R2Error {

    private String code;
    private String desc;

    public R2Error(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
