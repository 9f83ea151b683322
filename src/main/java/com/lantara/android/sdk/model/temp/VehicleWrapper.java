/*
 * Wraps a list of vehicles in a single field named cars, with a plain getter and setter.
 */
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

	public void setCars(List<Vehicle> cars)
	{
		this.cars = cars;
	}
}
