/*
 * Keeps downloaded horoscope data in memory, keyed by the request's meta info. A concurrent map
 * lets threads put and get at the same time, and a lookup only hits when the key is equal by
 * equals and hashCode.
 */
package com.ixdalio.horoscopepremium.data;

import java.util.concurrent.ConcurrentHashMap;

public class HoroscopeMemoryCache {

    ConcurrentHashMap<HoroscopeDailyMetaInfo,HoroscopeDailyDataAllThemes> hashMapTagData;

    public HoroscopeMemoryCache(){
        hashMapTagData = new ConcurrentHashMap<HoroscopeDailyMetaInfo,HoroscopeDailyDataAllThemes>();
    }

    public void putHoroscopeData(HoroscopeDailyMetaInfo key, HoroscopeDailyDataAllThemes data){
        // ConcurrentHashMap rejects null keys and values, so a null key or null data throws
        // NullPointerException here.
        hashMapTagData.put(key, data);
    }

    public HoroscopeDailyDataAllThemes getHoroscopeData(HoroscopeDailyMetaInfo key){
        // A miss returns null. The check and the read are two separate lookups.
        if(hashMapTagData.containsKey(key)){
            return hashMapTagData.get(key);
        }
        return null;
    }


}
