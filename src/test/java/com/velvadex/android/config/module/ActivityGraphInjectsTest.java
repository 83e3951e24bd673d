/*
 * Finds every class compiled into target/classes and keeps the concrete, non-anonymous subclasses
 * of the four base screen types. Each one is built with its no-arg constructor and injected into
 * the application graph, extended with an ActivityModule for a bare Robolectric activity. Failures
 * are collected rather than thrown, so a single report lists every class that cannot be injected.
 * The test also requires more than 50 classes to be checked, so a wrong or empty class directory
 * fails instead of passing with nothing tested.
 */
package com.velvadex.android.config.module;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvadex.android.config.BaseActivity;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.BaseListFragment;
import com.velvadex.android.config.Injector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import dagger.ObjectGraph;

/**
 * Every concrete screen, dialog and activity of the build that injects itself through the
 * activity graph (as BaseActivity, BaseFragment, BaseListFragment and BaseDialogFragment do) can be
 * injected from it, as each is when it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityGraphInjectsTest {

    @Test
    public void everyConcreteScreenOfTheBuildCanBeInjected() throws Exception {
        // The activity is only built, not created; it serves solely as the ActivityModule's
        // argument.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ObjectGraph graph = ((Injector) RuntimeEnvironment.getApplication()).getObjectGraph()
                .plus(new ActivityModule(activity));
        // Resolved against the test run's working directory.
        Path classes = new File("target/classes").toPath(); // the build's own classes
        List<String> names;
        try (Stream<Path> files = Files.walk(classes)) {
            // Turns paths into binary class names, e.g. com/velvadex/android/Foo$Bar.class becomes
            // com.velvadex.android.Foo$Bar. Names containing "$$" are dropped, while single-$
            // nested classes are kept.
            names = files.map(f -> classes.relativize(f).toString())
                    .filter(f -> f.endsWith(".class") && !f.contains("$$"))
                    .map(f -> f.substring(0, f.length() - ".class".length()).replace(File.separatorChar, '.'))
                    .collect(Collectors.toList());
        }
        List<String> failed = new ArrayList<>();
        int checked = 0;
        for (String name : names) {
            // initialize=false loads the class without running its static initializers.
            Class<?> type = Class.forName(name, false, getClass().getClassLoader());
            boolean injected = BaseActivity.class.isAssignableFrom(type) || BaseFragment.class.isAssignableFrom(type)
                    || BaseListFragment.class.isAssignableFrom(type) || BaseDialogFragment.class.isAssignableFrom(type);
            // Abstract and anonymous classes are skipped because they cannot be created through a
            // declared no-arg constructor.
            if (!injected || Modifier.isAbstract(type.getModifiers()) || type.isAnonymousClass()) {
                continue;
            }
            checked++;
            try {
                // A class with no no-arg constructor shows up as a NoSuchMethodException in the
                // failure list.
                graph.inject(type.getDeclaredConstructor().newInstance());
            } catch (Exception | LinkageError e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue("none found in " + classes, checked > 50);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
