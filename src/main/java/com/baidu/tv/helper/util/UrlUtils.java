/*
 * Percent-encodes text as UTF-8 in form style, so spaces become +; on the checked exception the
 * text is returned as it is.
 */
package com.baidu.tv.helper.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {

    public static String URLEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
