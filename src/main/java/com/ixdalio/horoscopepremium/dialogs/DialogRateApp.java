/*
 * Asks the user to rate the app, with now, later and never buttons. The host activity must
 * implement DialogRateAppListener, which onAttach casts it to. Now and never are forwarded to the
 * host, while later only closes the dialog.
 */
package com.ixdalio.horoscopepremium.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixdalio.horoscopepremium.R;

public class DialogRateApp extends DialogFragment implements View.OnClickListener {

	/**
	 * The never and now buttons are fields because onClick compares against them; the later button
	 * needs no field because it has no callback.
	 */
	private DialogRateAppListener dialogRateAppListener;
	private Button buttonNever;
	private Button buttonNow;
	
	public interface DialogRateAppListener {
        void onShowRatingInterfaceNowClicked();
		void onNeverShowRateDialogClicked();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement DialogRateAppListener fails here with ClassCastException.
		dialogRateAppListener = (DialogRateAppListener)activity;
	}

	@Override
	public void onAttach(Context context){
		super.onAttach(context);
		dialogRateAppListener = (DialogRateAppListener)context;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		
       View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_rate_app, null);
       buttonNever = view.findViewById(R.id.button_never);
	   buttonNow = view.findViewById(R.id.button_now);
	   Button buttonLater = view.findViewById(R.id.button_later);
	   TextView textView = view.findViewById(R.id.dialog_text_rate);
       
       buttonNow.setOnClickListener(this);
       buttonLater.setOnClickListener(this);
       buttonNever.setOnClickListener(this);
	   // The rating text is formatted with the app name as its argument.
	   textView.setText(getString(R.string.rating_text, getString(R.string.app_name)));
       
       AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	   builder.setView(view)
	          .setTitle(getString(R.string.dialog_rate_app_title));
		
		return builder.create();
	}
	
    public void showDialog(@NonNull FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag("dia_rate_app");
        if (prev != null) {
            ft.remove(prev);
        }
        show(ft, "dia_rate_app");
    }

	@Override
	public void onClick(View v) {
		// Every click, including later, ends in dismiss, after the matching callback if there is
		// one.
		if(buttonNever == v)
			dialogRateAppListener.onNeverShowRateDialogClicked();
		else if(buttonNow == v)
			dialogRateAppListener.onShowRatingInterfaceNowClicked();
		
		dismiss();
	}
	
}
