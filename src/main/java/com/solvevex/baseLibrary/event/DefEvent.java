/*
 * An immutable event record. The package-private getters limit reading type and tag to this
 * package, such as RxBus's filter; subscribers get the payload through getEventData.
 */
package com.solvevex.baseLibrary.event;

/**
 * RxBus 上流转的事件：类型、标签和数据
 */
public class DefEvent {
    private final String type;
    private final String tag;
    private final EventData eventData;

    DefEvent(String type, String tag, EventData eventData) {
        this.type = type;
        this.tag = tag;
        this.eventData = eventData;
    }

    String getType() {
        return type;
    }

    String getTag() {
        return tag;
    }

    public EventData getEventData() {
        return eventData;
    }
}
