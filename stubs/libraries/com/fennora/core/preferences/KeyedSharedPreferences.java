// Stand-in for the maker's core library (com.fennora.core.preferences.KeyedSharedPreferences),
// which no registry serves: one SharedPreferences file holding a separate set of values per key
// (e.g. per user).
package com.fennora.core.preferences;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Wraps a SharedPreferences file so each key from the KeyProvider (read on every access) sees
 * only its own values: every name is stored as "key:name".
 */
public class KeyedSharedPreferences implements SharedPreferences {

    private static final String SEPARATOR = ":";

    /**
     * Gives the key whose values are read and written, e.g. the current user id.
     */
    public interface KeyProvider {
        String getKey();
    }

    private final SharedPreferences prefs;
    private final KeyProvider keyProvider;
    private final Map<OnSharedPreferenceChangeListener, OnSharedPreferenceChangeListener> listeners = new HashMap<>();

    public KeyedSharedPreferences(SharedPreferences prefs, KeyProvider keyProvider) {
        this.prefs = prefs;
        this.keyProvider = keyProvider;
    }

    private String prefix() {
        String key = keyProvider.getKey();
        return (key == null ? "" : key) + SEPARATOR;
    }

    private String keyed(String name) {
        return prefix() + name;
    }

    /**
     * The current key's values, with their plain names.
     */
    @Override
    public Map<String, ?> getAll() {
        String prefix = prefix();
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                result.put(entry.getKey().substring(prefix.length()), entry.getValue());
            }
        }
        return result;
    }

    @Override
    public String getString(String name, String defValue) {
        return prefs.getString(keyed(name), defValue);
    }

    @Override
    public Set<String> getStringSet(String name, Set<String> defValues) {
        return prefs.getStringSet(keyed(name), defValues);
    }

    @Override
    public int getInt(String name, int defValue) {
        return prefs.getInt(keyed(name), defValue);
    }

    @Override
    public long getLong(String name, long defValue) {
        return prefs.getLong(keyed(name), defValue);
    }

    @Override
    public float getFloat(String name, float defValue) {
        return prefs.getFloat(keyed(name), defValue);
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        return prefs.getBoolean(keyed(name), defValue);
    }

    @Override
    public boolean contains(String name) {
        return prefs.contains(keyed(name));
    }

    @Override
    public Editor edit() {
        return new KeyedEditor(prefs.edit(), prefix());
    }

    /**
     * The listener hears changes to the current key's values, by plain name.
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        OnSharedPreferenceChangeListener wrapper = new OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String name) {
                String prefix = prefix();
                if (name != null && name.startsWith(prefix)) {
                    listener.onSharedPreferenceChanged(KeyedSharedPreferences.this, name.substring(prefix.length()));
                }
            }
        };
        synchronized (listeners) {
            listeners.put(listener, wrapper);
        }
        prefs.registerOnSharedPreferenceChangeListener(wrapper);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        OnSharedPreferenceChangeListener wrapper;
        synchronized (listeners) {
            wrapper = listeners.remove(listener);
        }
        if (wrapper != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(wrapper);
        }
    }

    /**
     * Writes under the key current when edit() was called; clear() removes only that key's values.
     */
    private final class KeyedEditor implements Editor {
        private final Editor editor;
        private final String prefix;
        private boolean clear;

        KeyedEditor(Editor editor, String prefix) {
            this.editor = editor;
            this.prefix = prefix;
        }

        @Override
        public Editor putString(String name, String value) {
            editor.putString(prefix + name, value);
            return this;
        }

        @Override
        public Editor putStringSet(String name, Set<String> values) {
            editor.putStringSet(prefix + name, values == null ? null : new HashSet<>(values));
            return this;
        }

        @Override
        public Editor putInt(String name, int value) {
            editor.putInt(prefix + name, value);
            return this;
        }

        @Override
        public Editor putLong(String name, long value) {
            editor.putLong(prefix + name, value);
            return this;
        }

        @Override
        public Editor putFloat(String name, float value) {
            editor.putFloat(prefix + name, value);
            return this;
        }

        @Override
        public Editor putBoolean(String name, boolean value) {
            editor.putBoolean(prefix + name, value);
            return this;
        }

        @Override
        public Editor remove(String name) {
            editor.remove(prefix + name);
            return this;
        }

        /**
         * As with SharedPreferences, the clear happens first at commit, before this editor's puts.
         */
        @Override
        public Editor clear() {
            clear = true;
            return this;
        }

        private void applyClear() {
            if (clear) {
                Editor clearing = prefs.edit();
                for (String name : prefs.getAll().keySet()) {
                    if (name.startsWith(prefix)) {
                        clearing.remove(name);
                    }
                }
                clearing.commit();
                clear = false;
            }
        }

        @Override
        public boolean commit() {
            applyClear();
            return editor.commit();
        }

        @Override
        public void apply() {
            applyClear();
            editor.apply();
        }
    }
}
