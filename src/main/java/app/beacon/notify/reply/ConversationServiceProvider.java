/*
 * Looks up ChatNotificationBuilder in the Koin instance of the component it was given;
 * ChatNotificationScope uses it as the initializer of a lazy delegate.
 */
package app.beacon.notify.reply;

import app.notification.ChatNotificationBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ConversationServiceProvider extends Lambda implements Function0 {
    public final org.koin.core.KoinComponent koinComponent;

    /**
     * The qualifier and parameters are not kept, and the lookup passes null for both.
     */
    public ConversationServiceProvider(org.koin.core.KoinComponent koinComponent, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        return koinComponent.getKoin().get(Reflection.getOrCreateKotlinClass(ChatNotificationBuilder.class), null, null);
    }
}
