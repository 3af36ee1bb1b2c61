/*
 * Lists the failure kinds that RestClientNetwork reports. Each carries the id of a string resource
 * that describes it to the user.
 */
package com.ixdalio.horoscopepremium.data;

import com.ixdalio.horoscopepremium.R;

public enum WebServiceError {

    UNEXPECTED_ERROR_FROM_SERVER(R.string.unexpected_server_error),
    DATA_MISSING(R.string.missing_data_on_server),
    INVALID_REQUEST(R.string.invalid_request_try_update_app),
    INVALID_TIME_INTERVAL(R.string.invalid_time_try_set_time_system),
    NETWORK_ERROR(R.string.no_internet),
    INVALID_DATA_JSON(R.string.data_from_server_corrupted);

    private int resourceMessage;

    WebServiceError(int resourceMessage) {
        this.resourceMessage = resourceMessage;
    }

    /**
     * Returns an R.string id, which must be resolved with getString before it is shown.
     */
    public int getResourceMessage() {
        return resourceMessage;
    }
}
