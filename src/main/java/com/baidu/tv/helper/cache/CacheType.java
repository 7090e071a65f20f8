/*
 * Names three cache kinds as enum constants: DISK, MEMORY and L2.
 */
package com.baidu.tv.helper.cache;

public enum CacheType
{
	DISK,
	MEMORY,
	L2;
}
