/*
 * One callback method, given a numeric code, a message and the data involved.
 */
package com.calbedex.v2.itf;

/**
 * Uri2BeanObject reports a parameter it can't take through this.
 */
public interface DlogParaseDataCallBack {
    void onFail(int code, String message, Object data);
}
