package com.ixdalio.horoscopepremium.data;

/**
 * A status flag plus the day's horoscope data for all signs.
 */
public class HoroscopeDailyResponse {

	public boolean status;

	public HoroscopeDailyDataAllThemes data;
}
