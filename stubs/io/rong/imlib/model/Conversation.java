/*
 * Stand-in for the IM SDK (io.rong.imlib.*), which no registry here serves: only the draft calls
 * this project makes, kept in memory.
 */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE
    }
}
