/*
 * Runs once a deletion is confirmed: removes the saved account with this uid through AccountDao,
 * closes LoginDialog's account popup, and clears any copy of the same username left in the form or
 * in SpUtil storage; owner.owner is that LoginDialog.
 */
package com.caltavo.ui.account;

import android.view.View;

import com.caltavo.db.AccountDao;
import com.caltavo.util.SpUtil;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final DeleteAccountListener owner;
    final String uid;
    final String username;

    ConfirmDeleteClickListener(DeleteAccountListener owner, String uid, String username) {
        this.owner = owner;
        this.uid = uid;
        this.username = username;
    }

    @Override
    public void onClick(View v) {
        AccountDao.getInstance(owner.owner.activity).deleteById(uid);
        owner.owner.accountPopup.dismiss();
        // The fields are cleared only when they show the deleted name, so a different typed
        // account is left alone.
        if (owner.owner.usernameInput.getText().toString().equals(username)) {
            owner.owner.usernameInput.setText("");
            owner.owner.passwordInput.setText("");
        }
        // The stored uid, user_name and password are blanked only if they belong to the deleted
        // username.
        if(username.equals(SpUtil.getString(owner.owner.activity,"user_name"))){
            SpUtil.putString(owner.owner.activity,"uid","");
            SpUtil.putString(owner.owner.activity,"user_name","");
            SpUtil.putString(owner.owner.activity,"password","");
        }
    }
}
