/*
 * Application subclass that starts the app's shared services and holds the logged-in user's
 * session data. onCreate registers this object as the static instance, initialises the networking,
 * user and building-filter controllers, and then builds the image loader that screens reach
 * through getInstance().imageLoader. The id, token, mobile, user info and fund fields are plain
 * holders with no persistence or validation here.
 */
package com.evrinor.xunbufang;

import android.app.Application;

import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.soldalio.commlib.http.utils.DevUtil;
import com.soldalio.commlib.http.utils.PhoneInfo;
import com.evrinor.xunbufang.api.LoginResponse;
import com.evrinor.xunbufang.api.response.FundsResponse;
import com.evrinor.xunbufang.controller.BuildingFilterController;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MyApplication extends Application {

    private String id;
    private String token;
    private String mobile;
    private LoginResponse.LoginData userInfo;
    private FundsResponse.Fund fund;

    /**
     * Package-private so activities in this package can use it directly; it is null until
     * initImageLoader runs in onCreate.
     */
    ImageLoader imageLoader;

    private static MyApplication _instance;

    public static MyApplication getInstance(){
        // Returns null if called before onCreate has stored the instance.
        return _instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PhoneInfo.initialize(this, "a-xunbufang");
        // Stored before the controllers below are initialised, so any of them that call
        // getInstance() get this object rather than null.
        _instance = this;
        DevUtil.initialize(this);
        MyVolley.init(this);
        UserInfoController.onAppCreate();
        BuildingFilterController.initBuildingFilter();

        // Runs last, so the loader is ready before any activity tries to display an image.
        initImageLoader();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public LoginResponse.LoginData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LoginResponse.LoginData userInfo) {
        this.userInfo = userInfo;
    }

    public FundsResponse.Fund getFund() {
        return fund;
    }

    public void setFund(FundsResponse.Fund fund) {
        this.fund = fund;
    }

    /**
     * 初始化ImageLoader
     */
    private void initImageLoader() {
        // ImageLoader is a process-wide singleton; init must run before displayImage can be used.
        imageLoader = ImageLoader.getInstance();

        // The options apply EXIF orientation, show the loading drawable while fetching, and scale
        // each image to exactly fit its target view.
        DisplayImageOptions displayImageOpt = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.img_loading)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(displayImageOpt)
                .memoryCache(new WeakMemoryCache());

        imageLoader.init(builder.build());

    }

}
