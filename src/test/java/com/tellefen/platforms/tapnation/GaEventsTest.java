/*
 * Tests the analytics bridge calls. Each test starts the app and clears the Robolectric log so
 * that the initialize line is gone. It then sends JSON to gaProgression or gaAddDesignEvent and
 * compares the GameAnalytics log lines, whose fields are joined by single spaces.
 */
package com.tellefen.platforms.tapnation;

import static org.junit.Assert.assertEquals;

import com.tellefen.qmgwc.LaunchedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GaEventsTest {
    @Before
    public void start() {
        LaunchedApp.start();
        ShadowLog.clear();
    }

    @Test
    public void progressionStatusesMapToEvents() {
        // Lower-case status names map to the Start, Complete and Fail values, followed by prog1 to
        // prog3 and the score, in that order.
        MainJSBridge.gaProgression("{\"status\":\"start\",\"prog1\":\"world1\",\"prog2\":\"level2\",\"prog3\":\"stage3\",\"score\":40}");
        MainJSBridge.gaProgression("{\"status\":\"complete\",\"prog1\":\"w\",\"prog2\":\"l\",\"prog3\":\"s\",\"score\":1}");
        MainJSBridge.gaProgression("{\"status\":\"fail\",\"prog1\":\"w\",\"prog2\":\"l\",\"prog3\":\"s\",\"score\":0}");

        assertEquals(Arrays.asList(
                "progression Start world1 level2 stage3 40",
                "progression Complete w l s 1",
                "progression Fail w l s 0"), LaunchedApp.logs("GameAnalytics"));
    }

    @Test
    public void designEventCarriesItsValueOrZero() {
        MainJSBridge.gaAddDesignEvent("{\"event\":\"shop:open\",\"value\":2.5}");
        // A design event without a value is logged as 0.0, the double that the analytics call
        // takes.
        MainJSBridge.gaAddDesignEvent("{\"event\":\"shop:close\"}");

        assertEquals(Arrays.asList("design shop:open 2.5", "design shop:close 0.0"), LaunchedApp.logs("GameAnalytics"));
    }

    @Test
    public void incompleteOrUnknownCallsSendNothing() {
        // Status matching is case-sensitive: "Start" is unknown and sends nothing. A missing
        // status, missing progression parts or a missing event id also send nothing.
        MainJSBridge.gaProgression("{\"status\":\"Start\",\"prog1\":\"w\",\"prog2\":\"l\",\"prog3\":\"s\",\"score\":1}");
        MainJSBridge.gaProgression("{\"prog1\":\"w\",\"prog2\":\"l\"}");
        MainJSBridge.gaProgression("{\"status\":\"start\"}");
        MainJSBridge.gaAddDesignEvent("{\"value\":3}");

        assertEquals(Collections.emptyList(), LaunchedApp.logs("GameAnalytics"));
    }
}
