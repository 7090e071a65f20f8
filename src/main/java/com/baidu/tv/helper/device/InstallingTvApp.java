package com.baidu.tv.helper.device;

/**
 * Posted when the TV app is missing and its download and install begin.
 */
public class InstallingTvApp {
}
