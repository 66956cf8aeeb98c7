/* Plain stand-in for the Baidu map SDK (not served on any registry): the description of an overlay to add. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay newOverlay();
}
