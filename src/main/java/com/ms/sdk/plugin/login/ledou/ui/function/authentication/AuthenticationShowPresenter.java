/*
 * Presenter for the read-only display dialog; close and back both only dismiss the view, with no
 * result reported and no state kept beyond the view reference.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

public class AuthenticationShowPresenter implements IAuthenticationContract.IAuthenticationShowPresenter {



    private static final String TAG = "d5g-AuthenticationShowPresenter";
    private IAuthenticationContract.IAuthenticationShowView mView;



    public AuthenticationShowPresenter(IAuthenticationContract.IAuthenticationShowView view ) {
        mView = view;

        mView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void tryToClose() {
        mView.dismissSelf();
    }

    @Override
    public void tryToBack() {


        // Behaves the same as tryToClose.
        mView.dismissSelf();
    }
}
