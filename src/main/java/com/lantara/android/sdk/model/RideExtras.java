package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Gson model of the extra form values sent with a ride, as two parallel lists: names[i] is the
 * key of values[i]. Values are Strings, Integers or Booleans.
 */
public class RideExtras {

    @Expose
    private List<String> names;
    @Expose
    private List<Object> values;

    /**
     * Set both lists with the same length and order, since position is what pairs a name with its
     * value.
     */
    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setValues(List<Object> values) {
        this.values = values;
    }
}
