/*
 * Dagger binding that builds GoogleLocationClient with its no-argument constructor and then fills
 * its two package-visible fields. attach resolves the application-qualified Context and the
 * GoogleApiClient through the linker. Only then can get or injectMembers read those bindings.
 */
package com.velvadex.android.sensor.gps.client;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding to inject the {@code GoogleLocationClient} representing
 * the state of the {@code GoogleLocationClient}.
 *
 */
public final class GoogleLocationClient$$InjectAdapter extends Binding<GoogleLocationClient> {
	
	private Binding<Context> context;
	private Binding<GoogleApiClient> googleApiClient;

	public GoogleLocationClient$$InjectAdapter() {
		super("com.velvadex.android.sensor.gps.client.GoogleLocationClient", "members/com.velvadex.android.sensor.gps.client.GoogleLocationClient", false, GoogleLocationClient.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// The key joins the ForApplication qualifier with the type, so only a Context bound under
		// that qualifier matches.
		context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", GoogleLocationClient.class, getClass().getClassLoader());
		googleApiClient = (Binding<GoogleApiClient>) linker.requestBinding("com.google.android.gms.common.api.GoogleApiClient", GoogleLocationClient.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both dependencies are listed only as member-injection bindings, because construction
		// itself takes no arguments.
		injectMembersBindings.add(context);
		injectMembersBindings.add(googleApiClient);
	}

	@Override
	public GoogleLocationClient get() {
		GoogleLocationClient result = new GoogleLocationClient();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(GoogleLocationClient object) {
		object.context = context.get();
		object.googleApiClient = googleApiClient.get();
	}

}
