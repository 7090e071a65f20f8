/*
 * Package-private class declaring no members.
 */
package com.baidu.tv.helper.ui.widget;

class PlaceholderWidget {
}
