/*
 * Feeds a ListView with rows for other users' homes, flattening a list of HomeModel groups into
 * one run of positions. Within a group, local index 0 is a date title, odd indices are homes and
 * other even indices are dividers, and getCount, getItem and getItemViewType map positions onto
 * that scheme with a running start offset. getView fills each home row according to its download
 * and report state. Taps on call, download and report are sent to the OtherHomeCallBack given at
 * construction, which receives the owner's phone or the home's id.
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

public class OtherHomeAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied; every count and lookup reads it again.
	 */
	private ArrayList<HomeModel> mHomeModels;
	private LayoutInflater mInflater;
	private OtherHomeCallBack callBack;

	public OtherHomeAdapter(Context context,
			ArrayList<HomeModel> homeModels, OtherHomeCallBack callBack) {
		mInflater = LayoutInflater.from(context);
		this.mHomeModels = homeModels;
		this.callBack = callBack;
	}

	@Override
	public int getCount() {
		// The total includes title and divider rows as well as homes; a null list gives 0.
		int count = 0;
		if (mHomeModels != null) {
			for (HomeModel homeModel : mHomeModels) {
				count += homeModel.getItemCount();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the title string or an OtherHome, and null for dividers. With groups of sizes 4
		// and 3, position 5 skips the first group (5 is not below 4), leaving index 1 in the
		// second group, which is odd, so that group's getItem(1) is returned.
		if (mHomeModels == null || position < 0 || position > getCount()) {
			return null;
		}
		int firstIndex = 0;
		for (HomeModel homeModel : mHomeModels) {
			int size = homeModel.getItemCount();
			int index = position - firstIndex;
			// A divider index falls through; later groups then see a negative index, whose
			// remainder in Java is never 1, so the walk ends in null.
			if (index < size && (index == 0 || index % 2 == 1)) {
				return homeModel.getItem(index);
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
		// Same walk as getItem: local index 0 is a title, an index past the group moves on, and
		// the rest split by parity into divider (even) and item (odd).
		int firstIndex = 0;
		for (HomeModel homeModel : mHomeModels) {
			int size = homeModel.getItemCount();
			int index = position - firstIndex;
			if (index == 0) {
				return TYPE_TITLE;
			} else if (index >= size) {
				firstIndex += size;
				continue;
			} else if (index % 2 == 0) {
				return TYPE_DIVIDE;
			} else if (index % 2 == 1) {
				return TYPE_ITEM;
			}
		}
		return TYPE_DIVIDE;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of type constants, because ListView keeps one recycle pool per
		// type.
		return 3;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ListView only hands back a convertView built for the same type, so each case reuses it
		// without checking its layout.
		int rowType = getItemViewType(position);
		switch (rowType) {
		case TYPE_TITLE:
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.adapter_my_home_tag, null);
			}
			TextView tagTextView = (TextView) convertView
					.findViewById(R.id.download_title);
			String timeString = (String) getItem(position);
			// When TimeUtils.isEqualTime accepts the title string, 今天 (today) is shown instead of
			// it.
			if(TimeUtils.isEqualTime(timeString)){
				tagTextView.setText("今天");
			}else{
				tagTextView.setText(timeString);
			}
			TextView operateType = (TextView) convertView.findViewById(R.id.operate_type);
			// Unlike the reported-homes list, the operation label is hidden on these titles.
			operateType.setVisibility(View.GONE);
			break;
		case TYPE_ITEM:
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.adapter_my_home, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final OtherHome otherHome = (OtherHome) getItem(position);
			// item中数据配置
			// 楼盘名称
			holder.homeAddress.setText(otherHome.getName());
			// 楼盘区域板块
			holder.homeAreaBlock.setText(otherHome.getBlock_label());
			// 租金
			holder.homePrice.setText(otherHome.getPrice());
			holder.homeUnit.setText(otherHome.getPrice_unit());
			// 面积
			holder.homeSize.setText(StringUtils.subZeroAndDot(String.valueOf(otherHome.getArea())));
			// 交付标准
			holder.homeDeliveryStandards.setText(otherHome.getDecoration_label());
			// 房主
			holder.homeOwner.setText(otherHome.getOwner_name());
			// 手机
			holder.homeMobile.setText(otherHome.getOwner_mobile());
			// All three listeners are set again on every bind so that a recycled row acts on the
			// home it now shows, not on the one it was created for.
			holder.homeLinePhone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					callBack.callPhone(otherHome.getOwner_mobile());
				}
			});
			// 点击下载
			holder.downloadOwnerInfo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					callBack.getCanDownloadCount(otherHome.getId());
				}
			});
			holder.ivReport.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					callBack.reportHome(otherHome.getId());
				}
			});
			
			// Both values are read before any view state is changed; the download flag is checked
			// first and overrides the report state.
			int is_download = otherHome.getIs_download();
			int reportInfo = otherHome.getReport_info();
			
			// 下载状态
			// 图标状态
			if(is_download == 0){
				holder.ivMobile.setVisibility(View.GONE);
				holder.homeLinePhone.setEnabled(false);
				holder.downloadOwnerInfo.setVisibility(View.VISIBLE);
				holder.haveReport.setVisibility(View.GONE);
				holder.ivReport.setVisibility(View.GONE);
			}else if(reportInfo == 4){
				holder.homeLinePhone.setEnabled(true);
				holder.ivMobile.setVisibility(View.VISIBLE);
				holder.downloadOwnerInfo.setVisibility(View.GONE);
				holder.haveReport.setVisibility(View.GONE);
				holder.ivReport.setVisibility(View.VISIBLE);
			}else if(reportInfo == 1){
				holder.homeLinePhone.setEnabled(true);
				holder.ivMobile.setVisibility(View.VISIBLE);
				holder.downloadOwnerInfo.setVisibility(View.GONE);
				holder.haveReport.setVisibility(View.VISIBLE);
				holder.haveReport.setText(otherHome.getReport_info_label());
				holder.ivReport.setVisibility(View.GONE);
			}else if(reportInfo == 2){
				holder.homeLinePhone.setEnabled(true);
				holder.ivMobile.setVisibility(View.VISIBLE);
				holder.downloadOwnerInfo.setVisibility(View.GONE);
				holder.haveReport.setVisibility(View.VISIBLE);
				holder.haveReport.setText(otherHome.getReport_info_label());
				holder.ivReport.setVisibility(View.GONE);
			}else if(reportInfo == 3){
				holder.homeLinePhone.setEnabled(true);
				holder.ivMobile.setVisibility(View.VISIBLE);
				holder.downloadOwnerInfo.setVisibility(View.GONE);
				holder.haveReport.setVisibility(View.VISIBLE);
				holder.haveReport.setText(otherHome.getReport_info_label());
				holder.ivReport.setVisibility(View.GONE);
			}else if(reportInfo == 0){
				holder.homeLinePhone.setEnabled(true);
				holder.ivMobile.setVisibility(View.VISIBLE);
				holder.downloadOwnerInfo.setVisibility(View.GONE);
				holder.haveReport.setVisibility(View.GONE);
				holder.ivReport.setVisibility(View.GONE);
			}
			break;
		case TYPE_DIVIDE:
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.adapter_my_home_divide, null);
			}
			break;
		default:
			break;
		}
		return convertView;
	}
	
	
	public interface OtherHomeCallBack{
		/**
		 * Receives the home id when the download button is tapped.
		 */
		public void getCanDownloadCount(int id);
		
		/**
		 * Receives the home id when the report button is tapped.
		 */
		public void reportHome(int id);
		
		/**
		 * Receives the owner's mobile number when the phone row is tapped.
		 */
		public void callPhone(String phone);
	}

	private static final int TYPE_TITLE = 0;
	private static final int TYPE_ITEM = 1;
	private static final int TYPE_DIVIDE = 2;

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
