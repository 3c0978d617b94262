// Stand-in for Hyphenate's EMMessage (not served by any registry): only the chat type the app
// passes as an Intent extra (enums are Serializable).
package com.hyphenate.chat;

public class EMMessage {
    public enum ChatType {
        Chat
    }
}
