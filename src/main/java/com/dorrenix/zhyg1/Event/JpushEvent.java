package com.dorrenix.zhyg1.Event;

import com.dorrenix.zhyg1.model.MessageModel;

/**
 * EventBus: a message has just been pushed.
 */
public class JpushEvent {
    private MessageModel messageModel;

    public JpushEvent(MessageModel messageModel) {
        this.messageModel = messageModel;
    }

    public MessageModel getMessageModel() {
        return messageModel;
    }
}
