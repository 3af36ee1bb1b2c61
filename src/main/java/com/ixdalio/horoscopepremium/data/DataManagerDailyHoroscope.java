/*
 * Serves a day's horoscope for all signs, from an in-memory cache when possible and otherwise
 * through a REST client, and passes results to registered listeners. A HoroscopeDailyMetaInfo keys
 * each request, and a concurrent map marks keys with a fetch in flight so that repeated calls for
 * the same day and language send a single network call. The client reports back through onData or
 * onError, which update the cache and the in-flight mark and then post listener notification to
 * the supplied Handler. A cache hit instead notifies listeners at once on the caller's thread.
 */
package com.ixdalio.horoscopepremium.data;

import android.os.Handler;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class DataManagerDailyHoroscope implements RestClientNetwork.RestServiceListener {
	
	RestClientNetwork retrofitRestClient;
	final ArrayList<HoroscopeDailyDataListener> horoscopeDataListeners;
	HoroscopeMemoryCache horoscopeMemoryCache ;
	/**
	 * True while a fetch for that key is running; reset to false, not removed, when it ends.
	 */
	final ConcurrentHashMap<HoroscopeDailyMetaInfo, Boolean> mapRequestsOngoing ; 
	/**
	 * Thread on which results from the network reach listeners.
	 */
	final Handler handler ;
	
	/**
	 * Delivers one error to every listener when run on the handler's thread.
	 */
	static class RunnableListenersOnError implements Runnable {
		final HoroscopeDailyMetaInfo horoscopeMetaInfo ;
		final WebServiceError webServiceError ;
		final ArrayList<HoroscopeDailyDataListener> horoscopeDataListeners;

		public RunnableListenersOnError(HoroscopeDailyMetaInfo horoscopeMetaInfo, WebServiceError webServiceError, final ArrayList<HoroscopeDailyDataListener> horoscopeDataListeners) {
			super();
			this.horoscopeMetaInfo = horoscopeMetaInfo;
			this.webServiceError = webServiceError;
			this.horoscopeDataListeners = horoscopeDataListeners;
		}

		@Override
		public void run() {
			// Copies the live listener list when run, so listeners added after posting but before
			// running are included, and add or remove calls made inside a callback don't disturb
			// the loop.
			for (HoroscopeDailyDataListener l : new ArrayList<HoroscopeDailyDataListener>(horoscopeDataListeners)) {
				l.onHoroscopeError(this.horoscopeMetaInfo, webServiceError);
			}

		}
	}
	
	/**
	 * Delivers fetched data to every listener when run on the handler's thread, copying the list
	 * the same way as the error runnable.
	 */
	static class RunnableListenersOnData implements Runnable {
		final HoroscopeDailyMetaInfo horoscopeMetaInfo ;
		final HoroscopeDailyDataAllThemes horoscopeDailyDataAllThemes;

		final ArrayList<HoroscopeDailyDataListener> horoscopeDataListeners;

		public RunnableListenersOnData(HoroscopeDailyMetaInfo horoscopeMetaInfo, HoroscopeDailyDataAllThemes horoscopeDailyDataAllThemes, final ArrayList<HoroscopeDailyDataListener> horoscopeDataListeners) {
			super();
			this.horoscopeMetaInfo = horoscopeMetaInfo;
			this.horoscopeDailyDataAllThemes = horoscopeDailyDataAllThemes;
			this.horoscopeDataListeners = horoscopeDataListeners;
		}

		@Override
		public void run() {
			for (HoroscopeDailyDataListener l : new ArrayList<HoroscopeDailyDataListener>(horoscopeDataListeners)) {
				l.onHoroscopeData(this.horoscopeMetaInfo, horoscopeDailyDataAllThemes);
			}

		}
	}
	
	public DataManagerDailyHoroscope(RestClientNetwork retrofitRestClient, HoroscopeMemoryCache horoscopeMemoryCache, Handler handler) {
		this.retrofitRestClient = retrofitRestClient;
		horoscopeDataListeners = new ArrayList<HoroscopeDailyDataListener>();
		this.horoscopeMemoryCache = horoscopeMemoryCache;
		mapRequestsOngoing = new ConcurrentHashMap<HoroscopeDailyMetaInfo, Boolean>();
		this.handler = handler;
	}
	
	/**
	 * Ignores null and listeners already registered, so each one is notified once per event.
	 */
	public void addHoroscopeDataListener(HoroscopeDailyDataListener horoscopeDataListener) {
		if (horoscopeDataListener != null && !horoscopeDataListeners.contains(horoscopeDataListener)) {
			horoscopeDataListeners.add(horoscopeDataListener);
		}
	}

	public void removeHoroscopeDataListener(HoroscopeDailyDataListener horoscopeDataListener) {
		if (horoscopeDataListener != null && horoscopeDataListeners.contains(horoscopeDataListener)) {
			horoscopeDataListeners.remove(horoscopeDataListener);
		}
	}
	
	/**
	 * On a cache hit, listeners are called right away on this thread. On a miss, a request is sent
	 * only when no fetch is marked running for an equal key; otherwise the call returns and
	 * listeners hear from the pending request.
	 */
	public void getHoroscopeDataAsnc(HoroscopeDailyMetaInfo metaInfo) {
		
		HoroscopeDailyDataAllThemes horoscopeDailyDataAllThemes = horoscopeMemoryCache.getHoroscopeData(metaInfo);
		
		if (horoscopeDailyDataAllThemes != null) {
			for (HoroscopeDailyDataListener listener : new ArrayList<HoroscopeDailyDataListener>(horoscopeDataListeners)) {
				listener.onHoroscopeData(metaInfo, horoscopeDailyDataAllThemes);
			}
		} else {
			
			if (!mapRequestsOngoing.containsKey(metaInfo) || mapRequestsOngoing.get(metaInfo) == false) {
				mapRequestsOngoing.put(metaInfo, true);
				retrofitRestClient.getHoroscopeData(metaInfo);
			}
		}
	}

	@Override
	public void onData(HoroscopeDailyMetaInfo metaData, HoroscopeDailyDataAllThemes horoscopeDailyDataAllThemes) {

		// Caching before clearing the in-flight mark means a later call for this key hits the
		// cache instead of fetching again.
		horoscopeMemoryCache.putHoroscopeData(metaData, horoscopeDailyDataAllThemes);
		
		mapRequestsOngoing.put(metaData, false);
		
		handler.post(new RunnableListenersOnData(metaData, horoscopeDailyDataAllThemes, horoscopeDataListeners));
	}

	@Override
	public void onError(HoroscopeDailyMetaInfo metaData, WebServiceError webServiceError) {
		// Clearing the mark lets the next call for this key send the request again.
		mapRequestsOngoing.put(metaData, false);
		handler.post(new RunnableListenersOnError( metaData, webServiceError,  horoscopeDataListeners));
	}
	
	

}
