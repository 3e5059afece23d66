package listener;

import model.MessageData;

/**
 * What a chat message row asks of the chat page: a driver message that failed to send is tapped
 * (its retry icon) to be sent again.
 */
public interface MessageActionListener {
    /**
     * Called with the failed message whose retry icon was tapped.
     */
    void onResend(MessageData message);
}
