/*
 * Reuses the group user service for invitations and overrides only the create URL; every other URL
 * comes from GroupUserService. It builds its own group user parser and writer. Its list parser is
 * given the nested GroupInviteList class, so pages are read under the "group_invite" key instead
 * of the membership key.
 */
package com.ua.zenvenix.group.invite;

import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.group.user.GroupUserJsonParser;
import com.ua.zenvenix.group.user.GroupUserJsonWriter;
import com.ua.zenvenix.group.user.GroupUserList;
import com.ua.zenvenix.group.user.GroupUserListJsonParser;
import com.ua.zenvenix.group.user.GroupUserService;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.net.UrlBuilder;
import com.ua.zenvenix.net.ResourceUrls;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Calls the group invitation endpoint /v7.1/group_invite/; invitations are written and read as
 * memberships (group and user links).
 */
public class GroupInviteService extends GroupUserService {

    /**
     * The invitation collection path, used as the create URL.
     */
    static final String PATH = "/v7.1/group_invite/";

    public GroupInviteService(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
            AuthenticationManager authenticationManager, UrlBuilder urlBuilder) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder, new GroupUserJsonParser(),
                new GroupUserJsonWriter(), new GroupUserListJsonParser(GroupInviteList.class));
    }

    /** A page of invitations, under "group_invite". */
    static class GroupInviteList extends GroupUserList {
        @Override
        protected String getListKey() {
            // The key in "_embedded" under which an invitation page lists its entries.
            return "group_invite";
        }
    }

    @Override
    protected URL getCreateUrl() {
        return ResourceUrls.of(urlBuilder, PATH);
    }
}
