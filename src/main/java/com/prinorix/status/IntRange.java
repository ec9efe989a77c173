/*
 * Mutable pair of public int bounds; nothing keeps low below high.
 */
package com.prinorix.status;

public class IntRange
{
	public int low;
	public int high;
}
