package com.lantara.android.sdk.model.temp;

import com.lantara.android.sdk.model.Vehicle;

import java.util.List;

public class VehicleWrapper
{

	private List<Vehicle> cars;

	public List<Vehicle> getCars()
	{
		return cars;
	}

	/**
	 * Despite its name, this setter replaces the cars list.
	 */
	public void setMessages(List<Vehicle> cars)
	{
		this.cars = cars;
	}
}
