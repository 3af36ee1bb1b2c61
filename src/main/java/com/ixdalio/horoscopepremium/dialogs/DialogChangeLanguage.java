/*
 * Shows a list of language names; picking one dismisses the dialog and passes the matching
 * language code to the host activity. The names and codes come from two parallel string arrays
 * chosen in setLanguageResources, which a subclass can override to offer a different list.
 * showDialog removes any dialog already shown under the same tag before showing this one.
 */
package com.ixdalio.horoscopepremium.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixdalio.horoscopepremium.R;

public class DialogChangeLanguage extends DialogFragment {

    private LanguageChangedListener languageChangedListener;

    /**
     * Ids of the name and code arrays. Both arrays must have the same length and order, because
     * the clicked index is looked up in the code array.
     */
    int resourcesLanguages;
    int resourcesLanguagesCodes;

    public interface LanguageChangedListener{
        void onLanguageChanged(String newLanguage);
    }

    /**
     * Both onAttach overloads cast the host, so the hosting activity must implement
     * LanguageChangedListener or a ClassCastException is thrown.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        languageChangedListener = (LanguageChangedListener)activity;
    }

    public void onAttach(Context context) {
        super.onAttach(context);

        languageChangedListener = (LanguageChangedListener)context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Runs before the builder reads the arrays, so a subclass override takes effect.
        setLanguageResources();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder
                .setItems(resourcesLanguages, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Close dialog
                        dismiss();

                        // Call listener
                        String newLang = getActivity().getResources().getStringArray(resourcesLanguagesCodes)[which];
                        languageChangedListener.onLanguageChanged(newLang);

                    }
                })
                .setTitle(getString(R.string.language));

        AlertDialog alertDialog = builder.create();

        return alertDialog;
    }

    /**
     * Hook that subclasses override to point at other arrays.
     */
    protected void setLanguageResources() {
        resourcesLanguages = R.array.lang_name;
        resourcesLanguagesCodes = R.array.lang_code;
    }

    /**
     * Removal and showing happen in one transaction, so at most one dialog with the tag "dia_lang"
     * is shown. The annual subclass uses the same tag, so showing either one replaces the other.
     */
    public void showDialog(FragmentManager fragmentManager) {

        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment dialogFragment = fragmentManager.findFragmentByTag("dia_lang");
        if (dialogFragment != null) {
            ft.remove(dialogFragment);
        }

        show(ft, "dia_lang");
    }

}
