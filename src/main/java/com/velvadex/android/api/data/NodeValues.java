/*
 * Looks up a node's direct children by name, the first match winning, and returns the match's
 * text, the node itself or a number; getDouble and getInt build on getString.
 */
package com.velvadex.android.api.data;

import com.velvadex.android.api.OutputNode;

/**
 * Reads typed values from a node's direct children; an absent or empty value gives the default.
 */
final class NodeValues {

    private NodeValues() {
    }

    static String getString(OutputNode node, String name) {
        for (OutputNode child : node.getChildren()) {
            if (name.equals(child.getName())) {
                return child.getValue();
            }
        }
        return null;
    }

    static OutputNode getChild(OutputNode node, String name) {
        for (OutputNode child : node.getChildren()) {
            if (name.equals(child.getName())) {
                return child;
            }
        }
        return null;
    }

    static double getDouble(OutputNode node, String name) {
        String value = getString(node, name);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    static int getInt(OutputNode node, String name) {
        String value = getString(node, name);
        // Parses as a double and then truncates toward zero, so "12.9" gives 12 and "-1.5" gives
        // -1; text that is not a number throws NumberFormatException.
        return value == null || value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }
}
