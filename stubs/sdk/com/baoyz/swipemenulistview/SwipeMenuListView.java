// Stand-in for baoyz's SwipeMenuListView (library not served): a ListView whose row opens its menu on a leftward swipe (closes on a rightward one); a menu item's click reaches the listener.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private float downX, downY;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        return swipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipe(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(ev);
    }

    /** Whether ev is part of a sideways swipe; when the finger lifts, the row where it began opens (leftwards) or closes. */
    private boolean swipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN || Math.abs(dx) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()
                || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            return false;
        }
        // Unlike the library, where the row slides with the finger as it moves, nothing moves here
        // until the finger lifts, and the menu then shows at once.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            if (row instanceof Row) {
                ((Row) row).setOpen(dx < 0);
            }
        }
        return true;
    }

    /** A row: the adapter's own view over its menu, which shows at the right when the row opens. */
    private final class Row extends FrameLayout {
        final View content;
        private final LinearLayout menuView;
        private int menuWidth;
        int position;

        Row(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            // The creator runs once for each new Row, and the menu carries no view type, unlike
            // the library, which sets the row's view type on the menu before calling the creator.
            final SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                // Each item is a plain TextView showing only its title, text size, colour and
                // background; the library's items can also show an icon.
                TextView v = new TextView(getContext());
                v.setId(i);
                v.setText(item.title);
                v.setTextSize(item.titleSize);
                v.setTextColor(item.titleColor);
                v.setBackground(item.background);
                v.setGravity(Gravity.CENTER);
                final int index = i;
                v.setOnClickListener(x -> {
                    if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                        setOpen(false);
                    }
                });
                menuView.addView(v, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
            menuView.setVisibility(GONE);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
        }

        /**
         * The library animates opening and closing, while this stub only shows or hides the menu
         * and shifts the content left by the menu's width in one step.
         */
        void setOpen(boolean open) {
            if (open) {
                for (int i = 0; i < SwipeMenuListView.this.getChildCount(); i++) {
                    View other = SwipeMenuListView.this.getChildAt(i);
                    if (other instanceof Row) {
                        ((Row) other).setOpen(false);
                    }
                }
            }
            menuView.setVisibility(open ? VISIBLE : GONE);
            content.setTranslationX(open ? -menuWidth : 0);
        }
    }

    /** Wraps the app's adapter: its own row view goes back to it as convertView. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = inner.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                row = new Row(content);
            } else if (row.position != position) {
                row.setOpen(false);
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
