/*
 * An empty final class with no members or behavior.
 */
package com.baidu.tv.helper;

public final class Utils {

}
