/*
 * Full-screen grid of up to six record stats, shown through a RecyclerView whose adapter is
 * wrapped by a drag-and-drop manager. setStatItems copies the stats into StatAdapter. The row
 * count from getRowCount then drives both the span lookup and each cell's height. With five stats,
 * the first one moves to an enlarged middle row; other counts lay the stats out in list order with
 * equal row heights. The collapse button reports to the StatsActionCallback, which must be set
 * before the button is clicked.
 */
package com.velvadex.android.stats.record;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.stats.StatItem;
import com.velvadex.android.stats.StatsView;
import com.velvadex.android.ui.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FullRecordStatsView extends StatsView {
	protected StatAdapter adapter;
	private StatsActionCallback statsActionCallback;
	private View collapseButton;
	RecordStatView.RecordStatListener statListener;
	private View topRowBackgroundView;
	private RecyclerViewDragDropManager recyclerViewDragDropManager;
	private RecyclerView.Adapter wrappedAdapter;

	/**
	 * Span size per position for each stat count; with the row counts in getRowCount, a 6 fills a
	 * row alone and two 3s share one, so five stats lay out as two, one, two.
	 */
	int[] oneStat = {6};
	int[] twoStats = {6, 6};
	int[] threeStats = {6, 6, 6};
	int[] fourStats = {3, 3, 3, 3};

	int[] fiveStats = {3, 3, 6, 3, 3};
	int[] sixStats = {3, 3, 3, 3, 3, 3};

	public FullRecordStatsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.full_screen_stats_view;
	}


	@Override
	protected void init(Context context) {
		super.init(context);

		//recycler view.
		recyclerViewDragDropManager = new RecyclerViewDragDropManager();
		// Drags can begin only from a long press held for 750 ms, not from a move, though
		// onCheckCanStartDrag below returns false for every item.
		recyclerViewDragDropManager.setInitiateOnLongPress(true);
		recyclerViewDragDropManager.setInitiateOnMove(false);
		recyclerViewDragDropManager.setLongPressTimeout(750);

		adapter = new StatAdapter();
		adapter.setHasStableIds(true);
		// The recycler view is given the wrapper returned by the drag manager, not StatAdapter
		// directly.
		wrappedAdapter = recyclerViewDragDropManager.createWrappedAdapter(adapter);
		recyclerView.setAdapter(wrappedAdapter);
		recyclerViewDragDropManager.attachRecyclerView(recyclerView);
		recyclerView.setNestedScrollingEnabled(false);


		collapseButton = findViewById(R.id.collapse_button);
		collapseButton.setOnClickListener(new MyCollapseButtonClickListener());

		topRowBackgroundView = findViewById(R.id.top_row_background);
	}

	@Override
	public void setStatItems(List<? extends StatItem> statItems) {
		// The adapter takes its copy before fixHeight runs, so getStatCount and getRowCount
		// already reflect the new list.
		adapter.setItems(statItems);
		fixHeight();
	}

	@Override
	public int getStatCount() {
		return adapter.getItemCount();
	}


	public void setStatListener(RecordStatView.RecordStatListener statListener) {
		this.statListener = statListener;
	}

	@Override
	protected int getRowCount() {
		int rowCount = 0;
		int statCount = getStatCount();
		// Up to three stats each take a row, four take two rows, and five and six take three rows;
		// counts above six are not listed and give 0 rows.
		if(statCount == 0)
			rowCount = 0;
		else if(statCount == 1)
			rowCount = 1;
		else if(statCount == 2)
			rowCount = 2;
		else if(statCount == 3)
			rowCount = 3;
		else if(statCount == 4)
			rowCount = 2;
		else if(statCount == 5)
			rowCount = 3;
		else if(statCount == 6)
			rowCount = 3;

		return rowCount;
	}

	@Override
	protected void setSpanLookup() {
		layoutManager.setSpanSizeLookup(new MySpanSizeLookUp());
	}

	private class MySpanSizeLookUp extends GridLayoutManager.SpanSizeLookup {
		@Override
		public int getSpanSize(int position) {
			// Indexes the array for the current count by adapter position, so position must be
			// below that count; counts outside 1 to 6 give a span of 0.
			int size = 0;

			switch(getStatCount()) {
				//try to set the view holder size
				case 1: size = oneStat[position]; break;
				case 2: size = twoStats[position]; break;
				case 3: size = threeStats[position]; break;
				case 4: size = fourStats[position]; break;
				case 5: size = fiveStats[position]; break;
				case 6: size = sixStats[position]; break;
			}

			return size;
		}
	}

	private class StatAdapter extends RecyclerView.Adapter<MyViewHolder> implements DraggableItemAdapter<MyViewHolder> {
		private final List<StatItem> items = new ArrayList<StatItem>();

		public StatAdapter() {
			for(StatItem item : items) {
				RecordStatItem statItem = (RecordStatItem) item;
				statItem.start();
			}
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final MyViewHolder holder;
			RecordStatView v = new RecordStatView(parent.getContext());
			int myHeight = 0;
			// The minimum cell height is the parent height shared over the rows; five stats divide
			// by one extra row, so 800 px over 3 + 1 rows gives 200 px.
			if(getItemCount() == 5)
				myHeight = parent.getMeasuredHeight() / ( getRowCount() + 1);
			else myHeight = parent.getMeasuredHeight() / getRowCount();
			v.setMinimumHeight(myHeight); //have minimum
			holder = new MyViewHolder(v);
			return holder;
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			// The text size is reset on every bind, so a recycled holder that showed the enlarged
			// stat goes back to the normal size.
			holder.value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
			RecordStatItem item = null;
			RecyclerView parent = (RecyclerView) recyclerView;
			int height = parent.getMeasuredHeight();
			MmfLogger.info("stat height : " + height);
			if(getItemCount() == 5) {
				// five stats: the first stat is shown enlarged in the middle row
				int unit = height / 7;
				// With a height of 700 the unit is 100: positions 0 and 1 show items 1 and 2 at
				// 200 each, position 2 shows item 0 at 300 and 84sp, and positions 3 and 4 show
				// items 3 and 4, filling 7 units in all.
				if(!(position < 2)) {
					if (position == 2) {
						item = (RecordStatItem) items.get(0);
						holder.value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 84);
						// setPosition gets the list index of the stat shown, which differs from
						// the adapter position for the first three cells.
						holder.view.setPosition(0);

						holder.view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, unit * 3));
					} else {
						item = (RecordStatItem) items.get(position);
						holder.view.setPosition(position);
						holder.view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, unit * 2));
					}
				}
				else {
					item = (RecordStatItem) items.get(position + 1);
					holder.view.setPosition(position + 1);
					holder.view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, unit * 2));
				}
			} else {
				// Other counts give each row an equal share: three stats in a 900 px parent get
				// 300 px each.
				int unit = height / getRowCount();
				item = (RecordStatItem) items.get(position);
				holder.view.setPosition(position);
				holder.view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, unit));
			}
			holder.value.setText(item.getValue());
			holder.label.setText(item.getLabel());
			holder.view.setListener(statListener);
		}

		public void setItems(List<? extends StatItem> items) {
			this.items.clear();
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			return items == null? 0 : items.size();
		}

		@Override
		public long getItemId(int index) {
			StatItem stat = items.get(index);
			// The id is the hash of label plus value, so a cell's id changes whenever its shown
			// value changes.
			return (stat.getLabel() + stat.getValue()).hashCode();
		}

		@Override
		public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
			// Returning false refuses a drag for every item; onMoveItem and the drag callbacks
			// below are left empty.
			return false;
		}

		@Override
		public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
			return null;
		}

		@Override
		public void onMoveItem(int fromPosition, int toPosition) {

		}

		// The draggable adapter interface of the list library also asks for these.
		@Override
		public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
			return true;
		}

		@Override
		public void onItemDragStarted(int position) {
		}

		@Override
		public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
		}
	}

	public class MyViewHolder extends AbstractDraggableItemViewHolder {
		public RecordStatView view;
		public ImageView icon;
		public TextView value;
		public TextView label;

		public MyViewHolder(View v) {
			super(v);
			view = (RecordStatView) v;
			icon = (ImageView) v.findViewById(R.id.statIcon);
			value = (TextView) v.findViewById(R.id.statValue);
			label = (TextView) v.findViewById(R.id.statLabel);
		}
	}

	public void setStatsActionCallback(StatsActionCallback statsActionCallback) {
		this.statsActionCallback = statsActionCallback;
	}

	public StatsActionCallback getStatsActionCallback() {
		return statsActionCallback;
	}

	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	public void updateHeaderLayoutVisibility(boolean visible) {
		// Hiding the header both removes the collapse button from the layout and switches the top
		// row to the default background.
		collapseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		topRowBackgroundView.setBackgroundResource(visible ? R.color.semiTransparentBackground : R.color.mmfBackgroundDefault);
	}

	public View getCollapseButton() {
		return collapseButton;
	}

	private class MyCollapseButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Reports false to the callback; statsActionCallback must be set through
			// setStatsActionCallback before any click.
			statsActionCallback.onSwitchViewClicked(false);
		}
	}
}
