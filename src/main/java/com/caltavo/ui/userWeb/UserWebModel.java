/*
 * An empty model that UserWebActivity hands to UserWebPresenter.
 */
package com.caltavo.ui.userWeb;

public class UserWebModel {
}
