package com.velvadex.android.api;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the "output" tree of an API answer: an object or array has children, a plain
 * value has its text. Array elements are named after their index.
 */
public class OutputNode {

    private final String name;
    private final String value;
    private final List<OutputNode> children = new ArrayList<>();

    public OutputNode(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    /**
     * The text of a plain value; null for an object, an array or a JSON null.
     */
    public String getValue() {
        return value;
    }

    public List<OutputNode> getChildren() {
        return children;
    }

    void addChild(OutputNode child) {
        children.add(child);
    }

    /**
     * The first node with the given name below this one, searching each child's subtree in turn;
     * null when there is none.
     */
    public OutputNode find(String name) {
        for (OutputNode child : children) {
            if (name.equals(child.name)) {
                return child;
            }
            OutputNode found = child.find(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
