/*
 * Empty event type; the tests deliver one instance to an EventBus subscriber.
 */
package com.dranenia.aydassistant.common;

public class EventMessage {
}
