package conversations;

import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi;

import kotlin.jvm.internal.Intrinsics;

public final class ConversationPreviewDiffCallbacks {

  public static final androidx.recyclerview.widget.DiffUtil.ItemCallback<ConversationPreviewApi> DIFF_CALLBACK = new androidx.recyclerview.widget.DiffUtil.ItemCallback<ConversationPreviewApi>() {
    // Contents match only when the whole objects are equal.
    @Override
    public boolean areContentsTheSame(ConversationPreviewApi obj, ConversationPreviewApi obj2) {
      ConversationPreviewApi conversationPreviewApi = (ConversationPreviewApi) obj;
      ConversationPreviewApi conversationPreviewApi2 = (ConversationPreviewApi) obj2;
      return Intrinsics.areEqual(conversationPreviewApi, conversationPreviewApi2);
    }

    // Items match by id alone, so two previews with equal ids match here even when their contents
    // differ.
    @Override
    public boolean areItemsTheSame(ConversationPreviewApi obj, ConversationPreviewApi obj2) {
      ConversationPreviewApi conversationPreviewApi = (ConversationPreviewApi) obj;
      ConversationPreviewApi conversationPreviewApi2 = (ConversationPreviewApi) obj2;
      return Intrinsics.areEqual(conversationPreviewApi.getId(), conversationPreviewApi2.getId());
    }
  };
}
