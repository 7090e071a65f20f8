package com.baidu.tv.helper.constants;

/**
 * States 0, 1 and 2 are compared as plain ints. The fields are not final.
 */
public class StatusCodes {

    public static int STATE_IDLE = 0;
    public static int STATE_ACTIVE = 1;
    public static int STATE_PAIRED = 2;
}
