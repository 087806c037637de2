/*
 * Shows and submits an identity verification form: a real name, a card number and two photos. The
 * photo in mSfzIv is sent as the idcard images and the one in mMpIv as the business card images.
 * On view creation the STATUS intent extra may lock or relabel the form, and getUserInfo loads the
 * stored record to fill the fields, color the status label and show any stored photo. Photos
 * chosen and uploaded through the base class land in the file and ImageBean fields, and
 * onClickCommitBtn sends a new upload URL where one exists and the stored URL otherwise. Files and
 * beans survive recreation through the saved-state bundle, and showProgress swaps the form for the
 * spinner while a request runs.
 */
package com.evrinor.xunbufang.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.soldalio.commlib.http.network.toolbox.builder.RequestBuilder;
import com.soldalio.commlib.http.utils.DevUtil;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.DSApi;
import com.evrinor.xunbufang.api.DefaultVolleyErrorListener;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.ImageBean;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.UserInfoResponse;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.ui.base.UploadPicImageFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.io.File;

public class AuthInfoActivityFragment extends UploadPicImageFragment {
    private static final String TAG = "AuthInfoActivityFragment";
    /**
     * Bundle keys written by onSaveInstanceState and read back in onActivityCreated.
     */
    private static final String ARG_SFZ_IV_BEAN = "sfz_image_bean"; // 身份证照片
    private static final String ARG_MP_IV_BEAN = "mp_image_bean"; // 名片照片
    private static final String ARG_SFZ_FILE = "sfz_image_file"; // 身份证照片
    private static final String ARG_MP_FILE = "mp_image_file"; // 名片照片

    @Bind(R.id.sfz_photo_pfl)
    PercentFrameLayout mSfzPfl;
    @Bind(R.id.mp_photo_pfl)
    PercentFrameLayout mMpPfl;
    @Bind(R.id.auth_progress)
    ProgressBar mAuthProgress;
    @Bind(R.id.commit_btn)
    Button mCommitBtn;
    @Bind(R.id.form_ll)
    LinearLayout mFormLl;
    @Bind(R.id.name_et)
    EditText mNameEt;
    @Bind(R.id.card_number_et)
    EditText mCardNumberEt;
    @Bind(R.id.take_sfz_photo_btn)
    TextView mTakeSfzPhotoBtn;
    @Bind(R.id.sfz_iv)
    ImageView mSfzIv;
    @Bind(R.id.take_mp_photo_btn)
    TextView mTakeMpPhotoBtn;
    @Bind(R.id.mp_iv)
    ImageView mMpIv;
    @Bind(R.id.user_status)
    TextView mUserStatus;

    /**
     * Set by onUploadPhotoSuccess; a non-null bean means its result URL is sent at commit in place
     * of the stored one.
     */
    private ImageBean sfzImageBean;
    private ImageBean mpImageBean;
    /**
     * Set by onSelectPhotoSuccess and kept so the local picture can be shown again after the view
     * is rebuilt.
     */
    private File sfzImageFile; // 保存身份证图片文件
    private File mpImageFile; // 名片图片文件
    /**
     * Toast text after a successful commit, chosen in getUserInfo from the idcard status; it stays
     * null until that request succeeds.
     */
    private String successHint;
    private String status; // 认证状态

