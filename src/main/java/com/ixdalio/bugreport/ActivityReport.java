/*
 * A bug-report form takes an optional comment and email, and can also include usage info passed in
 * the launching intent's extras. ServiceSendRequest sends the report; the activity binds to it in
 * onResume and unbinds in onPause. The service reports back through onResult while the activity is
 * bound. Otherwise onServiceConnected picks up the stored result on the next bind. The outcome
 * lives in resultLastRequest and errorLastRequest, survives recreation through the saved state,
 * and becomes the activity result on back or when the success dialog finishes the activity.
 */
package com.ixdalio.bugreport;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ActivityReport extends FragmentActivity implements View.OnClickListener,
		ServiceSendRequest.ServiceSendRequestListener, TextWatcher {

	private final String baseURL = "http://moreapps.example/add_bugreport.php?";

	private final String STATE_ARGUMENTS_DEV = "bug_report_arguments";
	private final String STATE_COMMENTS = "bug_report_comment";
	private final String STATE_EMAIL = "bug_report_email";

	private final String STATE_RESULT_REQUEST = "bug_report_result_request";
	private final String STATE_RESULT_MESSAGE = "bug_report_error_message_request";
	
	private final String TAG_SUCCESS = "tag_dialog_success";
	private final String TAG_FAIL = "tag_dialog_failed";

	/**
	 * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell the three
	 * outcomes apart.
	 */
	public static final int RESULT_ERROR = 2;
	
	public static final String KEY_ARGUMENTS_DEV = "usage_infos";
	public static final String KEY_ERROR = "message_error";

	private EditText editEmailView;
	private EditText editCommentView;

	private Bundle arguments;

	private Button buttonSend;
	private TextView textInvalidEmail;
	private ProgressBar progressBar;
	private CheckBox toggleExtraInfo;

	private ServiceConnection mConnection;
	private ServiceSendRequest service;

	// Saved from the service
	private Boolean resultLastRequest;
	/**
	 * Set only after a failed request, and returned to the caller under KEY_ERROR.
	 */
	private String errorLastRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);

		buttonSend = findViewById(R.id.button_send);
		editEmailView = findViewById(R.id.email);
		editCommentView = findViewById(R.id.comment);
		progressBar = findViewById(R.id.progress_request);
		toggleExtraInfo = findViewById(R.id.toggle_extra_info);
		textInvalidEmail = findViewById(R.id.email_invalid);

		// Saved the arguments even after rotations and killing of the activity
		if (getIntent() != null && getIntent().getExtras()!=null) {
			// Intent extras take precedence; the saved copy is used only when the launching intent
			// carries no extras.
			arguments = getIntent().getExtras();
		} else if (savedInstanceState!=null && savedInstanceState
				.containsKey(STATE_ARGUMENTS_DEV)) {
			arguments = savedInstanceState.getBundle(STATE_ARGUMENTS_DEV);
		}

		// restoreData
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_COMMENTS)
				&& savedInstanceState.containsKey(STATE_EMAIL)) {
			editCommentView.setText(savedInstanceState.getString(STATE_COMMENTS));
			editEmailView.setText(savedInstanceState.getString(STATE_EMAIL));
			// The result is only saved once a request has finished
			if (savedInstanceState.containsKey(STATE_RESULT_REQUEST)) {
				// Null means no request has finished, so the key is present only if a non-null
				// result was saved.
				resultLastRequest = savedInstanceState.getBoolean(STATE_RESULT_REQUEST);
			}
			errorLastRequest = savedInstanceState.getString(STATE_RESULT_MESSAGE);
		}

		// Verify and update
		if (Patterns.EMAIL_ADDRESS.matcher(editEmailView.getText()
				.toString()).matches()
				|| editEmailView.getText().toString().equals("")) {
			buttonSend.setVisibility(View.VISIBLE);
			textInvalidEmail.setVisibility(View.INVISIBLE);
		} else {
			buttonSend.setVisibility(View.INVISIBLE);
			textInvalidEmail.setVisibility(View.VISIBLE);
		}

		editEmailView.addTextChangedListener(this);
		buttonSend.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A new connection is made on each resume because onPause unbinds and drops the previous
		// one.
		mConnection = new ServiceConnection() {

			// Object that allow us to manage the thread and also check the result
			@Override
            public void onServiceConnected(ComponentName className,
                    IBinder service) {
                ServiceSendRequest.LocalBinder binder = (ServiceSendRequest.LocalBinder) service;
                ActivityReport.this.service = binder.getService();
				ActivityReport.this.service.setListener(ActivityReport.this);
				// A request started before a rotation may still be running, so the spinner state
				// is restored instead of the send button.
				if (ActivityReport.this.service.isRequestActive()) {
					progressBar.setVisibility(View.VISIBLE);
					buttonSend.setVisibility(View.GONE);
				}
				// No active request the service reconnected while it had
				// previously sent a result
				else if (ActivityReport.this.service.getResult() != null) {
					resultLastRequest = ActivityReport.this.service
							.getResult();
					if (!resultLastRequest) {
						errorLastRequest = ActivityReport.this.service
								.getMessageError();
					}
					// Flushes pending fragment transactions so the lookup below sees a dialog that
					// is already being added. The dialogs are those of onResult.
					getSupportFragmentManager().executePendingTransactions();
					// After a rotation the fragment manager may already have recreated the dialog,
					// and showing another would stack two of them.
					Fragment fragment = getSupportFragmentManager()
							.findFragmentByTag(resultLastRequest ? TAG_SUCCESS : TAG_FAIL);
					if (fragment == null && resultLastRequest) {
						RequestDoneDialogFragment dialogFragment = new RequestDoneDialogFragment();
						dialogFragment
								.setFinishOnDismiss(ActivityReport.this.service
										.getResult());

						dialogFragment.show(getSupportFragmentManager(),
								TAG_SUCCESS);
					} else if (fragment == null) {
						new ErrorDialogFragment().show(getSupportFragmentManager(), TAG_FAIL);
					}
					buttonSend.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					// Tells the service the result has been handled here, as onResult does, so the
					// same outcome is handled once.
					ActivityReport.this.service.notifyResultConsumed();
				}
            }

			@Override
            public void onServiceDisconnected(ComponentName className) {
				service = null;
            }
        };
        Intent intent = new Intent(this, ServiceSendRequest.class);
        // bindService restarts the service if it has been killed
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onPause() {
		Log.d("REPORT", "Activity : onPause");
		if (mConnection != null) {
			// Unbinding on every pause pairs with the bind in onResume.
			unbindService(mConnection);
			mConnection = null;
		}
		if (service != null) {
			// Removing the listener stops callbacks reaching a paused activity; a result that
			// arrives meanwhile is collected on reconnection.
			service.removeListener();
			Log.d("REPORT", "Activity : remove Listener");
			// Only execute onKill when the activity is not configurationChanged
			if (isFinishing()) {
				// onKill runs only when the activity is leaving for good, so a configuration
				// change leaves the running request alone.
				service.onKill();
				service = null;
			}
		}
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Kept so the usage info is still available if the activity is recreated without intent
		// extras.
		savedInstanceState.putBundle(STATE_ARGUMENTS_DEV, arguments);
		savedInstanceState.putString(STATE_COMMENTS, editCommentView
				.getText().toString());
		savedInstanceState.putString(STATE_EMAIL, editEmailView.getText()
				.toString());
		if (resultLastRequest != null) {
			savedInstanceState.putBoolean(STATE_RESULT_REQUEST,
					resultLastRequest);
		}
		if (errorLastRequest != null) {
			savedInstanceState.putString(STATE_RESULT_MESSAGE,
					errorLastRequest);
		}
	}

	@Override
	public void onClick(View v) {
		// A tap before the binding from onResume has connected does nothing.
		if (v.equals(buttonSend) && service != null) {
			
			// The button stays hidden until onResult or a reconnection with a result shows it
			// again.
			buttonSend.setVisibility(View.GONE);
			//force local service creation
			startService(new Intent(this, ServiceSendRequest.class));

			// A click while a request runs starts nothing new.
			if (!service.isRequestActive()) {
				service.startRequest(constructURL());

				progressBar.setVisibility(View.VISIBLE);

			}

		}
	}

	@Override
	public void onBackPressed() {
		// When not bound, no result is set here and the caller receives the default outcome.
		if (service != null) {
			activitySendBackResult();
		}
		super.onBackPressed();
	}

	@Override
	public void onResult(Boolean result) {
		resultLastRequest = result;
		buttonSend.setVisibility(View.VISIBLE);
		// The service's error message is read only on failure; after a success the previous
		// message is kept.
		if (!resultLastRequest) {
			errorLastRequest = service.getMessageError();
		}
		if (result) {
			RequestDoneDialogFragment dialogFragment = new RequestDoneDialogFragment();
			// Result is true in this branch, so dismissing this dialog finishes the activity with
			// RESULT_OK.
			dialogFragment.setFinishOnDismiss(result);
			dialogFragment.show(getSupportFragmentManager(), TAG_SUCCESS);
		} else {
			ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
			dialogFragment.show(getSupportFragmentManager(), TAG_FAIL);
		}
		progressBar.setVisibility(View.GONE);
		// Marks the result as handled so the next onServiceConnected does not show the dialog a
		// second time.
		service.notifyResultConsumed();

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Verify if email input is valid
		if (Patterns.EMAIL_ADDRESS.matcher(editEmailView.getText()
				.toString()).matches()
				|| editEmailView.getText().toString().equals("")) {
			buttonSend.setVisibility(View.VISIBLE);
			textInvalidEmail.setVisibility(View.INVISIBLE);
		} else {
			buttonSend.setVisibility(View.INVISIBLE);
			textInvalidEmail.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	// Activity callback
	private void activitySendBackResult() {
		// Null (nothing sent) gives RESULT_CANCELED, true gives RESULT_OK, false gives
		// RESULT_ERROR with the message under KEY_ERROR.
		if (resultLastRequest == null) {
			setResult(RESULT_CANCELED);
		} else if (resultLastRequest) {
			setResult(RESULT_OK);
		} else {
			Intent resultIntent = new Intent();
			resultIntent.putExtra(KEY_ERROR, errorLastRequest);
			setResult(RESULT_ERROR, resultIntent);
		}
	}

	/**
	 * Starts from the service's default URL and appends only the non-empty fields. For example,
	 * the comment "a b" adds "&message=a+b".
	 */
	private String constructURL() {
		String url = "";
		try {
			// If an encoding exception occurs, the URL built up to that point is returned.
			url = service.getDefaultUrl();
			if (editCommentView.getText().toString() != null
					&& !editCommentView.getText().toString().equals("")) {
				url += "&message="
						+ URLEncoder.encode(editCommentView.getText().toString(),
								"utf-8");
			}
			if (editEmailView.getText().toString() != null
					&& !editEmailView.getText().toString().equals("")) {
				url += "&email="
						+ URLEncoder.encode(editEmailView.getText().toString(),
								"utf-8");
			}
			// Usage info is sent only when the checkbox is ticked and the launching extras held a
			// string under KEY_ARGUMENTS_DEV.
			if (toggleExtraInfo.isChecked() && arguments != null) {
				String usageInfos = arguments.getString(KEY_ARGUMENTS_DEV);
				if (usageInfos != null) {
					byte[] data = usageInfos.getBytes("UTF-8");
					// Base64.DEFAULT inserts line breaks, and those are URL-encoded along with
					// '+', '/' and '=' in the next step.
					String usageInfosBase64 = Base64.encodeToString(data, Base64.DEFAULT);
					url += "&usageInfos=" + URLEncoder.encode(usageInfosBase64, "utf-8");
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Success dialog that shows an image and dismisses itself after three seconds. The finish flag
	 * is kept in saved state because a recreated fragment does not get setFinishOnDismiss called
	 * again.
	 */
	public static class RequestDoneDialogFragment extends DialogFragment {

		private boolean shouldActivityFinishOnDismiss;

		@Override
		public void onDismiss(DialogInterface dialog) {
			// The activity can already be gone when the dialog is dismissed. The result is set
			// before finish so the caller receives it, when the dialog was made to finish it.
			if (getActivity() != null && shouldActivityFinishOnDismiss) {
				((ActivityReport) getActivity()).activitySendBackResult();
				getActivity().finish();
			}
			super.onDismiss(dialog);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Log.d("REPORT", "on Create dialog fragment");
			if (savedInstanceState != null) {
				// Restores the flag after recreation; a fresh fragment keeps false until
				// setFinishOnDismiss is called.
				shouldActivityFinishOnDismiss = savedInstanceState.getBoolean("shouldFinishActivity");
			}
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = new Dialog(getActivity());

			// Custom dialog
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_request_done);
			ImageView image = dialog
					.findViewById(R.id.dialog_text);
			image.setImageResource(R.drawable.bug_report_sent);
			dialog.getWindow().setBackgroundDrawable(null); // force the dialog
															// transparent

			// Timer of the dialog
			final Handler handler = new Handler();
			final Runnable runnable = new Runnable() {
				public void run() {
					// getDialog() is null once the fragment's dialog is gone, and the check avoids
					// dismissing it again.
					if (getDialog() != null) {
						dismiss();
					}
				}
			};
			// The delay is 3000 ms, and the timer starts each time the dialog is created,
			// including after a rotation.
			handler.postDelayed(runnable, 3000);
			return dialog;
		}

		@Override
		public void onSaveInstanceState(Bundle savedInstanceState) {
			super.onSaveInstanceState(savedInstanceState);
			savedInstanceState.putBoolean("shouldFinishActivity",
					shouldActivityFinishOnDismiss);
		}

		/**
		 * Must be called before show(); onResult and onServiceConnected pass true only after a
		 * successful request.
		 */
		public void setFinishOnDismiss(boolean shouldActivityFinish) {
			shouldActivityFinishOnDismiss = shouldActivityFinish;
		}

	}

	/**
	 * Failure alert with a title, a message and no buttons. Dismissing it leaves the form open so
	 * the user can send again.
	 */
	public static class ErrorDialogFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the Builder class for convenient dialog construction
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(
					getResources().getString(R.string.bgr_send_failed))
					.setTitle(getString(R.string.bgr_alert_error));
			// Create the AlertDialog object and return it
			return builder.create();
		}
	}

}
