package com.solvevex.assemblyview.baseData.action;

/**
 * A click on an assembly view: the message type id it was bound with and the onClick data of the
 * clicked view.
 */
public class ActionData {
    private String msgTypeId;
    private String actionData;

    public ActionData(String msgTypeId, String actionData) {
        this.msgTypeId = msgTypeId;
        this.actionData = actionData;
    }

    public String getMsgTypeId() {
        return msgTypeId;
    }

    public String getActionData() {
        return actionData;
    }
}
