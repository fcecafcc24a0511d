package com.obnevan.picture;

/**
 * The attribute array CircleFlowIndicator reads (res/values/attrs.xml), indices 0..8.
 */
public final class Styleable {
	public static final int[] indicatorAttrs = R.styleable.CircleFlowIndicator;
}
