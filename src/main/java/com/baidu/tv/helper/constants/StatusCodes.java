package com.baidu.tv.helper.constants;

/**
 * Install state of an app on the TV, as the detail screen keeps it. The fields are not final.
 */
public class StatusCodes {

    public static int STATE_IDLE = 0;
    public static int STATE_ACTIVE = 1;
    public static int STATE_INSTALLED = 2;
}
