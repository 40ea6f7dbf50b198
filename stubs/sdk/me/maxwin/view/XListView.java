// Stand-in for Maxwin's XListView (library not served): a ListView whose position 0 is a pull-to-refresh header (0 px high until pulled) and, when enabled, with a "load more" footer.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header, footer;
    private final int headerHeight;
    private IXListViewListener listener;
    private boolean pullRefresh = true, refreshing;
    private float lastY, pulled;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        FrameLayout headerRow = new FrameLayout(context);
        headerRow.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerRow, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setMinHeight(headerHeight);
        footer.setText("查看更多");
        // Loading more starts here only from a click on the footer; the library also starts it
        // when the list is pulled up past its end.
        footer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLoadMore();
            }
        });
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        removeFooterView(footer);
        if (enable) {
            addFooterView(footer, null, false);
        }
    }

    public void stopRefresh() {
        refreshing = false;
        showHeader(0, "下拉刷新");
    }

    private void showHeader(int height, String text) {
        header.setText(text);
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getRawY();
            pulled = 0;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Pulling down at the top shows the header; let go past its full height, it refreshes until stopRefresh(). */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || pulled > 0)) {
                    pulled = Math.max(0, pulled + dy / 1.8f);
                    showHeader((int) pulled, pulled > headerHeight ? "松开刷新数据" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled > headerHeight) {
                    refreshing = true;
                    // The header jumps straight to its new height here, while the library animates
                    // it back into place.
                    showHeader(headerHeight, "正在刷新...");
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    showHeader(0, "下拉刷新");
                }
                pulled = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
