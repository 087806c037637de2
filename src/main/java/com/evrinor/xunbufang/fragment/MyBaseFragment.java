/*
 * An empty Fragment subclass; it adds no state or behaviour.
 */
package com.evrinor.xunbufang.fragment;

import android.support.v4.app.Fragment;

public class MyBaseFragment extends Fragment {
}
