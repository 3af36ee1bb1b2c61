/*
 * Pages horoscope fragments, one for each day offset in a list that is supplied from outside. Each
 * fragment is created the first time its page position is asked for, and it is then cached under
 * that position. Later getItem calls for the same position return the same instance.
 */
package com.ixdalio.horoscopepremium.views;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixdalio.horoscopepremium.controllers.FragmentHoroscope;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterHoroscopeDays extends FragmentPagerAdapter {


    /**
     * Entries stay for the adapter's lifetime; setFragmentDayOffsets does not clear them.
     */
    private final HashMap<Integer, FragmentHoroscope> mapFragments = new HashMap<>();
    private ArrayList<Integer> fragmentDayOffsets = new ArrayList<>();

    public AdapterHoroscopeDays(FragmentManager fragmentManager) {
        super(fragmentManager);

    }

    @Override
    public Fragment getItem(int position) {

        if (!mapFragments.containsKey(position)) {
            mapFragments.put(position, FragmentHoroscope.getInstance(fragmentDayOffsets.get(position)));
        }

        return mapFragments.get(position);
    }

    @Override
    public int getCount() {

        return fragmentDayOffsets.size();
    }

    /**
     * Stores the caller's list itself, so later changes to that list change getCount; no change
     * notification is sent from here.
     */
    public void setFragmentDayOffsets(ArrayList<Integer> list) {
        fragmentDayOffsets = list;
    }

}
