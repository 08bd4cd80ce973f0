/*
 * The calls UserWebPresenter makes on its view; UserWebActivity implements them.
 */
package com.caltavo.ui.userWeb;

import android.app.Activity;

interface UserWebContract {
    void bindViews();

    void loadPage();

    Activity getActivity();

    void setTitle(String title);
}
