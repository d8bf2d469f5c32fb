package unnamed;

import android.view.animation.Interpolator;

/**
 * An interpolator that overshoots the end state before settling on the final value.
 */
class OvershootInterpolator implements Interpolator {
	/** A flag indicating the direction of the curve. If true, the curve will be inverted. */
	private boolean reverse = false;
	
	/**
	 * Creates an overshoot interpolator with the specified direction.
	 * @param reverse if true, the curve will be inverted
	 */
	public OvershootInterpolator(boolean reverse) {
		this.reverse = reverse;
	}
	
	/**
	 * Creates a default overshoot interpolator.
	 */
	public OvershootInterpolator() {
		this(false);
	}
	
	@Override
	public float getInterpolation(float input) {
		// In reverse, the curve is mirrored through (0.5, 0.5). The overshoot then becomes a dip
		// below 0 near the start, for example 1 - f(0.5) = -0.1.
		return reverse ? 1f - computeCurve(1f - input) : computeCurve(input);
	}
	
	/**
	 * Computes the normal overshoot curve.
	 * @param x the input
	 * @return the interpolated value
	 */
	private float computeCurve(float x) {
		// f(0) = 0 and f(1) = 4.6 - 9.3 + 5.7 = 1.0. In between, the curve goes above 1: f(0.5) =
		// (1.15 - 4.65 + 5.7) * 0.5 = 1.1.
		return (4.6f * x * x - 9.3f * x + 5.7f) * x;
	}
}
