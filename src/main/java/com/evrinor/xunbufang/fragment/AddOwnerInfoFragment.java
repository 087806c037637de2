/*
 * Collects an owner's name, mobile, landline, extension and other contact for a HomeResource,
 * checks them locally, then asks the server to run a repeat check before moving on. The
 * HomeResource parcel arrives in the arguments and prefills the form in onCreateView. It is
 * written back and passed to the host's HomeResourceNextCallBack only when the server returns
 * check_res "0"; any other result shows a refusal dialog. The confirm button and the
 * action_to_home menu item run the same verify-then-check path. onDestroyView unbinds the views
 * and cancels pending requests by TAG.
 */
package com.evrinor.xunbufang.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.CheckRepeatResponse;
import com.evrinor.xunbufang.api.response.HomeResource;
import com.evrinor.xunbufang.constants.ApiKeys;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.PublishNoteActivity;

public class AddOwnerInfoFragment extends Fragment {
    /**
     * Tag for this fragment's network requests. onDestroyView cancels by the same value.
     */
    private static final String TAG = "AddOwnerInfoActivity";

    @Bind(R.id.add_owner_name)
    EditText mAddOwnerName;
    @Bind(R.id.add_owner_mobile)
    EditText mAddOwnerMobile;
    @Bind(R.id.add_owner_telephone)
    EditText mAddOwnerTelephone;
    @Bind(R.id.add_owner_telephone_extension)
    EditText mAddOwnerTelephoneExtension;
    @Bind(R.id.btn_add_sure)
    Button mBtnAddSure;
    @Bind(R.id.add_other)
    EditText mAddOther;
    @Bind(R.id.publish_note)
    TextView mPublishNote;

    /**
     * Comes from the arguments, is shown in the form, and is mutated in place by openNextStep
     * before being handed on.
     */
    private HomeResource homeResource;
    /**
     * Set in onAttach only when the host context implements the interface. Otherwise it stays
     * null.
     */
    private HomeResourceNextCallBack callBack;

