/*
 * Dispatcher base that adds the Delay contract and declares nothing more.
 */
package handlers;

import kotlinx.coroutines.Delay;

import coroutines.AbstractDispatcher;

public abstract class HandlerDelayDispatcher extends AbstractDispatcher implements Delay {
}
