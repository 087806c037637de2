/*
 * Request parameter names shared by the request builders. Using these constants turns a misspelt
 * key into a compile error instead of a parameter the server quietly ignores.
 */
package com.evrinor.xunbufang.constants;

/**
 * 请求参数名，值为常量名的小写
 */
public class ApiKeys {
    /**
     * AddHomeInfoFragment sends the building's area under AREA, while AREA_ID carries the id of
     * the area picked in the area list.
     */
    public static final String AREA = "area";
    public static final String AREA_ID = "area_id";
    public static final String AREA_MAX = "area_max";
    public static final String AREA_MIN = "area_min";
    public static final String BLOCK_ID = "block_id";
    /**
     * A separate key from BLOCK_ID, meant for a list of block ids rather than one.
     */
    public static final String BLOCK_ID_LIST = "block_id_list";
    public static final String CITY_ID = "city_id";
    public static final String DELIVERY_STANDARDS = "delivery_standards";
    public static final String EXTRA = "extra";
    public static final String FLOOR = "floor";
    public static final String GATE = "gate";
    public static final String ID = "id";
    public static final String KEYWORD = "keyword";
    public static final String LIMIT = "limit";
    public static final String OFFICE_ID = "office_id";
    public static final String OWNER_MOBILE = "owner_mobile";
    public static final String OWNER_NAME = "owner_name";
    public static final String OWNER_OTHER_CONTACT = "owner_other_contact";
    /**
     * AddHomeInfoFragment sends this as a fixed string rather than reading it from the form.
     */
    public static final String OWNER_TELEPHONE_AREA = "owner_telephone_area";
    public static final String OWNER_TELEPHONE_EXT = "owner_telephone_ext";
    public static final String OWNER_TELEPHONE_MAIN = "owner_telephone_main";
    public static final String PAGE = "page";
    /**
     * Separate from PRICE_PER_DAY and PRICE_PER_MONTH, which the add form sends.
     */
    public static final String PRICE = "price";
    public static final String PRICE_MAX = "price_max";
    public static final String PRICE_MIN = "price_min";
    public static final String PRICE_PER_DAY = "price_per_day";
    public static final String PRICE_PER_MONTH = "price_per_month";
    public static final String PROPERTY_ADDRESS = "property_address";
    public static final String PROPERTY_NAME = "property_name";
    public static final String REASON = "reason";
    public static final String REASON_DETAIL = "reason_detail";
    public static final String ROOM = "room";
}
