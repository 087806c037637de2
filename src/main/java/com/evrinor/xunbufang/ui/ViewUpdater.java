/*
 * Caches a list row's child views and fills them by position, so rows are not searched again each
 * time they are redrawn. initialize finds each child by its id once and stores the array in the
 * row's tag, and it makes that row the current parent. setCurrentView switches to a recycled row
 * whose tag already holds its array. Every helper reads that array through getChildren and indexes
 * it with the position of the id in the original array. Helpers without a parent argument act on
 * the current parent, so they must be called after initialize or setCurrentView for the row being
 * filled.
 */
package com.evrinor.xunbufang.ui;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;

/**
 * Finds the child views of a row once, keeps them in the row's tag, and fills them by their index
 * in the id array.
 */
public class ViewUpdater {

    /**
     * Integer format for setNumber. In an English locale, 1234567 becomes "1,234,567".
     */
    private static final NumberFormat FORMAT = NumberFormat.getIntegerInstance();

    /**
     * Row that the helpers without a parent argument act on.
     */
    protected View parent;

    /**
     * Slot i holds the view found for childIds[i]. Example: with ids {title, price}, textView(1)
     * returns the price view. An id missing from the row leaves a null slot.
     */
    public View initialize(View parent, int[] childIds) {
        View[] children = new View[childIds.length];
        for (int i = 0; i < childIds.length; i++) {
            children[i] = parent.findViewById(childIds[i]);
        }
        // The tag now belongs to this class. getChildren casts it back, so other code must not
        // store anything else in the row's tag.
        parent.setTag(children);
        this.parent = parent;
        return parent;
    }

    /**
     * Used for recycled rows, whose tag was already filled by initialize.
     */
    public void setCurrentView(View parent) {
        this.parent = parent;
    }

    /**
     * Works only on rows passed to initialize. A tag of another type throws ClassCastException,
     * and a missing tag returns null, so indexing it fails.
     */
    public View[] getChildren(View parent) {
        return (View[]) parent.getTag();
    }

    public TextView textView(int position) {
        return textView(parent, position);
    }

    public TextView textView(View parent, int position) {
        return (TextView) getChildren(parent)[position];
    }

    public ImageView imageView(int position) {
        return imageView(parent, position);
    }

    public ImageView imageView(View parent, int position) {
        return (ImageView) getChildren(parent)[position];
    }

    public <V extends View> V view(int position) {
        return view(parent, position);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V view(View parent, int position) {
        return (V) getChildren(parent)[position];
    }

    public <T> T getView(int position, Class<T> type) {
        return getView(parent, position, type);
    }

    /**
     * Class.cast checks the type here and throws ClassCastException on a mismatch.
     */
    public <T> T getView(View parent, int position, Class<T> type) {
        return type.cast(getChildren(parent)[position]);
    }

    public TextView setText(int position, CharSequence string) {
        return setText(parent, position, string);
    }

    public TextView setText(View parent, int position, CharSequence string) {
        TextView view = textView(parent, position);
        view.setText(string);
        return view;
    }

    public TextView setText(int position, int resId) {
        return setText(parent, position, resId);
    }

    public TextView setText(View parent, int position, int resId) {
        TextView view = textView(parent, position);
        view.setText(resId);
        return view;
    }

    /**
     * Has no parent-taking form and always acts on the current parent.
     */
    public TextView setTextColor(int position, int color) {
        TextView view = textView(position);
        view.setTextColor(color);
        return view;
    }

    public TextView setNumber(int position, long num) {
        return setNumber(parent, position, num);
    }

    public TextView setNumber(View parent, int position, long num) {
        // Formats with FORMAT and then sets the text through setText.
        return setText(parent, position, FORMAT.format(num));
    }

    /**
     * Sets the text and hides the view when the text is empty.
     */
    public TextView setVisibleText(int position, CharSequence string) {
        return setVisibleText(parent, position, string);
    }

    public TextView setVisibleText(View parent, int position, CharSequence string) {
        TextView view = setText(parent, position, string);
        // Both null and "" count as empty and make the view GONE.
        view.setVisibility(TextUtils.isEmpty(string) ? View.GONE : View.VISIBLE);
        return view;
    }

    public TextView setRelativeTimeSpan(int position, long time) {
        return setRelativeTimeSpan(parent, position, time);
    }

    public TextView setRelativeTimeSpan(View parent, int position, long time) {
        // time is in milliseconds since the epoch and is compared with the current time, giving
        // text such as "5 minutes ago".
        return setText(parent, position, DateUtils.getRelativeTimeSpanString(time));
    }

    public View setParentViewBackground(int color) {
        // Colours the row itself, not one of its children.
        parent.setBackgroundColor(color);
        return parent;
    }

    public View setGone(int position, boolean gone) {
        return setGone(parent, position, gone);
    }

    public View setGone(View parent, int position, boolean gone) {
        View view = getChildren(parent)[position];
        // false makes the view VISIBLE, so this call also shows views hidden earlier.
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
        return view;
    }

    public CompoundButton setChecked(int position, boolean checked) {
        return setChecked(parent, position, checked);
    }

    public CompoundButton setChecked(View parent, int position, boolean checked) {
        // The slot must hold a CompoundButton, or the cast throws.
        CompoundButton view = (CompoundButton) getChildren(parent)[position];
        view.setChecked(checked);
        return view;
    }
}
