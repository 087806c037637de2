/*
 * The form fetches area names when its view is created and fetches blocks whenever an area is
 * chosen or a building hint is picked. Every non-empty edit of the property name also asks the
 * server for building hints. Picking a hint fills the name, gate, area, block and address at once.
 * Area and block pickers read parallel name and id arrays that are rebuilt from each response, and
 * the chosen ids and names sit in fields that submit reads. Pending requests share TAG and are
 * cancelled when the view is destroyed.
 */
package com.evrinor.xunbufang.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.evrinor.xunbufang.MainActivity;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.adapter.HomeAutoThinkAdapter;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.Area;
import com.evrinor.xunbufang.api.response.AreasResponse;
import com.evrinor.xunbufang.api.response.Block;
import com.evrinor.xunbufang.api.response.BlocksResponse;
import com.evrinor.xunbufang.api.response.BuildingInfo;
import com.evrinor.xunbufang.api.response.HomeAutoThinker;
import com.evrinor.xunbufang.api.response.HomeAutoThinkerResponse;
import com.evrinor.xunbufang.api.response.HomeResource;
import com.evrinor.xunbufang.constants.ApiKeys;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.tools.StringUtils;
import com.evrinor.xunbufang.tools.ToastUtils;

import java.util.ArrayList;

/**
 * Listing step of the add flow: fills the listing fields of the HomeResource from
 * AddOwnerInfoFragment and posts the whole listing.
 */
public class AddHomeInfoFragment extends Fragment {
    /**
     * Tag shared by every request from this fragment, so onDestroyView can cancel them all
     * together.
     */
    private static final String TAG = "AddHomeInfoFragment";

    @Bind(R.id.add_home_root)
    RelativeLayout mRoot;
    @Bind(R.id.add_property_name)
    AutoCompleteTextView mAddPropertyName;
    @Bind(R.id.add_area)
    TextView mAddArea;
    @Bind(R.id.add_block)
    TextView mAddBlock;
    @Bind(R.id.add_delivery_standards)
    TextView mAddDeliveryStandards;
    @Bind(R.id.add_property_address)
    EditText mAddPropertyAddress;
    @Bind(R.id.add_home_resource_gate)
    EditText mAddHomeResourceGate;
    @Bind(R.id.add_home_resource_floor)
    EditText mAddHomeResourceFloor;
    @Bind(R.id.add_home_resource_room)
    EditText mAddHomeResourceRoom;
    @Bind(R.id.add_building_area)
    EditText mAddBuildingArea;
    @Bind(R.id.add_price_per_day)
    EditText mAddPricePerDay;
    @Bind(R.id.add_price_per_month)
    EditText mAddPricePerMonth;
    @Bind(R.id.add_btn_sure_release)
    Button mAddBtnSureRelease;

    /**
     * Listing being added, with the owner fields set by AddOwnerInfoFragment.
     */
    private HomeResource homeResource;

    /**
     * getArea's onOk rebuilds this list together with the two arrays below. Index i in
     * mAreaNameList and mAreaIdList is the same area, so a picker row maps straight to its id.
     */
    private ArrayList<Area> mAreaList;
    private ArrayList<Block> mBlockList;
    private String[] mAreaNameList;
    private String[] mAreaIdList;
    private String[] mBlockNameList;
    /**
     * The block arrays are null until the first block response arrives. Until then, tapping the
     * block field shows nothing.
     */
    private String[] mBlockIdList;
    /**
     * Null until an area or a hint is picked. getBlock compares its response against this value to
     * drop stale replies.
     */
    private String mAreaId;
    private String mBlockId;
    /**
     * Delivery standard code "1" to "5"; empty until picked.
     */
    private String mDeliveryStandards = "";
    /**
     * mAreaName and mBlockName both preselect the picker row and serve as dataValidate's test that
     * an area and a block were chosen.
     */
    private String mAreaName;
    private String mBlockName;

