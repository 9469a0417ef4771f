/*
 * Carries one page load of conversation previews: the previews, whether another page exists, and
 * whether this was the first load. equals, hashCode and toString use all three fields. component1
 * to component3 return the fields in constructor order so Kotlin callers can destructure the
 * result.
 */
package app.conversation.result;

import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ConversationsResult {
    public final List<ConversationPreviewApi> conversations;
    public final boolean hasMorePages;
    public final boolean initLoad;
    
    public ConversationsResult(List<ConversationPreviewApi> conversations, boolean hasMorePages, boolean initLoad) {
        Intrinsics.checkNotNullParameter(conversations, "conversations");
        this.conversations = conversations;
        this.hasMorePages = hasMorePages;
        this.initLoad = initLoad;
    }

    public final List<ConversationPreviewApi> component1() { return conversations; }

    public final boolean component2() { return hasMorePages; }

    public final boolean component3() { return initLoad; }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ConversationsResult(conversations=");
        b.append(conversations);
        b.append(", hasMorePages=");
        b.append(hasMorePages);
        b.append(", initLoad=");
        b.append(initLoad);
        b.append(")");
        return b.toString();
    }
    
    @Override
    public int hashCode() {
        // Folds in conversations, then hasMorePages, then initLoad with a multiplier of 31. For
        // example, an empty list (hash 1) with true and false gives 31*(31*1+1)+0 = 992.
        return (31 * ((31 * (conversations != null ? conversations.hashCode() : 0)) + (hasMorePages ? 1 : 0))) + (initLoad ? 1 : 0);
    }
    
    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if(!(other instanceof ConversationsResult)) return false;
        ConversationsResult conversationsResult = (ConversationsResult) other;
        if(!Intrinsics.areEqual(this.conversations, conversationsResult.conversations)) return false;
        if(hasMorePages != conversationsResult.hasMorePages) return false;
        if(initLoad != conversationsResult.initLoad) return false;
        return true;
    }
    
}
