/*
 * Checks how a session's plan is resolved: a dynamic plan is fetched by an href built from its
 * parsed id, then the program is fetched through the href that plan links, and a recurring plan is
 * fetched the same way from the recurring URL. Three records are posted first so their self hrefs
 * exist. The dynamic plan's JSON embeds the program's self href under _links.program, which is the
 * only link from plan to program. Each manager gets its own service built on the shared client,
 * headers, auth and URL builder from InternalApiTestBase.
 */
package com.ua.zenvenix.internal.trainingplan.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.internal.InternalApiTestBase;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanGoalType;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgram;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramJsonParser;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramJsonWriter;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramListJsonParser;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManagerImpl;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramRef;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramService;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurring;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringJsonParser;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringJsonWriter;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringListJsonParser;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManagerImpl;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringService;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The plan behind a session, as SessionDetailsFragment loads it from the session's plan id: a
 * dynamic plan and then the program it links, or a recurring plan.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlanDynamicManagerTest extends InternalApiTestBase {

    @Test
    public void dynamicPlanLeadsToItsProgramAndRecurringPlanIsRead() throws Exception {
        JsonObject program = post("/v7.1/training/program/", "{\"title\":\"Half marathon\",\"weeks\":12}");
        // The goal value is sent as the JSON number 21097.5, and the assertion below compares the
        // value's string form with "21097.5", so parsing must keep that exact decimal.
        JsonObject dynamic = post("/v7.1/training/dynamic_plan/", "{\"stopped\":false,\"goal\":{\"type\":\"DISTANCE_CUSTOM\",\"value\":21097.5},"
                + "\"_links\":{\"program\":[{\"href\":\"" + selfHref(program) + "\"}]}}");
        JsonObject recurring = post("/v7.1/training/recurring_plan/", "{\"name\":\"Weekday runs\",\"stopped\":true}");
        // Of the three managers, only this one is given a database (TrainingPlanDynamicDatabase).
        // It uses CACHE_ELSE_NETWORK with a max age of TimeUnit.MINUTES.toMillis(1), which is
        // 60000 ms.
        TrainingPlanDynamicManager dynamicPlans = new TrainingPlanDynamicManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK,
                TimeUnit.MINUTES.toMillis(1)), null, TrainingPlanDynamicDatabase.getInstance(RuntimeEnvironment.getApplication()),
                new TrainingPlanDynamicService(okHttpClient, headers, auth, urlBuilder, new TrainingPlanDynamicJsonParser(),
                        new TrainingPlanDynamicJsonWriter(), new TrainingPlanDynamicListJsonParser()), executor);
        // The program manager uses NETWORK_ONLY and passes null where the dynamic manager passes
        // its database.
        TrainingPlanProgramManager programs = new TrainingPlanProgramManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY,
                TimeUnit.MINUTES.toMillis(1)), null, null, new TrainingPlanProgramService(okHttpClient, headers, auth, urlBuilder,
                new TrainingPlanProgramJsonParser(), new TrainingPlanProgramJsonWriter(), new TrainingPlanProgramListJsonParser()), executor);
        // The recurring manager asks for CACHE_ELSE_NETWORK like the dynamic one, but with null in
        // the database slot.
        TrainingPlanRecurringManager recurringPlans = new TrainingPlanRecurringManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK,
                TimeUnit.MINUTES.toMillis(1)), null, null, new TrainingPlanRecurringService(okHttpClient, headers, auth, urlBuilder,
                new TrainingPlanRecurringJsonParser(), new TrainingPlanRecurringJsonWriter(), new TrainingPlanRecurringListJsonParser()), executor);

        // SessionDetailsFragment builds the plan href from the session's plan id.
        long dynamicId = TrainingPlanUtil.parseHrefId(selfHref(dynamic));
        // The href is the literal dynamic plan path plus the parsed id and a closing slash, and
        // the ref's id is that same number as a string; parseHrefId must pull the number back out
        // of the posted plan's self href for this to match.
        TrainingPlanDynamic plan = dynamicPlans.fetchTrainingPlanDynamic(
                new TrainingPlanRef(String.valueOf(dynamicId), "/v7.1/training/dynamic_plan/" + dynamicId + "/"));
        assertFalse(plan.isStopped());
        assertEquals(TrainingPlanGoalType.DISTANCE_CUSTOM, plan.getTrainingPlanGoal().getType());
        assertEquals("21097.5", plan.getTrainingPlanGoal().getValue().toString());
        // The program ref comes only from the href the plan parser read from _links.program. If
        // that link were dropped, this step could not reach the program, and the title check
        // proves the right record came back.
        TrainingPlanProgram fetchedProgram = programs.fetchProgram(new TrainingPlanProgramRef(plan.getDynamicProgramTypeHref()));
        assertEquals("Half marathon", fetchedProgram.getTitle());

        // Here the path comes from TrainingPlanUtil.getTrainingPlanRecurringUrl() instead of a
        // literal, with the id and a closing slash appended.
        long recurringId = TrainingPlanUtil.parseHrefId(selfHref(recurring));
        TrainingPlanRecurring recurringPlan = recurringPlans.fetchTrainingPlanRecurring(new TrainingPlanRef(String.valueOf(recurringId),
                TrainingPlanUtil.getTrainingPlanRecurringUrl() + recurringId + "/"));
        // The recurring plan was posted with stopped true and the dynamic one with false, so the
        // two flag assertions check opposite values.
        assertTrue(recurringPlan.isStopped());
        assertEquals("Weekday runs", recurringPlan.getName());
    }
}
