/*
 * Shows one full-screen button that starts the bug-report screen. A tap builds a JSON object of
 * sample values and passes its string form as an extra under ActivityReport.KEY_ARGUMENTS_DEV. It
 * then launches ActivityReport for a result. onActivityResult logs which of the three outcomes
 * came back.
 */
package com.ixdalio.bugreport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLaunch extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Button button = new Button(this);
		setContentView(button);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		JSONObject object = new JSONObject();
		try {
			object.put("key1", "une valeur");
			object.put("key2", true);
			object.put("key3", 12341);
			object.put("key4", 22111.2323);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//To add JSON object to the arguments bundle the key must be ActivityReport.KEY_ARGUMENTS_DEV
		extras.putString(ActivityReport.KEY_ARGUMENTS_DEV, object.toString());

		Intent intent = new Intent(this, ActivityReport.class);
		intent.putExtras(extras);
		// Request code 333 must match the check in onActivityResult, or the result is ignored.
		startActivityForResult(intent, 333);
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 333) {
			switch (resultCode) {
			case RESULT_OK:
				Log.d("REPORT", "Result ok");
				break;
			case Activity.RESULT_CANCELED:
				Log.d("REPORT", "Result cancelled");
				break;
			case ActivityReport.RESULT_ERROR:
				// ActivityReport attaches an intent only for RESULT_ERROR, so the extras are read
				// in this case alone.
				Log.d("REPORT", "Result error"+data.getExtras().getString(ActivityReport.KEY_ERROR));
				break;
			}
		}
	}

}
