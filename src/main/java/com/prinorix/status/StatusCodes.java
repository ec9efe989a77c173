/*
 * Gives integer names to status conditions about hero HP, locations, cities and cursor selection.
 * Values run without gaps from 0 to 31, so every constant is distinct.
 */
package com.prinorix.status;

public interface StatusCodes 
{
	public static final int ENGINE_BUILT_HERO = 0;
	public static final int MATCHED_CURSOR = 1;
	public static final int UNMATCHED_CURSOR = 2;
	/**
	 * Each HP code has its own value, even where the ranges in the names overlap.
	 */
	public static final int HP_FULL = 3;
	
	public static final int HP_ABOVE_HALF = 4;
	
	public static final int HP_BELOW_HALF = 5;
	public static final int HP_BETWEEN_20_AND_50 = 6;
	public static final int HP_BELOW_20 = 7;
	public static final int HERO_DEAD = 8;
	
	public static final int AT_LOCATION_CAN_INTERACT = 9;
	public static final int AT_LOCATION_WITH_ARMY = 10;
	public static final int AT_LOCATION_NO_ARMY = 11;	
	public static final int AT_LOCATION_RECENTLY_ATTACKED = 12;
	public static final int AT_LOCATION_HAS_ATTACKED = 13;
	public static final int AT_LOCATION_DESTROYED = 14;
	public static final int AT_LOCATION_WON = 15;
	public static final int AT_LOCATION_LOST = 16;
	public static final int OUT_OF_CITY_RANGE = 17;
	public static final int AT_CITY = 18;	
	
	/**
	 * HP_ABOVE_80 sits among the location codes rather than with the HP codes at 3 to 8, so code
	 * must not treat HP codes as one contiguous range.
	 */
	public static final int HP_ABOVE_80 = 19;
	public static final int AT_CASTLE = 20;	
	public static final int AT_CITY_WITH_GROWTH = 21;
	public static final int AT_CITY_SAME_HP = 22;
	public static final int AT_CITY_SPLIT_BY_ACTION = 23;
	public static final int AT_CITY_SPLITTING_PLY = 24;	
	public static final int MULTI_CURSOR_SELECTED = 25;	
	public static final int CITY_SELECTED = 26;
	
	/**
	 * The five UNUSED codes hold 27 to 31; a new code must not reuse any existing value.
	 */
	public static final int UNUSED_FIRST = 27;
	public static final int UNUSED_SECOND = 28;
	public static final int UNUSED_THIRD = 29;
	public static final int UNUSED_FOURTH = 30;
	public static final int UNUSED_FIFTH = 31;
}
