/*
 * An immutable snapshot of one conversation screen: its subject, thread metadata, the list items
 * to render, draft and paging flags, and a map of linked article ids. The constructor rejects null
 * for subject, threadInfo, threads and linkedArticleIds. equals and hashCode compare all six
 * fields, so two snapshots with the same content count as the same state.
 */
package app.beacon.ui.state;

import com.melvinia.beacon.internal.domain.model.ThreadInfo;

import java.util.List;
import java.util.Map;

import app.conversation.effects.ListItem;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationUi {
    public final String subject;
    public final ThreadInfo threadInfo;
    public final List<ListItem> threads;
    public final boolean hasDraft;
    public final boolean hasMoreThreads;
    public final Map<String, String> linkedArticleIds;

    public ConversationUi(String subject, ThreadInfo threadInfo, List<? extends ListItem> threads, boolean hasDraft, boolean hasMoreThreads, Map<String, String> linkedArticleIds) {
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(threadInfo, "threadInfo");
        Intrinsics.checkNotNullParameter(threads, "threads");
        Intrinsics.checkNotNullParameter(linkedArticleIds, "linkedArticleIds");
        this.subject = subject;
        this.threadInfo = threadInfo;
        // The caller's list reference is kept as is and typed as List<ListItem> for reading.
        this.threads = (List<ListItem>) threads;
        this.hasDraft = hasDraft;
        this.hasMoreThreads = hasMoreThreads;
        this.linkedArticleIds = linkedArticleIds;
    }
    
    @Override
    public String toString() {
        return ("ConversationUi(subject=" + subject + ", threadInfo=" + threadInfo + ", threads=" + threads + ", hasDraft=" + hasDraft + ", hasMoreThreads=" + hasMoreThreads + ", linkedArticleIds=" + linkedArticleIds + ")");
    }
    
    @Override
    public int hashCode() {
        // Uses the same 31-multiplier fold over the fields in this order: subject, threadInfo,
        // threads, hasDraft, hasMoreThreads, linkedArticleIds. Booleans count as 1 or 0, and these
        // are the same fields equals compares.
        return (((((((subject != null ? subject.hashCode() : 0) * 31) + (threadInfo != null ? threadInfo.hashCode() : 0)) * 31) + (threads != null ? threads.hashCode() : 0)) * 31 + (hasDraft ? 1 : 0)) * 31 + (hasMoreThreads ? 1 : 0)) * 31 + (linkedArticleIds != null ? linkedArticleIds.hashCode() : 0);
    }
    
    @Override
    public boolean equals(Object other) {
        if(this==other) return true;
        if(!(other instanceof ConversationUi)) return false;
        ConversationUi conversationUi = (ConversationUi) other;
        if(!Intrinsics.areEqual(subject, conversationUi.subject)) return false;
        if(!Intrinsics.areEqual(threadInfo, conversationUi.threadInfo)) return false;
        if(!Intrinsics.areEqual(threads, conversationUi.threads)) return false;
        if(hasDraft!=conversationUi.hasDraft) return false;
        if(hasMoreThreads!=conversationUi.hasMoreThreads) return false;
        if(!Intrinsics.areEqual(linkedArticleIds, conversationUi.linkedArticleIds)) return false;
        return true;
    }
    
}
