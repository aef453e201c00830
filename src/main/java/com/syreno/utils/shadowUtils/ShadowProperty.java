package com.syreno.utils.shadowUtils;

/** Colour and radius of a shadow drawn around a view by ShadowViewHelper. */
public class ShadowProperty {

	private int shadowColor;
	private int shadowRadius;

	public ShadowProperty setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
		return this;
	}

	public ShadowProperty setShadowRadius(int shadowRadius) {
		this.shadowRadius = shadowRadius;
		return this;
	}

	public int getShadowColor() {
		return shadowColor;
	}

	public int getShadowRadius() {
		return shadowRadius;
	}

	/** How far the shadow reaches past the view's edges. */
	public int getShadowOffset() {
		// The offset is the radius itself, so radius 8 insets the background and pads the view by
		// 8.
		return shadowRadius;
	}
}
