package com.ua.zenvenix.workout;

public class WorkoutBuilder {
}
