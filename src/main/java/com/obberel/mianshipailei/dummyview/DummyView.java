/*
 * Marker interface with no members, implemented by the screen view helpers.
 */
package com.obberel.mianshipailei.dummyview;

public interface DummyView {
}
