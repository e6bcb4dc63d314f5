package com.galmeza.meiwenti_transport.util;

/**
 * EventBus event: the user's state changed; the home screens reload.
 */
public class MessageEventMain {
}
