/*
 * Provides AtlasJumpTestReminderManager instances to the Dagger 1 object graph. The linker first
 * calls attach to resolve the manager's four field dependencies by key, and getDependencies
 * reports them as members-injection dependencies. get then builds an instance with the no-argument
 * constructor and fills its fields through injectMembers. attach must run before get or
 * injectMembers, because those read the bindings it sets.
 */
package com.velvadex.android.activity.device.atlas;

import android.content.Context;

import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates AtlasJumpTestReminderManager and injects its fields.
 */
public final class AtlasJumpTestReminderManager$$InjectAdapter extends Binding<AtlasJumpTestReminderManager> {
	/**
	 * Each binding stays null until attach runs; calling get() on it yields the value for the
	 * field of the same name on the manager.
	 */
	private Binding<Context> context;
	private Binding<DeviceManagerWrapper> deviceManagerWrapper;
	private Binding<AtlasJumpTestManager> atlasJumpTestManager;
	private Binding<AtlasFirmwareUpdateManager> atlasFirmwareUpdateManager;

	public AtlasJumpTestReminderManager$$InjectAdapter() {
		// Passes the provider key, the members-injection key, true as the singleton flag (matching
		// @Singleton on the class), and the class that requires these bindings.
		super("com.velvadex.android.activity.device.atlas.AtlasJumpTestReminderManager", "members/com.velvadex.android.activity.device.atlas.AtlasJumpTestReminderManager", true, AtlasJumpTestReminderManager.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// The key starts with the ForApplication qualifier, so the qualified Context binding is
		// resolved rather than an unqualified one.
		context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", AtlasJumpTestReminderManager.class, getClass().getClassLoader());
		deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", AtlasJumpTestReminderManager.class, getClass().getClassLoader());
		atlasJumpTestManager = (Binding<AtlasJumpTestManager>) linker.requestBinding("com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager", AtlasJumpTestReminderManager.class, getClass().getClassLoader());
		atlasFirmwareUpdateManager = (Binding<AtlasFirmwareUpdateManager>) linker.requestBinding("com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager", AtlasJumpTestReminderManager.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All four go into the members-injection set and none into getBindings, because they are
		// field injections rather than constructor arguments.
		injectMembersBindings.add(context);
		injectMembersBindings.add(deviceManagerWrapper);
		injectMembersBindings.add(atlasJumpTestManager);
		injectMembersBindings.add(atlasFirmwareUpdateManager);
	}

	@Override
	public AtlasJumpTestReminderManager get() {
		// The constructor takes no dependencies, so the instance has null fields until
		// injectMembers assigns them.
		AtlasJumpTestReminderManager result = new AtlasJumpTestReminderManager();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(AtlasJumpTestReminderManager object) {
		object.context = context.get();
		object.deviceManagerWrapper = deviceManagerWrapper.get();
		object.atlasJumpTestManager = atlasJumpTestManager.get();
		object.atlasFirmwareUpdateManager = atlasFirmwareUpdateManager.get();
	}
}
