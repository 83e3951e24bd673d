/*
 * Pager adapter that splits a list of record stats into pages. The first page is a
 * MainRecordStatsPage with up to five stats, and each later page is inflated from an overflow
 * layout holding three stat views. setStatItems copies the list, and because getItemPosition
 * always answers POSITION_NONE, the pager rebuilds every page. For each overflow stat, the adapter
 * binds the item to its view, gives the view its list position and the shared listener, and starts
 * the item.
 */
package com.velvadex.android.stats.record;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvadex.android.R;

import java.util.ArrayList;
import java.util.List;

public class FullRecordStatsAdapter extends PagerAdapter {
	private List<RecordStatItem> items = new ArrayList<RecordStatItem>();
	Context context;
	private RecordStatView.RecordStatListener statListener;

	public FullRecordStatsAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// first page holds five stats, each further page holds three
		int count = items.size() == 0 ? 0:(items.size() <= 5 ? 1 : (items.size() - 5) / 3 + ((items.size() - 5) % 3 > 0 ? 1 : 0) + 1);
		// For example, 9 items give (9 - 5) / 3 = 1 full page, plus 1 for the remainder of 1, plus
		// the first page: 3 pages, with items 5 to 7 on page 1 and item 8 on page 2.
		return count;
	}
	

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void setStatItems(List<RecordStatItem> items) {
		// The list is copied, so later changes to the caller's list are not seen until this is
		// called again.
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewGroup page;

		if(position == 0) {
			MainRecordStatsPage mainPage = new MainRecordStatsPage(context);
			mainPage.setListener(statListener);
			if(items.size() > 5) {
				mainPage.setStatItems(items.subList(0, 5));
			} else {
				mainPage.setStatItems(items);
			}
			page = mainPage;
			container.addView(page);
		} else {
			page = createOverflowPage(position, container);
			container.addView(page);
		}
		return page;
	}
	@NonNull
	private LinearLayout createOverflowPage(int position, ViewGroup container) {
		LinearLayout page = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.overflow_stats_page, null);
		// skip the five stats on the first page and three for each earlier overflow page
		int shownCount = position * 3 + 2;

		RecordStatView statView = (RecordStatView) page.findViewById(R.id.stat_view_1);
		RecordStatView statView2 = (RecordStatView) page.findViewById(R.id.stat_view_2);
		RecordStatView statView3 = (RecordStatView) page.findViewById(R.id.stat_view_3);

		// getCount only creates an overflow page when at least one item falls on it, so the first
		// slot has an item.
		setLinkStatItemToView(items.get(shownCount), statView, shownCount);
		if (items.size() > (shownCount + 1))
			setLinkStatItemToView(items.get(shownCount + 1), statView2, shownCount + 1);
		else
		{
			statView2.setListener(statListener);
			statView2.setPosition(shownCount + 1);
		}

		if (items.size() > (shownCount + 2))
			setLinkStatItemToView(items.get(shownCount + 2), statView3, shownCount + 2);
		else {
			statView3.setListener(statListener);
			// An empty slot still gets the listener and the first unused index, so with one item
			// left on the page statView2 and statView3 both get shownCount + 1.
			statView3.setPosition(items.size() > (shownCount + 1) ? shownCount + 2 : shownCount + 1);
		}
		return page;
	}

	private void setLinkStatItemToView(RecordStatItem item, RecordStatView view, int position) {
		item.setStatView(view);
		view.setPosition(position);
		view.setListener(statListener);
		item.start();
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		((ViewGroup) view).removeAllViews();
		collection.removeView((View) view);
	}

	public void setStatListener(RecordStatView.RecordStatListener statListener) {
		this.statListener = statListener;
	}

	/**
	 * Always reports POSITION_NONE so the view pager rebuilds every page when the data set changes.
	 */
	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}
}
