/*
 * Holds switch tables that turn enum ordinals into fixed case labels, so a switch keeps its
 * meaning if enum constants are reordered. RealtimeEventHandler.handleEvent switches over the
 * EventType table, and the EventAction table is filled here as well.
 */
package app.realtime;

import com.melvinia.beacon.internal.data.realtime.EventAction;
import com.melvinia.beacon.internal.data.realtime.EventType;

/**
 * Lookup tables from enum ordinals to the case labels used when switching over them.
 */
public final class RealtimeEventTypeMapping {

    public static final int[] $SwitchMap$com$melvinia$beacon$internal$data$realtime$EventType;
    public static final int[] $SwitchMap$com$melvinia$beacon$internal$data$realtime$EventAction;

    static {
        // Sized to all EventType constants. A constant without an assignment below keeps label 0,
        // which matches no case and falls to default. Labels 1 to 9 must stay in step with the
        // case numbers in handleEvent.
        $SwitchMap$com$melvinia$beacon$internal$data$realtime$EventType = new int[EventType.values().length];
        $SwitchMap$com$melvinia$beacon$internal$data$realtime$EventType[EventType.MESSAGE_ADDED.ordinal()] = 1;
        $SwitchMap$com$melvinia$beacon$internal$data$realtime$EventType[EventType.MESSAGE_UPDATED.ordinal()] = 2;
        $SwitchMap$com$melvinia$beacon$internal$data$realtime$EventType[EventType.AGENT_JOINED.ordinal()] = 3;
        $SwitchMap$com$melvinia$beacon$internal$data$realtime$EventType[EventType.CHAT_ENDED.ordinal()] = 4;
        $SwitchMap$com$melvinia$beacon$internal$data$realtime$EventType[EventType.CHAT_ENDED_INACTIVE.ordinal()] = 5;
        $SwitchMap$com$melvinia$beacon$internal$data$realtime$EventType[EventType.EVENT_ADDED.ordinal()] = 6;
        $SwitchMap$com$melvinia$beacon$internal$data$realtime$EventType[EventType.CUSTOMER_INACTIVE.ordinal()] = 7;
        $SwitchMap$com$melvinia$beacon$internal$data$realtime$EventType[EventType.USER_TYPING.ordinal()] = 8;
        $SwitchMap$com$melvinia$beacon$internal$data$realtime$EventType[EventType.USER_STOPPED_TYPING.ordinal()] = 9;
        $SwitchMap$com$melvinia$beacon$internal$data$realtime$EventAction = new int[EventAction.values().length];
        // Only AGENT_DISCONNECTED gets a label; every other EventAction keeps 0.
        $SwitchMap$com$melvinia$beacon$internal$data$realtime$EventAction[EventAction.AGENT_DISCONNECTED.ordinal()] = 1;
    }
}
