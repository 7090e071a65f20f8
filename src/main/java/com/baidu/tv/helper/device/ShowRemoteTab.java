package com.baidu.tv.helper.device;

/**
 * Asks the main screen to show the remote tab.
 */
public class ShowRemoteTab {
}
