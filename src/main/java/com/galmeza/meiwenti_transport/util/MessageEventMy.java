package com.galmeza.meiwenti_transport.util;

/**
 * EventBus event: the "me" tab refetches the profile.
 */
public class MessageEventMy {
}
