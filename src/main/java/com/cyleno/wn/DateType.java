package com.cyleno.wn;

/**
 * How a lottery dates its draws.
 */
public enum DateType {
    YearAndMonthAndDay,
    YearAndWeek
}
