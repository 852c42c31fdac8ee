/*
 * Wraps the StaticMessage block in a single field with a plain getter and setter.
 */
package com.brilemex.android.model.response.staticContent;

public class Data {
    private StaticMessage staticMessage;

    public StaticMessage getStaticMessage() {
        return staticMessage;
    }

    public void setStaticMessage(StaticMessage staticMessage) {
        this.staticMessage = staticMessage;
    }
}
