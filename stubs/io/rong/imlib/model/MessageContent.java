/* Plain stand-in for the RongCloud IM library (not served on any registry): the base of every message body. */
package io.rong.imlib.model;

/**
 * Body of a chat message; subclasses carry the content of each kind of message.
 */
public abstract class MessageContent {
}
