/*
 * Adds pull-to-refresh and load-more to a ListView by resizing a header container's layout height
 * from touch moves and toggling a footer. Two flags, mRefreshing and mLoading, stop repeat
 * callbacks until stopRefresh or stopLoadMore clears them. The list listens to its own scroll to
 * start auto load. Header height is both the pull state and the release test against the content
 * height read from the layout.
 */
package com.evrinor.xunbufang.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinor.xunbufang.R;

/**
 * ListView with a pull-down refresh header and a load-more footer. Pulling the header past its
 * full height and releasing calls onRefresh; a footer click, or reaching the end with auto load
 * on, calls onLoadMore. stopRefresh/stopLoadMore end those states.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The header grows by the finger's movement divided by this, so it feels heavy.
     */
    private static final float OFFSET_RATIO = 1.8f;

    private static final String HINT_PULL = "下拉刷新";
    private static final String HINT_RELEASE = "松开刷新数据";
    private static final String HINT_REFRESHING = "正在刷新...";
    private static final String HINT_MORE = "查看更多";
    private static final String HINT_LOADING = "正在加载...";

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;

    private final View mHeaderContainer;
    /**
     * Release threshold and the height the header snaps to while refreshing; read from the layout
     * params, so it is only meaningful if the layout gives a fixed height.
     */
    private final int mHeaderContentHeight;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    private final View mHeaderProgress;

    private final View mFooterContent;
    private final TextView mFooterHint;
    private final View mFooterProgress;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mEnableAutoLoad = false;
    private boolean mRefreshing = false;
    private boolean mLoading = false;

    /**
     * -1 means no touch is being tracked yet.
     */
    private float mLastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);

        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderContainer = header.findViewById(R.id.xlistview_header_container);
        mHeaderContentHeight = header.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
        mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_text);
        mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHint.setText(HINT_PULL);
        // Added as non-selectable, so taps on the header do not count as item clicks.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_text);
        mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
        mFooterHint.setText(HINT_MORE);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);

        // Calls super so the list gets its own scroll events; a later outside setOnScrollListener
        // call would replace this and stop auto load.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    /**
     * Shows or hides the load-more footer.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // GONE takes the footer out of layout, so a hidden footer leaves no gap.
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText("最近更新：" + time);
    }

    public void stopRefresh() {
        // Guarded so calling it while not refreshing does not collapse a header the user is
        // pulling.
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderHint.setText(HINT_PULL);
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setText(HINT_MORE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A row may take the DOWN event, so the first MOVE seen here can start the tracking.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y keeps the delta right while the list itself scrolls under the
                // finger.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Grows only at the top of the list, and only when already open or the finger
                // moves down, so a normal scroll up does not touch it.
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // A 36px finger move adds 36 / 1.8 = 20px of header.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RATIO));
                    mHeaderHint.setText(getHeaderHeight() > mHeaderContentHeight ? HINT_RELEASE : HINT_PULL);
                    // Keeps the header pinned at the top while it grows.
                    setSelection(0);
                }
                break;
            // Every other action, including UP and CANCEL, ends tracking and decides the release.
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mRefreshing && getHeaderHeight() > 0) {
                    // With content height 60, releasing at 61 starts a refresh; releasing at 60 or
                    // less collapses to 0.
                    if (getHeaderHeight() > mHeaderContentHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only with rows between header and footer, so an empty list does not keep loading.
        if (mEnableAutoLoad && mEnablePullLoad && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        // Snaps the header back to exactly its content height while the refresh runs.
        setHeaderHeight(mHeaderContentHeight);
        mHeaderProgress.setVisibility(View.VISIBLE);
        mHeaderHint.setText(HINT_REFRESHING);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Prevents a second onLoadMore while one is running, which matters because onScroll fires
        // repeatedly at the list end.
        if (mLoading) {
            return;
        }
        mLoading = true;
        mFooterProgress.setVisibility(View.VISIBLE);
        mFooterHint.setText(HINT_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        // Pushing up past zero clamps to 0 instead of making a negative height.
        lp.height = Math.max(height, 0);
        mHeaderContainer.setLayoutParams(lp);
    }
}
