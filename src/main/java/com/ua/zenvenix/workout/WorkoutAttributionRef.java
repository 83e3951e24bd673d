package com.ua.zenvenix.workout;

public class WorkoutAttributionRef {
}
