/*
 * Dagger binding for ChooseDatesDialog. get() builds the dialog with its no-argument constructor
 * and then injects its members. Member injection only hands the object to the BaseDialogFragment
 * members binding that attach resolves, so attach must run before get or injectMembers.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import com.velvadex.android.config.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChooseDatesDialog$$InjectAdapter extends Binding<ChooseDatesDialog> {
  private Binding<BaseDialogFragment> supertype;

  public ChooseDatesDialog$$InjectAdapter() {
    super("com.velvadex.android.activity.challenge.groupchallengecreate.view.ChooseDatesDialog", "members/com.velvadex.android.activity.challenge.groupchallengecreate.view.ChooseDatesDialog", false, ChooseDatesDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseDialogFragment", ChooseDatesDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members-injection dependency so the linker resolves and attaches the supertype
    // binding together with this one.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChooseDatesDialog get() {
    ChooseDatesDialog result = new ChooseDatesDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChooseDatesDialog object) {
    supertype.injectMembers(object);
  }

}
