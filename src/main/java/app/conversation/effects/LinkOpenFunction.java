/*
 * Handles a tapped link: it checks that the URL and the linked-article-id map are non-null, then
 * dispatches LinkClicked with both through the host activity's commands.
 */
package app.conversation.effects;

import app.article.state.ConversationCommand;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LinkOpenFunction extends Lambda<Unit> implements Function2<String, Map<String, ? extends String>, Unit> {
    public final ConversationHost owner;

    public LinkOpenFunction(ConversationHost conversationHost) {
        super(2);
        this.owner = conversationHost;
    }

    @Override
    public Unit invoke(String str, Map<String, ? extends String> map) {
        invoke2(str, map);
        return Unit.INSTANCE;
    }

    public final void invoke2(String url, Map<String, ? extends String> linkedArticleIds) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(linkedArticleIds, "linkedArticleIds");
        // The cast to Map<String, String> only changes the static type; the same map object is
        // passed on.
        this.owner.activity.getCommands().dispatch(new ConversationCommand.LinkClicked(url, (Map<String, String>) linkedArticleIds));
    }
}
