package com.google.firebase.messaging;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Firebase Unity plug-in's forwarding service (not served by any registry). It
 * keeps each intent it is handed, where the Unity side would read the forwarded message.
 */
public class MessageForwardingService extends IntentService {

    public static final List<Intent> received = Collections.synchronizedList(new ArrayList<>());

    public MessageForwardingService() {
        super("MessageForwardingService");
    }

    public static void enqueueWork(Context context, Intent intent) {
        received.add(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        received.add(intent);
    }
}
