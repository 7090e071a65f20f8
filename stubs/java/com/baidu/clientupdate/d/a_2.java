package com.baidu.clientupdate.d;

import java.io.Serializable;

/**
 * Stand-in for the client-update SDK's download, sent with its broadcasts.
 */
public class a_2 implements Serializable {
    /** task id */
    public String l;
    /** file name */
    public String b;
    /** folder */
    public String c;
    public j state = j.DOWNLOADING;

    public j getState() {
        return state;
    }
}
