package conversations;

import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi;

import kotlin.jvm.internal.Intrinsics;

public final class ConversationPreviewDiffCallbacks {

  public static final l.r.a.n_2.d DIFF_CALLBACK = new l.r.a.n_2.d() {
    // a treats two previews as matching only when the whole objects are equal.
    @Override
    public boolean a(Object obj, Object obj2) {
      ConversationPreviewApi conversationPreviewApi = (ConversationPreviewApi) obj;
      ConversationPreviewApi conversationPreviewApi2 = (ConversationPreviewApi) obj2;
      return Intrinsics.areEqual(conversationPreviewApi, conversationPreviewApi2);
    }

    // b decides by id alone, so two previews with equal ids match here even when a says they
    // differ.
    @Override
    public boolean b(Object obj, Object obj2) {
      ConversationPreviewApi conversationPreviewApi = (ConversationPreviewApi) obj;
      ConversationPreviewApi conversationPreviewApi2 = (ConversationPreviewApi) obj2;
      return Intrinsics.areEqual(conversationPreviewApi.getId(), conversationPreviewApi2.getId());
    }
  };
}
