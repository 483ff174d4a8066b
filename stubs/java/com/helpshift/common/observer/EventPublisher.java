// Stands in for the support-chat SDK core.
package com.helpshift.common.observer;

public class EventPublisher<T> {
}
