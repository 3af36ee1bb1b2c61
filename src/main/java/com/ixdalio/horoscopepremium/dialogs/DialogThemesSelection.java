/*
 * Shows the colour themes in a two-column grid and reports the tapped theme to the host activity.
 * Which themes appear depends on the host's subscription state: only free themes when no
 * subscription is active and none is available, otherwise the full list. The theme manager is
 * injected through the application singleton in onCreate, before onCreateDialog reads it.
 */
package com.ixdalio.horoscopepremium.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.controllers.ApplicationHoroscope;
import com.ixdalio.horoscopepremium.customization.ManagerThemeColour;
import com.ixdalio.horoscopepremium.customization.ThemeColour;
import com.ixdalio.horoscopepremium.managers.InterfaceSubscriptionsStateProvider;
import com.ixdalio.horoscopepremium.views.AdapterThemesSelection;

import java.util.List;

import javax.inject.Inject;

public class DialogThemesSelection extends DialogFragment implements AdapterThemesSelection.OnThemeClickListener {

    @Inject
    ManagerThemeColour themeColourManager;

    ThemeSelectionListener themeSelectionListener;
    /**
     * Assigned from the host in onAttach; the host must implement both interfaces or the cast
     * throws ClassCastException.
     */
    InterfaceSubscriptionsStateProvider interfaceSubscriptionsStateProvider;

    public interface ThemeSelectionListener {
        void onThemeSelected(ThemeColour themeColour);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection goes through the application singleton, so this step does not depend on
        // getActivity().
        ApplicationHoroscope.getSingleton().getProductionComponent().inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        themeSelectionListener = (ThemeSelectionListener)activity;
        interfaceSubscriptionsStateProvider = (InterfaceSubscriptionsStateProvider)activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        themeSelectionListener = (ThemeSelectionListener)context;
        interfaceSubscriptionsStateProvider = (InterfaceSubscriptionsStateProvider)context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The grid is built in code with no layout file, and this RecyclerView is the dialog's
        // whole content.
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        List<ThemeColour> themes;
        // Subscribed: all themes. Not subscribed but subscriptions available: all themes. Not
        // subscribed and none available: free themes only.
        if(!interfaceSubscriptionsStateProvider.isSubscriptionActive() && !interfaceSubscriptionsStateProvider.areSubscriptionsAvailable()) {
            themes = themeColourManager.getAllFreeThemesColour();
        } else {
            themes = themeColourManager.getAllThemesColour();
        }

        // The last argument is true whenever no subscription is active, including the case where
        // all themes are listed.
        recyclerView.setAdapter(new AdapterThemesSelection(this, themes, getContext(), !interfaceSubscriptionsStateProvider.isSubscriptionActive()));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(recyclerView)
                .setTitle(getString(R.string.themes));

        return builder.create();
    }

    public void showDialog(@NonNull FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag("dia_theme_app");
        if (prev != null) {
            ft.remove(prev);
        }
        show(ft, "dia_theme_app");
    }

    @Override
    public void onThemeClicked(ThemeColour themeColour) {
        // Dismiss runs before the callback, so the host receives the choice after the dialog has
        // been asked to close.
        dismiss();
        themeSelectionListener.onThemeSelected(themeColour);
    }

}
