package com.nd.sdp.uc.nduc.view.login;

import com.nd.sdp.uc.nduc.view.base.BaseViewModel;

/**
 * The view model of the login page itself: the sign-in check (MldContext) sends its requests
 * through its MldController to that page.
 */
public class LoginActivityViewModel extends BaseViewModel {
}
