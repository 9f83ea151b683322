/*
 * Extends the driver ride with the service level it belongs to, mapped by Gson through @Expose.
 */
package com.lantara.android.sdk.model.temp;

import com.lantara.android.sdk.model.ServiceLevel;
import com.google.gson.annotations.Expose;

public class DriverRideWithService extends DriverRide{
	@Expose
	private ServiceLevel serviceLevel;

	public ServiceLevel getServiceLevel() {
		return serviceLevel;
	}

	public void setServiceLevel(ServiceLevel serviceLevel) {
		this.serviceLevel = serviceLevel;
	}
}
