/*
 * Declares an empty class with no fields or methods.
 */
package com.ms.sdk.plugin.policy.common;

public class Constants {

}
