/*
 * Finds the two required views by id in the source, casts each to its field's type and stores it
 * on the activity. unbind clears both fields, so the activity holds no view references afterwards.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinor.xunbufang.R;

/**
 * Binds the list and empty-text views to DownLoadHomeActivity.
 */
public class DownLoadHomeActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.DownLoadHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_download_home, "field 'mMyDownloadHome'");
    target.mMyDownloadHome = finder.castView(view, R.id.my_download_home, "field 'mMyDownloadHome'");
    view = finder.findRequiredView(source, R.id.my_download_empty, "field 'myDownloadEmpty'");
    target.myDownloadEmpty = finder.castView(view, R.id.my_download_empty, "field 'myDownloadEmpty'");
  }

  @Override public void unbind(T target) {
    target.mMyDownloadHome = null;
    target.myDownloadEmpty = null;
  }
}
