// Stand-in for the NetEase chat-room demo's InteractionMember (vendor demo module, not on Maven
// Central): a chat-room member shown in the live interaction list.
package com.netease.chatroom.demo.model;

public class InteractionMember {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
