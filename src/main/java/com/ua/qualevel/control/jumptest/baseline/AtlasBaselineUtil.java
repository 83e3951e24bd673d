package com.ua.qualevel.control.jumptest.baseline;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

import java.util.List;

/**
 * Helpers over lists of jump tests.
 */
public class AtlasBaselineUtil {

    /**
     * The jump test that started last, or null for a null or empty list.
     */
    public static JumpTest getLatestJumpTest(List<JumpTest> jumpTests) {
        JumpTest latest = null;
        if (jumpTests != null) {
            for (JumpTest jumpTest : jumpTests) {
                if (latest == null || jumpTest.getStart().asDate().after(latest.getStart().asDate())) {
                    latest = jumpTest;
                }
            }
        }
        return latest;
    }
}
