package com.velvadex.android.stats.record;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The live stats panel's full pager and the start/stop cycle the panel runs its items through.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordStatsPagingTest {

    @Before
    public void setUp() {
        MmfLogger.init(RuntimeEnvironment.getApplication());
    }

    private List<RecordStatItem> items(int count, EventBus eventBus) {
        List<RecordStatItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            IntensityStatItem item = new IntensityStatItem();
            item.eventBus = eventBus;
            item.context = RuntimeEnvironment.getApplication();
            items.add(item);
        }
        return items;
    }

    @Test
    public void fullPagerPutsFiveStatsOnTheFirstPageThenThreePerPage() {
        FullRecordStatsAdapter adapter = new FullRecordStatsAdapter(RuntimeEnvironment.getApplication());
        EventBus eventBus = new EventBus();
        int[][] countsAndPages = {{0, 0}, {1, 1}, {5, 1}, {6, 2}, {8, 2}, {9, 3}, {16, 5}};
        for (int[] countAndPages : countsAndPages) {
            adapter.setStatItems(items(countAndPages[0], eventBus));
            assertEquals("pages for " + countAndPages[0] + " stats", countAndPages[1], adapter.getCount());
        }
    }

    @Test
    public void itemsSurviveRepeatedStartsAndStops() {
        // The panel starts an item for every page it is shown on and stops all of them whenever
        // the list is replaced, so start and stop must each be safe to repeat.
        EventBus eventBus = new EventBus();
        RecordStatItem item = items(1, eventBus).get(0);
        item.start();
        item.start();
        item.stop();
        item.stop();
        item.start();
        item.stop();
    }
}
