package com.galmeza.meiwenti_transport.util;

/**
 * EventBus event: an order was taken; the source-of-goods list reloads its first page.
 */
public class EventOrder {
}
