/*
 * Provides a common Fragment base with only a public no-argument constructor and no behaviour of
 * its own.
 */
package com.evrinor.xunbufang.ui.base;

import android.support.v4.app.Fragment;

/**
 * 基类 Fragment
 */
public class BaseFragment extends Fragment {


    public BaseFragment() {

    }

}
