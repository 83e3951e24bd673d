/*
 * Receives named events from the UacfClientEventsCallback interface and forwards them to
 * AnalyticsManager. reportEvent maps the name to a category, then checks that the payload object
 * has the type that category needs: a view payload for "Atlas Views", a generic payload for the
 * connect events and an action payload for the rest. A payload of the wrong type is logged with
 * DeviceLog and dropped, and names not in the switch are ignored.
 */
package com.velvadex.android.analytics;

import com.ua.qualevel.analytics.AnalyticsActionPayload;
import com.ua.qualevel.analytics.AnalyticsViewPayload;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.analytics.AnalyticsPayload;

import io.uacf.core.interfaces.UacfClientEventsCallback;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implements the UacfClientEventsCallback interface and forwards the reported
 * events to the AnalyticsManager.
 */
@Singleton
public class DeviceManagerAnalyticsWrapper implements UacfClientEventsCallback
{
    /**
     * Set by the generated injection adapter; every tracking call goes through it, so it must be
     * injected before events arrive.
     */
    @Inject
    AnalyticsManager analyticsManager;

    @Override
    public void reportEvent(String eventName, Object event)
    {
        // Determine the event category by mapping the eventName String passed from the interface
        AnalyticsManager.EventCategory eventCategory;
        boolean isViewCategory = false;

        // Example: reportEvent("Jump Log", p), with p an AnalyticsActionPayload, reaches
        // trackActionEvent with ATLAS_JUMP_LOG and sends p's action, label and class names. An
        // unknown name such as "Settings" hits the default branch, and nothing is logged or
        // tracked.
        switch (eventName) {
            case "Atlas Views":
                isViewCategory = true;
                // A null category marks the plain view case, which is sent with trackView rather
                // than as a category event.
                eventCategory = null;
                break;
            case "Device Connect":
            case "Atlas Connect":
                // Both connect names share the ATLAS_CONNECT category and are flagged as view
                // events, but they are sent as generic events built from a plain AnalyticsPayload.
                isViewCategory = true;
                eventCategory = AnalyticsManager.EventCategory.ATLAS_CONNECT;
                break;

            case "Jump Details":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_JUMP_DETAILS;
                break;
            case "Jump Test In Progress":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_JUMP_TEST_IN_PROGRESS;
                break;
            case "Jump Test Countdown":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_JUMP_TEST_COUNTDOWN;
                break;
            case "No Jumps Detected":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_JUMP_TEST_NO_JUMPS_DETECTED;
                break;
            case "Self-Reported Measures":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_JUMP_TEST_SELF_REPORTED_MEASURES;
                break;
            case "Jump Test Start":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_JUMP_TEST_START;
                break;
            case "Jump Test Paused":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_JUMP_TEST_PAUSED;
                break;
            case "Jump Test Calculating":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_JUMP_TEST_CALCULATING;
                break;
            case "Cancel Jump Test":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_CANCEL_JUMP_TEST;
                break;
            case "Redo Jumps":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_REDO_JUMPS;
                break;
            case "Jump Test Results":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_JUMP_TEST_RESULTS;
                break;

            case "Lost Shoe Connection":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_LOST_SHOE_CONNECTION;
                break;
            case "Move Your Shoes":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_MOVE_YOUR_SHOES;
                break;
            case "Jump Log":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_JUMP_LOG;
                break;
            case "Fatigue Report":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_FATIGUE_REPORT;
                break;
            case "Fatigue Insight":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_FATIGUE_INSIGHT;
                break;
            case "Jump Test Carousel":
                eventCategory = AnalyticsManager.EventCategory.ATLAS_JUMP_TEST_CAROUSEL;
                break;

            default:
                return; // Default is to do nothing
        }
        if(isViewCategory) {
            // This is a View Category Event
            if(null == eventCategory) {
                AnalyticsViewPayload analyticsViewPayload = getAnalyticsViewPayload(event);
                trackViewEvent(analyticsViewPayload);
            } else if(eventCategory.equals(AnalyticsManager.EventCategory.ATLAS_CONNECT)) {
                // Connect events carry no class name, so trackGenericEvent passes null in that
                // position.
                AnalyticsPayload analyticsPayload = getAnalyticsPayload(event);
                trackGenericEvent(eventCategory, analyticsPayload);
            }
        } else {
            // This is an Action Category Event
            final AnalyticsActionPayload actionPayload = getAnalyticsActionPayload(event);
            // Sends the action name and label under the mapped category, together with the
            // payload's class name; a null payload from a failed type check is dropped inside
            // trackActionEvent.
            trackActionEvent(eventCategory, actionPayload);
        }
    }

    @Override
    public void reportEvent(String eventName, Object event, Date date)
    {
    }

    /**
     * Payload and category are both checked, so a failed type check or a missing category never
     * reaches AnalyticsManager. The fourth argument, which the action path fills with a class
     * name, is always null here.
     */
    private void trackGenericEvent(final AnalyticsManager.EventCategory category, final AnalyticsPayload payload)
    {
        if(payload == null) {
            return;
        }
        if(category == null) {
            return;
        }
        analyticsManager.trackGenericEvent(category, payload.getEventName(), payload.getLabel(), null);
    }


    /**
     * Sends the payload's view name and class name to trackView; a null payload from a failed type
     * check is skipped.
     */
    private void trackViewEvent(final AnalyticsViewPayload payload)
    {
        if(payload == null) {
            return;
        }

        analyticsManager.trackView(payload.getViewName(), payload.getClassName());
    }


    private void trackActionEvent(AnalyticsManager.EventCategory category, AnalyticsActionPayload payload)
    {
        if(payload == null) {
            return;
        }
        if(category == null) {
            return;
        }

        analyticsManager.trackGenericEvent(category, payload.getActionName(), payload.getLabelName(), payload.getClassName());
    }


    /**
     * The three payload getters share one pattern: cast when the object has the expected type,
     * otherwise log an error and return null, which the track methods treat as nothing to send. A
     * null event is not an instance of any type, so it also logs and returns null.
     */
    private AnalyticsPayload getAnalyticsPayload(Object event) {
        if (event instanceof  AnalyticsPayload) {
            return (AnalyticsPayload)event;
        } else {
            DeviceLog.error("The object returned by the Events interface is not of type AnalyticsPayload");
        }
        return null;
    }


    private AnalyticsViewPayload getAnalyticsViewPayload(Object event) {
        if (event instanceof AnalyticsViewPayload) {
            return (AnalyticsViewPayload)event;
        } else {
            DeviceLog.error("The object returned by the Events interface is not of type AnalyticsViewPayload");
        }
        return null;
    }


    private AnalyticsActionPayload getAnalyticsActionPayload(Object event) {
        if (event instanceof AnalyticsActionPayload) {
            return (AnalyticsActionPayload)event;
        } else {
            DeviceLog.error("The object returned by the Events interface is not of type AnalyticsActionPayload");
        }
        return null;
    }


}
