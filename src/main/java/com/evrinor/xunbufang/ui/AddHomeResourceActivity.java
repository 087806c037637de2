/*
 * Runs a two-step form for entering a new home resource: an owner-info fragment first, then a
 * home-info fragment, both shown in R.id.fragment_content. Each fragment is handed the current
 * HomeResource through its arguments. initFragment swaps in the fragment for a step key and
 * changeTitle sets the matching action-bar title. openAddHomeInfo, called back from the owner
 * step, drives both with the key it receives. Only the second step goes on the back stack, so back
 * and the up arrow pop it and set the first title again by hand.
 */
package com.evrinor.xunbufang.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.soldalio.commlib.http.utils.SharedPreferencesUtil;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.response.HomeResource;
import com.evrinor.xunbufang.fragment.AddHomeInfoFragment;
import com.evrinor.xunbufang.fragment.AddOwnerInfoFragment;
import com.evrinor.xunbufang.ui.base.BaseActivity;

public class AddHomeResourceActivity extends BaseActivity implements
        AddOwnerInfoFragment.HomeResourceNextCallBack {
    private static final String TAG = "AddHomeResourceActivity";
    private FragmentManager fragmentManager;

    private AddOwnerInfoFragment addOwnerInfoFragment;
    private AddHomeInfoFragment addHomeInfoFragment;
    private HomeResource homeResource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_home_resource);
        ButterKnife.bind(this);

        // When the publish_note preference is unset or false, PublishNoteActivity is started over
        // this one; the setup below continues either way, so this screen is built underneath it.
        if (!SharedPreferencesUtil.getInstance(this).getBoolean("publish_note", false)) {
            startActivityWithoutParams(PublishNoteActivity.class);
        }

        fragmentManager = getSupportFragmentManager();

        // The "init" string is the step key shared by initFragment, changeTitle and the callback
        // from AddOwnerInfoFragment. Any other value adds no fragment and leaves the title
        // unchanged. After a recreation the fragment manager has already restored the step on
        // screen, with what was typed, so only its title is set again.
        if (savedInstanceState == null) {
            initFragment("init");
            changeTitle("init");
        } else {
            Fragment step = fragmentManager.findFragmentById(R.id.fragment_content);
            if (step instanceof AddHomeInfoFragment) {
                addHomeInfoFragment = (AddHomeInfoFragment) step;
            }
            changeTitle(addHomeInfoFragment != null ? "next" : "init");
        }
    }

    /**
     * Fragments and the shared HomeResource are created lazily, so repeated calls reuse the same
     * instances. Each branch runs only if its fragment is not yet added, which keeps a step
     * already on screen from being given new arguments and replaced again. When neither branch
     * runs, the committed transaction holds no operation.
     */
    private void initFragment(String type) {
        FragmentTransaction transaction;
        transaction = fragmentManager.beginTransaction();

        Bundle bundle = new Bundle();

        if (addHomeInfoFragment == null) {
            addHomeInfoFragment = new AddHomeInfoFragment();
        }
        if (addOwnerInfoFragment == null) {
            addOwnerInfoFragment = new AddOwnerInfoFragment();
        }
        if (homeResource == null) {
            homeResource = new HomeResource();
        }

        if ("init".equals(type) && !addOwnerInfoFragment.isAdded()) {
            bundle.putParcelable("homeResource", homeResource);
            addOwnerInfoFragment.setArguments(bundle);
            // The first step is not put on the back stack, so back from it leaves the activity.
            transaction.replace(R.id.fragment_content, addOwnerInfoFragment);
        } else if ("next".equals(type) && !addHomeInfoFragment.isAdded()) {
            bundle.putParcelable("homeResource", homeResource);
            addHomeInfoFragment.setArguments(bundle);
            transaction.replace(R.id.fragment_content, addHomeInfoFragment);
            // Recording this replace lets popBackStack bring the owner step back, as onBackPressed
            // and the up arrow do.
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }

    /**
     * The up arrow is enabled on every call while an action bar exists; a key other than "init" or
     * "next" keeps the current title.
     */
    void changeTitle(String fragmentInfo) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if ("init".equals(fragmentInfo)) {
                getSupportActionBar().setTitle(R.string.add_new_owner_info);
            } else if ("next".equals(fragmentInfo)) {
                getSupportActionBar().setTitle(R.string.add_new_home_resource);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // isResumed means the second step is the one on screen; only then is back turned into a
        // pop, and the title is reset here because popping never goes through changeTitle.
        if (addHomeInfoFragment != null && addHomeInfoFragment.isResumed()) {
            getSupportFragmentManager().popBackStack();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.add_new_owner_info);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the up arrow is handled here as a pop back to the owner step, and
        // otherwise whatever the superclass reports.
        boolean returnValue = true;
        if (item.getItemId() == android.R.id.home
                && addHomeInfoFragment != null && addHomeInfoFragment.isResumed()) {
            getSupportFragmentManager().popBackStack();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.add_new_owner_info);
            }
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void openAddHomeInfo(HomeResource homeResource, String type) {
        // The resource passed back replaces the field, so the next step's arguments carry the
        // owner data just entered; the same type key then drives both the fragment swap and the
        // title.
        this.homeResource = homeResource;
        initFragment(type);
        changeTitle(type);
    }
}
