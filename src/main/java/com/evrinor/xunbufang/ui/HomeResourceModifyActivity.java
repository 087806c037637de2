/*
 * Loads an existing property listing passed in the launching Intent, shows it in an editable form,
 * and sends the edited values to the server as an update. onCreate fills the form from the parcel,
 * then starts two list requests: districts for a fixed city id, and blocks for the listing's
 * district. Those responses fill parallel name and id arrays that the district and block pickers
 * read. The picker and autocomplete callbacks keep mAreaId, mAreaName, mBlockId and mBlockName in
 * step with the labels on screen. Submitting runs dataValidate first and posts only when every
 * check passes. All requests share TAG, so onDestroy can cancel any that are still pending.
 */
package com.evrinor.xunbufang.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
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
import com.evrinor.xunbufang.ui.base.BaseActivity;

import java.util.ArrayList;

public class HomeResourceModifyActivity extends BaseActivity {

    /**
     * Tag used for every request this screen queues, and the key onDestroy uses to cancel them.
     */
    private static final String TAG = "HomeResourceModifyActivity";
    @Bind(R.id.modify_home_root)
    RelativeLayout mRoot;
    @Bind(R.id.modify_owner_name)
    EditText mModifyOwnerName;
    @Bind(R.id.modify_owner_mobile)
    EditText mModifyOwnerMobile;
    @Bind(R.id.modify_owner_telephone)
    EditText mModifyOwnerTelephone;
    @Bind(R.id.modify_owner_telephone_extension)
    EditText mModifyOwnerTelephoneExtension;
    @Bind(R.id.modify_owner_other)
    EditText mModifyOwnerOther;
    @Bind(R.id.modify_area)
    TextView mModifyArea;
    @Bind(R.id.modify_block)
    TextView mModifyBlock;
    @Bind(R.id.modify_delivery_standards)
    TextView mModifyDeliveryStandards;
    @Bind(R.id.modify_property_name)
    AutoCompleteTextView mModifyPropertyName;
    @Bind(R.id.modify_property_address)
    EditText mModifyPropertyAddress;
    @Bind(R.id.modify_home_resource_gate)
    EditText mModifyHomeResourceGate;
    @Bind(R.id.modify_home_resource_floor)
    EditText mModifyHomeResourceFloor;
    @Bind(R.id.modify_home_resource_room)
    EditText mModifyHomeResourceRoom;
    @Bind(R.id.modify_building_area)
    EditText mModifyBuildingArea;
    @Bind(R.id.modify_price_per_day)
    EditText mModifyPricePerDay;
    @Bind(R.id.modify_price_per_month)
    EditText mModifyPricePerMonth;
    @Bind(R.id.add_btn_sure_modify)
    Button mAddBtnSureModify;

    /**
     * Set in onCreate but never read anywhere in this class.
     */
    boolean isInit = false;
    /**
     * Listing being edited, read from the "homeResource" parcelable extra; its id is sent back on
     * submit so the server updates this record.
     */
    private HomeResource homeResource;

    /**
     * Server districts; mAreaNameList and mAreaIdList are built from it index for index, so
     * position i in both arrays is the same district.
     */
    private ArrayList<Area> mAreaList;
    /**
     * Blocks of the current district; mBlockNameList and mBlockIdList are parallel by index in the
     * same way and are replaced on each getBlock response for the selected district.
     */
    private ArrayList<Block> mBlockList;
    /**
     * Null until the district request succeeds; the district click handler shows no dialog while
     * it is null or empty.
     */
    private String[] mAreaNameList;
    private String[] mAreaIdList;
    private String[] mBlockNameList;
    private String[] mBlockIdList;
    /**
     * Current district and block ids that go into the update request; they change through the
     * pickers or an autocomplete pick.
     */
    private String mAreaId;
    private String mBlockId;
    /**
     * Delivery standard held as a code string "1" to "5"; the picker reads it as the selected
     * index plus one.
     */
    private String mDeliveryStandards;
    /**
     * Names kept next to the ids: the pickers use them to find the preselected row, and
     * dataValidate checks them, not the ids, to decide whether a district and block are set.
     */
    private String mAreaName;
    private String mBlockName;

