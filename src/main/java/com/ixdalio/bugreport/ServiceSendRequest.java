/*
 * Sends a bug report to a fixed HTTP endpoint as a GET query and keeps the outcome for bound
 * clients. onStartCommand builds the query from package, device and locale data plus a Base64 copy
 * of a message extra. startRequest runs the query on an AsyncTask, which parses the JSON reply
 * into requestSuccessful and messageError. A client binds through LocalBinder, may register a
 * weakly held listener for onResult, reads getResult, and calls notifyResultConsumed to reset it.
 * Only one request runs at a time, and onKill cancels it and stops the service.
 */
package com.ixdalio.bugreport;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSendRequest extends Service {

    private final IBinder mBinder = new LocalBinder();

    private final String baseURL = "http://reports.vendor.example/add_bugreport.php?";
    private  SendInfoToMogo request;
    private WeakReference<ServiceSendRequestListener> listenerWeakReference;

    /**
     * Has three states: null before any request or after notifyResultConsumed, false from the
     * moment a request starts until a success flag is parsed, and the server's value after that.
     */
    private Boolean requestSuccessful = null;
    private String messageError = null;

    public interface ServiceSendRequestListener {

        void onResult(Boolean success);

    }

    public ServiceSendRequest() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Without the message extra nothing is sent, but the service is still kept sticky.
        if (intent != null && intent.getExtras() != null) {
            String transparentMessage = intent.getStringExtra(getString(R.string.bgr_transparent_message_key));
            if (transparentMessage != null) {
                try {
                    // Keeps at most the first 600 characters, so a 1000-character message sends
                    // characters 0 to 599. Their UTF-8 bytes are Base64-encoded and the result
                    // URL-encoded, since Base64 output can hold '+', '/', '=' and line breaks.
                    String urlPart = URLEncoder.encode(Base64.encodeToString(transparentMessage.substring(0, Math.min(600, transparentMessage.length())).getBytes("UTF-8"), Base64.DEFAULT), "utf-8");
                    startRequest(getDefaultUrl() + "&usageInfos=" + urlPart + "&message=automatic_report_failure");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }


        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }

    /**
     * Ignored while a request is in flight; the field is cleared again in onPostExecute or onKill,
     * so a later call can send again.
     */
    public void  startRequest(String url) {
        if(request == null) {
            request = new SendInfoToMogo();
            request.execute(url);
        }
    }


    /**
     * On a package lookup or encoding failure it falls back to the bare base URL, so parameters
     * the caller appends still follow the '?'.
     */
    public  String getDefaultUrl() {
        try {

            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);

            CharSequence applicationName = packageManager.getApplicationLabel(applicationInfo);
            String name = applicationName.toString();

            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);


            // The name, model and device values are URL-encoded because they can hold spaces.
            return  baseURL + "bundle=" + packageInfo.packageName +
                    "&version=" + packageInfo.versionName +
                    "&name=" + URLEncoder.encode(name, "UTF-8")+
                    "&model=" + URLEncoder.encode(Build.MODEL, "UTF-8") +
                    "&device=" + URLEncoder.encode(Build.MANUFACTURER + " " + Build.MODEL, "UTF-8") +
                    "&lang=" + Locale.getDefault().getLanguage() +
                    "&type=android" +
                    "&os=" + Build.VERSION.RELEASE ;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return  baseURL;
    }

    /**
     * Held weakly so the service does not keep a client alive; a collected listener simply gets no
     * callback.
     */
    public void setListener(ServiceSendRequestListener listener) {
        listenerWeakReference = new WeakReference<>(listener);
    }

    public void removeListener() {
        listenerWeakReference = null;
    }


    /**
     * Once an AsyncTask is cancelled, onPostExecute does not run, so the field is cleared here to
     * let startRequest run again.
     */
    public void onKill() {
        if(request != null) {
            request.cancel(true);
            request = null;
        }
        stopSelf();
    }

    public String getMessageError() {
        return messageError;
    }

    public Boolean getResult() {
        return requestSuccessful;
    }

    public boolean isRequestActive() {
        return request != null;
    }

    /**
     * Resets the result to null so a later getResult does not report the same outcome twice.
     */
    public void notifyResultConsumed() {
        requestSuccessful = null;
    }

    /**
     * Lets a client in the same process reach the service instance directly after binding.
     */
    public  class LocalBinder extends Binder {
        public ServiceSendRequest getService() {
            return ServiceSendRequest.this;
        }
    }


    private  class SendInfoToMogo extends AsyncTask<String, Object, Boolean> {


        @Override
        protected Boolean doInBackground(String... params) {

            // Set before the network work so any caught failure returns false.
            requestSuccessful = false;
            HttpURLConnection urlConnection = null;

            String url = params[0];

            try {
                URL urlObject = new URL(url);
                urlConnection = (HttpURLConnection) urlObject.openConnection();

                Log.d("REPORT", url);

                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at end of stream; each chunk of up to 1024 bytes is appended
                // until then.
                while ((read = in.read(buffer, 0, buffer.length)) >= 0) {
                    baos.write(buffer, 0, read);
                }
                byte[] data = baos.toByteArray();

                String response = new String(data, "UTF-8");
                JSONObject jsonResponse = new JSONObject(response);

                // The reply must be a JSON object with a boolean "success" and a string "error".
                // If "error" is absent, the success value already stored is kept and messageError
                // stays unchanged.
                requestSuccessful = jsonResponse.getBoolean("success");
                messageError = jsonResponse.getString("error");


            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }


            return requestSuccessful;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Runs on the main thread; the listener is skipped if the task was cancelled or the
            // listener was removed or collected.
            if(!this.isCancelled() && listenerWeakReference != null && listenerWeakReference.get() != null) {
                listenerWeakReference.get().onResult(result);
            }
            request = null;
        }
    }

}
