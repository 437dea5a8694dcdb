/*
 * Marker view contract adding nothing to LoginView's message and logged-in callbacks.
 */
package com.jalbeno.czduserlibrary.module.login.view;

public interface LoginUiView extends LoginView {

}