    private HomeAutoThinkAdapter homeAutoThinkAdapter;
    /**
     * Labels shown in the property-name dropdown; always in the same order as buildingHints, so a
     * dropdown position also indexes buildingHints.
     */
    private ArrayList<String> homeAutoThinkerData = new ArrayList<>();
    /**
     * Full autocomplete entries from the last hint response; the item click handler reads the
     * building details from here.
     */
    private ArrayList<HomeAutoThinker> buildingHints = new ArrayList<>();

    /**
     * Order matters: initView fills the fields before addListener attaches the text watchers, so
     * the initial setText calls do not start an autocomplete request or pass through the mobile
     * and price filters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_resource_modify);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        isInit = true;

        // No null check follows; initView and the getBlock call below both read this extra
        // directly.
        homeResource = getIntent().getParcelableExtra("homeResource");

        initView();
        getArea();
        // Loads blocks for the listing's saved district up front, so the block picker has rows
        // before the user touches the district.
        getBlock(homeResource.getArea_id());
        addListener();
        homeAutoThinkAdapter = new HomeAutoThinkAdapter(this, homeAutoThinkerData);
        // A threshold of 1 lets the dropdown appear after a single typed character.
        mModifyPropertyName.setThreshold(1);
        mModifyPropertyName.setAdapter(homeAutoThinkAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // android.R.id.home is the action bar up arrow enabled in onCreate; it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Copies each field of the listing into its widget. It also seeds the selection state (area
     * and block ids and names, delivery code) that the pickers and submit depend on.
     */
    private void initView() {
        mModifyOwnerName.setText(homeResource.getOwner_name());
        mModifyOwnerMobile.setText(homeResource.getOwner_mobile());
        mModifyOwnerTelephone.setText(homeResource.getOwner_telephone_main());
        mModifyOwnerTelephoneExtension.setText(homeResource.getOwner_telephone_ext());
        mModifyOwnerOther.setText(homeResource.getOwner_other_contact());
        mAreaId = homeResource.getArea_id();
        mBlockId = homeResource.getBlock_id();
        mAreaName = homeResource.getArea_name();
        mBlockName = homeResource.getBlock_name();
        mModifyArea.setText(mAreaName);
        mModifyBlock.setText(mBlockName);
        mDeliveryStandards = homeResource.getDelivery_standards();
        // The stored code becomes its label for display, while mDeliveryStandards keeps the code
        // itself for submit; any code outside "1" to "5" leaves the label empty.
        if (!TextUtils.isEmpty(mDeliveryStandards)) {
            String deliveryStandardText = "";
            switch (mDeliveryStandards) {
                case "1":
                    deliveryStandardText = "毛坯";
                    break;
                case "2":
                    deliveryStandardText = "标准交付";
                    break;
                case "3":
                    deliveryStandardText = "简装";
                    break;
                case "4":
                    deliveryStandardText = "精装";
                    break;
                case "5":
                    deliveryStandardText = "拎包办公";
                    break;
            }
            mModifyDeliveryStandards.setText(deliveryStandardText);
        }
        mModifyPropertyName.setText(homeResource.getProperty_name());
        mModifyPropertyAddress.setText(homeResource.getProperty_address());
        mModifyHomeResourceGate.setText(homeResource.getGate());
        mModifyHomeResourceFloor.setText(homeResource.getFloor());
        mModifyHomeResourceRoom.setText(homeResource.getRoom());
        mModifyBuildingArea.setText(homeResource.getArea());
        mModifyPricePerDay.setText(homeResource.getPrice_per_day());
        mModifyPricePerMonth.setText(homeResource.getPrice_per_month());
    }

