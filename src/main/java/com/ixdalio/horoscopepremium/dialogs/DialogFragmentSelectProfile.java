/*
 * Shows the stored user profiles in a list, preselects the last chosen one, and lets the user pick
 * a profile, cancel, or open the profile management screen. The profile manager is injected in
 * onCreate and then read in onCreateDialog to fill the list adapter. The adapter calls back
 * onProfileSelected, which stores the choice in the same manager and closes the dialog. An empty
 * profile list hides the list, shows a placeholder layout and relabels the manage button as an add
 * button.
 */
package com.ixdalio.horoscopepremium.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.controllers.ActivityManageUsersProfiles;
import com.ixdalio.horoscopepremium.controllers.ApplicationHoroscope;
import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;
import com.ixdalio.horoscopepremium.managers.UserProfile;
import com.ixdalio.horoscopepremium.views.AdapterUserProfilesSelection;

import javax.inject.Inject;

public class DialogFragmentSelectProfile extends DialogFragment implements AdapterUserProfilesSelection.OnProfileSelectedListener, View.OnClickListener {

    /**
     * Kept as fields so onClick can tell which button fired by comparing references.
     */
    Button buttonCancel;
    Button buttonManageProfiles;
    RecyclerView recyclerViewProfiles;

    /**
     * Set in onCreate; the fragment lifecycle runs onCreate before onCreateDialog, so the manager
     * is ready when the view is built.
     */
    @Inject
    ManagerUserProfiles managerUserProfiles;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationHoroscope) getActivity().getApplication()).getProductionComponent().inject(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_select_profile, null);
        LinearLayout layoutNoProfile = view.findViewById(R.id.layout_no_profile);
        buttonCancel = view.findViewById(R.id.button_cancel);
        buttonManageProfiles = view.findViewById(R.id.button_manage_profiles);
        recyclerViewProfiles = view.findViewById(R.id.recycler_users);
        recyclerViewProfiles.setLayoutManager(new LinearLayoutManager(getContext()));

        buttonCancel.setOnClickListener(this);
        buttonManageProfiles.setOnClickListener(this);

        AdapterUserProfilesSelection adapterUserProfilesSelection = new AdapterUserProfilesSelection(getContext(), this);
        UserProfile selectedProfile = managerUserProfiles.getLastSelectedProfile();
        // With no previously selected profile the adapter receives a null ID, so no row starts as
        // selected.
        adapterUserProfilesSelection.setSelectedUserID(selectedProfile != null ? selectedProfile.getId() : null);
        recyclerViewProfiles.setAdapter(adapterUserProfilesSelection);
        adapterUserProfilesSelection.updateData(managerUserProfiles.getUserProfiles());

        // Zero profiles shows the placeholder and the add_profile label with the list gone; one or
        // more profiles hides the placeholder and keeps the list with the manage_profile label.
        if(managerUserProfiles.getUserProfiles().size() == 0){
            buttonManageProfiles.setText(R.string.add_profile);
            recyclerViewProfiles.setVisibility(View.GONE);
        }
        else{
            buttonManageProfiles.setText(R.string.manage_profile);
            layoutNoProfile.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setTitle(getString(R.string.select_profile));

        return builder.create();
    }

    public void showDialog(@NonNull FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // Any dialog already shown under the same tag is removed in the same transaction that show
        // commits, so repeated calls leave a single instance on screen.
        Fragment prev = manager.findFragmentByTag("dia_select_profile");
        if (prev != null) {
            ft.remove(prev);
        }
        show(ft, "dia_select_profile");
    }

    @Override
    public void onClick(View v) {
        if(v == buttonCancel){
            dismiss();
        }
        else if(v == buttonManageProfiles){
            // The management screen is started before the dialog closes.
            startActivity(new Intent(getActivity(), ActivityManageUsersProfiles.class));
            dismiss();
        }
    }

    @Override
    public void onProfileSelected(UserProfile profile) {
        // The choice is stored before dismissal, so the manager already holds the new profile when
        // the dialog goes away.
        managerUserProfiles.setSelectedProfile(profile);
        dismiss();
    }
}
