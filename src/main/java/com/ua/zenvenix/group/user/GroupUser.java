/*
 * Exposes a membership's two links, to the member user and to the group, as entity references.
 */
package com.ua.zenvenix.group.user;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.group.Group;
import com.ua.zenvenix.user.User;

/**
 * A user's membership of a group.
 */
public interface GroupUser extends Entity<EntityRef<GroupUser>> {

    EntityRef<User> getUserRef();

    EntityRef<Group> getGroupRef();
}