    /**
     * Attaches the picker dialogs, the input filters and the autocomplete handlers. It must run
     * after initView, because the handlers read the state initView sets.
     */
    private void addListener() {
        mModifyDeliveryStandards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(HomeResourceModifyActivity.this)
                        .title(R.string.delivery_standards_hint)
                        .items(R.array.delivery_standards)
                        // A listing with no delivery code yet opens with no row preselected.
                        .itemsCallbackSingleChoice(TextUtils.isEmpty(mDeliveryStandards) ? -1 : Integer.valueOf(mDeliveryStandards) - 1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                // Turns the zero-based row back into a code: picking index 4
                                // stores "5".
                                mDeliveryStandards = 1 + which + "";
                                mModifyDeliveryStandards.setText(text);
                                return false;
                            }
                        })
                        .autoDismiss(true).show();
            }
        });
        mModifyArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is passed to the dialog when no row matches the current district name, so no
                // row is preselected.
                int position = -1;
                if (!TextUtils.isEmpty(mAreaName) && mAreaNameList != null && mAreaNameList.length > 0) {
                    for (int i = 0; i < mAreaNameList.length; i++) {
                        if (mAreaNameList[i].equals(mAreaName)) {
                            position = i;
                            break;
                        }
                    }
                }
                // No dialog opens until the district request has filled the arrays.
                if (mAreaNameList != null && mAreaNameList.length > 0) {
                    new MaterialDialog.Builder(HomeResourceModifyActivity.this)
                            .title(R.string.add_area_hint)
                            .items(mAreaNameList)
                            .itemsCallbackSingleChoice(position, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // Picking the district that is already selected changes
                                    // nothing, so the chosen block stays.
                                    if (!mAreaIdList[which].equals(mAreaId)) {
                                        mAreaId = mAreaIdList[which];
                                        mAreaName = mAreaNameList[which];
                                        mModifyArea.setText(mAreaName);
                                        // A new district voids the old block, so the block id and
                                        // name are cleared and blocks for the new district are
                                        // requested; dataValidate then blocks submit until a block
                                        // is picked again.
                                        mBlockId = "";
                                        mBlockName = "";
                                        mModifyBlock.setText(mBlockName);
                                        getBlock(mAreaId);
                                    }
                                    return false;
                                }
                            })
                            .autoDismiss(true).show();
                }
            }
        });

        mModifyBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = -1;
                // Finds the current block's row for preselection the same way the district picker
                // does.
                if (!TextUtils.isEmpty(mBlockName) && mBlockNameList != null && mBlockNameList.length > 0) {
                    for (int i = 0; i < mBlockNameList.length; i++) {
                        if (mBlockNameList[i].equals(mBlockName)) {
                            position = i;
                            break;
                        }
                    }
                }
                if (mBlockNameList != null && mBlockNameList.length > 0) {
                    new MaterialDialog.Builder(HomeResourceModifyActivity.this)
                            .title(R.string.add_block_hint)
                            .items(mBlockNameList)
                            .itemsCallbackSingleChoice(position, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // The arrays are parallel, so the same index gives the
                                    // matching id and name.
                                    mBlockId = mBlockIdList[which];
                                    mBlockName = mBlockNameList[which];
                                    mModifyBlock.setText(mBlockName);
                                    return false;
                                }
                            })
                            .autoDismiss(true).show();
                }
            }
        });

        mModifyOwnerMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = mModifyOwnerMobile.getText().toString().trim();
                // Allows the mobile field to start only with "1": typing "5" as the first
                // character clears the field, while "1" stays and any later digits are not checked
                // here.
                if (mobile.length() == 1 && !"1".equals(mobile)) {
                    mModifyOwnerMobile.setText("");
                }
            }
        });

        mModifyPricePerDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each rule below works on the trimmed text. Every setText inside the watcher
                // fires it again on the shortened value.
                String price = mModifyPricePerDay.getText().toString().trim();
                // A lone "." is cleared, so the value cannot start with a dot.
                if (price.length() == 1 && price.endsWith(".")) {//第一位如果是 . 清空。
                    mModifyPricePerDay.setText("");
                }
                // When StringUtils.getSubStrCount reports more than one dot, the last character is
                // dropped: "12.5." becomes "12.5".
                int count = StringUtils.getSubStrCount(price, ".");
                if (count != -1 && count > 1) {
                    //只能有一个 . 如果有两个删掉最后一个字符。
                    price = price.substring(0, price.length() - 1);
                    mModifyPricePerDay.setText(price);
                    mModifyPricePerDay.setSelection(price.length());
                }
                // Three characters with no dot lose the third one: "123" becomes "12", so whole
                // numbers stay at two digits at most.
                if (price.length() == 3 && !price.endsWith(".") && !price.contains(".")) {//第二位如果不是 . 保留第二位字符。
                    price = price.substring(0, price.length() - 1);
                    mModifyPricePerDay.setText(price);
                    mModifyPricePerDay.setSelection(price.length());
                }
                // When there are more than two characters after the first dot, only two decimals
                // are kept: "12.345" becomes "12.34" and "1.234" becomes "1.23".
                if (price.length() > 4 && price.contains(".")) {
                    String decimals = price.split("\\.")[1];
                    if(decimals.length()>2){
                        price = price.substring(0, price.indexOf(".") + 3);
                        mModifyPricePerDay.setText(price);
                        mModifyPricePerDay.setSelection(price.length());
                    }
                }
            }
        });

        mModifyPropertyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every non-empty change sends a hint request, including the setText done by the item
            // click handler below. Each response replaces the dropdown contents.
            @Override
            public void afterTextChanged(Editable s) {
                String homeName = mModifyPropertyName.getText().toString();
                if (!TextUtils.isEmpty(homeName)) {
                    requestAutoThinkData(homeName);
                }
            }
        });
        mModifyPropertyName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works only because buildingHints and homeAutoThinkerData share one order; the
                // position in the dropdown is used directly as an index into buildingHints.
                BuildingInfo building_info = buildingHints.get(position).getBuilding_info();
                mModifyPropertyName.setText(building_info.getName_label());
                mModifyHomeResourceGate.setText(building_info.getGate());
                // A picked building overwrites the district and block ids and names, and the
                // block arrays are refetched for its district as the district picker does.
                mAreaId = String.valueOf(building_info.getArea_id());
                getBlock(mAreaId);
                mAreaName = building_info.getArea_label();
                mModifyArea.setText(mAreaName);
                mBlockId = String.valueOf(building_info.getBlock_id());
                mBlockName = building_info.getBlock_label();
                mModifyBlock.setText(mBlockName);
                mModifyPropertyAddress.setText(building_info.getAddress());

                // Moves focus from the property-name field to the root layout once the form is
                // filled.
                mRoot.requestFocus();
            }
        });
    }

    /**
     * Requests building suggestions for the typed text, which is URL-encoded into the {word} path
     * segment. On success it replaces buildingHints and rebuilds the label list in the same order,
     * then tells the adapter to redraw.
     */
    private void requestAutoThinkData(String homeName) {
        new MyRequestBuilder<HomeAutoThinkerResponse>("/office/building/hint/{word}", Uri.encode(homeName))
                .setMethod(Request.Method.GET)
                .setSuccessListener(new DefaultVolleySuccessListener<HomeAutoThinkerResponse>() {
                    @Override
                    public void onOk(HomeAutoThinkerResponse response) {
                        HomeAutoThinkerResponse.HomeAutoThinkerResult homeAutoThinkerResult = response.getResult();
                        // The list is replaced rather than merged, so the last response to arrive
                        // decides what the dropdown and the click handler see.
                        buildingHints = homeAutoThinkerResult.getData();
                        homeAutoThinkerData.clear();
                        for (HomeAutoThinker homeAutoThinker : buildingHints) {
                            homeAutoThinkerData.add(homeAutoThinker.getLabel());
                        }
                        homeAutoThinkAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(HomeAutoThinkerResponse response) {
                        ToastUtils.show(HomeResourceModifyActivity.this, response.getMessage());
                    }
                })
                .build(HomeAutoThinkerResponse.class).addToRequestQueue(TAG);
    }

    /**
     * Fetches the district list for the fixed city id "1" and flattens it into the parallel name
     * and id arrays the district picker uses. Until this succeeds, the district picker does
     * nothing.
     */
    private void getArea() {
        new MyRequestBuilder<AreasResponse>("/cities/{city_id}", "1")
                .setMethod(Request.Method.GET)
                .setSuccessListener(new DefaultVolleySuccessListener<AreasResponse>() {
                    @Override
                    public void onOk(AreasResponse response) {
                        // An empty result gives zero-length arrays, and the picker then stays closed.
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
                        ToastUtils.show(HomeResourceModifyActivity.this, response.getMessage());
                    }
                })
                .build(AreasResponse.class).addToRequestQueue(TAG);
    }

    /**
     * Fetches the blocks of the given district and rebuilds the block name and id arrays. It is
     * called once in onCreate with the listing's district and again each time a different district
     * is picked or a building hint sets one.
     */
    private void getBlock(final String areaId) {
        new MyRequestBuilder<BlocksResponse>("/cities/{city_id}/area/{area_id}", "1", areaId)
                .setMethod(Request.Method.GET)
                .setSuccessListener(new DefaultVolleySuccessListener<BlocksResponse>() {
                    @Override
                    public void onOk(BlocksResponse response) {
                        // An answer for a district that is no longer selected is dropped.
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
                        ToastUtils.show(HomeResourceModifyActivity.this, response.getMessage());
                    }
                }).build(BlocksResponse.class).addToRequestQueue(TAG);
    }

    /**
     * Does nothing unless dataValidate passes. The post then sends every form field, the selected
     * area and block ids, the delivery code, a fixed city id and telephone area value, and the
     * current user id.
     */
    @OnClick(R.id.add_btn_sure_modify)
    void onClickToSubmit() {
        if (dataValidate()) {
            new MyRequestBuilder<BaseResponse>("/office/updateProperty")
                    .addParam(ApiKeys.ID, homeResource.getId())
                    .addParam(ApiKeys.PROPERTY_NAME, mModifyPropertyName.getText().toString())
                    .addParam(ApiKeys.CITY_ID, "1")
                    .addParam(ApiKeys.AREA_ID, mAreaId)
                    .addParam(ApiKeys.BLOCK_ID, mBlockId)
                    .addParam(ApiKeys.PROPERTY_ADDRESS, mModifyPropertyAddress.getText().toString())
                    .addParam(ApiKeys.GATE, mModifyHomeResourceGate.getText().toString())
                    .addParam(ApiKeys.FLOOR, mModifyHomeResourceFloor.getText().toString())
                    .addParam(ApiKeys.ROOM, mModifyHomeResourceRoom.getText().toString())
                    .addParam(ApiKeys.OWNER_NAME, mModifyOwnerName.getText().toString())
                    .addParam(ApiKeys.OWNER_MOBILE, mModifyOwnerMobile.getText().toString())
                    .addParam(ApiKeys.OWNER_OTHER_CONTACT, mModifyOwnerOther.getText().toString())
                    .addParam(ApiKeys.OWNER_TELEPHONE_AREA, "021")
                    .addParam(ApiKeys.OWNER_TELEPHONE_MAIN, mModifyOwnerTelephone.getText().toString())
                    .addParam(ApiKeys.OWNER_TELEPHONE_EXT, mModifyOwnerTelephoneExtension.getText().toString())
                    .addParam(ApiKeys.AREA, mModifyBuildingArea.getText().toString())
                    .addParam(ApiKeys.DELIVERY_STANDARDS, mDeliveryStandards)
                    .addParam(ApiKeys.PRICE_PER_DAY, mModifyPricePerDay.getText().toString())
                    .addParam(ApiKeys.PRICE_PER_MONTH, mModifyPricePerMonth.getText().toString())
                    .addParam("user_id", UserInfoController.getId())
                    .setSuccessListener(new DefaultVolleySuccessListener<BaseResponse>() {
                        @Override
                        public void onOk(BaseResponse response) {
                            ToastUtils.show(HomeResourceModifyActivity.this, R.string.modify_home_resource_sucess);
                            // On success the user is sent back to MainActivity through the base
                            // class helper; on failure the server message is shown and the form
                            // stays as it is.
                            startActivityWithoutParamsAndClearTop(MainActivity.class);
                        }

                        @Override
                        public void onFail(BaseResponse response) {
                            ToastUtils.show(HomeResourceModifyActivity.this, response.getMessage());
                        }
                    })
                    .build(BaseResponse.class).addToRequestQueue(TAG);
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure. A failure marks that field
     * with an error and focuses it; district and block problems only raise a toast. It returns
     * true only when every check passes.
     */
    private boolean dataValidate() {
        boolean validate = false;
        String ownerName = mModifyOwnerName.getText().toString();
        String propertyName = mModifyPropertyName.getText().toString();
        String propertyAddress = mModifyPropertyAddress.getText().toString();
        String floor = mModifyHomeResourceFloor.getText().toString();
        String room = mModifyHomeResourceRoom.getText().toString();
        String buildingArea = mModifyBuildingArea.getText().toString();
        String pricePerDay = mModifyPricePerDay.getText().toString();
        String pricePerMonth = mModifyPricePerMonth.getText().toString();
        String ownerMobile = mModifyOwnerMobile.getText().toString();
        String ownerTelephone = mModifyOwnerTelephone.getText().toString();
        String ownerTelephoneExtension = mModifyOwnerTelephoneExtension.getText().toString();
        if (TextUtils.isEmpty(ownerName)) {
            mModifyOwnerName.setError(getResources().getString(R.string.toast_owner_name_is_empty));
            mModifyOwnerName.requestFocus();
        } else if (TextUtils.isEmpty(ownerMobile) && TextUtils.isEmpty(ownerTelephone)) {
            mModifyOwnerMobile.setError(getResources().getString(R.string.toast_owner_mobile_is_empty));
            mModifyOwnerMobile.requestFocus();
        } else if (TextUtils.isEmpty(ownerTelephone) && !TextUtils.isEmpty(ownerTelephoneExtension)) {
            mModifyOwnerTelephone.setError(getResources().getString(R.string.toast_owner_telephone_is_empty));
            mModifyOwnerTelephone.requestFocus();
        } else if (!TextUtils.isEmpty(ownerMobile) && ownerMobile.trim().length() < 11) {
            mModifyOwnerMobile.setError(getResources().getString(R.string.toast_owner_mobile_length_is_wrong));
            mModifyOwnerMobile.requestFocus();
        } else if (TextUtils.isEmpty(propertyName)) {
            mModifyPropertyName.setError(getResources().getString(R.string.toast_property_name));
            mModifyPropertyName.requestFocus();
        } else if (!TextUtils.isEmpty(ownerTelephone) && ownerTelephone.length() < 7) {
            mModifyOwnerTelephone.setError(getResources().getString(R.string.toast_owner_telephone_is_short));
            mModifyOwnerTelephone.requestFocus();
        } else if (TextUtils.isEmpty(propertyAddress)) {
            ToastUtils.show(this, R.string.toast_property_address);
            mModifyPropertyAddress.setError(getResources().getString(R.string.toast_property_address));
            mModifyPropertyAddress.requestFocus();
        } else if (TextUtils.isEmpty(mAreaName)) {
            ToastUtils.show(this, R.string.add_area_hint);
        } else if (TextUtils.isEmpty(mBlockName)) {
            ToastUtils.show(this, R.string.add_block_hint);
        } else if (TextUtils.isEmpty(floor)) {
            mModifyHomeResourceFloor.setError(getResources().getString(R.string.toast_floor));
            mModifyHomeResourceFloor.requestFocus();
        } else if (TextUtils.isEmpty(room)) {
            mModifyHomeResourceRoom.setError(getResources().getString(R.string.toast_room));
            mModifyHomeResourceRoom.requestFocus();
        } else if (TextUtils.isEmpty(buildingArea)) {
            mModifyBuildingArea.setError(getResources().getString(R.string.toast_building_area));
            mModifyBuildingArea.requestFocus();
        } else if (TextUtils.isEmpty(pricePerDay) && TextUtils.isEmpty(pricePerMonth)) {
            mModifyPricePerDay.setError(getResources().getString(R.string.toast_price));
            mModifyPricePerDay.requestFocus();
        } else {
            validate = true;
        }
        return validate;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the bound views, so pending requests tagged with TAG are cancelled as
        // well; otherwise a late callback could reach views that are no longer bound.
        ButterKnife.unbind(this);
        MyVolley.cancelPendingRequests(TAG);
    }

}
