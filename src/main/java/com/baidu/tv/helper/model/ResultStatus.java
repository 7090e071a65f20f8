/*
 * Keeps code and msg in static fields, so each setter overwrites one shared value; DeviceService
 * passes this class to deviceConnected.
 */
package com.baidu.tv.helper.model;

public class ResultStatus {

    private static String msg;

    private static String code;

    public static String getCode() {
        return code;
    }

    public static String getMsg() {
        return msg;
    }

    public static void setCode(String code) {
        ResultStatus.code = code;
    }

    public static void setMsg(String msg) {
        ResultStatus.msg = msg;
    }

}
