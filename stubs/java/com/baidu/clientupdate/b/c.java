package com.baidu.clientupdate.b;

/**
 * Stand-in for the client-update SDK's description of a newer version.
 */
public class c {
    /** version name */
    public String b;
    /** change text */
    public String d;
    /** size in bytes */
    public String e;
    /** download task id */
    public String f;
    /** md5 of the file */
    public String h;
    /** download URL */
    public String i;
    /** update type, "1" for this app */
    public String o;
}
