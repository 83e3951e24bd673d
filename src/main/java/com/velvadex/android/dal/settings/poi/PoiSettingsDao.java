package com.velvadex.android.dal.settings.poi;

/**
 * DAO of the points-of-interest settings, handed out by the settings database. The app stores no
 * such setting in it yet, so it has no table and no members.
 */
public class PoiSettingsDao {
}
