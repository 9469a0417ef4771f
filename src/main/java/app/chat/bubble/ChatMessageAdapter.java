/*
 * Feeds a RecyclerView with chat events: plain messages, divider lines, file and image
 * attachments, and unfurled link previews, each drawn as an agent or a customer bubble.
 * getItemViewType turns each event into a layout resource id. onCreateViewHolder turns that id
 * back into one holder class and hands it only the callbacks it uses. onBindViewHolder dispatches
 * first on the event's class and then on the holder's class to fill the views. The three methods
 * must agree on the same layout ids, because unknown ids throw IllegalArgumentException, and
 * images load through Glide with fit-center scaling and automatic disk caching.
 */
package app.chat.bubble;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.melvinia.beacon.ui.R;
import android.content.Context;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.attachment.CallbackRequestListener;
import app.attachment.StringResolver;
import app.attachment.StripQueryGlideUrl;
import app.chat.actions.ChatState.Agent;
import app.chat.actions.ChatState.Attachment;
import app.chat.actions.ChatState.AttachmentItem;
import app.chat.actions.ChatState.ChatMessageEvent;
import app.chat.actions.ChatState.ChatUnfurledEvent;
import app.view.binding.AnimationEndCallback;
import app.view.binding.VectorDrawableExtensionsKt;

import com.melvinia.beacon.internal.data.remote.chat.AuthorType;
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType;
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;
import com.melvinia.beacon.internal.presentation.extensions.StringExtensionsKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.Unit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Extends ListAdapter, so the base class owns the item list, which a caller replaces through
 * submitList. getItem and getCurrentList read that list, and this adapter keeps no copy of its
 * own.
 */
public final class ChatMessageAdapter extends androidx.recyclerview.widget.ListAdapter<AttachmentItem, RecyclerView.ViewHolder> {
    /**
     * Inflates every item layout in onCreateViewHolder. getItemViewType only null-checks it,
     * because the layout is chosen in this class and not by the factory.
     */
    public final LayoutInflaterHelper viewHolderFactory;
    /**
     * Passed only to FailedMessageHolder, the holder built for customer message rows.
     */
    public final Function1<AttachmentItem, Unit> messageFailToDeliverCallback;
    /**
     * Passed to the two generic-attachment holders, agent and customer, which attach it to the
     * file-name row.
     */
    public final Function1<Attachment, Unit> onOpenAttachment;
    /**
     * Passed to the customer image holder and the customer generic-attachment holder, the two rows
     * that bind an upload-error state.
     */
    public final Function1<Attachment, Unit> attachmentUploadFailsListener;
    /**
     * Takes a String and the tapped View. It is passed to both image-attachment holders, agent and
     * customer, under the name onTap.
     */
    public final Function2<String, View, Unit> onImageTap;

    /**
     * The lowest bit of defaultsMask replaces the given viewHolderFactory with a new
     * LayoutInflaterHelper before any check runs, so a caller that sets it may pass null for the
     * factory. For example, defaultsMask 1 ignores the passed factory and defaultsMask 0 keeps it.
     * Every other argument must be non-null, or checkNotNullParameter throws before any field is
     * assigned.
     */
    public ChatMessageAdapter(LayoutInflaterHelper viewHolderFactory, Function1 messageFailToDeliverCallback, Function1 onOpenAttachment, Function1 attachmentUploadFailsListener, Function2 onImageTap, int defaultsMask) {
        // ListAdapter uses this diff callback to compare an old list with a newly submitted one
        // off the main thread, and it dispatches row changes only for items the callback reports
        // as different.
        super(ChatEventDiffs.diffCallback);
        if ((defaultsMask & 1) != 0) {
            viewHolderFactory = new LayoutInflaterHelper();
        }
        Intrinsics.checkNotNullParameter(viewHolderFactory, "viewHolderFactory");
        Intrinsics.checkNotNullParameter(messageFailToDeliverCallback, "messageFailToDeliverCallback");
        Intrinsics.checkNotNullParameter(onOpenAttachment, "onOpenAttachment");
        Intrinsics.checkNotNullParameter(attachmentUploadFailsListener, "attachmentUploadFailsListener");
        Intrinsics.checkNotNullParameter(onImageTap, "onImageTap");
        this.viewHolderFactory = viewHolderFactory;
        this.messageFailToDeliverCallback = messageFailToDeliverCallback;
        this.onOpenAttachment = onOpenAttachment;
        this.attachmentUploadFailsListener = attachmentUploadFailsListener;
        this.onImageTap = onImageTap;
    }

