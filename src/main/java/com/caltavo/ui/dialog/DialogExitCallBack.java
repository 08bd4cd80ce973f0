/*
 * Exit hook given to BackKeyListener: closes the wrapped BaseDialog, then forwards exit to its
 * login callback if one was given.
 */
package com.caltavo.ui.dialog;

import com.caltavo.api.ExitCallBack;

class DialogExitCallBack implements ExitCallBack {

    final BaseDialog outerDialog;

    DialogExitCallBack(BaseDialog base) {
        outerDialog = base;
    }

    @Override
    public void exit() {
        outerDialog.dismiss();
        if (outerDialog.callback != null) {
            outerDialog.callback.exit();
        }
    }
}
