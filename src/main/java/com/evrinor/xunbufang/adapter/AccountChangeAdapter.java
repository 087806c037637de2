/*
 * Fills a list view with account balance changes. Each row shows the date and time split from the
 * added time, a reason, and a signed amount whose colours depend on the change type. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag and blanks its four texts
 * before filling them again. The list passed to the constructor is kept by reference, so the rows
 * reflect whatever that list holds when the view asks.
 */
package com.evrinor.xunbufang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.response.AccountChangeList;
import com.evrinor.xunbufang.tools.StringUtils;

import java.util.ArrayList;

public class AccountChangeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AccountChangeList> mDataList;

    public AccountChangeAdapter(Context context, ArrayList<AccountChangeList> dataList) {
        this.context = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList == null ? 0 : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_account_change, null);
            holder = new ViewHolder(
                    convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Recycled rows are blanked first because the hour is only set when the time has a
            // second part, and an unknown type sets no reason. Without this, those views would
            // keep the previous row's text.
            holder.tvYear.setText(null);
            holder.tvHour.setText(null);
            holder.tvReason.setText(null);
            holder.tvAmount.setText(null);
        }
        final AccountChangeList accountChangeList=mDataList.get(position);
        // The added time is split on spaces: "d t" gives "d" for the year view and "t" for the
        // hour view. A value with no space fills only the year view.
        holder.tvYear.setText(accountChangeList.getAdded_time().split(" ")[0]);
        if(accountChangeList.getAdded_time().split(" ").length>1) {
            holder.tvHour.setText(accountChangeList.getAdded_time().split(" ")[1]);
        }
        // Types other than 0 to 4 keep this "0.0" amount and set no reason text.
        String amount="0.0";
        // Only type 0 gets a plus sign, and types 1 to 4 get a minus sign. Type 3 alone shows the
        // remark instead of the type label and uses the orange tone for both texts. Types 0 and 2
        // use blue for the amount, type 1 grey, and type 4 orange.
        switch (accountChangeList.getType()){
            case "0":
                holder.tvReason.setTextColor(Color.parseColor("#333333"));
                holder.tvAmount.setTextColor(Color.parseColor("#1CA8C3"));
                holder.tvReason.setText(accountChangeList.getType_label());
                amount="+"+StringUtils.changeNullToFloat(accountChangeList.getAmount());
                break;
            case "1":
                holder.tvReason.setTextColor(Color.parseColor("#333333"));
                holder.tvAmount.setTextColor(Color.parseColor("#999999"));
                holder.tvReason.setText(accountChangeList.getType_label());
                amount="-"+StringUtils.changeNullToFloat(accountChangeList.getAmount());
                break;
            case "2":
                holder.tvReason.setTextColor(Color.parseColor("#333333"));
                holder.tvAmount.setTextColor(Color.parseColor("#1CA8C3"));
                holder.tvReason.setText(accountChangeList.getType_label());
                amount="-"+StringUtils.changeNullToFloat(accountChangeList.getAmount());
                break;
            case "3":
                holder.tvReason.setTextColor(Color.parseColor("#EC7B0B"));
                holder.tvAmount.setTextColor(Color.parseColor("#EC7B0B"));
                holder.tvReason.setText(accountChangeList.getRemark());
                amount="-"+ StringUtils.changeNullToFloat(accountChangeList.getAmount());
                break;
            case "4":
                holder.tvReason.setTextColor(Color.parseColor("#333333"));
                holder.tvAmount.setTextColor(Color.parseColor("#EC7B0B"));
                holder.tvReason.setText(accountChangeList.getType_label());
                amount="-" + StringUtils.changeNullToFloat(accountChangeList.getAmount());
                break;
            default:
                break;
        }
        holder.tvAmount.setText(amount);

        return convertView;
    }

    /**
     * Holds the row's four text views, bound by ButterKnife from their annotated ids once per
     * inflated row. Reused rows then skip the view lookups.
     */
    static class ViewHolder {
        @Bind(R.id.tv_year)
        TextView tvYear;
        @Bind(R.id.tv_hour)
        TextView tvHour;
        @Bind(R.id.tv_reason)
        TextView tvReason;
        @Bind(R.id.tv_amount)
        TextView tvAmount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