    @OnClick(R.id.publish_note)
    void onClickPublishNote() {
        // Opens the notes screen. No result is read back into this form.
        startActivity(new Intent(getActivity(), PublishNoteActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_add_owner_info, container, false);

        // Binding must happen before any of the field accesses below.
        ButterKnife.bind(this, view);

        // getArguments() must be non-null here. A missing parcel only skips the prefill.
        homeResource = getArguments().getParcelable("homeResource");

        if (homeResource != null) {
            mAddOwnerName.setText(homeResource.getOwner_name());
            mAddOwnerMobile.setText(homeResource.getOwner_mobile());
            mAddOwnerTelephone.setText(homeResource.getOwner_telephone_main());
            mAddOwnerTelephoneExtension.setText(homeResource.getOwner_telephone_ext());
            mAddOther.setText(homeResource.getOwner_other_contact());
        }
        String noteText = this.getResources().getString(R.string.publish_note_hint);
        SpannableString mSpannableString = new SpannableString(noteText);
        // Colours characters from index 29 to the end of the hint. The string resource must be at
        // least 29 characters long, or setSpan throws IndexOutOfBoundsException.
        mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1CA8C3")), 29, noteText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPublishNote.setText(mSpannableString);
        // mobile numbers must start with "1"; any other first digit is cleared
        mAddOwnerMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a trimmed length of exactly one is checked. Typing "5" clears the field,
                // while "15" stays. Clearing calls this method again with an empty string, which
                // the length test skips, so there is no loop.
                String oldText = mAddOwnerMobile.getText().toString().trim();
                if (oldText.length() == 1) {
                    if (!"1".equals(oldText)) {
                        mAddOwnerMobile.setText("");
                    }

                }
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        // Attaching to a host that lacks the interface leaves callBack unset.
        if (context instanceof HomeResourceNextCallBack) {
            try {
                callBack = (HomeResourceNextCallBack) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(getActivity().toString() + "must implement HomeResourceNextCallBack");
            }
        }

        super.onAttach(context);
    }

    @OnClick(R.id.btn_add_sure)
    void onClickSure() {
        // The server check runs only after every local rule passes.
        if (dataVerification()) {
            checkRepeat();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true marks the item as handled here. Other ids fall through to the default handling.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_to_home:
                if (dataVerification()) {
                    checkRepeat();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates menu_owner, which holds action_to_home. This callback runs only because
        // onCreate called setHasOptionsMenu.
        inflater.inflate(R.menu.menu_owner, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Copies the current field text into homeResource and hands it to the host with comeFrom
     * "next". It is reached from checkRepeat's success path, after local validation. homeResource
     * must be non-null.
     */
    public void openNextStep() {
        homeResource.setOwner_name(mAddOwnerName.getText().toString());
        homeResource.setOwner_mobile(mAddOwnerMobile.getText().toString());
        // Uses the same fixed area value that checkRepeat sends.
        homeResource.setOwner_telephone_area("021");
        homeResource.setOwner_telephone_main(mAddOwnerTelephone.getText().toString());
        homeResource.setOwner_telephone_ext(mAddOwnerTelephoneExtension.getText().toString());
        homeResource.setOwner_other_contact(mAddOther.getText().toString());
        callBack.openAddHomeInfo(homeResource, "next");
    }


    /**
     * Sends a GET with the mobile, area, main number and extension as currently entered. Tagging
     * with TAG lets onDestroyView cancel a response that arrives late. onFail shows the server
     * message and leaves the form as it is.
     */
    private void checkRepeat() {
        new MyRequestBuilder<CheckRepeatResponse>("/office/checkProperty")
                .setMethod(Request.Method.GET)
                .addParam(ApiKeys.OWNER_MOBILE, mAddOwnerMobile.getText().toString())
                .addParam(ApiKeys.OWNER_TELEPHONE_AREA, "021")
                .addParam(ApiKeys.OWNER_TELEPHONE_MAIN, mAddOwnerTelephone.getText().toString())
                .addParam(ApiKeys.OWNER_TELEPHONE_EXT, mAddOwnerTelephoneExtension.getText().toString())
                .setSuccessListener(new DefaultVolleySuccessListener<CheckRepeatResponse>() {
                    @Override
                    public void onOk(CheckRepeatResponse response) {
                        // Putting the constant first sends a null check_res to the refusal branch
                        // instead of throwing.
                        if ("0".equals(response.getResult().getCheck_res())) {
                            openNextStep();
                        } else {
                            checkRefuse();
                        }
                    }

                    @Override
                    public void onFail(CheckRepeatResponse response) {
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                })
                .build(CheckRepeatResponse.class)
                .addToRequestQueue(TAG);
    }

    /**
     * Rules run in order, and only the first failure sets an error and focus and returns false.
     * Example: name "A", mobile "13812", telephone "" skips the first four rules. The mobile is
     * non-empty with trimmed length 5 < 11, so the mobile field gets the length error.
     */
    private boolean dataVerification() {
        boolean result = false;

        String mOwnerName = mAddOwnerName.getText().toString();
        String mOwnerMobile = mAddOwnerMobile.getText().toString();
        String mOwnerTelephone = mAddOwnerTelephone.getText().toString();
        String mOwnerTelephoneExtension = mAddOwnerTelephoneExtension.getText().toString();

        if (TextUtils.isEmpty(mOwnerName)) {
            mAddOwnerName.setError(getResources().getString(R.string.toast_owner_name_is_empty));
            mAddOwnerName.requestFocus();
        } else if (TextUtils.isEmpty(mOwnerMobile) && TextUtils.isEmpty(mOwnerTelephone)) {
            mAddOwnerMobile.setError(getResources().getString(R.string.toast_owner_mobile_is_empty));
            mAddOwnerMobile.requestFocus();
        } else if (TextUtils.isEmpty(mOwnerTelephone) && !TextUtils.isEmpty(mOwnerTelephoneExtension)) {
            mAddOwnerTelephone.setError(getResources().getString(R.string.toast_owner_telephone_is_empty));
            mAddOwnerTelephone.requestFocus();
        } else if (!TextUtils.isEmpty(mOwnerTelephone) && mOwnerTelephone.length() < 7) {
            mAddOwnerTelephone.setError(getResources().getString(R.string.toast_owner_telephone_length_is_wrong));
            mAddOwnerTelephone.requestFocus();
        } else if (!TextUtils.isEmpty(mOwnerMobile) && mOwnerMobile.trim().length() < 11) {
            mAddOwnerMobile.setError(getResources().getString(R.string.toast_owner_mobile_length_is_wrong));
            mAddOwnerMobile.requestFocus();
        } else if (!TextUtils.isEmpty(mOwnerTelephone) && mOwnerTelephone.length() < 7) {
            mAddOwnerTelephone.setError(getResources().getString(R.string.toast_owner_telephone_is_short));
            mAddOwnerTelephone.requestFocus();
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Informational only. The single button dismisses the dialog and leaves the form unchanged.
     */
    void checkRefuse() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_title_hint);
        builder.setMessage(R.string.dialog_home_resource_content);
        builder.setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The host implements this to receive the updated resource plus a string naming the step it
     * came from.
     */
    public interface HomeResourceNextCallBack {
        void openAddHomeInfo(HomeResource homeResource, String comeFrom);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields. Cancelling by TAG then keeps a late check response from
        // reaching those fields.
        ButterKnife.unbind(this);
        MyVolley.cancelPendingRequests(TAG);
    }
}
