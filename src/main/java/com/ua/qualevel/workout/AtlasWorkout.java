package com.ua.qualevel.workout;

/**
 * A workout recorded by the shoe, as the app passes the ones read from a shoe in its events.
 */
public class AtlasWorkout {
}
