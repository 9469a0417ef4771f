/*
 * Marker type for messages a view model publishes; DefaultMessage is one shared instance that
 * carries no data.
 */
package app.viewmodel.state;

public interface Message {
    final class DefaultMessage implements Message {
        public static final Message.DefaultMessage INSTANCE = new Message.DefaultMessage();

        private DefaultMessage() {

        }
    }
}
