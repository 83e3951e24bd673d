/*
 * An empty class with no fields or methods; an instance carries nothing but its type.
 */
package com.velvadex.android.event.type;

public class TrainingPlanpatchSessionWithWorkoutCompletedEvent {

}
