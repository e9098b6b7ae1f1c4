/*
 * An empty abstract base type with no fields or methods.
 */
package com.nd.sdp.social3.conference.repository;

public abstract class Repository {
}
