/*
 * Holds one message of a conversation thread for the UI and turns it into an Android Parcel and
 * back, so it can cross process or saved-state boundaries. The constructors reject null for every
 * object field, so writeToParcel can walk the attachments without a null check. writeToParcel and
 * ThreadUiCreator.createFromParcel must keep the same field order. equals, hashCode and toString
 * all cover the same seven fields.
 */
package app.beacon.ui.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvinia.beacon.internal.domain.model.BeaconAttachment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class BeaconThreadUi implements Parcelable {
    /**
     * The id is available both directly here and through getId.
     */
    public final String messageId;
    public final String body;
    public final Sender author;
    public final String createdAt;
    public final List<BeaconAttachment> attachments;
    public final boolean customerViewed;
    public final boolean lastMessage;
    /**
     * Android finds CREATOR by reflection when it unparcels an object, so the field must stay
     * public and static.
     */
    public static final Parcelable.Creator CREATOR = new ThreadUiCreator();

    public BeaconThreadUi(String id, String body, Sender author, String createdAt, List<BeaconAttachment> attachments, boolean customerViewed, boolean isLastMessage) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(attachments, "attachments");
        this.messageId = id;
        this.body = body;
        this.author = author;
        this.createdAt = createdAt;
        this.attachments = attachments;
        this.customerViewed = customerViewed;
        this.lastMessage = isLastMessage;
    }
    
    /**
     * Convenience constructor for callers that don't know the message's position; isLastMessage is
     * set to false.
     */
    public BeaconThreadUi(String id, String body, Sender author, String createdAt, List<BeaconAttachment> attachments, boolean customerViewed) {
        this(id, body, author, createdAt, attachments, customerViewed, false);
    }

    public String getId() {
        return messageId;
    }

    // bit 0x40 of the mask makes isLastMessage default to false
    public BeaconThreadUi(String id, String body, Sender author, String createdAt, List attachments, boolean customerViewed, boolean isLastMessage, int defaultsMask) {
        // For example, mask 0x41 has bit 0x40 set, so a passed true becomes false; mask 0x01 keeps
        // the passed value.
        this(id, body, author, createdAt, attachments, customerViewed, (defaultsMask&0x40)!=0?false:isLastMessage);
    }

    public static final class ThreadUiCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            String id = in.readString();
            String body = in.readString();
            // writeParcelable stores the Sender's class name, and this class's loader is used to
            // resolve that name when reading.
            Sender author = (Sender) in.readParcelable(BeaconThreadUi.class.getClassLoader());
            String createdAt = in.readString();
            // The count comes first so the loop knows how many attachment records follow. Each
            // record is read straight through CREATOR, with no class name or null marker, to match
            // the direct writeToParcel calls.
            int count = in.readInt();
            ArrayList<BeaconAttachment> attachments = new ArrayList<>(count);
            for (; count != 0; count--) {
                attachments.add((BeaconAttachment) BeaconAttachment.CREATOR.createFromParcel(in));
            }
            // Booleans are stored as ints, and any nonzero value reads back as true.
            boolean customerViewed = in.readInt() != 0;
            boolean isLastMessage = in.readInt() != 0;
            return new BeaconThreadUi(id, body, author, createdAt, attachments, customerViewed, isLastMessage);
        }
        @Override
        public final Object[] newArray(int size) {
            return new BeaconThreadUi[size];
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if(!(other instanceof BeaconThreadUi)) return false;
        BeaconThreadUi threadUi = (BeaconThreadUi) other;
        if(!Intrinsics.areEqual(messageId, threadUi.messageId)) return false;
        if(!Intrinsics.areEqual(body, threadUi.body)) return false;
        if(!Intrinsics.areEqual(author, threadUi.author)) return false;
        if(!Intrinsics.areEqual(createdAt, threadUi.createdAt)) return false;
        if(!Intrinsics.areEqual(attachments, threadUi.attachments)) return false;
        if(customerViewed != threadUi.customerViewed) return false;
        if(lastMessage != threadUi.lastMessage) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result = (result + h) * 31, with booleans counted as 1 or 0.
        // It uses the same fields as equals, so objects that are equal also hash equal.
        int result = (messageId != null ? messageId.hashCode() : 0) * 31;
        result = (result + (body != null ? body.hashCode() : 0)) * 31;
        result = (result + (author != null ? author.hashCode() : 0)) * 31;
        result = (result + (createdAt != null ? createdAt.hashCode() : 0)) * 31;
        result = (result + (attachments != null ? attachments.hashCode() : 0)) * 31;
        result = (result + (customerViewed ? 1 : 0)) * 31;
        return result + (lastMessage ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("BeaconThreadUi(id=");
        b.append(messageId);
        b.append(", body=");
        b.append(body);
        b.append(", author=");
        b.append(author);
        b.append(", createdAt=");
        b.append(createdAt);
        b.append(", attachments=");
        b.append(attachments);
        b.append(", customerViewed=");
        b.append(customerViewed);
        b.append(", isLastMessage=");
        b.append(lastMessage);
        b.append(")");
        return b.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(messageId);
        parcel.writeString(this.body);
        parcel.writeParcelable(this.author, flags);
        parcel.writeString(this.createdAt);
        // The size is written before the elements so createFromParcel can bound its loop. Every
        // element must be non-null, because its writeToParcel is called directly.
        parcel.writeInt(this.attachments.size());
        for (BeaconAttachment attachment : this.attachments) {
            attachment.writeToParcel(parcel, 0);
        }
        // customerViewed is written before lastMessage, the same order createFromParcel reads
        // them.
        parcel.writeInt(this.customerViewed?1:0);
        parcel.writeInt(this.lastMessage?1:0);
    }
    
}
