package com.baidu.clientupdate.d;

/**
 * Stand-in for the client-update SDK's download states.
 */
public enum j {
    DOWNLOADING, FINISH, CANCEL
}