    /**
     * Record from the last successful getUserInfo; onClickCommitBtn reads its image URLs as
     * fallbacks, and null counts as having no stored image.
     */
    private UserInfoResponse.UserInfo mUserInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_info, container, false);
        ButterKnife.bind(this, view);
        // 通过intent传过来的数据 status
        status = getActivity().getIntent().getStringExtra("STATUS");
        if (!TextUtils.isEmpty(status)) {
            initView();
        }
        // The record is fetched on every view creation, with the form hidden behind the spinner
        // until a reply or an error arrives.
        getUserInfo();
        return view;
    }

    /**
     * 根据认证状态调整界面
     */
    private void initView() {
        // Status "3" makes the form read-only and removes both photo buttons and the commit
        // button. "2" and "4" keep the form editable and relabel both photo buttons as retake. Any
        // other value leaves the layout as inflated.
        switch (status) {
            case "3":
                mNameEt.setEnabled(false);
                mCardNumberEt.setEnabled(false);
                mTakeSfzPhotoBtn.setVisibility(View.GONE);
                mTakeMpPhotoBtn.setVisibility(View.GONE);
                mCommitBtn.setVisibility(View.GONE);
                break;
            case "2":
            case "4":
                mTakeSfzPhotoBtn.setText("重拍");
                mTakeMpPhotoBtn.setText("重拍");
        }
    }

    @OnClick(R.id.take_sfz_photo_btn)
    void onClickAddSfzBtn() {
        // The image view is handed over so the base class can name it in its callbacks, where its
        // id decides which photo field is set.
        showTakeOrPickList(mSfzIv);

    }

    @OnClick(R.id.take_mp_photo_btn)
    void onClickAddMpBtn() {
        showTakeOrPickList(mMpIv);
    }

    @OnClick(R.id.commit_btn)
    void onClickCommitBtn() {
        // Checks run in order and stop at the first gap: an empty name is flagged before the card
        // number, and photos are checked only after both pass. A missing photo returns before the
        // spinner is shown or any request is queued.
        if (TextUtils.isEmpty(mNameEt.getText().toString())) {
            mNameEt.setError("请填写您的真实姓名");
        } else if (TextUtils.isEmpty(mCardNumberEt.getText().toString())) {
            mCardNumberEt.setError("请填写身份证号码");
        } else {
            // True when no record has loaded yet or the stored idcard image URL is empty; in that
            // case a fresh upload is required.
            boolean hasNoOriginImage;  // 是否没有原有的图片,true----没有，false----有
            if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getIdcard_images())) {
                hasNoOriginImage = false;
            } else {
                hasNoOriginImage = true;
            }
            boolean hasNoOriginMpImage;  // 是否没有原有的图片,true----没有，false----有
            if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getIdcard_business_card_images())) {
                hasNoOriginMpImage = false;
            } else {
                hasNoOriginMpImage = true;
            }
            // The path keeps the {user_id} template, with the id from UserInfoController passed
            // beside it, and the name and number are read again from the fields.
            RequestBuilder<BaseResponse> builder = new MyRequestBuilder<BaseResponse>(
                    "/office/{user_id}/idcard", UserInfoController.getId())
                    .addParam("real_name", mNameEt.getText().toString())
                    .addParam("number", mCardNumberEt.getText().toString());

            // Each photo resolves the same way: with no stored URL and no upload, a toast is shown
            // and the method returns; otherwise a fresh upload wins over the stored URL. For
            // example, a record with a stored idcard URL and no new upload sends that stored URL
            // unchanged as images.
            if (hasNoOriginImage) {
                if (sfzImageBean == null) {
                    Toast.makeText(getActivity(), "请上传身份证照片", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    builder.addParam("images", sfzImageBean.getResult().getUrl());
                }
            } else if (sfzImageBean != null) {
                builder.addParam("images", sfzImageBean.getResult().getUrl());
            } else {
                builder.addParam("images", mUserInfo.getIdcard_images());
            }

            if (hasNoOriginMpImage) {
                if (mpImageBean == null) {
                    Toast.makeText(getActivity(), "请上传名片照片", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    builder.addParam("business_card_images", mpImageBean.getResult()
                            .getUrl());
                }
            } else if (mpImageBean != null) {
                builder.addParam("business_card_images", mpImageBean.getResult().getUrl());
            } else {
                builder.addParam("business_card_images", mUserInfo.getIdcard_business_card_images());
            }

            // Shown before queueing; each of the three outcomes below hides it again.
            showProgress(true);

            builder.setSuccessListener(
                    new DefaultVolleySuccessListener<BaseResponse>() {
                        @Override
                        public void onOk(BaseResponse response) {
                            Toast.makeText(getActivity(), successHint, Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                            showProgress(false);
                        }

                        @Override
                        public void onFail(BaseResponse response) {
                            showProgress(false);
                        }
                    }).setErrorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showProgress(false);
                }
            }).build(BaseResponse.class).addToRequestQueue(TAG);
        }
    }

    private void getUserInfo() {
        showProgress(true);

        DefaultVolleySuccessListener<UserInfoResponse> listener = new
                DefaultVolleySuccessListener<UserInfoResponse>() {
                    @Override
                    public void onOk(UserInfoResponse response) {
                        showProgress(false);
                        // 缓存用户数据
                        mUserInfo = response.getResult();
                        mNameEt.setText(response.getResult().getIdcard_real_name());
                        mCardNumberEt.setText(response.getResult().getIdcard_number());
                        String userStatus = response.getResult().getIdcard_status();
                        // Status "0" hides the label and picks the submission hint, while any
                        // other value picks the update hint. For any other value the label also
                        // shows idcard_status_label with a color for each of "1" to "4"; a value
                        // outside that range keeps the label's current color.
                        if ("0".equals(userStatus)) {
                            mUserStatus.setVisibility(View.GONE);
                            successHint = "提交成功，我们会尽快审核";
                        } else {
                            successHint = "账户信息修改成功";
                            mUserStatus.setVisibility(View.VISIBLE);
                            switch (userStatus) {
                                case "1":
                                    mUserStatus.setTextColor(Color.parseColor("#DC583E"));
                                    break;
                                case "2":
                                    mUserStatus.setTextColor(Color.parseColor("#666666"));
                                    break;
                                case "3":
                                    mUserStatus.setTextColor(Color.parseColor("#1CA8C3"));
                                    break;
                                case "4":
                                    mUserStatus.setTextColor(Color.parseColor("#DC583E"));
                                    break;
                            }
                            mUserStatus.setText(response.getResult().getIdcard_status_label());
                        }
                        String idCardImageUrl = response.getResult().getIdcard_images();
                        String businessCardImageUrl = response.getResult()
                                .getIdcard_business_card_images();
                        // In this reply a photo container is made visible only when its stored URL
                        // is non-empty, so a record without images leaves that slot as it was.
                        if (!TextUtils.isEmpty(idCardImageUrl)) {
                            ImageLoader.getInstance().displayImage(idCardImageUrl, mSfzIv);
                            mSfzPfl.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(businessCardImageUrl)) {
                            ImageLoader.getInstance().displayImage(businessCardImageUrl, mMpIv);
                            mMpPfl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(UserInfoResponse response) {
                        showProgress(false);
                    }
                };
        DefaultVolleyErrorListener errorListener = new
                DefaultVolleyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(false);
                        // The spinner is hidden first, then the default error handling runs.
                        super.onErrorResponse(error);
                    }
                };
        DSApi.getUserInfo(TAG, listener, errorListener);
    }

    @Override
    public void onDestroyView() {
        // Pending requests tagged with TAG are dropped with the views. Their callbacks would
        // otherwise touch views after unbinding; a request still running when the screen only
        // stops answers when it comes back.
        MyVolley.cancelPendingRequests(TAG);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onUploadPhotoSuccess(ImageView imageView, ImageBean imageBean) {
        // The uploaded bean is routed by the image view's id; any id other than the two photo
        // views is ignored.
        switch (imageView.getId()) {
            case R.id.sfz_iv:
                sfzImageBean = imageBean;
                break;
            case R.id.mp_iv:
                mpImageBean = imageBean;
                break;
        }
    }

    @Override
    protected void onSelectPhotoSuccess(ImageView imageView, File imageFile) {
        // The image view's direct parent is cast to PercentFrameLayout, so each photo view must
        // sit directly in such a container; the container is shown before the base class handles
        // the file.
        PercentFrameLayout parent = (PercentFrameLayout) imageView.getParent();
        parent.setVisibility(View.VISIBLE);
        super.onSelectPhotoSuccess(imageView, imageFile);
        switch (imageView.getId()) {
            case R.id.sfz_iv:
                sfzImageFile = imageFile;
                break;
            case R.id.mp_iv:
                mpImageFile = imageFile;

                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        DevUtil.v("zlq", "AuthInfoActivityFragment--onSaveInstanceState");
        // Only non-null files and beans are written, so a missing key reads back as null in
        // onActivityCreated and leaves that photo unset.
        if (sfzImageFile != null) {
            outState.putSerializable(ARG_SFZ_FILE, sfzImageFile);
            ImageLoader.getInstance().displayImage("file://" + sfzImageFile, mSfzIv);
        }
        if (sfzImageBean != null) {
            outState.putParcelable(ARG_SFZ_IV_BEAN, sfzImageBean);
        }
        if (mpImageFile != null) {
            outState.putSerializable(ARG_MP_FILE, mpImageFile);
            ImageLoader.getInstance().displayImage("file://" + mpImageFile, mMpIv);
        }
        if (mpImageBean != null) {
            outState.putParcelable(ARG_MP_IV_BEAN, mpImageBean);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Fields are restored from the bundle only when there is one, but the redisplay below also
        // runs without it, so files still held in the fields are shown again when only the view
        // was rebuilt.
        if (savedInstanceState != null) {
            sfzImageFile = (File) savedInstanceState.getSerializable(ARG_SFZ_FILE);
            mpImageFile = (File) savedInstanceState.getSerializable(ARG_MP_FILE);
            sfzImageBean = savedInstanceState.getParcelable(ARG_SFZ_IV_BEAN);
            mpImageBean = savedInstanceState.getParcelable(ARG_MP_IV_BEAN);
        }
        if (sfzImageFile != null) {
            ImageLoader.getInstance().displayImage("file://" + sfzImageFile, mSfzIv);
            PercentFrameLayout parent = (PercentFrameLayout) mSfzIv.getParent();
            parent.setVisibility(View.VISIBLE);
        }
        if (mpImageFile != null) {
            ImageLoader.getInstance().displayImage("file://" + mpImageFile, mMpIv);
            PercentFrameLayout parent = (PercentFrameLayout) mMpIv.getParent();
            parent.setVisibility(View.VISIBLE);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            mFormLl.setVisibility(show ? View.GONE : View.VISIBLE);
            mFormLl.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mFormLl.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            mAuthProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            mAuthProgress.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mAuthProgress.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            mAuthProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            mFormLl.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

}
