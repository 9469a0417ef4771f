package app.chat.bubble;

import android.content.Context;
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
import app.chat.actions.Agent;
import app.chat.actions.Attachment;
import app.chat.actions.AttachmentItem;
import app.chat.actions.MessageItem;
import app.chat.actions.UnfurledMediaItem;
import app.view.binding.AnimationEndCallback;
import app.view.binding.VectorDrawableExtensionsKt;

import com.melvinia.beacon.internal.data.remote.chat.AuthorType;
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType;
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;
import com.melvinia.beacon.internal.presentation.extensions.StringExtensionsKt;
import com.melvinia.beacon.ui.R$color;
import com.melvinia.beacon.ui.R$drawable;
import com.melvinia.beacon.ui.R$id;
import com.melvinia.beacon.ui.R$layout;
import com.melvinia.beacon.ui.R$string;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.Unit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shows chat events as RecyclerView rows, with ChatEventDiffCallback used to compare items. Each
 * row's view type is a layout id. The five callbacks are handed to the view holders when they are
 * created, and the holders run them on taps, failures and open requests.
 */
public final class ChatMessageAdapter extends l.r.a.t_2<AttachmentItem, RecyclerView.d0> {
    public final LayoutInflaterHelper viewHolderFactory;
    public final g.z.b.l_2<AttachmentItem, Unit> messageFailToDeliverCallback;
    public final g.z.b.l_2<Attachment, Unit> onOpenAttachment;
    public final g.z.b.l_2<Attachment, Unit> attachmentUploadFailsListener;
    public final g.z.b.p_2<String, View, Unit> onImageTap;

    /**
     * When bit 1 of defaultsMask is set, any factory passed in is replaced by a new
     * LayoutInflaterHelper. No other bit of the mask is read here.
     */
    public ChatMessageAdapter(LayoutInflaterHelper viewHolderFactory, g.z.b.l_2 messageFailToDeliverCallback, g.z.b.l_2 onOpenAttachment, g.z.b.l_2 attachmentUploadFailsListener, g.z.b.p_2 onImageTap, int defaultsMask) {
        super(ChatEventDiffCallback.INSTANCE);
        if ((defaultsMask & 1) != 0) {
            viewHolderFactory = new LayoutInflaterHelper();
        }
        g.z.c.i_2.e(viewHolderFactory, "viewHolderFactory");
        g.z.c.i_2.e(messageFailToDeliverCallback, "messageFailToDeliverCallback");
        g.z.c.i_2.e(onOpenAttachment, "onOpenAttachment");
        g.z.c.i_2.e(attachmentUploadFailsListener, "attachmentUploadFailsListener");
        g.z.c.i_2.e(onImageTap, "onImageTap");
        this.viewHolderFactory = viewHolderFactory;
        this.messageFailToDeliverCallback = messageFailToDeliverCallback;
        this.onOpenAttachment = onOpenAttachment;
        this.attachmentUploadFailsListener = attachmentUploadFailsListener;
        this.onImageTap = onImageTap;
    }

    /**
     * The count comes from the same list that getItemViewType and onBindViewHolder index by
     * position. Positions passed to those methods are always below this size.
     */
    @Override
    public int getItemCount() {
        return f_3.f.size();
    }

    @Override
    public int getItemViewType(int position) {
        AttachmentItem event = f_3.f.get(position);
        LayoutInflaterHelper factory = this.viewHolderFactory;
        g.z.c.i_2.d(event, "event");
        Objects.requireNonNull(factory);
        g.z.c.i_2.e(event, "event");
        ChatEventType eventType = event.type;
        int layoutId;
        // The case numbers are the values ViewTypeWhenMappings stores for each ChatEventType, not
        // the enum ordinals. A new event type needs an entry in that table and a case here, or it
        // reaches the default branch and throws.
        switch (ViewTypeWhenMappings.$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventType[eventType.ordinal()]) {
            case 1:
                if (event.author.isCustomer()) {
                    layoutId = R$layout.hs_beacon_chat_item_customer_message;
                    break;
                }
                // agent messages fall through to the agent layout
            case 3:
                layoutId = R$layout.hs_beacon_chat_item_agent_message;
                break;
            case 2:
                layoutId = R$layout.hs_beacon_chat_item_line;
                break;
            case 4:
                {
                    // Events of this type must be Attachment instances. Any other class fails here
                    // with ClassCastException before a layout is chosen.
                    Attachment attachment = (Attachment) event;
                    // The author decides customer or agent, and the content type decides image or
                    // generic. Together they pick one of four layouts, e.g. a customer sending an
                    // image gets hs_beacon_chat_item_customer_attachment_image.
                    layoutId = attachment.author.isCustomer()
                            ? StringExtensionsKt.isImage(attachment.contentType) ? R$layout.hs_beacon_chat_item_customer_attachment_image
                            : R$layout.hs_beacon_chat_item_customer_attachment_generic
                            : StringExtensionsKt.isImage(attachment.contentType) ? R$layout.hs_beacon_chat_item_agent_attachment_image
                            : R$layout.hs_beacon_chat_item_agent_attachment_generic;
                    break;
                }
            case 5:
                layoutId = event.author.isCustomer() ? R$layout.hs_beacon_chat_item_customer_unfurled_media
                        : R$layout.hs_beacon_chat_item_agent_unfurled_media;
                break;
            default:
                throw new IllegalArgumentException(n.b.a.a.a.t("Cannot find a view type of this event: ").append(event.type)
                        .toString());
        }
        return layoutId;
    }

