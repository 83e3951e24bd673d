/*
 * Empty marker event posted on the event bus once a status post succeeds.
 */
package com.velvadex.android.activity.feed;

public class CreateStatusPostEvent {}
