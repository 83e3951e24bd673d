/*
 * Drives a challenge group through both managers against a local ApiServer: a group is posted
 * directly, fetched through GroupManager by id plus invitation code, joined by creating a
 * GroupUser for user 7, and its member list is fetched through GroupUserManager. Both managers
 * share the base class's memCache and executor, and every result arrives through a callback, so
 * each group of assertions follows an awaitCallbacks call. The join and the member-list fetch are
 * queued back to back before a single wait, so the final assertions rely on the create having
 * finished before the list was read.
 */
package com.ua.zenvenix.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.group.user.GroupUser;
import com.ua.zenvenix.group.user.GroupUserImpl;
import com.ua.zenvenix.group.user.GroupUserJsonParser;
import com.ua.zenvenix.group.user.GroupUserJsonWriter;
import com.ua.zenvenix.group.user.GroupUserListJsonParser;
import com.ua.zenvenix.group.user.GroupUserManager;
import com.ua.zenvenix.group.user.GroupUserManagerImpl;
import com.ua.zenvenix.group.user.GroupUserService;
import com.ua.zenvenix.user.UserRef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Joining a challenge through GroupManager and GroupUserManager against the API stand-in: read
 * the group by its invitation, join it, and read its members.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManagerTest extends ManagerApiTestBase {

    @Test
    public void readAGroupJoinItAndListItsMembers() throws Exception {
        // The group is stored straight through the server, outside both managers, so the fetch
        // below has to go over the network; the id taken from this answer is what the fetched
        // group's ref must report.
        String groupId = idOf(post("/v7.1/group/", "{\"name\":\"May miles\",\"member_count\":1,"
                + "\"group_objective\":{\"start_date\":\"2026-05-01T00:00:00.000Z\",\"end_date\":\"2026-05-31T00:00:00.000Z\"}}"));
        // GroupService gets only a parser, with its last two arguments null, since this manager is
        // used here only for fetchGroup.
        GroupManager groupManager = new GroupManagerImpl(networkOnly(), memCache, null,
                new GroupService(okHttpClient, headers, auth, urlBuilder, new GroupJsonParser(), null, null), executor);
        final GroupUserManager groupUserManager = new GroupUserManagerImpl(networkOnly(), memCache, null,
                new GroupUserService(okHttpClient, headers, auth, urlBuilder, new GroupUserJsonParser(),
                        new GroupUserJsonWriter(), new GroupUserListJsonParser()), executor);

        // One-element arrays let the anonymous callbacks, which can capture only effectively final
        // locals, hand their results back to the test method.
        final Group[] group = new Group[1];
        // The ref carries both the group id and an invitation code; the fetch is asynchronous, so
        // group[0] stays null until the callback has run.
        groupManager.fetchGroup(GroupRef.getBuilder().setGroupId(groupId).setInvitationCode("abc").build(),
                new FetchCallback<Group>() {
                    @Override
                    public void onFetched(Group entity, UaException e) {
                        // The error argument is ignored, so a failed fetch shows up as a null
                        // group and a NullPointerException at the first assertion.
                        group[0] = entity;
                    }
                });
        awaitCallbacks();
        assertEquals("May miles", group[0].getName());
        // The ref id must match the posted group's id; then the objective's end date, posted with
        // a trailing Z, must come back as fixed epoch milliseconds whatever the device time zone.
        assertEquals(groupId, group[0].getRef().getId());
        // 2026-05-31T00:00:00Z
        assertEquals(1780185600000L,
                group[0].getGroupObjective().getEndDate().getTime());

        // Seeded with a non-null sentinel, so assertNull below fails when onCreated never runs,
        // not only when it reports an error.
        final UaException[] joinError = {new UaException("not called")};
        // Joining means creating a GroupUser that links the fetched group's ref with user 7; only
        // the error is checked, not the created entity.
        groupUserManager.createGroupUser(new GroupUserImpl.Builder().setGroupRef(group[0].getRef())
                .setUserRef(UserRef.getBuilder().setId("7").build()).build(), new CreateCallback<GroupUser>() {
                    @Override
                    public void onCreated(GroupUser entity, UaException e) {
                        joinError[0] = e;
                    }
                });
        // Wildcard element type because Java cannot create an array of a parameterized type; the
        // cast at the end restores GroupUser.
        final EntityList<?>[] members = new EntityList<?>[1];
        // The member-list ref comes from the fetched group itself, so this step also depends on
        // the group parser having built it.
        groupUserManager.fetchGroupUserList(group[0].getGroupUserListRef(), new FetchCallback<EntityList<GroupUser>>() {
            @Override
            public void onFetched(EntityList<GroupUser> entity, UaException e) {
                members[0] = entity;
                // Errors are thrown from the callback instead of being stored, since only members
                // is checked afterward.
                if (e != null) {
                    throw new AssertionError(e);
                }
            }
        });
        awaitCallbacks();
        assertNull(joinError[0]);
        // A size of one holding user 7 shows the list was read after the join took effect.
        assertEquals(1, members[0].getSize());
        assertEquals("7", ((GroupUser) members[0].get(0)).getUserRef().getId());
    }
}
