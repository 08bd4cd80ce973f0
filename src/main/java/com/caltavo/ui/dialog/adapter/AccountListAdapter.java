/*
 * List adapter for the saved-account drop-down: each row shows an Account username and an icon
 * visible only on the row whose username equals the selected one. Rows reuse recycled views
 * through an AccountItemViews holder kept as the view tag. Each row's container gets a fresh
 * AccountItemClickListener bound to its position, which passes clicks to the AccountSelectListener
 * given at construction.
 */
package com.caltavo.ui.dialog.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltavo.entity.Account;
import com.caltavo.util.ResourceUtil;
import com.caltavo.ui.dialog.listener.AccountSelectListener;
import com.caltavo.ui.viewholder.AccountItemViews;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {

    /**
     * Raw list expected to hold Account objects; read by AccountItemClickListener, and null counts
     * as empty.
     */
    List accounts;
    AccountSelectListener selectListener;
    private Activity activity;
    private LayoutInflater inflater;

    private String selectedUsername;


    public AccountListAdapter(Activity activity, List accounts,
                              AccountSelectListener callback) {
        this.activity = activity;
        this.accounts = accounts;
        inflater = LayoutInflater.from(activity);
        this.selectListener = callback;
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectedUsername(String selectedUsername) {
        this.selectedUsername = selectedUsername;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountItemViews holder;
        // A new row is inflated and its views looked up once; a recycled row takes them from its
        // tag, so tag and holder must stay paired.
        if (convertView == null) {
            holder = new AccountItemViews();
            convertView = inflater.inflate(
                    ResourceUtil.getIdentifier(
                            activity, "layout", "qq5_dialog_login_pop_item"), null);
            holder.container = (LinearLayout) convertView.findViewById(
                    ResourceUtil.getIdentifier(activity, "", "qq5_delete_layout"));
            holder.title = (TextView) convertView.findViewById(
                    ResourceUtil.getIdentifier(activity, "", "qq5_list_username"));
            holder.icon = (ImageView) convertView.findViewById(
                    ResourceUtil.getIdentifier(activity, "", "qq5_list_dot"));
            convertView.setTag(holder);
        } else {
            holder = (AccountItemViews) convertView.getTag();
        }

        String title = ((Account) accounts.get(position)).getUsername();

        // A null or empty selection marks no row; INVISIBLE keeps the icon's space so titles stay
        // aligned.
        if (!TextUtils.isEmpty(selectedUsername) && selectedUsername.equals(title)) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }

        holder.title.setText(title);

        // Set on every bind because a recycled view may have held another position.
        holder.container.setOnClickListener(new AccountItemClickListener(this, position));

        return convertView;
    }


}
