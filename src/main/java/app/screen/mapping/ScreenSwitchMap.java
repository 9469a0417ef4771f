/*
 * Maps each listed BeaconScreens constant to a small case number, so a switch over screens can use
 * the ordinal as an index.
 */
package app.screen.mapping;

import com.melvinia.beacon.model.BeaconScreens;

// switch table from BeaconScreens ordinals to case numbers
public final class ScreenSwitchMap {
    public static final int[] $SwitchMap$com$melvinia$beacon$model$BeaconScreens;
    
    static {
        // The array is sized to hold every constant; screens not listed below stay 0, a value that
        // none of the listed cases use.
        $SwitchMap$com$melvinia$beacon$model$BeaconScreens = new int[BeaconScreens.values().length];
        $SwitchMap$com$melvinia$beacon$model$BeaconScreens[BeaconScreens.ARTICLE_SCREEN.ordinal()] = 1;
        $SwitchMap$com$melvinia$beacon$model$BeaconScreens[BeaconScreens.CONTACT_FORM_SCREEN.ordinal()] = 2;
        $SwitchMap$com$melvinia$beacon$model$BeaconScreens[BeaconScreens.PREVIOUS_MESSAGES.ordinal()] = 3;
        $SwitchMap$com$melvinia$beacon$model$BeaconScreens[BeaconScreens.CHAT.ordinal()] = 4;
    }
    
}