    /**
     * Binding dispatches first on the event's class and then on the holder's class. The holder
     * class follows from the layout chosen in getItemViewType, so those three methods must stay in
     * step. For messages and attachments, an unexpected holder throws "Unsupported View Holder".
     * For unfurled media, an unmatched holder is left unbound, and an event of any other class
     * binds nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.d0 holder, int position) {
        g.z.c.i_2.e(holder, "holder");
        AttachmentItem event = this.f_3.f.get(position);
        // Both start null on every bind. result is reused by two unrelated branches: the typing
        // animation and the header's cached-view lookup.
        l.x.a.a.d loadingDrawable = null;
        Object result = null;
        if (event instanceof MessageItem) {
            MessageItem event2 = (MessageItem) event;
            if (holder instanceof AgentItemHolder) {
                AgentItemHolder agentItemHolder = (AgentItemHolder) holder;
                g.z.c.i_2.e(event2, "event");
                // Holders are recycled between typing and normal messages. Each branch therefore
                // sets the visibility of both the text and the loading dots, rather than relying
                // on the layout's defaults.
                if (event2.type == ChatEventType.isTypingMessage) {
                    AppCompatTextView appCompatTextView = (AppCompatTextView) agentItemHolder.findCachedView(R$id.chatItemMessage);
                    g.z.c.i_2.d(appCompatTextView, "chatItemMessage");
                    app.util.ApiHelper.hide(appCompatTextView);
                    ImageView imageView = (ImageView) agentItemHolder.findCachedView(R$id.chatItemLoadingDots);
                    g.z.c.i_2.d(imageView, "chatItemLoadingDots");
                    app.util.ApiHelper.show(imageView);
                    ImageView imageView2 = (ImageView) agentItemHolder.findCachedView(R$id.chatItemLoadingDots);
                    g.z.c.i_2.d(imageView2, "chatItemLoadingDots");
                    int loadingDotsRes = R$drawable.hs_beacon_loading_dots;
                    g.z.c.i_2.e(imageView2, "$this$startVectorDrawableAnimation");
                    Context context = imageView2.getContext();
                    int ignored = l.x.a.a.d.m;
                    // inlined creation of the animated vector drawable and registration of its end callback
                    l.x.a.a.d vectorDrawable;
                    if (Build.VERSION.SDK_INT >= 24) {
                        vectorDrawable = new l.x.a.a.d(context, null, null);
                        (vectorDrawable.f_3 = context.getResources().getDrawable(loadingDotsRes, context.getTheme()))
                                .setCallback(vectorDrawable.l_3);
                        new l.x.a.a.d.c(vectorDrawable.f_3.getConstantState());
                    } else {
                        Resources resources = context.getResources();
                        try {
                            XmlPullParser xml = resources.getXml(loadingDotsRes);
                            AttributeSet attributes = Xml.asAttributeSet(xml);
                            int next;
                            // Skip ahead to the first START_TAG (2). Stop at END_DOCUMENT (1) as
                            // well, so an empty or malformed resource ends the loop instead of
                            // spinning forever.
                            do {
                                next = xml.next();
                            } while (next != 2 && next != 1);
                            // The document ended before any element, so there is nothing to
                            // inflate. The exception is caught just below like any other parse
                            // error.
                            if (next != 2) {
                                throw new XmlPullParserException("No start tag found");
                            }
                            vectorDrawable = l.x.a.a.d.a(context, context.getResources(), xml, attributes, context.getTheme());
                        } catch (XmlPullParserException | IOException exception) {
                            Log.e("AnimatedVDCompat", "parser error", exception);
                            vectorDrawable = null;
                        }
                    }
                    // The end callback is registered once per built drawable. If the drawable
                    // loaded on the API 24 path is present, the callback goes to the platform
                    // AnimatedVectorDrawable. Otherwise it is kept in a list and a listener is
                    // attached.
                    if (vectorDrawable != null) {
                        l.x.a.a.c animationEndCallback = new AnimationEndCallback(vectorDrawable, imageView2);
                        Drawable drawable = vectorDrawable.f_3;
                        if (drawable != null) {
                            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
                            if (animationEndCallback.a == null) {
                                animationEndCallback.a = new l.x.a.a.b(animationEndCallback);
                            }
                            animatedVectorDrawable.registerAnimationCallback(animationEndCallback.a);
                        } else {
                            if (vectorDrawable.k == null) {
                                vectorDrawable.k = new ArrayList<>();
                            }
                            // The contains check stops the same callback from being added and
                            // wired a second time.
                            if (!vectorDrawable.k.contains(animationEndCallback)) {
                                vectorDrawable.k.add(animationEndCallback);
                                if (vectorDrawable.j_3 == null) {
                                    vectorDrawable.j_3 = new l.x.a.a.e(vectorDrawable);
                                }
                                vectorDrawable.g.c.addListener(vectorDrawable.j_3);
                            }
                        }
                        loadingDrawable = vectorDrawable;
                        result = loadingDrawable;
                    }
                    // This runs even when the drawable is null, so a recycled view never keeps a
                    // drawable from an earlier bind.
                    imageView2.setImageDrawable(loadingDrawable);
                    if (result != null) {
                        loadingDrawable.start();
                    }
                } else {
                    String text = event2.text;
                    ImageView imageView3 = (ImageView) agentItemHolder.findCachedView(R$id.chatItemLoadingDots);
                    g.z.c.i_2.d(imageView3, "chatItemLoadingDots");
                    // Passing true stops the dots animation and resets it. A holder last bound to
                    // a typing event would otherwise keep animating behind the message text.
                    VectorDrawableExtensionsKt.stopVectorDrawableAnimation(imageView3, true);
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) agentItemHolder.findCachedView(R$id.chatItemMessage);
                    g.z.c.i_2.d(appCompatTextView2, "chatItemMessage");
                    app.util.ApiHelper.show(appCompatTextView2);
                    TextView appCompatTextView3 = (AppCompatTextView) agentItemHolder.findCachedView(R$id.chatItemMessage);
                    g.z.c.i_2.d(appCompatTextView3, "chatItemMessage");
                    appCompatTextView3.setText(StringExtensionsKt.linkifyWithoutFromHtml(text));
                    TextView appCompatTextView4 = (AppCompatTextView) agentItemHolder.findCachedView(R$id.chatItemMessage);
                    g.z.c.i_2.d(appCompatTextView4, "chatItemMessage");
                    appCompatTextView4.setMovementMethod(LinkMovementMethod.getInstance());
                }
                Agent agent = event2.author;
                // System authors have no avatar image, so only initials are rendered, and the name
                // row is used only when a name exists. All other authors always have the name row
                // set to the same state and get an avatar image, falling back to initials.
                if (agent.type == AuthorType.system) {
                    String name = agent.name;
                    // A null name and an empty name are treated the same way.
                    boolean hasName = !(name == null || name.length() == 0);
                    if (!hasName) {
                        AppCompatTextView appCompatTextView5 = (AppCompatTextView) agentItemHolder.findCachedView(R$id.chatItemAuthorName);
                        g.z.c.i_2.d(appCompatTextView5, "chatItemAuthorName");
                        app.util.ApiHelper.hide(appCompatTextView5);
                    } else {
                        AppCompatTextView appCompatTextView6 = (AppCompatTextView) agentItemHolder.findCachedView(R$id.chatItemAuthorName);
                        g.z.c.i_2.d(appCompatTextView6, "chatItemAuthorName");
                        app.util.ApiHelper.show(appCompatTextView6);
                        TextView appCompatTextView7 = (AppCompatTextView) agentItemHolder.findCachedView(R$id.chatItemAuthorName);
                        g.z.c.i_2.d(appCompatTextView7, "chatItemAuthorName");
                        appCompatTextView7.setText(agent.name);
                    }
                    ((AvatarView) agentItemHolder.findCachedView(R$id.chatItemAuthorAvatar)).renderInitials(agent.getInitials());
                } else {
                    AppCompatTextView appCompatTextView8 = (AppCompatTextView) agentItemHolder.findCachedView(R$id.chatItemAuthorName);
                    g.z.c.i_2.d(appCompatTextView8, "chatItemAuthorName");
                    app.util.ApiHelper.hide(appCompatTextView8);
                    ((AvatarView) agentItemHolder.findCachedView(R$id.chatItemAuthorAvatar)).renderAvatarOrInitials(agent.getInitials(), agent.avatarUrl);
                }
                // With showAvatar, the avatar view's visibility is set and the root container's
                // padding is adjusted directly. Without it, applyBubblePadding chooses between the
                // two binders using isFollowUp.
                if (event2.showAvatar) {
                    AvatarView avatarView = (AvatarView) agentItemHolder.findCachedView(R$id.chatItemAuthorAvatar);
                    g.z.c.i_2.d(avatarView, "chatItemAuthorAvatar");
                    app.util.ApiHelper.show(avatarView);
                    RelativeLayout relativeLayout = (RelativeLayout) agentItemHolder.findCachedView(R$id.chatItemRootContainer);
                    g.z.c.i_2.d(relativeLayout, "chatItemRootContainer");
                    app.util.ApiHelper.updatePadding(relativeLayout, null, 0, null, null, 13);
                } else {
                    RelativeLayout relativeLayout2 = (RelativeLayout) agentItemHolder.findCachedView(R$id.chatItemRootContainer);
                    g.z.c.i_2.d(relativeLayout2, "chatItemRootContainer");
                    agentItemHolder.applyBubblePadding(relativeLayout2, event2.isFollowUp, new AgentBubbleBackgroundUpdater(agentItemHolder, event2), new AgentBubbleBinder2(agentItemHolder, event2));
                }
            } else if (holder instanceof FailedMessageHolder) {
                FailedMessageHolder failedMessageHolder = (FailedMessageHolder) holder;
                g.z.c.i_2.e(event2, "event");
                TextView appCompatTextView9 = (AppCompatTextView) failedMessageHolder.findCachedView(R$id.chatItemMessage);
                g.z.c.i_2.d(appCompatTextView9, "chatItemMessage");
                appCompatTextView9.setText(StringExtensionsKt.linkifyWithoutFromHtml(event2.text));
                TextView appCompatTextView10 = (AppCompatTextView) failedMessageHolder.findCachedView(R$id.chatItemMessage);
                g.z.c.i_2.d(appCompatTextView10, "chatItemMessage");
                appCompatTextView10.setMovementMethod(LinkMovementMethod.getInstance());
                ConstraintLayout constraintLayout = (ConstraintLayout) failedMessageHolder.findCachedView(R$id.chatItemRootContainer);
                g.z.c.i_2.d(constraintLayout, "chatItemRootContainer");
                BaseChatViewHolder.applyBubblePadding$default(failedMessageHolder, constraintLayout, event2.isFollowUp, null, null, 12, null);
                ChatEventStatus status = event2.status;
                // Case 1 renders the failed-delivery state: a tap handler on the root, the failure
                // text and a failed background. Every other status gets the normal bubble, and the
                // status text's visibility is set the other way.
                switch (CustomerMessageWhenMappings.$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus[status.ordinal()]) {
                    case 1:
                        {
                            ((ConstraintLayout) failedMessageHolder.findCachedView(R$id.chatItemRootContainer)).setOnClickListener(new FailedMessageClickListener(failedMessageHolder, event2));
                            TextView textView2 = (TextView) failedMessageHolder.findCachedView(R$id.chatItemStatusText);
                            g.z.c.i_2.d(textView2, "chatItemStatusText");
                            app.util.ApiHelper.show(textView2);
                            TextView textView3 = (TextView) failedMessageHolder.findCachedView(R$id.chatItemStatusText);
                            g.z.c.i_2.d(textView3, "chatItemStatusText");
                            String string = ((StringResolver) failedMessageHolder.repository.getValue()).resources
                                    .getString(R$string.hs_beacon_chat_message_failed);
                            g.z.c.i_2.d(string, "resources.getString(R.st\u2026acon_chat_message_failed)");
                            textView3.setText(string);
                            FrameLayout frameLayout2 = (FrameLayout) failedMessageHolder.findCachedView(R$id.chatItemBubble);
                            g.z.c.i_2.d(frameLayout2, "chatItemBubble");
                            Context context3;
                            int failedBackground;
                            // A follow-up message uses the normal bubble shape and the first
                            // message of a run uses the initial shape. This holds in both the
                            // failed and the normal branch.
                            if (event2.isFollowUp) {
                                ViewGroup constraintLayout3 = (ConstraintLayout) failedMessageHolder.findCachedView(R$id.chatItemRootContainer);
                                g.z.c.i_2.d(constraintLayout3, "chatItemRootContainer");
                                context3 = constraintLayout3.getContext();
                                failedBackground = R$drawable.hs_beacon_customer_chat_normal_bubble_failed_bg;
                            } else {
                                ViewGroup constraintLayout4 = (ConstraintLayout) failedMessageHolder.findCachedView(R$id.chatItemRootContainer);
                                g.z.c.i_2.d(constraintLayout4, "chatItemRootContainer");
                                context3 = constraintLayout4.getContext();
                                failedBackground = R$drawable.hs_beacon_customer_chat_initial_bubble_failed_bg;
                            }
                            Object lock = l.i.b.a.a;
                            frameLayout2.setBackground(context3.getDrawable(failedBackground));
                            break;
                        }
                    default:
                        {
                            boolean isFollowUp = event2.isFollowUp;
                            TextView textView = (TextView) failedMessageHolder.findCachedView(R$id.chatItemStatusText);
                            g.z.c.i_2.d(textView, "chatItemStatusText");
                            app.util.ApiHelper.hide(textView);
                            FrameLayout frameLayout = (FrameLayout) failedMessageHolder.findCachedView(R$id.chatItemBubble);
                            g.z.c.i_2.d(frameLayout, "chatItemBubble");
                            ViewGroup constraintLayout2 = (ConstraintLayout) failedMessageHolder.findCachedView(R$id.chatItemRootContainer);
                            g.z.c.i_2.d(constraintLayout2, "chatItemRootContainer");
                            Context context2 = constraintLayout2.getContext();
                            int background = isFollowUp ? R$drawable.hs_beacon_customer_chat_normal_bubble_bg
                                    : R$drawable.hs_beacon_customer_chat_initial_bubble_bg;
                            Object lock = l.i.b.a.a;
                            frameLayout.setBackground(context2.getDrawable(background));
                            break;
                        }
                }
            } else {
                if (!(holder instanceof AgentHeaderHolder)) {
                    throw new IllegalArgumentException("Unsupported View Holder");
                }
                AgentHeaderHolder agentHeaderHolder = (AgentHeaderHolder) holder;
                g.z.c.i_2.e(event2, "event");
                int chatItemLineItemText = R$id.chatItemLineItemText;
                // cached view lookup inlined from the holder
                if (agentHeaderHolder.viewCache == null) {
                    agentHeaderHolder.viewCache = new HashMap<>();
                }
                View cachedView = (View) agentHeaderHolder.viewCache.get(chatItemLineItemText);
                if (cachedView == null) {
                    View containerView = agentHeaderHolder.containerView;
                    if (containerView != null) {
                        cachedView = containerView.findViewById(chatItemLineItemText);
                        // A null lookup result is stored too. Because get() then returns null
                        // again, the view is looked up again on the next bind. If containerView is
                        // null, result stays null.
                        agentHeaderHolder.viewCache.put(chatItemLineItemText, cachedView);
                        result = cachedView;
                    }
                } else {
                    result = cachedView;
                }
                TextView appCompatTextView11 = (AppCompatTextView) result;
                g.z.c.i_2.d(appCompatTextView11, "chatItemLineItemText");
                appCompatTextView11.setText(event2.text);
            }
        } else if (event instanceof Attachment) {
            Attachment event3 = (Attachment) event;
            // One disk cache strategy value is shared by every image request built in this bind.
            n.c.a.m.n.k_2 diskCacheStrategy = n.c.a.m.n.k_2.d;
            if (holder instanceof AgentAttachmentViewHolder) {
                AgentAttachmentViewHolder agentAttachmentViewHolder = (AgentAttachmentViewHolder) holder;
                g.z.c.i_2.e(event3, "event");
                ((ImageView) agentAttachmentViewHolder.findItemView(R$id.chatItemImageAgent)).setOnClickListener(new AgentImageClickListener(agentAttachmentViewHolder, event3));
                ImageView imageView4 = (ImageView) agentAttachmentViewHolder.findItemView(R$id.chatItemImageAgent);
                g.z.c.i_2.d(imageView4, "chatItemImageAgent");
                // Clipping to the outline makes the image take the view's outline shape instead of
                // drawing square corners over it.
                imageView4.setClipToOutline(true);
                // Both the error container and the downloading container are reset on every bind,
                // so a recycled holder does not carry state from an earlier image load.
                LinearLayout linearLayout = (LinearLayout) agentAttachmentViewHolder.findItemView(R$id.chatItemImageErrorContainer);
                g.z.c.i_2.d(linearLayout, "chatItemImageErrorContainer");
                app.util.ApiHelper.hide(linearLayout);
                LinearLayout linearLayout2 = (LinearLayout) agentAttachmentViewHolder.findItemView(R$id.chatItemDownloadingContainer);
                g.z.c.i_2.d(linearLayout2, "chatItemDownloadingContainer");
                app.util.ApiHelper.hide(linearLayout2);
                agentAttachmentViewHolder.attachmentUi = event3;
                TextView textView4 = (TextView) agentAttachmentViewHolder.findItemView(R$id.chatItemTapToRetryText);
                g.z.c.i_2.d(textView4, "chatItemTapToRetryText");
                String string2 = agentAttachmentViewHolder.getUi().resources.getString(R$string.hs_beacon_chat_tap_to_retry);
                g.z.c.i_2.d(string2, "resources.getString(R.st\u2026beacon_chat_tap_to_retry)");
                textView4.setText(string2);
                TextView textView5 = (TextView) agentAttachmentViewHolder.findItemView(R$id.chatItemImageDownloadFailed);
                g.z.c.i_2.d(textView5, "chatItemImageDownloadFailed");
                String string3 = agentAttachmentViewHolder.getUi().resources.getString(R$string.hs_beacon_chat_downloading_image_attachment_failed);
                g.z.c.i_2.d(string3, "resources.getString(R.st\u2026_image_attachment_failed)");
                textView5.setText(string3);
                TextView textView6 = (TextView) agentAttachmentViewHolder.findItemView(R$id.chatItemDownloadingText);
                g.z.c.i_2.d(textView6, "chatItemDownloadingText");
                String string4 = agentAttachmentViewHolder.getUi().resources.getString(R$string.hs_beacon_chat_downloading_image_attachment);
                g.z.c.i_2.d(string4, "resources.getString(R.st\u2026loading_image_attachment)");
                textView6.setText(string4);
                ImageView imageView5 = (ImageView) agentAttachmentViewHolder.findItemView(R$id.chatItemImageAgent);
                g.z.c.i_2.d(imageView5, "chatItemImageAgent");
                Attachment attachmentUi = agentAttachmentViewHolder.attachmentUi;
                if (attachmentUi == null) {
                    g.z.c.i_2.k("attachmentUi");
                    throw null;
                }
                imageView5.setContentDescription(attachmentUi.fileName);
                // GIFs are requested as animated resources with start, error and success
                // callbacks. Other images go through the holder's loadImage.
                if (event3.isGif()) {
                    String url = event3.url;
                    ImageView imageView6 = (ImageView) agentAttachmentViewHolder.findItemView(R$id.chatItemImageAgent);
                    g.z.c.i_2.d(imageView6, "chatItemImageAgent");
                    g.z.c.i_2.e(imageView6, "imageView");
                    n.c.a.q.a baseOptions = n.b.a.a.a.m(new n.c.a.q.f(), n.c.a.m.p.c.m_2.a);
                    baseOptions.D = true;
                    n.c.a.q.f requestOptions = (n.c.a.q.f) n.b.a.a.a.b(diskCacheStrategy, (n.c.a.q.f) baseOptions,
                            "RequestOptions()\n       \u2026CacheStrategy.AUTOMATIC))");
                    AgentOnStartReference onStart = new AgentOnStartReference(agentAttachmentViewHolder);
                    AgentOnErrorReference onError = new AgentOnErrorReference(agentAttachmentViewHolder);
                    AgentOnSuccessReference onSuccess = new AgentOnSuccessReference(agentAttachmentViewHolder);
                    g.z.c.i_2.e(url, "url");
                    g.z.c.i_2.e(onSuccess, "onSuccess");
                    // When this check on the url holds, onError runs straight away, and the
                    // request below is still issued afterwards.
                    if (g.e0.h.n(url)) {
                        onError.invoke();
                    }
                    n.c.a.h requestManager = n.c.a.b.d(imageView6.getContext());
                    Objects.requireNonNull(requestManager);
                    n.c.a.g_2 gifRequest = requestManager.a(n.c.a.m.p.g.c.class).a(n.c.a.h.r);
                    // Remote urls are wrapped in StripQueryGlideUrl rather than passed as plain
                    // strings. This is true in every remote-url request in this adapter.
                    gifRequest.K = new StripQueryGlideUrl(url);
                    gifRequest.N = true;
                    n.c.a.g_2 request = gifRequest.a(requestOptions);
                    // The listener is attached before the request is sent into the view, so its
                    // callbacks apply to this load.
                    request.C(new CallbackRequestListener<>(onSuccess, onError, onStart));
                    request.B(imageView6);
                } else {
                    agentAttachmentViewHolder.loadImage(event3.url);
                }
                RelativeLayout relativeLayout3 = (RelativeLayout) agentAttachmentViewHolder.findItemView(R$id.chatItemRootContainer);
                g.z.c.i_2.d(relativeLayout3, "chatItemRootContainer");
                agentAttachmentViewHolder.applyBubblePadding(relativeLayout3, event3.isFollowUp, new AgentAvatarVisibility(agentAttachmentViewHolder), new AgentAvatarRenderer(agentAttachmentViewHolder, event3));
            } else if (holder instanceof ChatItemViewHolder) {
                ChatItemViewHolder chatItemViewHolder = (ChatItemViewHolder) holder;
                g.z.c.i_2.e(event3, "event");
                TextView appCompatTextView14 = (AppCompatTextView) chatItemViewHolder.findChildView(R$id.attachmentName);
                g.z.c.i_2.d(appCompatTextView14, "attachmentName");
                appCompatTextView14.setText(event3.fileName);
                ((AppCompatTextView) chatItemViewHolder.findChildView(R$id.attachmentName)).setOnClickListener(new OpenAttachmentClickListener(chatItemViewHolder, event3));
                ChatAttachmentStatus attachmentStatus = event3.attachmentStatus;
                // Case 1 disables the file name and switches the icon and the download loader to
                // their in-progress visibility. Every other status re-enables the name and
                // restores both views, which recycled holders need.
                switch (AttachmentStatusWhenMappings.$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatAttachmentStatus[attachmentStatus.ordinal()]) {
                    case 1:
                        {
                            TextView appCompatTextView16 = (AppCompatTextView) chatItemViewHolder.findChildView(R$id.attachmentName);
                            g.z.c.i_2.d(appCompatTextView16, "attachmentName");
                            appCompatTextView16.setEnabled(false);
                            ImageView imageView15 = (ImageView) chatItemViewHolder.findChildView(R$id.attachmentIcon);
                            g.z.c.i_2.d(imageView15, "attachmentIcon");
                            app.util.ApiHelper.makeInvisible(imageView15);
                            ProgressBar progressBar2 = (ProgressBar) chatItemViewHolder.findChildView(R$id.downloadingAttachmentLoader);
                            g.z.c.i_2.d(progressBar2, "downloadingAttachmentLoader");
                            app.util.ApiHelper.show(progressBar2);
                            break;
                        }
                    default:
                        {
                            TextView appCompatTextView15 = (AppCompatTextView) chatItemViewHolder.findChildView(R$id.attachmentName);
                            g.z.c.i_2.d(appCompatTextView15, "attachmentName");
                            appCompatTextView15.setEnabled(true);
                            ImageView imageView14 = (ImageView) chatItemViewHolder.findChildView(R$id.attachmentIcon);
                            g.z.c.i_2.d(imageView14, "attachmentIcon");
                            app.util.ApiHelper.show(imageView14);
                            ProgressBar progressBar = (ProgressBar) chatItemViewHolder.findChildView(R$id.downloadingAttachmentLoader);
                            g.z.c.i_2.d(progressBar, "downloadingAttachmentLoader");
                            app.util.ApiHelper.hide(progressBar);
                            break;
                        }
                }
                RelativeLayout relativeLayout4 = (RelativeLayout) chatItemViewHolder.findChildView(R$id.chatItemRootContainer);
                g.z.c.i_2.d(relativeLayout4, "chatItemRootContainer");
                chatItemViewHolder.applyBubblePadding(relativeLayout4, event3.isFollowUp, new AgentBubbleBinder(chatItemViewHolder, event3), new AgentInitialBubbleBinder(chatItemViewHolder, event3));
            } else if (holder instanceof CustomerAttachmentViewHolder) {
                CustomerAttachmentViewHolder customerAttachmentViewHolder = (CustomerAttachmentViewHolder) holder;
                g.z.c.i_2.e(event3, "event");
                TextView textView7 = (AppCompatTextView) customerAttachmentViewHolder.findItemView(R$id.attachmentName);
                g.z.c.i_2.d(textView7, "attachmentName");
                textView7.setText(event3.fileName);
                // Case 1 is the upload-failure state: a tap handler on the whole root, the error
                // colour on the name and the upload error text. Other statuses attach
                // RetryClickListener to the name instead and use the link colour.
                ChatEventStatus status2 = event3.status;
                switch (CustomerAttachmentWhenMappings.$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus[status2.ordinal()]) {
                    case 1:
                        {
                            ((ConstraintLayout) customerAttachmentViewHolder.findItemView(R$id.chatItemRootContainer)).setOnClickListener(new UploadFailedClickListener(customerAttachmentViewHolder, event3));
                            TextView textView9 = (AppCompatTextView) customerAttachmentViewHolder.findItemView(R$id.attachmentName);
                            ViewGroup constraintLayout7 = (ConstraintLayout) customerAttachmentViewHolder.findItemView(R$id.chatItemRootContainer);
                            g.z.c.i_2.d(constraintLayout7, "chatItemRootContainer");
                            textView9.setTextColor(l.i.b.a.b(constraintLayout7.getContext(),
                                    R$color.hs_beacon_chat_end_text_header_color));
                            TextView textView10 = (TextView) customerAttachmentViewHolder.findItemView(R$id.chatItemStatusText);
                            g.z.c.i_2.d(textView10, "chatItemStatusText");
                            String string5 = ((StringResolver) customerAttachmentViewHolder.uiLazy.getValue()).resources
                                    .getString(R$string.hs_beacon_chat_attachment_upload_error);
                            g.z.c.i_2.d(string5, "resources.getString(R.st\u2026_attachment_upload_error)");
                            textView10.setText(string5);
                            TextView textView11 = (TextView) customerAttachmentViewHolder.findItemView(R$id.chatItemStatusText);
                            g.z.c.i_2.d(textView11, "chatItemStatusText");
                            app.util.ApiHelper.show(textView11);
                            ConstraintLayout constraintLayout8 = (ConstraintLayout) customerAttachmentViewHolder.findItemView(R$id.chatItemRootContainer);
                            g.z.c.i_2.d(constraintLayout8, "chatItemRootContainer");
                            customerAttachmentViewHolder.applyBubblePadding(constraintLayout8, event3.isFollowUp, new FailedBubbleBinder(customerAttachmentViewHolder), new CustomerFailedBubbleBinder(customerAttachmentViewHolder));
                            break;
                        }
                    default:
                        {
                            TextView textView12 = (TextView) customerAttachmentViewHolder.findItemView(R$id.chatItemStatusText);
                            g.z.c.i_2.d(textView12, "chatItemStatusText");
                            app.util.ApiHelper.hide(textView12);
                            ((AppCompatTextView) customerAttachmentViewHolder.findItemView(R$id.attachmentName)).setOnClickListener(new RetryClickListener(customerAttachmentViewHolder, event3));
                            TextView textView8 = (AppCompatTextView) customerAttachmentViewHolder.findItemView(R$id.attachmentName);
                            ViewGroup constraintLayout5 = (ConstraintLayout) customerAttachmentViewHolder.findItemView(R$id.chatItemRootContainer);
                            g.z.c.i_2.d(constraintLayout5, "chatItemRootContainer");
                            textView8.setTextColor(l.i.b.a.b(constraintLayout5.getContext(), R$color.hs_beacon_text_link_color));
                            ConstraintLayout constraintLayout6 = (ConstraintLayout) customerAttachmentViewHolder.findItemView(R$id.chatItemRootContainer);
                            g.z.c.i_2.d(constraintLayout6, "chatItemRootContainer");
                            customerAttachmentViewHolder.applyBubblePadding(constraintLayout6, event3.isFollowUp, new CustomerBubbleBinder(customerAttachmentViewHolder), new CustomerInitialBubbleBinder(customerAttachmentViewHolder));
                            break;
                        }
                }
            } else {
                if (!(holder instanceof CustomerAttachmentViewHolder2)) {
                    throw new IllegalArgumentException("Unsupported View Holder");
                }
                CustomerAttachmentViewHolder2 customerAttachmentViewHolder2 = (CustomerAttachmentViewHolder2) holder;
                g.z.c.i_2.e(event3, "event");
                ((ImageView) customerAttachmentViewHolder2.findItemView(R$id.chatItemImageCustomer)).setOnClickListener(new CustomerImageClickListener(customerAttachmentViewHolder2, event3));
                ImageView imageView8 = (ImageView) customerAttachmentViewHolder2.findItemView(R$id.chatItemImageCustomer);
                g.z.c.i_2.d(imageView8, "chatItemImageCustomer");
                imageView8.setClipToOutline(true);
                ImageView imageView9 = (ImageView) customerAttachmentViewHolder2.findItemView(R$id.chatItemImageCustomer);
                g.z.c.i_2.d(imageView9, "chatItemImageCustomer");
                imageView9.setContentDescription(event3.fileName);
                // A local uri, when present, is loaded instead of the remote url, so the
                // customer's own file is read from the device. Only a success callback is attached
                // on these customer image paths.
                Uri uri = event3.localUri;
                if (uri != null) {
                    boolean isGif = event3.isGif();
                    ImageView imageView10 = (ImageView) customerAttachmentViewHolder2.findItemView(R$id.chatItemImageCustomer);
                    g.z.c.i_2.d(imageView10, "chatItemImageCustomer");
                    if (isGif) {
                        g.z.c.i_2.e(imageView10, "imageView");
                        n.c.a.q.a baseOptions2 = n.b.a.a.a.m(new n.c.a.q.f(), n.c.a.m.p.c.m_2.a);
                        baseOptions2.D = true;
                        n.c.a.q.f requestOptions2 = (n.c.a.q.f) n.b.a.a.a.b(diskCacheStrategy, (n.c.a.q.f) baseOptions2,
                                "RequestOptions()\n       \u2026CacheStrategy.AUTOMATIC))");
                        CustomerSuccessFunctionCopy alternateSuccessListener = new CustomerSuccessFunctionCopy(customerAttachmentViewHolder2);
                        g.z.c.i_2.e(uri, "uri");
                        g.z.c.i_2.e(alternateSuccessListener, "onSuccess");
                        n.c.a.h requestManager2 = n.c.a.b.d(imageView10.getContext());
                        Objects.requireNonNull(requestManager2);
                        n.c.a.g_2 gifRequest2 = requestManager2.a(n.c.a.m.p.g.c.class).a(n.c.a.h.r);
                        // Local uris are passed as they are. Only remote urls get the
                        // StripQueryGlideUrl wrapper.
                        gifRequest2.K = uri;
                        gifRequest2.N = true;
                        n.c.a.g_2 request2 = gifRequest2.a(requestOptions2);
                        request2.C(new CallbackRequestListener<>(alternateSuccessListener, null, null));
                        request2.B(imageView10);
                    } else {
                        g.z.c.i_2.e(imageView10, "imageView");
                        n.c.a.q.a baseOptions3 = n.b.a.a.a.m(new n.c.a.q.f(), n.c.a.m.p.c.m_2.a);
                        baseOptions3.D = true;
                        n.c.a.q.f requestOptions3 = (n.c.a.q.f) n.b.a.a.a.b(diskCacheStrategy, (n.c.a.q.f) baseOptions3,
                                "RequestOptions()\n       \u2026CacheStrategy.AUTOMATIC))");
                        ImageLoadedReference success = new ImageLoadedReference(customerAttachmentViewHolder2);
                        g.z.c.i_2.e(uri, "uri");
                        g.z.c.i_2.e(success, "onSuccess");
                        n.c.a.g_2 drawableRequest = n.c.a.b.d(imageView10.getContext()).c();
                        drawableRequest.K = uri;
                        drawableRequest.N = true;
                        n.c.a.g_2 request3 = drawableRequest.a(requestOptions3);
                        request3.C(new CallbackRequestListener<>(success, null, null));
                        request3.B(imageView10);
                    }
                } else {
                    boolean isGif = event3.isGif();
                    ImageView imageView12 = (ImageView) customerAttachmentViewHolder2.findItemView(R$id.chatItemImageCustomer);
                    g.z.c.i_2.d(imageView12, "chatItemImageCustomer");
                    if (isGif) {
                        g.z.c.i_2.e(imageView12, "imageView");
                        n.c.a.q.a baseOptions4 = n.b.a.a.a.m(new n.c.a.q.f(), n.c.a.m.p.c.m_2.a);
                        baseOptions4.D = true;
                        n.c.a.q.f requestOptions4 = (n.c.a.q.f) n.b.a.a.a.b(diskCacheStrategy, (n.c.a.q.f) baseOptions4,
                                "RequestOptions()\n       \u2026CacheStrategy.AUTOMATIC))");
                        String str4 = event3.url;
                        CustomerSuccessFunction success2 = new CustomerSuccessFunction(customerAttachmentViewHolder2);
                        g.z.c.i_2.e(str4, "url");
                        g.z.c.i_2.e(success2, "onSuccess");
                        g.e0.h.n(str4);
                        n.c.a.h requestManager3 = n.c.a.b.d(imageView12.getContext());
                        Objects.requireNonNull(requestManager3);
                        n.c.a.g_2 gifRequest3 = requestManager3.a(n.c.a.m.p.g.c.class).a(n.c.a.h.r);
                        gifRequest3.K = new StripQueryGlideUrl(str4);
                        gifRequest3.N = true;
                        n.c.a.g_2 request4 = gifRequest3.a(requestOptions4);
                        request4.C(new CallbackRequestListener<>(success2, null, null));
                        request4.B(imageView12);
                    } else {
                        g.z.c.i_2.e(imageView12, "imageView");
                        n.c.a.q.a baseOptions5 = n.b.a.a.a.m(new n.c.a.q.f(), n.c.a.m.p.c.m_2.a);
                        baseOptions5.D = true;
                        n.c.a.q.f requestOptions5 = (n.c.a.q.f) n.b.a.a.a.b(diskCacheStrategy, (n.c.a.q.f) baseOptions5,
                                "RequestOptions()\n       \u2026CacheStrategy.AUTOMATIC))");
                        String str5 = event3.url;
                        CustomerSuccessFunctionAlt success3 = new CustomerSuccessFunctionAlt(customerAttachmentViewHolder2);
                        g.z.c.i_2.e(str5, "url");
                        g.z.c.i_2.e(success3, "onSuccess");
                        g.e0.h.n(str5);
                        n.c.a.h requestManager4 = n.c.a.b.d(imageView12.getContext());
                        StripQueryGlideUrl glideUrl = new StripQueryGlideUrl(str5);
                        n.c.a.g_2 drawableRequest2 = requestManager4.c();
                        drawableRequest2.K = glideUrl;
                        drawableRequest2.N = true;
                        n.c.a.g_2 request5 = drawableRequest2.a(requestOptions5);
                        request5.C(new CallbackRequestListener<>(success3, null, null));
                        request5.B(imageView12);
                    }
                }
                // Case 1 shows the upload error text with a retry tap handler on the root and uses
                // the failed bubble backgrounds. Other statuses set the text's visibility the
                // other way and pass no-op actions, so the background is left unchanged for both
                // bubble positions.
                ChatEventStatus status3 = event3.status;
                switch (CustomerImageWhenMappings.$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus[status3.ordinal()]) {
                    case 1:
                        {
                            ((ConstraintLayout) customerAttachmentViewHolder2.findItemView(R$id.chatItemRootContainer)).setOnClickListener(new CustomerAttachmentClickListener(customerAttachmentViewHolder2, event3));
                            TextView textView13 = (TextView) customerAttachmentViewHolder2.findItemView(R$id.chatItemStatusText);
                            g.z.c.i_2.d(textView13, "chatItemStatusText");
                            String string6 = ((StringResolver) customerAttachmentViewHolder2.uiLazy.getValue()).resources
                                    .getString(R$string.hs_beacon_chat_attachment_upload_error);
                            g.z.c.i_2.d(string6, "resources.getString(R.st\u2026_attachment_upload_error)");
                            textView13.setText(string6);
                            TextView textView14 = (TextView) customerAttachmentViewHolder2.findItemView(R$id.chatItemStatusText);
                            g.z.c.i_2.d(textView14, "chatItemStatusText");
                            app.util.ApiHelper.show(textView14);
                            ConstraintLayout constraintLayout10 = (ConstraintLayout) customerAttachmentViewHolder2.findItemView(R$id.chatItemRootContainer);
                            g.z.c.i_2.d(constraintLayout10, "chatItemRootContainer");
                            customerAttachmentViewHolder2.applyBubblePadding(constraintLayout10, event3.isFollowUp, new CustomerFailedBubbleBackground(customerAttachmentViewHolder2), new CustomerInitialBubbleFailedBackground(customerAttachmentViewHolder2));
                            break;
                        }
                    default:
                        {
                            TextView textView15 = (TextView) customerAttachmentViewHolder2.findItemView(R$id.chatItemStatusText);
                            g.z.c.i_2.d(textView15, "chatItemStatusText");
                            app.util.ApiHelper.hide(textView15);
                            ConstraintLayout constraintLayout9 = (ConstraintLayout) customerAttachmentViewHolder2.findItemView(R$id.chatItemRootContainer);
                            g.z.c.i_2.d(constraintLayout9, "chatItemRootContainer");
                            customerAttachmentViewHolder2.applyBubblePadding(constraintLayout9, event3.isFollowUp, NoOpAction.instance, EmptyAction.instance);
                            break;
                        }
                }
            }
        } else if (event instanceof UnfurledMediaItem) {
            UnfurledMediaItem event4 = (UnfurledMediaItem) event;
            // Each holder class is fixed by onCreateViewHolder. The agent unfurled layout is
            // created as a CustomerItemHolder, and the customer unfurled layout as an
            // UnfurledMediaHolder.
            if (holder instanceof CustomerItemHolder) {
                CustomerItemHolder customerItemHolder = (CustomerItemHolder) holder;
                g.z.c.i_2.e(event4, "event");
                TextView appCompatTextView17 = (AppCompatTextView) customerItemHolder.findCachedView(R$id.chatItemUnfurledTitle);
                g.z.c.i_2.d(appCompatTextView17, "chatItemUnfurledTitle");
                appCompatTextView17.setText(event4.title);
                TextView appCompatTextView18 = (AppCompatTextView) customerItemHolder.findCachedView(R$id.chatItemUnfurledDescription);
                g.z.c.i_2.d(appCompatTextView18, "chatItemUnfurledDescription");
                appCompatTextView18.setText(event4.description);
                boolean isFollowUp = event4.isFollowUp;
                boolean isLastInGroup = event4.isLastInGroup;
                RelativeLayout relativeLayout5 = (RelativeLayout) customerItemHolder.findCachedView(R$id.chatItemRootContainer);
                g.z.c.i_2.d(relativeLayout5, "chatItemRootContainer");
                // isLastInGroup is captured only by the follow-up binder. The initial binder takes
                // just the holder.
                customerItemHolder.applyBubblePadding(relativeLayout5, isFollowUp, new MiddleBubbleBinder(customerItemHolder, isLastInGroup), new InitialBubbleBinder(customerItemHolder));
            } else if (holder instanceof UnfurledMediaHolder) {
                UnfurledMediaHolder unfurledMediaHolder = (UnfurledMediaHolder) holder;
                g.z.c.i_2.e(event4, "event");
                unfurledMediaHolder.titleView.setText(event4.title);
                unfurledMediaHolder.descriptionView.setText(event4.description);
                BaseChatViewHolder.applyBubblePadding$default(unfurledMediaHolder, unfurledMediaHolder.containerView, event4.isFollowUp, null, null, 12, null);
            }
        }
    }

    /**
     * Every branch inflates the layout whose id is viewType, so each holder gets the layout that
     * getItemViewType chose. Only the holders that react to taps, failures or open requests
     * receive callbacks.
     */
    @Override
    public RecyclerView.d0 onCreateViewHolder(ViewGroup parent, int viewType) {
        g.z.c.i_2.e(parent, "parent");
        LayoutInflaterHelper factory = this.viewHolderFactory;
        g.z.b.l_2<AttachmentItem, Unit> messageFailToDeliverCallback = this.messageFailToDeliverCallback;
        g.z.b.l_2<Attachment, Unit> onOpenAttachment = this.onOpenAttachment;
        g.z.b.l_2<Attachment, Unit> attachmentUploadFailsListener = this.attachmentUploadFailsListener;
        g.z.b.p_2<String, View, Unit> onTap = this.onImageTap;
        Objects.requireNonNull(factory);
        g.z.c.i_2.e(parent, "parent");
        g.z.c.i_2.e(messageFailToDeliverCallback, "messageFailToDeliverCallback");
        g.z.c.i_2.e(onOpenAttachment, "onOpenAttachment");
        g.z.c.i_2.e(attachmentUploadFailsListener, "attachmentUploadFailsListener");
        g.z.c.i_2.e(onTap, "onTap");
        BaseChatViewHolder viewHolder;
        // The customer message layout is handled by FailedMessageHolder, which is the only holder
        // given messageFailToDeliverCallback.
        if (viewType == R$layout.hs_beacon_chat_item_agent_message) {
            View inflate = factory.inflate(viewType, parent);
            g.z.c.i_2.d(inflate, "inflate(viewType, parent)");
            viewHolder = new AgentItemHolder(inflate);
        } else if (viewType == R$layout.hs_beacon_chat_item_customer_message) {
            View inflate2 = factory.inflate(viewType, parent);
            g.z.c.i_2.d(inflate2, "inflate(viewType, parent)");
            viewHolder = new FailedMessageHolder(inflate2, messageFailToDeliverCallback);
        } else if (viewType == R$layout.hs_beacon_chat_item_line) {
            View inflate3 = factory.inflate(viewType, parent);
            g.z.c.i_2.d(inflate3, "inflate(viewType, parent)");
            viewHolder = new AgentHeaderHolder(inflate3);
        } else if (viewType == R$layout.hs_beacon_chat_item_agent_attachment_image) {
            View inflate4 = factory.inflate(viewType, parent);
            g.z.c.i_2.d(inflate4, "inflate(viewType, parent)");
            viewHolder = new AgentAttachmentViewHolder(inflate4, onTap);
        } else if (viewType == R$layout.hs_beacon_chat_item_agent_attachment_generic) {
            View inflate5 = factory.inflate(viewType, parent);
            g.z.c.i_2.d(inflate5, "inflate(viewType, parent)");
            viewHolder = new ChatItemViewHolder(inflate5, onOpenAttachment, null, 4);
        } else if (viewType == R$layout.hs_beacon_chat_item_agent_unfurled_media) {
            View inflate6 = factory.inflate(viewType, parent);
            g.z.c.i_2.d(inflate6, "inflate(viewType, parent)");
            viewHolder = new CustomerItemHolder(inflate6);
        } else if (viewType == R$layout.hs_beacon_chat_item_customer_attachment_image) {
            View inflate7 = factory.inflate(viewType, parent);
            g.z.c.i_2.d(inflate7, "inflate(viewType, parent)");
            // Customer image holders receive both the upload-failure listener and the image tap
            // callback. Agent image holders receive only the tap callback.
            viewHolder = new CustomerAttachmentViewHolder2(inflate7, attachmentUploadFailsListener, onTap);
        } else if (viewType == R$layout.hs_beacon_chat_item_customer_attachment_generic) {
            View inflate8 = factory.inflate(viewType, parent);
            g.z.c.i_2.d(inflate8, "inflate(viewType, parent)");
            viewHolder = new CustomerAttachmentViewHolder(inflate8, onOpenAttachment, attachmentUploadFailsListener, null, 8);
        } else {
            // Any id outside the nine layouts returned by getItemViewType ends here and throws.
            if (viewType != R$layout.hs_beacon_chat_item_customer_unfurled_media) {
                throw new IllegalArgumentException("Unsupported View type");
            }
            View inflate9 = factory.inflate(viewType, parent);
            g.z.c.i_2.d(inflate9, "inflate(viewType, parent)");
            viewHolder = new UnfurledMediaHolder(inflate9);
        }
        return viewHolder;
    }

    /**
     * Recycling stops and resets the loading-dots animation so a detached typing row does not keep
     * animating. Other holder types need nothing beyond the superclass handling.
     */
    @Override
    public void onViewRecycled(RecyclerView.d0 holder) {
        g.z.c.i_2.e(holder, "holder");
        super.onViewRecycled(holder);
        if (holder instanceof AgentItemHolder) {
            ImageView imageView = (ImageView) ((AgentItemHolder) holder).findCachedView(R$id.chatItemLoadingDots);
            g.z.c.i_2.d(imageView, "chatItemLoadingDots");
            VectorDrawableExtensionsKt.stopVectorDrawableAnimation(imageView, true);
        }
    }
}
