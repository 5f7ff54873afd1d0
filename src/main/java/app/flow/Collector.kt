package app.flow

import kotlinx.coroutines.flow.FlowCollector

/** Receives the values of a flow one by one through emit; it is a kotlinx FlowCollector. */
interface Collector : FlowCollector<Any?>