    private HomeAutoThinkAdapter homeAutoThinkAdapter;
    /**
     * This is the very list the adapter holds, so it is cleared and refilled in place. Assigning a
     * new list here would leave the adapter showing the old one.
     */
    private ArrayList<String> homeAutoThinkerData = new ArrayList<>();
    /**
     * Matches homeAutoThinkerData by index, so dropdown row i belongs to hint i. Each hint
     * response replaces it.
     */
    private ArrayList<HomeAutoThinker> buildingHints = new ArrayList<>();

    public AddHomeInfoFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_home_info, container, false);
        ButterKnife.bind(this, view);

        // The argument must be present: with no arguments getArguments() returns null and this
        // line throws.
        homeResource = getArguments().getParcelable("homeResource");

        // Until this request answers, mAreaNameList stays null and tapping the area field does
        // nothing.
        getArea();
        addListener();
        homeAutoThinkAdapter = new HomeAutoThinkAdapter(getActivity(), homeAutoThinkerData);
        // The dropdown may open after one character, the same point at which the name watcher
        // starts requesting hints.
        mAddPropertyName.setThreshold(1);
        mAddPropertyName.setAdapter(homeAutoThinkAdapter);
        return view;
    }

    private void addListener() {
        mAddDeliveryStandards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the stored code to a zero-based row: "3" preselects row 2, and an empty
                // code gives -1, meaning no preselection.
                int position = TextUtils.isEmpty(mDeliveryStandards) ? -1 : Integer.valueOf(mDeliveryStandards) - 1;
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.delivery_standards_hint)
                        .items(R.array.delivery_standards)
                        .itemsCallbackSingleChoice(position, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // (1 + which) is added as an int before the string join, so
                                // picking row 2 stores "3", not "12".
                                mDeliveryStandards = 1 + which + "";
                                mAddDeliveryStandards.setText(text);
                                return false;
                            }
                        })
                        .autoDismiss(true).show();
            }
        });
        mAddArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = -1;
                // Finds the row of the current area name to preselect; it stays -1 when there is
                // no name or no match.
                if (!TextUtils.isEmpty(mAreaName) && mAreaNameList != null && mAreaNameList.length > 0) {
                    for (int i = 0; i < mAreaNameList.length; i++) {
                        if (mAreaNameList[i].equals(mAreaName)) {
                            position = i;
                            break;
                        }
                    }
                }
                // There is no dialog before getArea answers or when it returned no areas.
                if (mAreaNameList != null && mAreaNameList.length > 0) {
                    new MaterialDialog.Builder(getActivity())
                            .title(R.string.add_area_hint)
                            .items(mAreaNameList)
                            .itemsCallbackSingleChoice(position, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // Picking the same area again keeps the chosen block. Only a
                                    // different area resets the block and loads new block names.
                                    if (!mAreaIdList[which].equals(mAreaId)) {
                                        mAreaId = mAreaIdList[which];
                                        mAreaName = mAreaNameList[which];
                                        mAddArea.setText(mAreaName);
                                        // The block is cleared to "" so that dataValidate fails
                                        // until a block from the new area is picked.
                                        mBlockId = "";
                                        mBlockName = "";
                                        mAddBlock.setText(mBlockName);
                                        getBlock(mAreaId);
                                    }
                                    return false;
                                }
                            })
                            .autoDismiss(true).show();
                }
            }
        });

        mAddBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = -1;
                if (!TextUtils.isEmpty(mBlockName) && mBlockNameList != null && mBlockNameList.length > 0) {
                    for (int i = 0; i < mBlockNameList.length; i++) {
                        if (mBlockNameList[i].equals(mBlockName)) {
                            position = i;
                            break;
                        }
                    }
                }
                if (mBlockNameList != null && mBlockNameList.length > 0) {
                    new MaterialDialog.Builder(getActivity())
                            .title(R.string.add_block_hint)
                            .items(mBlockNameList)
                            .itemsCallbackSingleChoice(position, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // Picking a block changes nothing else, so unlike the area
                                    // picker no change check is needed.
                                    mBlockId = mBlockIdList[which];
                                    mBlockName = mBlockNameList[which];
                                    mAddBlock.setText(mBlockName);
                                    return false;
                                }
                            })
                            .autoDismiss(true).show();
                }
            }
        });

        mAddPricePerDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Limits the daily price to at most two digits before the dot, one dot and two
                // decimals. Each setText below re-enters this watcher with the trimmed text, which
                // then passes the checks, so the re-entry stops there.
                String price = mAddPricePerDay.getText().toString().trim();
                if (price.length() == 1 && price.endsWith(".")) {//第一位如果是 . 清空。
                    mAddPricePerDay.setText("");
                }
                int count = StringUtils.getSubStrCount(price, ".");
                // Two dots: the last typed character is dropped, so "1.5." becomes "1.5".
                if (count != -1 && count > 1) {
                    //只能有一个 . 如果有两个删掉最后一个字符。
                    price = price.substring(0, price.length() - 1);
                    mAddPricePerDay.setText(price);
                    // setText moves the cursor to the start, so it is put back at the end for
                    // further typing.
                    mAddPricePerDay.setSelection(price.length());
                }
                // A third character with no dot is cut off: typing "123" leaves "12".
                if (price.length() == 3 && !price.endsWith(".") && !price.contains(".")) {//第二位如果不是 . 保留第二位字符。
                    price = price.substring(0, price.length() - 1);
                    mAddPricePerDay.setText(price);
                    mAddPricePerDay.setSelection(price.length());
                }
                // Cuts the decimals to two places: "12.345" becomes "12.34", and "1.234" becomes
                // "1.23".
                if (price.length() > 4 && price.contains(".")) {
                    String decimals = price.split("\\.")[1];
                    if (decimals.length() > 2) {
                        price = price.substring(0, price.indexOf(".") + 3);
                        mAddPricePerDay.setText(price);
                        mAddPricePerDay.setSelection(price.length());
                    }
                }
            }
        });

        mAddPropertyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires when a picked hint writes its label at onItemClick, which starts
                // one more hint request for that label.
                String homeName = mAddPropertyName.getText().toString();
                if (!TextUtils.isEmpty(homeName)) {
                    // Sends one request per non-empty edit; each response refills the shared
                    // dropdown list.
                    requestAutoThinkData(homeName);
                }
            }
        });
        mAddPropertyName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes buildingHints because the adapter's strings were built from
                // it in the same order.
                BuildingInfo building_info = buildingHints.get(position).getBuilding_info();
                mAddPropertyName.setText(building_info.getName_label());
                mAddHomeResourceGate.setText(building_info.getGate());
                // mAreaId is set before getBlock runs, so the response passes the check in
                // getBlock that compares its areaId with mAreaId.
                mAreaId = String.valueOf(building_info.getArea_id());
                getBlock(mAreaId);
                mAreaName = building_info.getArea_label();
                mAddArea.setText(mAreaName);
                mBlockId = String.valueOf(building_info.getBlock_id());
                mBlockName = building_info.getBlock_label();
                mAddBlock.setText(mBlockName);
                mAddPropertyAddress.setText(building_info.getAddress());

                // Moves focus off the name field after the form has been filled from the hint.
                mRoot.requestFocus();
            }
        });
    }

    private void requestAutoThinkData(String homeName) {
        // The typed name is URI-encoded into the path segment, so spaces or slashes in it cannot
        // break the URL.
        new MyRequestBuilder<HomeAutoThinkerResponse>("/office/building/hint/{word}", Uri.encode(homeName))
                .setMethod(Request.Method.GET)
                .setSuccessListener(new DefaultVolleySuccessListener<HomeAutoThinkerResponse>() {
                    @Override
                    public void onOk(HomeAutoThinkerResponse response) {
                        HomeAutoThinkerResponse.HomeAutoThinkerResult homeAutoThinkerResult = response.getResult();
                        // The hint list is replaced, and the label list is cleared and refilled in
                        // the same order, so dropdown row i matches hint i.
                        buildingHints = homeAutoThinkerResult.getData();
                        homeAutoThinkerData.clear();
                        for (HomeAutoThinker homeAutoThinker : buildingHints) {
                            homeAutoThinkerData.add(homeAutoThinker.getLabel());
                        }
                        // The adapter's filter does no text matching, so every hint label returned
                        // here shows in the dropdown.
                        homeAutoThinkAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(HomeAutoThinkerResponse response) {
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                })
                .build(HomeAutoThinkerResponse.class).addToRequestQueue(TAG);
    }

    private void getArea() {
        // The city id is the fixed value "1", the same value sent as CITY_ID on submit.
        new MyRequestBuilder<AreasResponse>("/cities/{city_id}", "1")
                .setMethod(Request.Method.GET)
                .setSuccessListener(new DefaultVolleySuccessListener<AreasResponse>() {
                    @Override
                    public void onOk(AreasResponse response) {
                        // Both arrays are rebuilt at the response's size, so an empty result gives
                        // empty arrays and the area picker stays closed.
                        mAreaList = response.getResult();
                        int areaCount = mAreaList.size();
                        mAreaNameList = new String[areaCount];
                        mAreaIdList = new String[areaCount];

                        for (int i = 0; i < areaCount; i++) {
                            mAreaNameList[i] = mAreaList.get(i).getName();
                            mAreaIdList[i] = mAreaList.get(i).getId();
                        }
                    }

                    @Override
                    public void onFail(AreasResponse response) {
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                })
                .build(AreasResponse.class).addToRequestQueue(TAG);
    }

    private void getBlock(final String areaId) {
        // The same fixed city id fills the first placeholder, and areaId fills the second.
        new MyRequestBuilder<BlocksResponse>("/cities/{city_id}/area/{area_id}", "1", areaId)
                .setMethod(Request.Method.GET)
                .setSuccessListener(new DefaultVolleySuccessListener<BlocksResponse>() {
                    @Override
                    public void onOk(BlocksResponse response) {
                        // Drops replies for an area that is no longer selected. If area A is
                        // picked, then B, and A's blocks arrive last, A differs from mAreaId (B)
                        // and the reply is ignored.
                        if (!TextUtils.equals(areaId, mAreaId)) {
                            return;
                        }
                        mBlockList = response.getResult();
                        int blockCount = mBlockList.size();
                        mBlockNameList = new String[blockCount];
                        mBlockIdList = new String[blockCount];

                        for (int i = 0; i < blockCount; i++) {
                            mBlockNameList[i] = mBlockList.get(i).getName();
                            mBlockIdList[i] = mBlockList.get(i).getId();
                        }
                    }

                    @Override
                    public void onFail(BlocksResponse response) {
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                }).build(BlocksResponse.class).addToRequestQueue(TAG);
    }

    /**
     * Posts the listing once dataValidate passes; the owner fields come from the argument.
     */
    @OnClick(R.id.add_btn_sure_release)
    void onClickToSubmit() {
        if (dataValidate()) {
            // Form values go out as typed. The owner fields come from the homeResource argument,
            // and user_id comes from the session, which is "" when not logged in.
            new MyRequestBuilder<BaseResponse>("/office/addProperty")
                    .addParam(ApiKeys.PROPERTY_NAME, mAddPropertyName.getText().toString())
                    .addParam(ApiKeys.CITY_ID, "1")
                    .addParam(ApiKeys.AREA_ID, mAreaId)
                    .addParam(ApiKeys.BLOCK_ID, mBlockId)
                    .addParam(ApiKeys.PROPERTY_ADDRESS, mAddPropertyAddress.getText().toString())
                    .addParam(ApiKeys.GATE, mAddHomeResourceGate.getText().toString())
                    .addParam(ApiKeys.FLOOR, mAddHomeResourceFloor.getText().toString())
                    .addParam(ApiKeys.ROOM, mAddHomeResourceRoom.getText().toString())
                    .addParam(ApiKeys.OWNER_NAME, homeResource.getOwner_name())
                    .addParam(ApiKeys.OWNER_MOBILE, homeResource.getOwner_mobile())
                    .addParam(ApiKeys.OWNER_OTHER_CONTACT, homeResource.getOwner_other_contact())
                    .addParam(ApiKeys.OWNER_TELEPHONE_AREA, "021")
                    .addParam(ApiKeys.OWNER_TELEPHONE_MAIN, homeResource.getOwner_telephone_main())
                    .addParam(ApiKeys.OWNER_TELEPHONE_EXT, homeResource.getOwner_telephone_ext())
                    .addParam(ApiKeys.AREA, mAddBuildingArea.getText().toString())
                    .addParam(ApiKeys.DELIVERY_STANDARDS, mDeliveryStandards)
                    .addParam(ApiKeys.PRICE_PER_DAY, mAddPricePerDay.getText().toString())
                    .addParam(ApiKeys.PRICE_PER_MONTH, mAddPricePerMonth.getText().toString())
                    .addParam("user_id", UserInfoController.getId())
                    .setSuccessListener(new DefaultVolleySuccessListener<BaseResponse>() {
                        @Override
                        public void onOk(BaseResponse response) {
                            ToastUtils.show(getActivity(), "发布成功");
                            // Opens MainActivity in a fresh task, so the add-flow screens are
                            // removed from the back stack.
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void onFail(BaseResponse response) {
                            ToastUtils.show(getActivity(), response.getMessage());
                        }
                    })
                    .build(BaseResponse.class).addToRequestQueue(TAG);
        }
    }

    /**
     * The listing checks of HomeResourceModifyActivity, in the same order; stops at the first
     * failure.
     */
    private boolean dataValidate() {
        // Stays false unless every check passes. Only the first failing field gets an error or a
        // toast.
        boolean validate = false;
        String propertyName = mAddPropertyName.getText().toString();
        String propertyAddress = mAddPropertyAddress.getText().toString();
        String floor = mAddHomeResourceFloor.getText().toString();
        String room = mAddHomeResourceRoom.getText().toString();
        String buildingArea = mAddBuildingArea.getText().toString();
        String pricePerDay = mAddPricePerDay.getText().toString();
        String pricePerMonth = mAddPricePerMonth.getText().toString();
        if (TextUtils.isEmpty(propertyName)) {
            mAddPropertyName.setError(getResources().getString(R.string.toast_property_name));
            mAddPropertyName.requestFocus();
        } else if (TextUtils.isEmpty(propertyAddress)) {
            ToastUtils.show(getActivity(), R.string.toast_property_address);
            mAddPropertyAddress.setError(getResources().getString(R.string.toast_property_address));
            mAddPropertyAddress.requestFocus();
        } else if (TextUtils.isEmpty(mAreaName)) {
            // Area and block are judged by the names set from the pickers or from a picked hint,
            // not by the ids.
            ToastUtils.show(getActivity(), R.string.add_area_hint);
        } else if (TextUtils.isEmpty(mBlockName)) {
            ToastUtils.show(getActivity(), R.string.add_block_hint);
        } else if (TextUtils.isEmpty(floor)) {
            mAddHomeResourceFloor.setError(getResources().getString(R.string.toast_floor));
            mAddHomeResourceFloor.requestFocus();
        } else if (TextUtils.isEmpty(room)) {
            mAddHomeResourceRoom.setError(getResources().getString(R.string.toast_room));
            mAddHomeResourceRoom.requestFocus();
        } else if (TextUtils.isEmpty(buildingArea)) {
            mAddBuildingArea.setError(getResources().getString(R.string.toast_building_area));
            mAddBuildingArea.requestFocus();
        } else if (TextUtils.isEmpty(pricePerDay) && TextUtils.isEmpty(pricePerMonth)) {
            mAddPricePerDay.setError(getResources().getString(R.string.toast_price));
            mAddPricePerDay.requestFocus();
        } else {
            validate = true;
        }
        return validate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancels this fragment's pending requests so their callbacks do not reach views that
        // unbind has just released.
        MyVolley.cancelPendingRequests(TAG);
    }
}
