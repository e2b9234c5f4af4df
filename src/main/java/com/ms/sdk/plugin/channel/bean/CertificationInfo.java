/*
 * Serializable holder for a user's certification state, where an age of -1 means not yet set.
 */
package com.ms.sdk.plugin.channel.bean;

import java.io.Serializable;

public class CertificationInfo implements Serializable {
    public int minors;
    public int realNameFlag;
    public String loginType;
    public int age = -1;
}
