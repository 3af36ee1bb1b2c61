/*
 * Shows the premium subscription offer with its yearly price, or tells an already subscribed user
 * that the subscription is active. The host activity must implement both PremiumVersionListener
 * and InterfaceSubscriptionsStateProvider, and onAttach casts it to each. The subscription state
 * is read once when the view is built and again on click, and only a click from a non-subscribed
 * user reaches the listener.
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
import com.ixdalio.horoscopepremium.managers.InterfaceSubscriptionsStateProvider;

public class DialogPremiumVersion extends DialogFragment implements View.OnClickListener {

	/**
	 * Both are set from the host in onAttach; a host that lacks either interface fails there with
	 * ClassCastException.
	 */
	PremiumVersionListener premiumVersionListener;
	InterfaceSubscriptionsStateProvider subscriptionsStateProvider;
	Button buttonTryPremiumVersionNow;

	private String price;
	
	public interface PremiumVersionListener {
		void onPremiumVersionClicked();
	}

	/**
	 * The price string comes in through the constructor and is later formatted into the per-year
	 * label.
	 */
	public DialogPremiumVersion(String price) {
	    this.price = price;
    }

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		premiumVersionListener = (PremiumVersionListener)activity;
		subscriptionsStateProvider = (InterfaceSubscriptionsStateProvider)activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		premiumVersionListener = (PremiumVersionListener)context;
		subscriptionsStateProvider = (InterfaceSubscriptionsStateProvider)context;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		
       View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_premium_version, null);
       buttonTryPremiumVersionNow = view.findViewById(R.id.button_try_premium_version);
	   TextView textAlreadyPremiumVersion = view.findViewById(R.id.text_already_premium_version);

       // When a subscription is active, the already-subscribed text is shown and the button
       // becomes a plain confirmation; otherwise the text is hidden and the button offers a free
       // trial.
       if(subscriptionsStateProvider.isSubscriptionActive()) {
           textAlreadyPremiumVersion.setVisibility(View.VISIBLE);
           buttonTryPremiumVersionNow.setText(getString(R.string.dialog_change_sign_ok_button));
       } else {
           textAlreadyPremiumVersion.setVisibility(View.GONE);
           buttonTryPremiumVersionNow.setText(getString(R.string.premium_try_it_free));
       }

       buttonTryPremiumVersionNow.setOnClickListener(this);

	   TextView textViewPrice = view.findViewById(R.id.price);
	   // The format string comes from the com.ixdalio.android resource class, not this app's R,
	   // and receives the price as its argument.
	   textViewPrice.setText(getString(com.ixdalio.android.R.string.purchase_price_s_per_year, price));

       AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	   builder.setView(view)
	          .setTitle(getString(R.string.premium_subscription));
		
		return builder.create();

	}

	public void showDialog(@NonNull FragmentManager manager) {
		FragmentTransaction ft = manager.beginTransaction();
		Fragment prev = manager.findFragmentByTag("dia_premium_version");
		if (prev != null) {
			ft.remove(prev);
		}
		show(ft, "dia_premium_version");
	}

	@Override
	public void onClick(View v) {
		if(v == buttonTryPremiumVersionNow) {
			// The dialog closes first. The subscription state is then checked again, so a
			// subscription that became active while the dialog was open does not fire the purchase
			// callback.
			dismiss();
			if(!subscriptionsStateProvider.isSubscriptionActive()) {
				premiumVersionListener.onPremiumVersionClicked();
			}
		}
	}

}
