/*
 * Exercises the singleton AtlasJumpTestManager against a real dataseries store. It covers jump
 * tests written out of order and read back by date range, the latest one delivered through a
 * callback, the baseline state built from stored jumps, per-user separation, and failure when
 * there is no user. Before each test, setUp gives the shared manager a new random user id, so
 * jumps stored under earlier ids stay out of that test's reads. Jump times are whole days before
 * the fixed NOW. Asynchronous results land in a list that await fills by running the main looper.
 */
package com.ua.qualevel.control.jumptest.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineContext;

import io.uacf.core.app.UacfUserAccountDomain;
import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.sdk.UacfDataseriesException;
import io.uacf.dataseries.sdk.UacfDataseriesStoreFactory;
import io.uacf.dataseries.sdk.UacfDatapointTime;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AtlasJumpTestManagerTest {

    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    /**
     * NOW is read once, when the class loads, so every jump and every as-of date in a run share
     * one reference; reads that end at new Date() still include jumps up to NOW.
     */
    private static final long NOW = System.currentTimeMillis();

    private AtlasJumpTestManager manager;

    @Before
    public void setUp() {
        UacfDataseriesStoreFactory.configure(RuntimeEnvironment.getApplication(), null, "1", new NoAuth(), null);
        // getInstance hands back one manager shared by all tests, so its store, communication
        // provider and user are set again before each one.
        manager = AtlasJumpTestManager.getInstance();
        manager.setStore(new UacfDataseriesStoreFactory().newInstance());
        manager.setCommunicationProvider(new AsyncCommunicationProviderImpl());
        // A fresh random user id keeps this test's jumps apart from any stored under earlier ids.
        manager.setUserId(newUser());
    }

    @Test
    public void storedJumpTestsAreReadBackInOrderAndTheLatestIsDelivered() throws Exception {
        JumpTest older = jump(-5, 40);
        JumpTest newer = jump(-1, 42);
        // Written newest first, so the read below shows that results come back in start order, not
        // write order.
        manager.writeJumpTest(newer);
        manager.writeJumpTest(older);

        List<JumpTest> all = manager.readJumpTests(new Date(0), new Date());
        assertEquals(2, all.size());
        assertSame(older, all.get(0));
        assertSame(newer, all.get(1));
        // From two days back only the jump at NOW - 1 day qualifies; the one at NOW - 5 days falls
        // before the range.
        assertEquals(1, manager.readJumpTests(new Date(NOW - 2 * DAY), new Date()).size());

        final List<Object> delivered = new ArrayList<>();
        manager.readLatestJumpTest(new AtlasCommunicationValueAsOfCallback<JumpTest>() {
            @Override
            public void onValueAsOf(Integer status, JumpTest value) {
                // The callback must arrive on the main looper, which is why await runs that
                // looper.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                delivered.add(status);
                delivered.add(value);
            }
        });
        await(delivered);
        assertEquals(AtlasJumpTestManager.STATUS_SUCCESS, delivered.get(0));
        assertSame(newer, delivered.get(1));
    }

    @Test
    public void baselineStateFollowsTheStoredJumps() throws Exception {
        assertEquals(AtlasBaselineContext.STATE_NONE, manager.getBaselineContext(null).getState());

        manager.writeJumpTest(jump(-60, 38));
        manager.writeJumpTest(jump(-58, 40));
        AtlasBaselineContext pending = manager.getBaselineContext(new Date(NOW - 58 * DAY + 1000));
        assertEquals(AtlasBaselineContext.STATE_PENDING, pending.getState());
        assertEquals(2, pending.getJumpsTowardsNextBaseline().size());
        // The expected 8 fits a ten-day window opened by the first jump at -60 days: it closes at
        // -50, which is 8 days less one second after the check, and part days round up.
        assertEquals(8, pending.getDaysRemainingInBaseline());
        assertNull(pending.getCurrentBaseline());

        // The third jump inside the window builds the baseline: band = mean +/- standard deviation.
        manager.writeJumpTest(jump(-55, 42));
        AtlasBaselineContext active = manager.getBaselineContext(new Date(NOW - 50 * DAY));
        assertEquals(AtlasBaselineContext.STATE_ACTIVE, active.getState());
        assertEquals(3, active.getJumpsUsedForCurrentBaseline().size());
        assertTrue(active.getJumpsTowardsNextBaseline().isEmpty());
        // Values 38, 40 and 42 have mean 40 and squared deviations 4, 0 and 4. Dividing their sum,
        // 8, by the count 3 rather than 2 gives a deviation of about 1.633, so the band runs from
        // about 38.37 to 41.63.
        double deviation = Math.sqrt(8.0 / 3);
        assertEquals(40 - deviation, active.getLowerBandLimit(), 1e-9);
        assertEquals(40 + deviation, active.getUpperBandLimit(), 1e-9);
        assertTrue(active.isFirstBaseline());
        // 25 days and the last jump's minute are left: part days count as whole ones.
        assertEquals(26, active.getDaysRemainingInBaseline());

        // Thirty days after its last jump the baseline has run out.
        AtlasBaselineContext expired = manager.getBaselineContext(null);
        assertEquals(AtlasBaselineContext.STATE_EXPIRED, expired.getState());
        assertEquals(0, expired.getDaysRemainingInBaseline());
        // An expired context still reports the old band limits.
        assertEquals(40 - deviation, expired.getLowerBandLimit(), 1e-9);

        // Three new jumps build a second baseline that replaces the first.
        manager.writeJumpTest(jump(-3, 50));
        manager.writeJumpTest(jump(-2, 50));
        manager.writeJumpTest(jump(-1, 50));
        AtlasBaselineContext renewed = manager.getBaselineContext(null);
        assertEquals(AtlasBaselineContext.STATE_ACTIVE, renewed.getState());
        assertFalse(renewed.isFirstBaseline());
        // Three equal values of 50 have zero deviation, so both limits are 50.
        assertEquals(50, renewed.getLowerBandLimit(), 1e-9);
        // The latest jump test is the one at NOW - 1 day, the last of the new three.
        assertEquals(NOW - DAY, renewed.getLatestJumpTest().getStart().asDate().getTime());
    }

    @Test
    public void jumpsFartherApartThanTheWindowBuildNoBaseline() throws Exception {
        // Each jump comes 11 days after the one before, so no two share a window and only the
        // newest counts toward the next baseline.
        manager.writeJumpTest(jump(-25, 40));
        manager.writeJumpTest(jump(-14, 40));
        manager.writeJumpTest(jump(-3, 40));

        AtlasBaselineContext context = manager.getBaselineContext(null);
        assertEquals(AtlasBaselineContext.STATE_PENDING, context.getState());
        assertNull(context.getCurrentBaseline());
        assertEquals(1, context.getJumpsTowardsNextBaseline().size());
        // Without a baseline the lower limit reads as 0.
        assertEquals(0, context.getLowerBandLimit(), 0);
    }

    @Test
    public void eachUserSeesOnlyTheirOwnJumpTests() throws Exception {
        manager.writeJumpTest(jump(-1, 40));
        // One stored jump gives this user two sync preference entries; they are gone once the user
        // id is cleared below.
        assertEquals(2, manager.getSyncPrefs().size());

        manager.setUserId(newUser());
        // The new user sees neither the earlier jump nor any baseline built from it.
        assertTrue(manager.readJumpTests(new Date(0), new Date()).isEmpty());
        assertEquals(AtlasBaselineContext.STATE_NONE, manager.getBaselineContext(null).getState());

        manager.setUserId(null);
        assertTrue(manager.getSyncPrefs().isEmpty());
    }

    @Test
    public void withoutAUserReadsFail() throws Exception {
        manager.setUserId(null);
        // Without a user id the synchronous read throws UacfDataseriesException; reaching fail()
        // would mean it returned instead.
        try {
            manager.readJumpTests(new Date(0), new Date());
            fail();
        } catch (UacfDataseriesException expected) {
        }

        final List<Object> delivered = new ArrayList<>();
        // The asynchronous form reports the same case as STATUS_FAILURE with a null context
        // instead of throwing.
        manager.getBaselineContext(null, new AtlasCommunicationBaselineContextCallback() {
            @Override
            public void onGetBaselineContext(int status, AtlasBaselineContext atlasBaselineContext) {
                delivered.add(status);
                delivered.add(atlasBaselineContext);
            }
        });
        await(delivered);
        assertEquals(AtlasJumpTestManager.STATUS_FAILURE, delivered.get(0));
        assertNull(delivered.get(1));
    }

    /** A jump test that started the given number of days from now and lasted a minute. */
    private static JumpTest jump(int days, double value) {
        // days is an int but DAY is a long, so the product is computed in long; -60 days is about
        // -5.2 billion ms, which would overflow an int.
        long start = NOW + days * DAY;
        return new JumpTest(new UacfDatapointTime(new Date(start)), new UacfDatapointTime(new Date(start + 60000)), value);
    }

    private static String newUser() {
        return UUID.randomUUID().toString();
    }

    /** Runs the main looper until the callback has filled the list, for at most two seconds. */
    private static void await(List<Object> delivered) throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        // Idles repeatedly rather than once, since the callback may be posted after an earlier
        // idle. The deadline turns a missing callback into a failed assertion instead of a hang.
        while (delivered.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertFalse("no callback", delivered.isEmpty());
    }

    /** The store's jump-test series are keyed by the manager's user id; the auth provider is unused. */
    private static class NoAuth implements UacfAuthProvider {
        public boolean isValidLoginSession() { return false; }
        public String getClientToken() { return null; }
        public String getUacfUserId() { return null; }
        public String getAccessToken() { return null; }
        public String getRefreshToken() { return null; }
        public String getDomainUserId() { return null; }
        public UacfUserAccountDomain getDomain() { return null; }
        public String getUserLocale() { return null; }
    }
}
