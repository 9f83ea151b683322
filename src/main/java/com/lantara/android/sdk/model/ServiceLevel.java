/*
 * Describes a bookable service level read from JSON with Gson. It holds an id, name, description,
 * group, an integer levelType, a preschedule interval, the input fields to collect, an optional
 * corporate account and a destination-required flag. The nested LevelType enum pairs names with
 * the int values that levelType carries.
 */
package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServiceLevel {

    /**
     * Maps the levelType ints. -1 is Unknown; an absent levelType reads as 0, which is Retail.
     */
    public enum LevelType{
        Unknown(-1),
        Retail(0),
        Corporate(1);

        /**
         * The enum has no lookup from int to constant, so turning the stored levelType into a
         * LevelType means matching it against each constant's getValue().
         */
        private int value;

        private LevelType(int value){
            this.value = value;
        }

        public int getValue(){
            return this.value;
        }
    }

    /**
     * The JSON key for this field is "_id".
     */
    @Expose
    @SerializedName("_id")
    private String Id;
    @Expose
    private String description;
    @Expose
    private String name;
    @Expose
    private String group;
    /**
     * Stored as a raw int rather than a LevelType, so it can hold values that no constant covers.
     */
    @Expose
    private int levelType;
    @Expose
    private int prescheduleInterval;
    /**
     * inputFields starts as an empty list, so a ServiceLevel made with new ServiceLevel() yields
     * an empty list rather than null. setInputFields replaces the list reference.
     */
    @Expose
    private List<InputField> inputFields = new ArrayList<>();
    /**
     * corporateAccount has no initializer, so it is null unless the input or a setter supplies
     * one.
     */
    @Expose
    private CorporateAccount corporateAccount;
    /**
     * Defaults to false when the input has no value for it.
     */
    @Expose
    private boolean destinationRequired;

    public boolean isDestinationRequired() {
        return destinationRequired;
    }

    public void setDestinationRequired(boolean destinationRequired) {
        this.destinationRequired = destinationRequired;
    }

    public List<InputField> getInputFields() {
        return inputFields;
    }

    public void setInputFields(List<InputField> inputFields) {
        this.inputFields = inputFields;
    }

    public CorporateAccount getCorporateAccount() {
        return corporateAccount;
    }

    public void setCorporateAccount(CorporateAccount corporateAccount) {
        this.corporateAccount = corporateAccount;
    }


    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }



    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrescheduleInterval() {
        return prescheduleInterval;
    }

    public void setPrescheduleInterval(int prescheduleInterval) {
        this.prescheduleInterval = prescheduleInterval;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

}
