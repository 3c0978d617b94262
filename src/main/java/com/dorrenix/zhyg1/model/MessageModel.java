package com.dorrenix.zhyg1.model;

import java.io.Serializable;

/**
 * A pushed or listed system message.
 */
public class MessageModel implements Serializable {
    public String id;
    public String title;
    public String createDate;
    public String pushType;
    public String content;
}
