package com.baidu.clientupdate.b;

/**
 * Stand-in for the client-update SDK's extra update data; the app reads none of it.
 */
public class d {
}
