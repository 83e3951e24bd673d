/*
 * Supplies PersonalizationUserFragment instances and field injection to a Dagger 1 object graph.
 * attach must run first, because every binding field is null until then. In attach the adapter
 * asks the Linker for one binding per injected dependency, plus BaseFragment's members binding.
 * getDependencies reports all of them so the graph can check and link them. get and injectMembers
 * then read values from those bindings into a new or existing fragment.
 */
package com.velvadex.android.activity.login;

import com.velvadex.android.activity.format.HeightFormat;
import com.velvadex.android.activity.format.WeightFormat;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.media.MediaUploadManager;
import com.velvadex.android.user.UserProfilePhotoHack;
import com.ua.zenvenix.internal.promotional.PromotionalManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PersonalizationUserFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * 
 * <ul>
 * <li>Injecting the annotated constructor {@link PersonalizationUserFragment#PersonalizationUserFragment()}.</li>
 * <li>Injecting the annotated fields:
 * <ul>
 * <li>{@link PersonalizationUserFragment#userProfilePhotoManager}.</li>
 * <li>{@link PersonalizationUserFragment#mediaUploadManager}.</li>
 * <li>{@link PersonalizationUserFragment#userManager}.</li>
 * <li>{@link PersonalizationUserFragment#uaExceptionHandler}.</li>
 * <li>{@link PersonalizationUserFragment#heightFormat}.</li>
 * <li>{@link PersonalizationUserFragment#weightFormat}.</li>
 * <li>{@link PersonalizationUserFragment#userProfilePhotoHack}.</li>
 * <li>{@link PersonalizationUserFragment#promotionalManager}.</li>
 * <li>{@link PersonalizationUserFragment#permissionsManager}.</li>
 * <li>{@link PersonalizationUserFragment#imageCache}.</li>
 * <li>{@link PersonalizationUserFragment#privacyStandardHelper}.</li>
 * </ul>
 * </li></ul>
 */
public final class PersonalizationUserFragment$$InjectAdapter extends Binding<PersonalizationUserFragment> {
  /**
   * Each field is null until attach fills it. Its get() result is copied into the matching
   * fragment field of the same name in injectMembers.
   */
  private Binding<UserProfilePhotoManager> userProfilePhotoManager;
  private Binding<MediaUploadManager> mediaUploadManager;
  private Binding<UserManager> userManager;
  private Binding<UaExceptionHandler> uaExceptionHandler;
  private Binding<HeightFormat> heightFormat;
  private Binding<WeightFormat> weightFormat;
  private Binding<UserProfilePhotoHack> userProfilePhotoHack;
  private Binding<PromotionalManager> promotionalManager;
  private Binding<PermissionsManager> permissionsManager;
  private Binding<ImageCache> imageCache;
  private Binding<PrivacyStandardHelper> privacyStandardHelper;
  /**
   * Members-injection binding for BaseFragment, used to fill the fields the superclass declares
   * after this class's own fields are set.
   */
  private Binding<BaseFragment> supertype;

  public PersonalizationUserFragment$$InjectAdapter() {
    // Arguments are the provider key (the fully qualified class name), the members key ("members/"
    // prefix plus that name), false so the binding is not a singleton (each get() builds a new
    // fragment), and the class it is required by.
    super("com.velvadex.android.activity.login.PersonalizationUserFragment", "members/com.velvadex.android.activity.login.PersonalizationUserFragment", false, PersonalizationUserFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names as plain strings, so renaming or moving any of these
    // types means changing the matching string here. The fragment class is passed as the requester
    // for error reporting, and this adapter's class loader is used to load the bound type.
    userProfilePhotoManager = (Binding<UserProfilePhotoManager>) linker.requestBinding("com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager", PersonalizationUserFragment.class, getClass().getClassLoader());
    mediaUploadManager = (Binding<MediaUploadManager>) linker.requestBinding("com.velvadex.android.media.MediaUploadManager", PersonalizationUserFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PersonalizationUserFragment.class, getClass().getClassLoader());
    uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", PersonalizationUserFragment.class, getClass().getClassLoader());
    heightFormat = (Binding<HeightFormat>) linker.requestBinding("com.velvadex.android.activity.format.HeightFormat", PersonalizationUserFragment.class, getClass().getClassLoader());
    weightFormat = (Binding<WeightFormat>) linker.requestBinding("com.velvadex.android.activity.format.WeightFormat", PersonalizationUserFragment.class, getClass().getClassLoader());
    userProfilePhotoHack = (Binding<UserProfilePhotoHack>) linker.requestBinding("com.velvadex.android.user.UserProfilePhotoHack", PersonalizationUserFragment.class, getClass().getClassLoader());
    promotionalManager = (Binding<PromotionalManager>) linker.requestBinding("com.ua.zenvenix.internal.promotional.PromotionalManager", PersonalizationUserFragment.class, getClass().getClassLoader());
    permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", PersonalizationUserFragment.class, getClass().getClassLoader());
    imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", PersonalizationUserFragment.class, getClass().getClassLoader());
    privacyStandardHelper = (Binding<PrivacyStandardHelper>) linker.requestBinding("com.velvadex.android.activity.login.PrivacyStandardHelper", PersonalizationUserFragment.class, getClass().getClassLoader());
    // The "members/" key asks for BaseFragment's field-injection binding rather than a provider of
    // BaseFragment. The extra false lets that class have no injectable members, and true marks the
    // request as a library binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", PersonalizationUserFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and getBindings stays empty, because the
    // fragment's constructor takes no arguments and all dependencies arrive through fields.
    injectMembersBindings.add(userProfilePhotoManager);
    injectMembersBindings.add(mediaUploadManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(uaExceptionHandler);
    injectMembersBindings.add(heightFormat);
    injectMembersBindings.add(weightFormat);
    injectMembersBindings.add(userProfilePhotoHack);
    injectMembersBindings.add(promotionalManager);
    injectMembersBindings.add(permissionsManager);
    injectMembersBindings.add(imageCache);
    injectMembersBindings.add(privacyStandardHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<PersonalizationUserFragment>}.
   */
  @Override
  public PersonalizationUserFragment get() {
    // The fragment is built with its no-argument constructor and then field-injected, so the
    // fields it uses are set before this returns. Calling this before attach fails because the
    // binding fields are still null.
    PersonalizationUserFragment result = new PersonalizationUserFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<PersonalizationUserFragment>}.
   */
  @Override
  public void injectMembers(PersonalizationUserFragment object) {
    // Each get() returns whatever its own binding provides. Whether that is a shared or a fresh
    // instance depends on that binding, not on this adapter.
    object.userProfilePhotoManager = userProfilePhotoManager.get();
    object.mediaUploadManager = mediaUploadManager.get();
    object.userManager = userManager.get();
    object.uaExceptionHandler = uaExceptionHandler.get();
    object.heightFormat = heightFormat.get();
    object.weightFormat = weightFormat.get();
    object.userProfilePhotoHack = userProfilePhotoHack.get();
    object.promotionalManager = promotionalManager.get();
    object.permissionsManager = permissionsManager.get();
    object.imageCache = imageCache.get();
    object.privacyStandardHelper = privacyStandardHelper.get();
    // The superclass's fields are injected last, after all eleven fields declared here.
    supertype.injectMembers(object);
  }

}
