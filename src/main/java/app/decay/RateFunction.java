/*
 * Declares no members; ExponentialDecay implements it as a marker type.
 */
package app.decay;

public interface RateFunction {

}
