// Stand-in for Hyphenate's EMClient (not served by any registry): no chat server is contacted;
// logout only clears the local signed-in state.
package com.hyphenate.chat;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private boolean loggedIn = true;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void logout(boolean unbindToken) {
        loggedIn = false;
    }
}
