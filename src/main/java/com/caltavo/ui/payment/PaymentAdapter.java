/*
 * Feeds a list of Payment entries to a list view, one row per entry with a name, an icon and a
 * selection marker. The adapter keeps the selection in two places: the isSelected flag on each
 * Payment and the selectedPayment field. setPayments and selectPosition update both and then ask
 * the view to redraw, while getView reads only the flags.
 */
package com.caltavo.ui.payment;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.caltavo.entity.Payment;
import com.caltavo.util.ResourceUtil;

import java.util.ArrayList;

class PaymentAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList payments;
    private LayoutInflater inflater;
    private Payment selectedPayment;
    final PayDialog payDialog;
    String cacheFileName;
    
    public PaymentAdapter(PayDialog payDialog, Context context, ArrayList payments)
    {
        this.payDialog = payDialog;
        this.context = context;
        this.payments = payments;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount()
    {
        return payments.size();
    }
    
    /**
     * Returns the position itself, boxed as an Integer, not the Payment at that position.
     */
    public Object getItem(int i)
    {
        return Integer.valueOf(i);
    }
    
    @Override
    public long getItemId(int i)
    {
        return i;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        PaymentViewHolder paymentviewholder;
        // Rows are recycled: a new row is inflated and its views are cached in a PaymentViewHolder
        // set as the tag, while a recycled row reuses the holder from its tag.
        if(view == null)
        {
            paymentviewholder = new PaymentViewHolder(this);
            view = inflater.inflate(ResourceUtil.getIdentifier(payDialog.context, "layout", "qq5_item_payment"), null);
            paymentviewholder.icon = (ImageView)view.findViewById(ResourceUtil.getIdentifier(payDialog.context, "id", "qq5_pay_type"));
            paymentviewholder.selectIcon = (ImageView)view.findViewById(ResourceUtil.getIdentifier(payDialog.context, "id", "qq5_pay_select"));
            paymentviewholder.nameText = (TextView)view.findViewById(ResourceUtil.getIdentifier(payDialog.context, "id", "qq5_pay_text"));
            view.setTag(paymentviewholder);
        } else
        {
            paymentviewholder = (PaymentViewHolder)view.getTag();
        }
        // The marker uses GONE rather than INVISIBLE, so an unselected row does not reserve space
        // for it. Both states are set on each call because recycled rows keep their last state.
        if(((Payment)payments.get(position)).isSelected())
        {
            paymentviewholder.selectIcon.setVisibility(View.VISIBLE);
        } else
        {
            paymentviewholder.selectIcon.setVisibility(View.GONE);
        }
        paymentviewholder.nameText.setText(((Payment)payments.get(position)).getName());
        // Each call builds a BitmapUtils rooted at cacheFileDir on external storage, with a
        // CacheNameGenerator so that cache keys become file names and the last key is stored in
        // cacheFileName. If no cached file exists under that name, the icon is loaded from the
        // Payment's icon address; otherwise the cached path is displayed.
        String cacheDir = Environment.getExternalStorageDirectory() + "/cacheFileDir";
        BitmapUtils bitmaputils = new BitmapUtils(payDialog.context, cacheDir);
        bitmaputils.configDiskCacheFileNameGenerator(new CacheNameGenerator(this));
        if(bitmaputils.getBitmapFileFromDiskCache(cacheDir + "/" + cacheFileName) == null)
            bitmaputils.display(paymentviewholder.icon, ((Payment)payments.get(position)).getIcon());
        else
            bitmaputils.display(paymentviewholder.icon, cacheDir + "/" + cacheFileName);
        return view;
    }
    
    public void setPayments(ArrayList payments)
    {
        this.payments = payments;
        // A null or empty list is stored without selecting anything. Otherwise the first entry is
        // marked selected, though flags already set on other entries are left as they are.
        if(payments != null && payments.size() > 0)
        {
            ((Payment)payments.get(0)).setSelected(true);
            selectedPayment = (Payment)payments.get(0);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Index i must be within the list. After the loop only entry i carries the selected flag; for
     * example, selecting 2 in a list of 4 clears 0, 1 and 3.
     */
    public void selectPosition(int i)
    {
        ((Payment)payments.get(i)).setSelected(true);
        selectedPayment = (Payment)payments.get(i);
        for(int j = 0; j < payments.size(); j++)
            if(j != i)
                ((Payment)payments.get(j)).setSelected(false);
        
        notifyDataSetChanged();
    }
    
    public Payment getSelectedPayment()
    {
        return selectedPayment;
    }
}
