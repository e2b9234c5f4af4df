// Stand-in for the QQ Open SDK com.tencent.tauth (not served by any registry): only the members the app calls.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
