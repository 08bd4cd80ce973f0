/*
 * Row click for AccountListAdapter: reports the account at the stored position, its id and
 * username with true, to the adapter's AccountSelectListener, and does nothing when none is set.
 * The position is fixed when getView builds this listener.
 */
package com.caltavo.ui.dialog.adapter;

import android.view.View;

import com.caltavo.entity.Account;

class AccountItemClickListener implements View.OnClickListener {

    final AccountListAdapter adapter;
    final int position;

    AccountItemClickListener(AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (adapter.selectListener != null) {
            adapter.selectListener.onAccountSelected(
                    ((Account) adapter.accounts.get(position)).getId(),
                    ((Account) adapter.accounts.get(position)).getUsername(),
                    true);
        }
    }
}
