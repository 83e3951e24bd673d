package com.velvadex.android.device;

import android.content.Context;

import com.ua.jbl.ui.util.UaProductDescriptor;

/**
 * The app's description of itself that the headphone SDK's screens are given at start.
 */
public class JblProductDescriptor implements UaProductDescriptor {
    private final Context context;

    public JblProductDescriptor(Context context) {
        this.context = context;
    }
}