    @Override
    public int getItemCount() {
        // Counts the list ListAdapter currently exposes, which changes only once a submitted
        // list's diff has been applied, so the count and getItem always read the same list.
        return getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type returned is a layout resource id, not a small index. onCreateViewHolder
        // compares viewType against these same ids, so any layout added here needs a matching
        // branch there, or creation throws.
        AttachmentItem event = getItem(position);
        LayoutInflaterHelper factory = this.viewHolderFactory;
        Intrinsics.checkNotNullExpressionValue(event, "event");
        Objects.requireNonNull(factory);
        Intrinsics.checkNotNullParameter(event, "event");
        ChatEventType eventType = event.getType();
        int layoutId;
        // The mapping table turns the enum's ordinal into a case number. Any result other than 1
        // to 5 reaches the default case, which throws IllegalArgumentException with the event's
        // type in the message.
        switch (ChatEventTypeMappings.$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventType[eventType.ordinal()]) {
            case 1:
                // Case 1 chooses the customer bubble only for customer authors. Any other author
                // falls through into case 3 and shares the agent message layout, which is why
                // AgentItemHolder must handle both kinds.
                if (event.getAuthor().isCustomer()) {
                    layoutId = R.layout.hs_beacon_chat_item_customer_message;
                    break;
                }
                // agent messages fall through to the agent layout
            case 3:
                layoutId = R.layout.hs_beacon_chat_item_agent_message;
                break;
            case 2:
                // Case 2 rows use the line layout, whose holder binds only the event's text with
                // no author, avatar or padding logic.
                layoutId = R.layout.hs_beacon_chat_item_line;
                break;
            case 4:
                {
                    // The cast assumes every case 4 event is an Attachment, and another class
                    // would throw ClassCastException here. Author and content type then pick one
                    // of four layouts. For example, a customer with an image content type gets the
                    // customer image layout, while an agent with a non-image type gets the agent
                    // generic layout.
                    Attachment attachment = (Attachment) event;
                    layoutId = attachment.getAuthor().isCustomer()
                            ? StringExtensionsKt.isImage(attachment.contentType) ? R.layout.hs_beacon_chat_item_customer_attachment_image
                            : R.layout.hs_beacon_chat_item_customer_attachment_generic
                            : StringExtensionsKt.isImage(attachment.contentType) ? R.layout.hs_beacon_chat_item_agent_attachment_image
                            : R.layout.hs_beacon_chat_item_agent_attachment_generic;
                    break;
                }
            case 5:
                // Case 5 picks its layout by author alone. Content type plays no part for unfurled
                // previews.
                layoutId = event.getAuthor().isCustomer() ? R.layout.hs_beacon_chat_item_customer_unfurled_media
                        : R.layout.hs_beacon_chat_item_agent_unfurled_media;
                break;
            default:
                throw new IllegalArgumentException(new StringBuilder("Cannot find a view type of this event: ").append(event.getType())
                        .toString());
        }
        // The id returned here is handed back by RecyclerView as viewType to onCreateViewHolder,
        // and it decides which holder class the bind step later sees.
        return layoutId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches twice: first on the event's class, then on the holder class that
        // onCreateViewHolder built for its layout. An event of none of the three classes binds
        // nothing. The status switches below write the status text's visibility and the root's tap
        // handler in both cases, because a recycled holder keeps whatever the previous event left
        // on it.
        Intrinsics.checkNotNullParameter(holder, "holder");
        AttachmentItem event = getItem(position);
        // loadingDrawable and result serve the typing branch, and result is reused by the
        // line-item branch to carry its cached view. The branches are exclusive, so the two uses
        // never meet in one call.
        AnimatedVectorDrawableCompat loadingDrawable = null;
        Object result = null;
        if (event instanceof ChatMessageEvent) {
            ChatMessageEvent messageEvent = (ChatMessageEvent) event;
            if (holder instanceof AgentItemHolder) {
                AgentItemHolder agentItemHolder = (AgentItemHolder) holder;
                Intrinsics.checkNotNullParameter(messageEvent, "event");
                // An isTypingMessage event hides the message text and shows the loading-dots image
                // in its place. The dots drawable is then created, given an end callback and
                // started for this view.
                if (messageEvent.getType() == ChatEventType.isTypingMessage) {
                    AppCompatTextView appCompatTextView = (AppCompatTextView) agentItemHolder.findCachedView(R.id.chatItemMessage);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView, "chatItemMessage");
                    app.util.ApiHelper.hide(appCompatTextView);
                    ImageView imageView = (ImageView) agentItemHolder.findCachedView(R.id.chatItemLoadingDots);
                    Intrinsics.checkNotNullExpressionValue(imageView, "chatItemLoadingDots");
                    app.util.ApiHelper.show(imageView);
                    ImageView imageView2 = (ImageView) agentItemHolder.findCachedView(R.id.chatItemLoadingDots);
                    Intrinsics.checkNotNullExpressionValue(imageView2, "chatItemLoadingDots");
                    int loadingDotsRes = R.drawable.hs_beacon_loading_dots;
                    Intrinsics.checkNotNullParameter(imageView2, "$this$startVectorDrawableAnimation");
                    Context context = imageView2.getContext();
                    // inlined creation of the animated vector drawable and registration of its end callback
                    AnimatedVectorDrawableCompat vectorDrawable;
                    // From API 24 the compat create call loads the drawable directly. Below that,
                    // the XML is parsed by hand: the parser advances until START_TAG (2) or
                    // END_DOCUMENT (1), and reaching the document end with no tag throws. The
                    // catch turns that, or any IO or parse failure, into a logged error and a null
                    // drawable.
                    if (Build.VERSION.SDK_INT >= 24) {
                        vectorDrawable = AnimatedVectorDrawableCompat.create(context, loadingDotsRes);
                    } else {
                        Resources resources = context.getResources();
                        try {
                            XmlPullParser xml = resources.getXml(loadingDotsRes);
                            AttributeSet attributes = Xml.asAttributeSet(xml);
                            int next;
                            do {
                                next = xml.next();
                            } while (next != 2 && next != 1);
                            if (next != 2) {
                                throw new XmlPullParserException("No start tag found");
                            }
                            vectorDrawable = AnimatedVectorDrawableCompat.createFromXmlInner(context, context.getResources(), xml, attributes, context.getTheme());
                        } catch (XmlPullParserException | IOException exception) {
                            Log.e("AnimatedVDCompat", "parser error", exception);
                            vectorDrawable = null;
                        }
                    }
                    // Only a drawable that was created gets the AnimationEndCallback and becomes
                    // loadingDrawable. If creation failed, setImageDrawable(null) still runs, so
                    // no stale drawable from an earlier bind stays on the view.
                    if (vectorDrawable != null) {
                        vectorDrawable.registerAnimationCallback(new AnimationEndCallback(vectorDrawable, imageView2));
                        loadingDrawable = vectorDrawable;
                        result = loadingDrawable;
                    }
                    imageView2.setImageDrawable(loadingDrawable);
                    // result is non-null exactly when loadingDrawable was assigned just above, so
                    // start() never runs on a null drawable.
                    if (result != null) {
                        loadingDrawable.start();
                    }
                } else {
                    // Any other message first stops the dots animation, because a recycled holder
                    // may still be running it from a typing event. It then shows the text view and
                    // sets linkified text with LinkMovementMethod, so links inside the text
                    // respond to taps.
                    String text = messageEvent.text;
                    ImageView imageView3 = (ImageView) agentItemHolder.findCachedView(R.id.chatItemLoadingDots);
                    Intrinsics.checkNotNullExpressionValue(imageView3, "chatItemLoadingDots");
                    VectorDrawableExtensionsKt.stopVectorDrawableAnimation(imageView3, true);
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) agentItemHolder.findCachedView(R.id.chatItemMessage);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "chatItemMessage");
                    app.util.ApiHelper.show(appCompatTextView2);
                    TextView appCompatTextView3 = (AppCompatTextView) agentItemHolder.findCachedView(R.id.chatItemMessage);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "chatItemMessage");
                    appCompatTextView3.setText(StringExtensionsKt.linkifyWithoutFromHtml(text));
                    TextView appCompatTextView4 = (AppCompatTextView) agentItemHolder.findCachedView(R.id.chatItemMessage);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView4, "chatItemMessage");
                    appCompatTextView4.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // For a system author, the name is shown only when it is non-null and non-empty,
                // and the avatar renders initials. For any other author, the name is hidden and
                // the avatar is rendered from both the initials and the photo.
                Agent agent = messageEvent.getAuthor();
                if (agent.type == AuthorType.system) {
                    String name = agent.name;
                    boolean hasName = !(name == null || name.length() == 0);
                    if (!hasName) {
                        AppCompatTextView appCompatTextView5 = (AppCompatTextView) agentItemHolder.findCachedView(R.id.chatItemAuthorName);
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView5, "chatItemAuthorName");
                        app.util.ApiHelper.hide(appCompatTextView5);
                    } else {
                        AppCompatTextView appCompatTextView6 = (AppCompatTextView) agentItemHolder.findCachedView(R.id.chatItemAuthorName);
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView6, "chatItemAuthorName");
                        app.util.ApiHelper.show(appCompatTextView6);
                        TextView appCompatTextView7 = (AppCompatTextView) agentItemHolder.findCachedView(R.id.chatItemAuthorName);
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView7, "chatItemAuthorName");
                        appCompatTextView7.setText(agent.name);
                    }
                    ((AvatarView) agentItemHolder.findCachedView(R.id.chatItemAuthorAvatar)).renderInitials(agent.getInitials());
                } else {
                    AppCompatTextView appCompatTextView8 = (AppCompatTextView) agentItemHolder.findCachedView(R.id.chatItemAuthorName);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView8, "chatItemAuthorName");
                    app.util.ApiHelper.hide(appCompatTextView8);
                    ((AvatarView) agentItemHolder.findCachedView(R.id.chatItemAuthorAvatar)).renderAvatarOrInitials(agent.getInitials(), agent.getPhoto());
                }
                // With showAvatar, the avatar is made visible and the root's padding is updated
                // directly. Without it, padding and bubble drawing go through applyBubblePadding,
                // which receives the follow-up flag and two binders built around this holder and
                // event.
                if (messageEvent.showAvatar) {
                    AvatarView avatarView = (AvatarView) agentItemHolder.findCachedView(R.id.chatItemAuthorAvatar);
                    Intrinsics.checkNotNullExpressionValue(avatarView, "chatItemAuthorAvatar");
                    app.util.ApiHelper.show(avatarView);
                    RelativeLayout relativeLayout = (RelativeLayout) agentItemHolder.findCachedView(R.id.chatItemRootContainer);
                    Intrinsics.checkNotNullExpressionValue(relativeLayout, "chatItemRootContainer");
                    app.util.ApiHelper.updatePadding(relativeLayout, null, 0, null, null, 13);
                } else {
                    RelativeLayout relativeLayout2 = (RelativeLayout) agentItemHolder.findCachedView(R.id.chatItemRootContainer);
                    Intrinsics.checkNotNullExpressionValue(relativeLayout2, "chatItemRootContainer");
                    agentItemHolder.applyBubblePadding(relativeLayout2, messageEvent.isFollowUp, new AgentBubbleBackgroundUpdater(agentItemHolder, messageEvent), new AgentMessageBubbleBinder(agentItemHolder, messageEvent));
                }
            } else if (holder instanceof FailedMessageHolder) {
                FailedMessageHolder failedMessageHolder = (FailedMessageHolder) holder;
                Intrinsics.checkNotNullParameter(messageEvent, "event");
                // For customer message rows, the text is set and the default padding is applied
                // before the status switch. The switch then swaps only the tap handler, the status
                // line and the bubble background.
                TextView appCompatTextView9 = (AppCompatTextView) failedMessageHolder.findCachedView(R.id.chatItemMessage);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView9, "chatItemMessage");
                appCompatTextView9.setText(StringExtensionsKt.linkifyWithoutFromHtml(messageEvent.text));
                TextView appCompatTextView10 = (AppCompatTextView) failedMessageHolder.findCachedView(R.id.chatItemMessage);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView10, "chatItemMessage");
                appCompatTextView10.setMovementMethod(LinkMovementMethod.getInstance());
                ConstraintLayout constraintLayout = (ConstraintLayout) failedMessageHolder.findCachedView(R.id.chatItemRootContainer);
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "chatItemRootContainer");
                // The default-argument form of applyBubblePadding is called with no actions,
                // leaving the bubble background entirely to the status switch below.
                BaseChatViewHolder.applyBubblePadding$default(failedMessageHolder, constraintLayout, messageEvent.isFollowUp, null, null, 12, null);
                ChatEventStatus status = messageEvent.status;
                // The status mapped to case 1 gets a tap handler on the root, the message-failed
                // string in a visible status line, and a failed bubble background. Every other
                // status removes the handler, hides the line and restores the plain background.
                switch (MessageStatusMappings.$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus[status.ordinal()]) {
                    case 1:
                        {
                            ((ConstraintLayout) failedMessageHolder.findCachedView(R.id.chatItemRootContainer)).setOnClickListener(new FailedMessageClickListener(failedMessageHolder, messageEvent));
                            TextView textView2 = (TextView) failedMessageHolder.findCachedView(R.id.chatItemStatusText);
                            Intrinsics.checkNotNullExpressionValue(textView2, "chatItemStatusText");
                            app.util.ApiHelper.show(textView2);
                            TextView textView3 = (TextView) failedMessageHolder.findCachedView(R.id.chatItemStatusText);
                            Intrinsics.checkNotNullExpressionValue(textView3, "chatItemStatusText");
                            String string = ((StringResolver) failedMessageHolder.repository.getValue()).resources
                                    .getString(R.string.hs_beacon_chat_message_failed);
                            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026acon_chat_message_failed)");
                            textView3.setText(string);
                            FrameLayout frameLayout2 = (FrameLayout) failedMessageHolder.findCachedView(R.id.chatItemBubble);
                            Intrinsics.checkNotNullExpressionValue(frameLayout2, "chatItemBubble");
                            Context context3;
                            int failedBackground;
                            // A follow-up message takes the normal failed background, and the
                            // first message of a run takes the initial failed one. The default
                            // case makes the same follow-up choice between the two non-failed
                            // backgrounds.
                            if (messageEvent.isFollowUp) {
                                ViewGroup constraintLayout3 = (ConstraintLayout) failedMessageHolder.findCachedView(R.id.chatItemRootContainer);
                                Intrinsics.checkNotNullExpressionValue(constraintLayout3, "chatItemRootContainer");
                                context3 = constraintLayout3.getContext();
                                failedBackground = R.drawable.hs_beacon_customer_chat_normal_bubble_failed_bg;
                            } else {
                                ViewGroup constraintLayout4 = (ConstraintLayout) failedMessageHolder.findCachedView(R.id.chatItemRootContainer);
                                Intrinsics.checkNotNullExpressionValue(constraintLayout4, "chatItemRootContainer");
                                context3 = constraintLayout4.getContext();
                                failedBackground = R.drawable.hs_beacon_customer_chat_initial_bubble_failed_bg;
                            }
                            frameLayout2.setBackground(context3.getDrawable(failedBackground));
                            break;
                        }
                    default:
                        {
                            // The root's tap handler is cleared here, so a recycled row that
                            // showed a failed message no longer reacts to taps once its new status
                            // is different.
                            boolean isFollowUp = messageEvent.isFollowUp;
                            ((ConstraintLayout) failedMessageHolder.findCachedView(R.id.chatItemRootContainer)).setOnClickListener(null);
                            TextView textView = (TextView) failedMessageHolder.findCachedView(R.id.chatItemStatusText);
                            Intrinsics.checkNotNullExpressionValue(textView, "chatItemStatusText");
                            app.util.ApiHelper.hide(textView);
                            FrameLayout frameLayout = (FrameLayout) failedMessageHolder.findCachedView(R.id.chatItemBubble);
                            Intrinsics.checkNotNullExpressionValue(frameLayout, "chatItemBubble");
                            ViewGroup constraintLayout2 = (ConstraintLayout) failedMessageHolder.findCachedView(R.id.chatItemRootContainer);
                            Intrinsics.checkNotNullExpressionValue(constraintLayout2, "chatItemRootContainer");
                            Context context2 = constraintLayout2.getContext();
                            int background = isFollowUp ? R.drawable.hs_beacon_customer_chat_normal_bubble_bg
                                    : R.drawable.hs_beacon_customer_chat_initial_bubble_bg;
                            frameLayout.setBackground(context2.getDrawable(background));
                            break;
                        }
                }
            } else {
                // The line holder is the only other holder accepted for a message event. Anything
                // else means getItemViewType and onCreateViewHolder disagree, so it throws.
                if (!(holder instanceof AgentHeaderHolder)) {
                    throw new IllegalArgumentException("Unsupported View Holder");
                }
                AgentHeaderHolder agentHeaderHolder = (AgentHeaderHolder) holder;
                Intrinsics.checkNotNullParameter(messageEvent, "event");
                int chatItemLineItemText = R.id.chatItemLineItemText;
                // cached view lookup inlined from the holder
                if (agentHeaderHolder.viewCache == null) {
                    agentHeaderHolder.viewCache = new HashMap<>();
                }
                View cachedView = (View) agentHeaderHolder.viewCache.get(chatItemLineItemText);
                if (cachedView == null) {
                    View containerView = agentHeaderHolder.containerView;
                    if (containerView != null) {
                        cachedView = containerView.findViewById(chatItemLineItemText);
                        agentHeaderHolder.viewCache.put(chatItemLineItemText, cachedView);
                        result = cachedView;
                    }
                } else {
                    result = cachedView;
                }
                TextView appCompatTextView11 = (AppCompatTextView) result;
                Intrinsics.checkNotNullExpressionValue(appCompatTextView11, "chatItemLineItemText");
                appCompatTextView11.setText(messageEvent.text);
            }
        } else if (event instanceof Attachment) {
            Attachment attachmentEvent = (Attachment) event;
            // A single disk cache strategy, AUTOMATIC, is shared by every Glide request in the
            // attachment branches below.
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
            if (holder instanceof AgentAttachmentViewHolder) {
                AgentAttachmentViewHolder agentAttachmentViewHolder = (AgentAttachmentViewHolder) holder;
                Intrinsics.checkNotNullParameter(attachmentEvent, "event");
                ((ImageView) agentAttachmentViewHolder.findItemView(R.id.chatItemImageAgent)).setOnClickListener(new AgentImageClickListener(agentAttachmentViewHolder, attachmentEvent));
                // The image view is clipped to its outline, so the loaded picture takes the view's
                // outline shape and not a plain rectangle.
                ImageView imageView4 = (ImageView) agentAttachmentViewHolder.findItemView(R.id.chatItemImageAgent);
                Intrinsics.checkNotNullExpressionValue(imageView4, "chatItemImageAgent");
                imageView4.setClipToOutline(true);
                // The error and downloading panels are hidden at the start of every bind, so a
                // recycled row does not carry over the previous image's error or progress state
                // before the new load reports anything.
                LinearLayout linearLayout = (LinearLayout) agentAttachmentViewHolder.findItemView(R.id.chatItemImageErrorContainer);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "chatItemImageErrorContainer");
                app.util.ApiHelper.hide(linearLayout);
                LinearLayout linearLayout2 = (LinearLayout) agentAttachmentViewHolder.findItemView(R.id.chatItemDownloadingContainer);
                Intrinsics.checkNotNullExpressionValue(linearLayout2, "chatItemDownloadingContainer");
                app.util.ApiHelper.hide(linearLayout2);
                // attachmentUi is stored before the content description reads it, and the three
                // labels take their strings from the resources that getUi exposes.
                agentAttachmentViewHolder.attachmentUi = attachmentEvent;
                TextView textView4 = (TextView) agentAttachmentViewHolder.findItemView(R.id.chatItemTapToRetryText);
                Intrinsics.checkNotNullExpressionValue(textView4, "chatItemTapToRetryText");
                String string2 = agentAttachmentViewHolder.getUi().resources.getString(R.string.hs_beacon_chat_tap_to_retry);
                Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.st\u2026beacon_chat_tap_to_retry)");
                textView4.setText(string2);
                TextView textView5 = (TextView) agentAttachmentViewHolder.findItemView(R.id.chatItemImageDownloadFailed);
                Intrinsics.checkNotNullExpressionValue(textView5, "chatItemImageDownloadFailed");
                String string3 = agentAttachmentViewHolder.getUi().resources.getString(R.string.hs_beacon_chat_downloading_image_attachment_failed);
                Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(R.st\u2026_image_attachment_failed)");
                textView5.setText(string3);
                TextView textView6 = (TextView) agentAttachmentViewHolder.findItemView(R.id.chatItemDownloadingText);
                Intrinsics.checkNotNullExpressionValue(textView6, "chatItemDownloadingText");
                String string4 = agentAttachmentViewHolder.getUi().resources.getString(R.string.hs_beacon_chat_downloading_image_attachment);
                Intrinsics.checkNotNullExpressionValue(string4, "resources.getString(R.st\u2026loading_image_attachment)");
                textView6.setText(string4);
                ImageView imageView5 = (ImageView) agentAttachmentViewHolder.findItemView(R.id.chatItemImageAgent);
                Intrinsics.checkNotNullExpressionValue(imageView5, "chatItemImageAgent");
                Attachment attachmentUi = agentAttachmentViewHolder.attachmentUi;
                // attachmentUi was assigned a few steps earlier from the checked, non-null event,
                // so this uninitialized-property branch does not throw here.
                if (attachmentUi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("attachmentUi");
                    throw null;
                }
                imageView5.setContentDescription(attachmentUi.fileName);
                // A GIF is requested with asGif, so Glide decodes it as an animated GIF. Any other
                // image goes to the holder's own loadImage with the same url.
                if (attachmentEvent.isGif()) {
                    String url = attachmentEvent.url;
                    ImageView imageView6 = (ImageView) agentAttachmentViewHolder.findItemView(R.id.chatItemImageAgent);
                    Intrinsics.checkNotNullExpressionValue(imageView6, "chatItemImageAgent");
                    Intrinsics.checkNotNullParameter(imageView6, "imageView");
                    RequestOptions baseOptions = new RequestOptions().fitCenter();
                    RequestOptions requestOptions = baseOptions.diskCacheStrategy(diskCacheStrategy);
                    AgentOnStartReference onStart = new AgentOnStartReference(agentAttachmentViewHolder);
                    AgentOnErrorReference onError = new AgentOnErrorReference(agentAttachmentViewHolder);
                    AgentOnSuccessReference onSuccess = new AgentOnSuccessReference(agentAttachmentViewHolder);
                    Intrinsics.checkNotNullParameter(url, "url");
                    Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
                    if (StringsKt.isBlank(url)) {
                        onError.invoke();
                    }
                    // The request uses the image view's context and wraps the url in
                    // StripQueryGlideUrl. It applies fit-center and the shared cache strategy, and
                    // reports start, error and success to the holder through
                    // CallbackRequestListener, before into() binds the result to the view and
                    // starts the load.
                    RequestManager requestManager = Glide.with(imageView6.getContext());
                    Objects.requireNonNull(requestManager);
                    RequestBuilder gifRequest = requestManager.asGif();
                    gifRequest = gifRequest.load(new StripQueryGlideUrl(url));
                    RequestBuilder request = gifRequest.apply(requestOptions);
                    request.addListener(new CallbackRequestListener<>(onSuccess, onError, onStart));
                    request.into(imageView6);
                } else {
                    agentAttachmentViewHolder.loadImage(attachmentEvent.url);
                }
                RelativeLayout relativeLayout3 = (RelativeLayout) agentAttachmentViewHolder.findItemView(R.id.chatItemRootContainer);
                Intrinsics.checkNotNullExpressionValue(relativeLayout3, "chatItemRootContainer");
                // Padding and avatar drawing go through applyBubblePadding, which receives the
                // attachment's isFollowUp flag together with AgentAvatarVisibility and
                // AgentAvatarRenderer, both built around this holder.
                agentAttachmentViewHolder.applyBubblePadding(relativeLayout3, attachmentEvent.isFollowUp, new AgentAvatarVisibility(agentAttachmentViewHolder), new AgentAvatarRenderer(agentAttachmentViewHolder, attachmentEvent));
            } else if (holder instanceof ChatItemViewHolder) {
                ChatItemViewHolder chatItemViewHolder = (ChatItemViewHolder) holder;
                Intrinsics.checkNotNullParameter(attachmentEvent, "event");
                // Agent file rows show the file name and attach OpenAttachmentClickListener to
                // that name, so the name itself is the tap target.
                TextView appCompatTextView14 = (AppCompatTextView) chatItemViewHolder.findChildView(R.id.attachmentName);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView14, "attachmentName");
                appCompatTextView14.setText(attachmentEvent.fileName);
                ((AppCompatTextView) chatItemViewHolder.findChildView(R.id.attachmentName)).setOnClickListener(new OpenAttachmentClickListener(chatItemViewHolder, attachmentEvent));
                ChatAttachmentStatus attachmentStatus = attachmentEvent.attachmentStatus;
                // The attachment status mapped to case 1 disables the name, hides the file icon
                // with makeInvisible and shows the progress bar. Any other status enables the
                // name, shows the icon and hides the progress bar. Writing all three views in both
                // cases keeps a recycled row consistent.
                switch (AttachmentStatusWhenMappings.$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatAttachmentStatus[attachmentStatus.ordinal()]) {
                    case 1:
                        {
                            TextView appCompatTextView16 = (AppCompatTextView) chatItemViewHolder.findChildView(R.id.attachmentName);
                            Intrinsics.checkNotNullExpressionValue(appCompatTextView16, "attachmentName");
                            appCompatTextView16.setEnabled(false);
                            ImageView imageView15 = (ImageView) chatItemViewHolder.findChildView(R.id.attachmentIcon);
                            Intrinsics.checkNotNullExpressionValue(imageView15, "attachmentIcon");
                            app.util.ApiHelper.makeInvisible(imageView15);
                            ProgressBar progressBar2 = (ProgressBar) chatItemViewHolder.findChildView(R.id.downloadingAttachmentLoader);
                            Intrinsics.checkNotNullExpressionValue(progressBar2, "downloadingAttachmentLoader");
                            app.util.ApiHelper.show(progressBar2);
                            break;
                        }
                    default:
                        {
                            TextView appCompatTextView15 = (AppCompatTextView) chatItemViewHolder.findChildView(R.id.attachmentName);
                            Intrinsics.checkNotNullExpressionValue(appCompatTextView15, "attachmentName");
                            appCompatTextView15.setEnabled(true);
                            ImageView imageView14 = (ImageView) chatItemViewHolder.findChildView(R.id.attachmentIcon);
                            Intrinsics.checkNotNullExpressionValue(imageView14, "attachmentIcon");
                            app.util.ApiHelper.show(imageView14);
                            ProgressBar progressBar = (ProgressBar) chatItemViewHolder.findChildView(R.id.downloadingAttachmentLoader);
                            Intrinsics.checkNotNullExpressionValue(progressBar, "downloadingAttachmentLoader");
                            app.util.ApiHelper.hide(progressBar);
                            break;
                        }
                }
                RelativeLayout relativeLayout4 = (RelativeLayout) chatItemViewHolder.findChildView(R.id.chatItemRootContainer);
                Intrinsics.checkNotNullExpressionValue(relativeLayout4, "chatItemRootContainer");
                chatItemViewHolder.applyBubblePadding(relativeLayout4, attachmentEvent.isFollowUp, new AgentBubbleBinder(chatItemViewHolder, attachmentEvent), new AgentInitialBubbleBinder(chatItemViewHolder, attachmentEvent));
            } else if (holder instanceof CustomerAttachmentViewHolder) {
                CustomerAttachmentViewHolder customerAttachmentViewHolder = (CustomerAttachmentViewHolder) holder;
                Intrinsics.checkNotNullParameter(attachmentEvent, "event");
                // Customer file rows switch on the event's ChatEventStatus, whereas the agent file
                // row above switches on ChatAttachmentStatus.
                TextView textView7 = (AppCompatTextView) customerAttachmentViewHolder.findItemView(R.id.attachmentName);
                Intrinsics.checkNotNullExpressionValue(textView7, "attachmentName");
                textView7.setText(attachmentEvent.fileName);
                ChatEventStatus status2 = attachmentEvent.status;
                switch (AttachmentStatusMappings.$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus[status2.ordinal()]) {
                    case 1:
                        {
                            ((ConstraintLayout) customerAttachmentViewHolder.findItemView(R.id.chatItemRootContainer)).setOnClickListener(new AttachmentItemClickListener(customerAttachmentViewHolder, attachmentEvent));
                            TextView textView9 = (AppCompatTextView) customerAttachmentViewHolder.findItemView(R.id.attachmentName);
                            ViewGroup constraintLayout7 = (ConstraintLayout) customerAttachmentViewHolder.findItemView(R.id.chatItemRootContainer);
                            Intrinsics.checkNotNullExpressionValue(constraintLayout7, "chatItemRootContainer");
                            textView9.setTextColor(androidx.core.content.ContextCompat.getColor(constraintLayout7.getContext(),
                                    R.color.hs_beacon_chat_end_text_header_color));
                            TextView textView10 = (TextView) customerAttachmentViewHolder.findItemView(R.id.chatItemStatusText);
                            Intrinsics.checkNotNullExpressionValue(textView10, "chatItemStatusText");
                            String string5 = ((StringResolver) customerAttachmentViewHolder.uiLazy.getValue()).resources
                                    .getString(R.string.hs_beacon_chat_attachment_upload_error);
                            Intrinsics.checkNotNullExpressionValue(string5, "resources.getString(R.st\u2026_attachment_upload_error)");
                            textView10.setText(string5);
                            TextView textView11 = (TextView) customerAttachmentViewHolder.findItemView(R.id.chatItemStatusText);
                            Intrinsics.checkNotNullExpressionValue(textView11, "chatItemStatusText");
                            app.util.ApiHelper.show(textView11);
                            ConstraintLayout constraintLayout8 = (ConstraintLayout) customerAttachmentViewHolder.findItemView(R.id.chatItemRootContainer);
                            Intrinsics.checkNotNullExpressionValue(constraintLayout8, "chatItemRootContainer");
                            customerAttachmentViewHolder.applyBubblePadding(constraintLayout8, attachmentEvent.isFollowUp, new FailedBubbleBinder(customerAttachmentViewHolder), new CustomerFailedBubbleBinder(customerAttachmentViewHolder));
                            break;
                        }
                    default:
                        {
                            ((ConstraintLayout) customerAttachmentViewHolder.findItemView(R.id.chatItemRootContainer)).setOnClickListener(null);
                            TextView textView12 = (TextView) customerAttachmentViewHolder.findItemView(R.id.chatItemStatusText);
                            Intrinsics.checkNotNullExpressionValue(textView12, "chatItemStatusText");
                            app.util.ApiHelper.hide(textView12);
                            ((AppCompatTextView) customerAttachmentViewHolder.findItemView(R.id.attachmentName)).setOnClickListener(new RetryClickListener(customerAttachmentViewHolder, attachmentEvent));
                            TextView textView8 = (AppCompatTextView) customerAttachmentViewHolder.findItemView(R.id.attachmentName);
                            ViewGroup constraintLayout5 = (ConstraintLayout) customerAttachmentViewHolder.findItemView(R.id.chatItemRootContainer);
                            Intrinsics.checkNotNullExpressionValue(constraintLayout5, "chatItemRootContainer");
                            textView8.setTextColor(androidx.core.content.ContextCompat.getColor(constraintLayout5.getContext(), R.color.hs_beacon_text_link_color));
                            ConstraintLayout constraintLayout6 = (ConstraintLayout) customerAttachmentViewHolder.findItemView(R.id.chatItemRootContainer);
                            Intrinsics.checkNotNullExpressionValue(constraintLayout6, "chatItemRootContainer");
                            customerAttachmentViewHolder.applyBubblePadding(constraintLayout6, attachmentEvent.isFollowUp, new CustomerBubbleBinder(customerAttachmentViewHolder), new CustomerInitialBubbleBinder(customerAttachmentViewHolder));
                            break;
                        }
                }
            } else {
                if (!(holder instanceof CustomerImageViewHolder)) {
                    throw new IllegalArgumentException("Unsupported View Holder");
                }
                // Customer images use localUri when it is present and load from that Uri. Without
                // it, they load the remote url wrapped in StripQueryGlideUrl. Each of the four
                // load paths uses fit-center, the shared cache strategy, and a listener that gets
                // only a success callback, with null error and start callbacks.
                CustomerImageViewHolder customerImageViewHolder = (CustomerImageViewHolder) holder;
                Intrinsics.checkNotNullParameter(attachmentEvent, "event");
                ((ImageView) customerImageViewHolder.findItemView(R.id.chatItemImageCustomer)).setOnClickListener(new CustomerImageClickListener(customerImageViewHolder, attachmentEvent));
                ImageView imageView8 = (ImageView) customerImageViewHolder.findItemView(R.id.chatItemImageCustomer);
                Intrinsics.checkNotNullExpressionValue(imageView8, "chatItemImageCustomer");
                imageView8.setClipToOutline(true);
                ImageView imageView9 = (ImageView) customerImageViewHolder.findItemView(R.id.chatItemImageCustomer);
                Intrinsics.checkNotNullExpressionValue(imageView9, "chatItemImageCustomer");
                imageView9.setContentDescription(attachmentEvent.fileName);
                Uri uri = attachmentEvent.localUri;
                if (uri != null) {
                    // A local GIF loads with asGif and reports to LocalGifLoadedReference, while a
                    // local still image loads with asDrawable and reports to ImageLoadedReference.
                    boolean isGif = attachmentEvent.isGif();
                    ImageView imageView10 = (ImageView) customerImageViewHolder.findItemView(R.id.chatItemImageCustomer);
                    Intrinsics.checkNotNullExpressionValue(imageView10, "chatItemImageCustomer");
                    if (isGif) {
                        Intrinsics.checkNotNullParameter(imageView10, "imageView");
                        RequestOptions baseOptions2 = new RequestOptions().fitCenter();
                        RequestOptions requestOptions2 = baseOptions2.diskCacheStrategy(diskCacheStrategy);
                        LocalGifLoadedReference alternateSuccessListener = new LocalGifLoadedReference(customerImageViewHolder);
                        Intrinsics.checkNotNullParameter(uri, "uri");
                        Intrinsics.checkNotNullParameter(alternateSuccessListener, "onSuccess");
                        RequestManager requestManager2 = Glide.with(imageView10.getContext());
                        Objects.requireNonNull(requestManager2);
                        RequestBuilder gifRequest2 = requestManager2.asGif();
                        gifRequest2 = gifRequest2.load(uri);
                        RequestBuilder request2 = gifRequest2.apply(requestOptions2);
                        request2.addListener(new CallbackRequestListener<>(alternateSuccessListener, null, null));
                        request2.into(imageView10);
                    } else {
                        Intrinsics.checkNotNullParameter(imageView10, "imageView");
                        RequestOptions baseOptions3 = new RequestOptions().fitCenter();
                        RequestOptions requestOptions3 = baseOptions3.diskCacheStrategy(diskCacheStrategy);
                        ImageLoadedReference success = new ImageLoadedReference(customerImageViewHolder);
                        Intrinsics.checkNotNullParameter(uri, "uri");
                        Intrinsics.checkNotNullParameter(success, "onSuccess");
                        RequestBuilder drawableRequest = Glide.with(imageView10.getContext()).asDrawable();
                        drawableRequest = drawableRequest.load(uri);
                        RequestBuilder request3 = drawableRequest.apply(requestOptions3);
                        request3.addListener(new CallbackRequestListener<>(success, null, null));
                        request3.into(imageView10);
                    }
                } else {
                    // Without a local Uri, a remote GIF reports to CustomerSuccessFunction and a
                    // remote still image reports to RemoteImageLoadedReference. Both wrap the url
                    // the same way the agent GIF path does.
                    boolean isGif = attachmentEvent.isGif();
                    ImageView imageView12 = (ImageView) customerImageViewHolder.findItemView(R.id.chatItemImageCustomer);
                    Intrinsics.checkNotNullExpressionValue(imageView12, "chatItemImageCustomer");
                    if (isGif) {
                        Intrinsics.checkNotNullParameter(imageView12, "imageView");
                        RequestOptions baseOptions4 = new RequestOptions().fitCenter();
                        RequestOptions requestOptions4 = baseOptions4.diskCacheStrategy(diskCacheStrategy);
                        String gifUrl = attachmentEvent.url;
                        CustomerSuccessFunction success2 = new CustomerSuccessFunction(customerImageViewHolder);
                        Intrinsics.checkNotNullParameter(gifUrl, "url");
                        Intrinsics.checkNotNullParameter(success2, "onSuccess");
                        StringsKt.isBlank(gifUrl);
                        RequestManager requestManager3 = Glide.with(imageView12.getContext());
                        Objects.requireNonNull(requestManager3);
                        RequestBuilder gifRequest3 = requestManager3.asGif();
                        gifRequest3 = gifRequest3.load(new StripQueryGlideUrl(gifUrl));
                        RequestBuilder request4 = gifRequest3.apply(requestOptions4);
                        request4.addListener(new CallbackRequestListener<>(success2, null, null));
                        request4.into(imageView12);
                    } else {
                        Intrinsics.checkNotNullParameter(imageView12, "imageView");
                        RequestOptions baseOptions5 = new RequestOptions().fitCenter();
                        RequestOptions requestOptions5 = baseOptions5.diskCacheStrategy(diskCacheStrategy);
                        String imageUrl = attachmentEvent.url;
                        RemoteImageLoadedReference success3 = new RemoteImageLoadedReference(customerImageViewHolder);
                        Intrinsics.checkNotNullParameter(imageUrl, "url");
                        Intrinsics.checkNotNullParameter(success3, "onSuccess");
                        StringsKt.isBlank(imageUrl);
                        RequestManager requestManager4 = Glide.with(imageView12.getContext());
                        StripQueryGlideUrl glideUrl = new StripQueryGlideUrl(imageUrl);
                        RequestBuilder drawableRequest2 = requestManager4.asDrawable();
                        drawableRequest2 = drawableRequest2.load(glideUrl);
                        RequestBuilder request5 = drawableRequest2.apply(requestOptions5);
                        request5.addListener(new CallbackRequestListener<>(success3, null, null));
                        request5.into(imageView12);
                    }
                }
                // Case 1 shows the upload error text with a retry tap handler on the root and uses
                // the failed bubble backgrounds. Other statuses set the text's visibility the
                // other way, drop the root's tap handler and set the normal bubble background
                // themselves, so the padding step gets no-op actions.
                ChatEventStatus status3 = attachmentEvent.status;
                switch (AttachmentStatusMappings.$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus[status3.ordinal()]) {
                    case 1:
                        {
                            ((ConstraintLayout) customerImageViewHolder.findItemView(R.id.chatItemRootContainer)).setOnClickListener(new CustomerAttachmentClickListener(customerImageViewHolder, attachmentEvent));
                            TextView textView13 = (TextView) customerImageViewHolder.findItemView(R.id.chatItemStatusText);
                            Intrinsics.checkNotNullExpressionValue(textView13, "chatItemStatusText");
                            String string6 = ((StringResolver) customerImageViewHolder.uiLazy.getValue()).resources
                                    .getString(R.string.hs_beacon_chat_attachment_upload_error);
                            Intrinsics.checkNotNullExpressionValue(string6, "resources.getString(R.st\u2026_attachment_upload_error)");
                            textView13.setText(string6);
                            TextView textView14 = (TextView) customerImageViewHolder.findItemView(R.id.chatItemStatusText);
                            Intrinsics.checkNotNullExpressionValue(textView14, "chatItemStatusText");
                            app.util.ApiHelper.show(textView14);
                            ConstraintLayout constraintLayout10 = (ConstraintLayout) customerImageViewHolder.findItemView(R.id.chatItemRootContainer);
                            Intrinsics.checkNotNullExpressionValue(constraintLayout10, "chatItemRootContainer");
                            customerImageViewHolder.applyBubblePadding(constraintLayout10, attachmentEvent.isFollowUp, new CustomerFailedBubbleBackground(customerImageViewHolder), new CustomerInitialBubbleFailedBackground(customerImageViewHolder));
                            break;
                        }
                    default:
                        {
                            TextView textView15 = (TextView) customerImageViewHolder.findItemView(R.id.chatItemStatusText);
                            Intrinsics.checkNotNullExpressionValue(textView15, "chatItemStatusText");
                            app.util.ApiHelper.hide(textView15);
                            ConstraintLayout constraintLayout9 = (ConstraintLayout) customerImageViewHolder.findItemView(R.id.chatItemRootContainer);
                            Intrinsics.checkNotNullExpressionValue(constraintLayout9, "chatItemRootContainer");
                            // The bubble background is picked by isFollowUp. For example, an image
                            // that follows another bubble gets the normal background, while the
                            // first image of a run gets the initial one.
                            constraintLayout9.setOnClickListener(null);
                            ((FrameLayout) customerImageViewHolder.findItemView(R.id.chatItemBubble)).setBackground(constraintLayout9.getContext().getDrawable(attachmentEvent.isFollowUp
                                    ? R.drawable.hs_beacon_customer_chat_normal_bubble_bg : R.drawable.hs_beacon_customer_chat_initial_bubble_bg));
                            customerImageViewHolder.applyBubblePadding(constraintLayout9, attachmentEvent.isFollowUp, NoOpAction.instance, EmptyAction.instance);
                            break;
                        }
                }
            }
        } else if (event instanceof ChatUnfurledEvent) {
            ChatUnfurledEvent unfurledEvent = (ChatUnfurledEvent) event;
            // Each holder class is fixed by onCreateViewHolder. The agent unfurled layout is
            // created as an CustomerItemHolder, and the customer unfurled layout as an
            // UnfurledMediaHolder.
            if (holder instanceof CustomerItemHolder) {
                CustomerItemHolder customerItemHolder = (CustomerItemHolder) holder;
                Intrinsics.checkNotNullParameter(unfurledEvent, "event");
                // This holder reads its title and description through its view cache and gives
                // isLastInGroup to MiddleBubbleBinder. The follow-up drawing therefore also knows
                // whether this bubble ends its group.
                TextView appCompatTextView17 = (AppCompatTextView) customerItemHolder.findCachedView(R.id.chatItemUnfurledTitle);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView17, "chatItemUnfurledTitle");
                appCompatTextView17.setText(unfurledEvent.title);
                TextView appCompatTextView18 = (AppCompatTextView) customerItemHolder.findCachedView(R.id.chatItemUnfurledDescription);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView18, "chatItemUnfurledDescription");
                appCompatTextView18.setText(unfurledEvent.description);
                boolean isFollowUp = unfurledEvent.isFollowUp;
                boolean isLastInGroup = unfurledEvent.isLastInGroup;
                RelativeLayout relativeLayout5 = (RelativeLayout) customerItemHolder.findCachedView(R.id.chatItemRootContainer);
                Intrinsics.checkNotNullExpressionValue(relativeLayout5, "chatItemRootContainer");
                customerItemHolder.applyBubblePadding(relativeLayout5, isFollowUp, new MiddleBubbleBinder(customerItemHolder, isLastInGroup), new InitialBubbleBinder(customerItemHolder));
            } else if (holder instanceof UnfurledMediaHolder) {
                UnfurledMediaHolder unfurledMediaHolder = (UnfurledMediaHolder) holder;
                Intrinsics.checkNotNullParameter(unfurledEvent, "event");
                // The title, description and container are direct fields on this holder. Padding
                // uses the default-argument form with no actions.
                unfurledMediaHolder.titleView.setText(unfurledEvent.title);
                unfurledMediaHolder.descriptionView.setText(unfurledEvent.description);
                BaseChatViewHolder.applyBubblePadding$default(unfurledMediaHolder, unfurledMediaHolder.containerView, unfurledEvent.isFollowUp, null, null, 12, null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each viewType is one of the layout ids getItemViewType returns, and each maps to exactly
        // one holder class. For example, the agent image attachment id inflates that layout and
        // builds AgentAttachmentViewHolder with onImageTap, while the customer generic id gets
        // both onOpenAttachment and attachmentUploadFailsListener.
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflaterHelper factory = this.viewHolderFactory;
        Function1<AttachmentItem, Unit> messageFailToDeliverCallback = this.messageFailToDeliverCallback;
        Function1<Attachment, Unit> onOpenAttachment = this.onOpenAttachment;
        Function1<Attachment, Unit> attachmentUploadFailsListener = this.attachmentUploadFailsListener;
        Function2<String, View, Unit> onTap = this.onImageTap;
        // The adapter's fields are copied to locals and null-checked again before any holder is
        // built, and onImageTap is checked under the name onTap.
        Objects.requireNonNull(factory);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(messageFailToDeliverCallback, "messageFailToDeliverCallback");
        Intrinsics.checkNotNullParameter(onOpenAttachment, "onOpenAttachment");
        Intrinsics.checkNotNullParameter(attachmentUploadFailsListener, "attachmentUploadFailsListener");
        Intrinsics.checkNotNullParameter(onTap, "onTap");
        BaseChatViewHolder viewHolder;
        if (viewType == R.layout.hs_beacon_chat_item_agent_message) {
            View inflate = factory.inflate(viewType, parent);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(viewType, parent)");
            // AgentItemHolder is built for every event that getItemViewType sends to the agent
            // message layout, from both case 1 and case 3, so it must handle typing dots as well
            // as text.
            viewHolder = new AgentItemHolder(inflate);
        } else if (viewType == R.layout.hs_beacon_chat_item_customer_message) {
            View inflate2 = factory.inflate(viewType, parent);
            Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(viewType, parent)");
            // Customer message rows get FailedMessageHolder along with the delivery-failure
            // callback. The bind step adds its tap handler only when the status maps to case 1.
            viewHolder = new FailedMessageHolder(inflate2, messageFailToDeliverCallback);
        } else if (viewType == R.layout.hs_beacon_chat_item_line) {
            View inflate3 = factory.inflate(viewType, parent);
            Intrinsics.checkNotNullExpressionValue(inflate3, "inflate(viewType, parent)");
            viewHolder = new AgentHeaderHolder(inflate3);
        } else if (viewType == R.layout.hs_beacon_chat_item_agent_attachment_image) {
            View inflate4 = factory.inflate(viewType, parent);
            Intrinsics.checkNotNullExpressionValue(inflate4, "inflate(viewType, parent)");
            viewHolder = new AgentAttachmentViewHolder(inflate4, onTap);
        } else if (viewType == R.layout.hs_beacon_chat_item_agent_attachment_generic) {
            View inflate5 = factory.inflate(viewType, parent);
            Intrinsics.checkNotNullExpressionValue(inflate5, "inflate(viewType, parent)");
            viewHolder = new ChatItemViewHolder(inflate5, onOpenAttachment, null, 4);
        } else if (viewType == R.layout.hs_beacon_chat_item_agent_unfurled_media) {
            View inflate6 = factory.inflate(viewType, parent);
            Intrinsics.checkNotNullExpressionValue(inflate6, "inflate(viewType, parent)");
            // The agent unfurled layout is paired with CustomerItemHolder here, and the bind
            // step's unfurled branch expects exactly this pairing.
            viewHolder = new CustomerItemHolder(inflate6);
        } else if (viewType == R.layout.hs_beacon_chat_item_customer_attachment_image) {
            View inflate7 = factory.inflate(viewType, parent);
            Intrinsics.checkNotNullExpressionValue(inflate7, "inflate(viewType, parent)");
            viewHolder = new CustomerImageViewHolder(inflate7, attachmentUploadFailsListener, onTap);
        } else if (viewType == R.layout.hs_beacon_chat_item_customer_attachment_generic) {
            View inflate8 = factory.inflate(viewType, parent);
            Intrinsics.checkNotNullExpressionValue(inflate8, "inflate(viewType, parent)");
            viewHolder = new CustomerAttachmentViewHolder(inflate8, onOpenAttachment, attachmentUploadFailsListener, null, 8);
        } else {
            // Only the customer unfurled layout is left. Any other id throws, including one that
            // getItemViewType never returns.
            if (viewType != R.layout.hs_beacon_chat_item_customer_unfurled_media) {
                throw new IllegalArgumentException("Unsupported View type");
            }
            View inflate9 = factory.inflate(viewType, parent);
            Intrinsics.checkNotNullExpressionValue(inflate9, "inflate(viewType, parent)");
            viewHolder = new UnfurledMediaHolder(inflate9);
        }
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewRecycled(holder);
        if (holder instanceof AgentItemHolder) {
            ImageView imageView = (ImageView) ((AgentItemHolder) holder).findCachedView(R.id.chatItemLoadingDots);
            Intrinsics.checkNotNullExpressionValue(imageView, "chatItemLoadingDots");
            VectorDrawableExtensionsKt.stopVectorDrawableAnimation(imageView, true);
        }
    }
}
