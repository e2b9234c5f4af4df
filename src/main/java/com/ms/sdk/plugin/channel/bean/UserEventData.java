/*
 * Holds a user's identity fields as strings; idCardNumber and name start as empty strings, all
 * others start as null.
 */
package com.ms.sdk.plugin.channel.bean;

public class UserEventData {
    public String idCardNumber = "";
    public String phoneNumber;
    public String name = "";

    public String age;
    public String realNameFlag;
    public String minors;
    public String sex;

    /**
     * All three comparisons return false whenever either side is null, so two missing values never
     * count as equal.
     */
    public boolean equalsRealNameFlag(String realNameFlag) {
        return this.realNameFlag != null && realNameFlag != null && this.realNameFlag.equals(realNameFlag);
    }

    public boolean equalsMinors(String minors) {
        return this.minors != null && minors != null && this.minors.equals(minors);
    }

    public boolean equalsAge(String age) {
        return this.age != null && age != null && this.age.equals(age);
    }

}
