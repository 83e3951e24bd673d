package com.ua.qualevel.control.jumptest;

/**
 * What the jump-test screens need from the app. The app sets one on
 * {@link com.ua.qualevel.ui.AtlasUiManager} before asking for the jump-test intent.
 */
public interface AtlasJumpTestController {
}
