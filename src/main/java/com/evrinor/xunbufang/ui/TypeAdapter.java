/*
 * A base list adapter that gives subclasses short helpers for finding and filling child views of a
 * row. Every helper passes its arguments unchanged to the one ViewUpdater held in updater and
 * returns that call's result. Most helpers come in pairs: one names a parent view explicitly and
 * one takes no parent, leaving the choice of view to the updater. Subclasses still supply the
 * usual BaseAdapter methods themselves.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 适配器基类
 *
 */
public abstract class TypeAdapter extends BaseAdapter {
    /**
     * One updater per adapter instance, shared by every helper below.
     */
    protected final ViewUpdater updater = new ViewUpdater();
    /**
     * Takes the row's parent view plus the ids of the children the position arguments of the other
     * helpers refer to.
     */
    protected View initialize(View parent, int[] childIds) {
        return updater.initialize(parent, childIds);
    }

    /**
     * Only forwards the parent. Any effect on the overloads that take no parent lies in the
     * updater.
     */
    protected void setCurrentView(View parent) {
        updater.setCurrentView(parent);
    }

    protected View[] getChildren(View parent) {
        return updater.getChildren(parent);
    }

    protected TextView textView(int position) {
        return updater.textView(position);
    }

    protected TextView textView(View parent, int position) {
        return updater.textView(parent, position);
    }

    protected ImageView imageView(int position) {
        return updater.imageView(position);
    }

    protected ImageView imageView(View parent, int position) {
        return updater.imageView(parent, position);
    }

    /**
     * The return type V is inferred from the caller's assignment, so no cast is written at the
     * call site.
     */
    protected <V extends View> V view(int position) {
        return updater.view(position);
    }

    protected <V extends View> V view(View parent, int position) {
        return updater.view(parent, position);
    }

    protected TextView setText(int position, CharSequence string) {
        return updater.setText(position, string);
    }

    protected TextView setTextColor(int position, int color) {
        return updater.setTextColor(position, color);
    }

    protected View setParentViewBackground(int color) {
        return updater.setParentViewBackground(color);
    }

    protected TextView setText(View parent, int position, CharSequence string) {
        return updater.setText(parent, position, string);
    }

    protected TextView setText(int position, int resId) {
        return updater.setText(position, resId);
    }

    protected TextView setText(View parent, int position, int resId) {
        return updater.setText(parent, position, resId);
    }

    /**
     * Takes a long, so counts beyond the int range can be passed directly.
     */
    protected TextView setNumber(int position, long num) {
        return updater.setNumber(position, num);
    }

    protected TextView setNumber(View parent, int position, long num) {
        return updater.setNumber(parent, position, num);
    }

    /**
     * Takes a Class argument, so it overloads rather than overrides BaseAdapter's getView(int,
     * View, ViewGroup).
     */
    protected <T> T getView(int position, Class<T> type){
        return updater.getView(position, type);
    }

    protected <T> T getView(View parent, int position, Class<T> type){
        return updater.getView(parent, position, type);
    }

    /**
     * The boolean is forwarded unchanged. The helper returns the affected view so calls can be
     * chained.
     */
    protected View setGone(int position, boolean gone) {
        return updater.setGone(position, gone);
    }

    protected View setGone(View parent, int position, boolean gone) {
        return updater.setGone(parent, position, gone);
    }

    protected CompoundButton setChecked(int position, boolean checked) {
        return updater.setChecked(position, checked);
    }

    protected CompoundButton setChecked(View parent, int position, boolean checked) {
        return updater.setChecked(parent, position, checked);
    }

    /**
     * Unlike most helpers these are public, so code outside the adapter can call them too.
     */
    public TextView setVisibleText(int position, CharSequence string) {
        return updater.setVisibleText(position, string);
    }

    public TextView setVisibleText(View parent, int position, CharSequence string) {
        return updater.setVisibleText(parent, position, string);
    }

    /**
     * The time is a long, forwarded unchanged along with the position.
     */
    public TextView setRelativeTimeSpan(int position, long time) {
        return updater.setRelativeTimeSpan(position, time);
    }

    public TextView setRelativeTimeSpan(View parent, int position, long time) {
        return updater.setRelativeTimeSpan(parent, position, time);
    }
}
