package com.ixdalio.horoscopepremium.data;

/**
 * Callbacks that receive a day's horoscope data, or the error from fetching it, with its request
 * key.
 */
public interface HoroscopeDailyDataListener {

	void onHoroscopeData(HoroscopeDailyMetaInfo metaData,HoroscopeDailyDataAllThemes horoscopeData);
	void onHoroscopeError(HoroscopeDailyMetaInfo metaData, WebServiceError webServiceError);
}
