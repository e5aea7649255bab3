/*
 * Stand-in for the Audience Network SDK, whose ad server cannot be reached here: the type that ad
 * listeners receive.
 */
package com.facebook.ads;

public interface Ad {
}
