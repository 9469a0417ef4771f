package app.beacon.notify.reply;

import app.conversation.result.SendReplyUseCase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * This lazy initializer resolves SendReplyUseCase from the component's container on first use. The
 * qualifier and parameters are dropped, and null is passed for both.
 */
public final class NotificationServiceProvider extends Lambda implements Function0 {
    public final t.b.c.d koinComponent;

    public NotificationServiceProvider(t.b.c.d koinComponent, t.b.c.k.a qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        return koinComponent.getKoin().a.a().a(Reflection.getOrCreateKotlinClass(SendReplyUseCase.class), null, null);
    }
}
