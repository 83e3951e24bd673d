package com.ua.zenvenix.workout;

public interface WorkoutManager {
}
