/*
 * Declares an empty final class with no fields or methods.
 */
package com.nd.sdp.eval.main.macro;

public final class BizEvent {
}
