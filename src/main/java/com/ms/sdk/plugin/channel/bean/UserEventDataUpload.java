/*
 * Reshapes a UserEventData into an upload record with the fixed event id and param defaults: name
 * and idCardNumber go into value, and the remaining fields go into ext.
 */
package com.ms.sdk.plugin.channel.bean;

public class UserEventDataUpload {
    public String eventId = "USER_INFO_UPLOAD_EVENT";
    public String param = "identityInfo";
    public Value value = new Value();
    public Ext ext;
    public String pid;

    /**
     * Value and Ext are non-static inner classes, so they can only be created through an enclosing
     * UserEventDataUpload instance, as the constructor does.
     */
    public class Value {
        public String idCardNumber;
        public String name;
    }
    public class Ext {
        public String phoneNumber;
        public String realNameFlag;
        public String minors;
        public String age;
        public String sex;
    }

    /**
     * The value field initializer runs before this body, so value is already non-null here; a null
     * argument throws NullPointerException.
     */
    public UserEventDataUpload(UserEventData userEventData) {
        value.name = userEventData.name;
        value.idCardNumber = userEventData.idCardNumber;
        ext = new Ext();
        ext.phoneNumber = userEventData.phoneNumber;
        ext.realNameFlag = userEventData.realNameFlag;
        ext.minors = userEventData.minors;
        ext.age = userEventData.age;
        ext.sex = userEventData.sex;
    }

}
