/*
 * Identifies one day's horoscope request by year, month, day and language, and serves as the key
 * for caching and in-flight tracking. Two instances are equal when all four fields match.
 */
package com.ixdalio.horoscopepremium.data;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class HoroscopeDailyMetaInfo {
	
	private int year;
	private int day;
	private int month;
	private String lang;
	
	public HoroscopeDailyMetaInfo(int year, int month, int day, String lang) {
		
		this.year = year;
		this.month = month;
		this.day = day;
		this.lang = lang;
	}

	public HoroscopeDailyMetaInfo() {
	}
	
	/**
	 * Builds the key for today shifted by dayOffset days in the default time zone and locale.
	 * Calendar.add rolls over months and years, so 31 December plus 1 gives the next year, month
	 * 1, day 1; MONTH is zero-based, hence the +1 that gives 1 to 12.
	 */
	public static HoroscopeDailyMetaInfo getCurrentMetaInfoForDayOffset(int dayOffset) {
		HoroscopeDailyMetaInfo metaInfo = new HoroscopeDailyMetaInfo();
		metaInfo.lang = Locale.getDefault().toString();
		
		// A bare zh locale becomes zh_CN; any other locale string, such as fr_FR, is kept as it
		// is.
		if (metaInfo.lang.equals("zh")) {
			metaInfo.lang = "zh_CN";
		}
		
		Calendar calendar = Calendar.getInstance() ; 
		calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
		
		metaInfo.year = calendar.get(Calendar.YEAR);
		metaInfo.month = calendar.get(Calendar.MONTH) + 1;
		metaInfo.day = calendar.get(Calendar.DAY_OF_MONTH);
		
		return metaInfo;
	}

	@Override
	public int hashCode() {
		
		// lang must be non-null here and in equals, since both dereference it; the no-argument
		// constructor leaves it null until set.
		int hashcode = Arrays.hashCode(this.lang.getBytes());
		
		// Built only from the fields equals compares, so equal keys always get the same hash.
		hashcode *= year*month*day;
		
		return hashcode;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null){
			return false ;
		}
		if (o == this) {
			return true;
		}
		if (!(o instanceof HoroscopeDailyMetaInfo)) {
			return false;
		}
		
		HoroscopeDailyMetaInfo obj = (HoroscopeDailyMetaInfo) o;
		
		if (!(obj.day == this.day)) {
			return false;
		}
		if (!(obj.month == this.month)) {
			return false;
		}
		if (!(obj.year == this.year)) {
			return false;
		}
		
		if (!(obj.lang.equals(this.lang))) {
			return false;
		}
		
		return true;
	}

	@Override
	public String toString() {
		
		// Shows only the day and language, not the month or year.
		return day + " - " + lang;
	}

	public int getDay() {
		return day;
	}

	public String getLang() {
		return lang;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}
	
	

}
