/*
 * Holds one day's horoscope texts for all signs as three lists and maps a sign, or a sign and
 * decan, to a list position. The love and work lists hold one entry per sign in enum order; the
 * general list holds three per sign, one per decan. The static index maps are built on first
 * lookup and shared by all instances.
 */
package com.ixdalio.horoscopepremium.data;

import java.util.HashMap;
import java.util.List;

public class HoroscopeDailyDataAllThemes {
	
	List<HoroscopeLoveAttributes> horoscope_love;
	List<HoroscopeGeneralAttributes> horoscope_general;
	List<HoroscopeWorkAttributes> horoscope_work;

	static HashMap<AstrologicalSign, Integer> mapSignIndexDataLoveWorkReceived; 
	static HashMap<AstrologicalSign, Integer> mapSignIndexGeneralReceived; 
	
	/**
	 * Rebuilds both index maps from the enum ordinals; called by any getter that finds its map
	 * unset.
	 */
	public static void initMap() {
		mapSignIndexDataLoveWorkReceived = new HashMap<AstrologicalSign, Integer>();
		mapSignIndexGeneralReceived = new HashMap<AstrologicalSign, Integer>();
		
		for (AstrologicalSign sign : AstrologicalSign.values()) {
			mapSignIndexDataLoveWorkReceived.put(sign, sign.ordinal());
			// Example: GEMINI, ordinal 2, starts at general index 6, and its THIRD decan adds 2,
			// giving index 8.
			mapSignIndexGeneralReceived.put(sign, 3 * sign.ordinal());
		}
		
	}
	
	public HoroscopeLoveAttributes getHoroscopeLove(AstrologicalSign astrologicalSign) {
		if (mapSignIndexDataLoveWorkReceived == null) {
			initMap() ;
		}
		// The position equals the sign's ordinal, so the list needs at least ordinal + 1 entries.
		return horoscope_love.get(mapSignIndexDataLoveWorkReceived.get(astrologicalSign));
		
	}
	
	public HoroscopeWorkAttributes getHoroscopeWork(AstrologicalSign astrologicalSign) {
		if (mapSignIndexDataLoveWorkReceived == null) {
			initMap() ;
		}
		return horoscope_work.get(mapSignIndexDataLoveWorkReceived.get(astrologicalSign));
	}
	public HoroscopeGeneralAttributes getHoroscopeGeneral(AstrologicalSign astrologicalSign, AstrologicalDecan astrologicalDecan) {

		if (mapSignIndexGeneralReceived == null) {
			initMap();
		}
		return horoscope_general.get(mapSignIndexGeneralReceived.get(astrologicalSign) + astrologicalDecan.ordinal());
	
	}
	
	public static class HoroscopeLoveAttributes {
		public int quality;
		public String text;
	}
	
	public static class HoroscopeWorkAttributes {
		public String text;
	}
	
	public static class HoroscopeGeneralAttributes {
		public String title;
		public String text;
	}
}
