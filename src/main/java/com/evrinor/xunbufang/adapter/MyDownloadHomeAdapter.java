/*
 * Flattens a list of HomeModel groups into one list of rows. In each group, offset 0 is a date
 * title, odd offsets are downloaded homes and even offsets past 0 are divider rows. getCount,
 * getItem and getItemViewType all walk the groups in order and keep a running start offset to map
 * a list position to a group and an offset within it. getView switches on that type to inflate or
 * reuse one of three layouts. Report and call taps are passed to the callback given to the
 * constructor.
 */
package com.evrinor.xunbufang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.response.OtherHome;
import com.evrinor.xunbufang.model.HomeModel;
import com.evrinor.xunbufang.tools.StringUtils;
import com.evrinor.xunbufang.tools.TimeUtils;

import java.util.ArrayList;

public class MyDownloadHomeAdapter extends BaseAdapter {

    private static final int TYPE_TITLE = 0; //标题类型
    private static final int TYPE_ITEM = 1; //真正的数据列表类型
    private static final int TYPE_DIVIDE = 2; //分割线

    private LayoutInflater mInflater;
    private ArrayList<HomeModel> mHomeModels;

    private MyDownloadHomeCallBack callBack;

    /**
     * The model list is kept by reference. callBack is called from row clicks without a null
     * check, so it must be non-null once item rows can be tapped.
     */
    public MyDownloadHomeAdapter(Context context, ArrayList<HomeModel> models, MyDownloadHomeCallBack callBack) {
        mInflater = LayoutInflater.from(context);
        mHomeModels = models;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // Each group's item count includes its title, home and divider rows; a null list gives
        // zero rows.
        int count = 0;
        if (mHomeModels != null) {
            for (HomeModel model : mHomeModels) {
                count += model.getItemCount();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (mHomeModels == null || position < 0 || position > getCount()) {
            return null;
        }
        // Example with groups of 4 and 3 rows: position 5 is not below 4, so firstIndex becomes 4
        // and offset 1 returns the second group's getItem(1). Offset 2 would be a divider and
        // returns null.
        int firstIndex = 0;
        for (HomeModel model : mHomeModels) {
            int size = model.getItemCount();
            if (position - firstIndex < size) {
                int index = position - firstIndex;
                if (index == 0 || index % 2 == 1) {
                    return model.getItem(index);
                }
                return null;
            }
            firstIndex += size;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHomeModels == null || position < 0 || position > getCount()) {
            return TYPE_ITEM;
        }
        // Same trace for groups of 4 and 3: position 4 is past the first group, so firstIndex
        // becomes 4 and offset 0 gives TYPE_TITLE. Position 6 gives offset 2 and TYPE_DIVIDE, and
        // position 5 gives TYPE_ITEM.
        int firstIndex = 0;
        for (HomeModel model : mHomeModels) {
            int size = model.getItemCount();
            if (position - firstIndex == 0) {
                return TYPE_TITLE;
            }
            // A position at or past this group's size lies in a later group, so the
            // offset moves on and the loop continues.
            if (position - firstIndex >= size) {
                firstIndex += size;
                continue;
            }
            if ((position - firstIndex) % 2 == 0) {
                return TYPE_DIVIDE;
            }
            if ((position - firstIndex) % 2 == 1) {
                return TYPE_ITEM;
            }
        }
        // Positions that fall inside no group, such as any position with an empty model list, are
        // treated as dividers.
        return TYPE_DIVIDE;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct types returned above. The list view recycles views per
        // type, so each case in getView can reuse convertView as its own layout.
        return 3;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TITLE:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_my_home_tag, null);
                }
                TextView title = (TextView) convertView.findViewById(R.id.download_title);
                // The title row's item is the group's date string. When TimeUtils.isEqualTime
                // accepts it, the title reads 今天 (today) instead of the raw string.
                String date = (String) getItem(position);
                if (TimeUtils.isEqualTime(date)) {
                    title.setText("今天");
                } else {
                    title.setText(date);
                }
                TextView operateType = (TextView) convertView.findViewById(R.id.operate_type);
                operateType.setText("下载");
                break;
            case TYPE_ITEM:
                // A recycled view of this type already carries its ViewHolder in the tag, because
                // the list view only passes back views of the same type.
                final ViewHolder holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_my_home, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The cast relies on HomeModel returning an OtherHome at odd offsets.
                final OtherHome otherHome = (OtherHome) getItem(position);
                holder.homeAddress.setText(otherHome.getName());
                holder.homeAreaBlock.setText(otherHome.getBlock_label());
                holder.homePrice.setText(otherHome.getPrice());
                holder.homeUnit.setText(otherHome.getPrice_unit());
                holder.homeSize.setText(StringUtils.subZeroAndDot(String.valueOf(otherHome.getArea())));
                holder.homeDeliveryStandards.setText(otherHome.getDecoration_label());
                holder.homeOwner.setText(otherHome.getOwner_name());
                holder.homeMobile.setText(otherHome.getOwner_mobile());
                // Listeners are set again on every bind, so a recycled row calls back with the
                // home it shows now, not an earlier one.
                holder.homeLinePhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        callBack.callPhone(otherHome.getOwner_mobile());
                    }
                });
                holder.ivReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.reportHome(otherHome.getId());
                    }
                });
                int reportInfo = otherHome.getReport_info();
                String report_info_label = otherHome.getReport_info_label();
                // Report state 4 shows the report button; any other non-zero state shows its label
                // instead, and 0 shows neither.
                if (reportInfo == 4) {
                    holder.ivReport.setVisibility(View.VISIBLE);
                    holder.haveReport.setVisibility(View.GONE);
                } else if (reportInfo != 0) {
                    holder.ivReport.setVisibility(View.GONE);
                    holder.haveReport.setVisibility(View.VISIBLE);
                    holder.haveReport.setText(report_info_label);
                } else {
                    holder.ivReport.setVisibility(View.GONE);
                    holder.haveReport.setVisibility(View.GONE);
                }
                break;
            case TYPE_DIVIDE:
                // Divider rows carry no data, so a recycled divider is returned unchanged.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_my_home_divide, null);
                }
                break;
            default:
                break;
        }
        return convertView;
    }


    /**
     * Lets the host handle row actions: reportHome receives the home's id from the report button,
     * and callPhone receives the owner's mobile from the phone area.
     */
    public interface MyDownloadHomeCallBack {
        public void reportHome(int id);
        public void callPhone(String phone);
    }


    /**
     * Holds the thirteen views of a home row, bound once per inflated row by ButterKnife from the
     * annotated ids. ivReport and homeLinePhone are layouts that act as tap targets.
     */
    static class ViewHolder {
        @Bind(R.id.home_address)
        TextView homeAddress;
        @Bind(R.id.home_area_block)
        TextView homeAreaBlock;
        @Bind(R.id.home_price)
        TextView homePrice;
        @Bind(R.id.home_unit)
        TextView homeUnit;
        @Bind(R.id.home_size)
        TextView homeSize;
        @Bind(R.id.home_delivery_standards)
        TextView homeDeliveryStandards;
        @Bind(R.id.home_owner)
        TextView homeOwner;
        @Bind(R.id.home_mobile)
        TextView homeMobile;
        @Bind(R.id.iv_mobile)
        ImageView ivMobile;
        @Bind(R.id.iv_report)
        LinearLayout ivReport;
        @Bind(R.id.have_report)
        TextView haveReport;
        @Bind(R.id.download_owner_info)
        TextView downloadOwnerInfo;
        @Bind(R.id.home_line_phone)
        RelativeLayout homeLinePhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
