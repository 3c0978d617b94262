// Stand-in for the app's easeui helper UserInfoCacheSvc (module not available): an in-memory cache
// of chat users, keyed by id.
package com.hyphenate.easeui.help;

import java.util.HashMap;
import java.util.Map;

public class UserInfoCacheSvc {
    private static final Map<String, UserApiModel> USERS = new HashMap<>();

    public static synchronized void createOrUpdate(UserApiModel user) {
        USERS.put(user.id, user);
    }
}
