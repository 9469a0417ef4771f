/*
 * Binds a link map to a two-argument action so that it can serve as a one-argument URL callback;
 * each call passes the URL together with the stored map.
 */
package app.conversation.effects;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LinkClickFunction extends Lambda implements Function1<String, Unit> {
    public final Function2 action;
    public final Map links;

    public LinkClickFunction(Function2 function2, Map map) {
        super(1);
        this.action = function2;
        this.links = map;
    }

    @Override
    public Unit invoke(String str) {
        invoke2(str);
        return Unit.INSTANCE;
    }

    public final void invoke2(String it) {
        // The null check names the parameter url, so a null argument raises an exception that
        // mentions url.
        Intrinsics.checkNotNullParameter(it, "url");
        this.action.invoke(it, this.links);
    }
}
