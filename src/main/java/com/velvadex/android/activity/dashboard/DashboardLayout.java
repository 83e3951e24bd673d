/*
 * Horizontal pager of TabView pages that a TabLayout can drive. The ViewPager is created in code
 * and added as the only child. setTabLayout links the tabs to it, and addTabView appends pages
 * whose titles come from each TabView. selectTab maps a tab type to a fixed page index, so pages
 * must be added in dashboard, my plan, workouts order.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DashboardLayout extends FrameLayout {
    private final ViewPager viewPager;
    private final ViewPagerAdapter adapter = new ViewPagerAdapter();

    public DashboardLayout(Context context) {
        this(context, null);
    }

    public DashboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager);
    }

    public DashboardLayout setTabLayout(TabLayout tabLayout) {
        tabLayout.setupWithViewPager(viewPager);
        return this;
    }

    public DashboardLayout addTabView(TabView tabView) {
        adapter.add(tabView);
        return this;
    }

    /**
     * Example: MY_PLAN moves to page 1; a null type leaves the current page unchanged.
     */
    public DashboardLayout selectTab(TabView.Type type) {
        if (type != null) {
            switch (type) {
                case DASHBOARD:
                    viewPager.setCurrentItem(0);
                    break;
                case MY_PLAN:
                    viewPager.setCurrentItem(1);
                    break;
                case WORKOUTS:
                    viewPager.setCurrentItem(2);
                    break;
            }
        }
        return this;
    }

    private class ViewPagerAdapter extends PagerAdapter {
        private final List<TabView> items = new ArrayList<>();

        public ViewPagerAdapter add(TabView item) {
            items.add(item);
            // Notifying lets the pager and the linked TabLayout pick up the new page count.
            notifyDataSetChanged();
            return this;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).getTitle(getContext());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the TabView itself, so an identity check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The TabView itself is the page, so it is attached here and detached again in
            // destroyItem, because a view can have only one parent at a time.
            TabView tabView = items.get(position);
            container.addView(tabView);
            return tabView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
