/*
 * Maps a non-negative input to a decay factor by dividing it by scale, clamping the result at 1,
 * multiplying by cutoff and taking e to the minus decayRate times that value.
 */
package app.decay;

/**
 * Exponential decay rate: f(x) = e^(-D * x).
 */
public class ExponentialDecay implements RateFunction {
    public static final String TAG = "a";
    public float cutoff = 0.75f;
    public float decayRate = 1.848f;
    public float scale;

    public ExponentialDecay(float scale) {
        this.scale = scale;
        decayRate = 1.848f;
    }

    public float getRate(float input) {
        if (input < 0) {
            throw new IllegalArgumentException("input can not less than zero!!");
        }

        // Example: scale 100 and input 50 give 0.5, times 0.75 is 0.375, and e^(-1.848*0.375) ≈
        // 0.5; any input at or above scale gives the floor e^(-1.386) ≈ 0.25.
        float normal = input / scale;
        float x = normal > 1 ? 1.0f : normal;
        x = x * cutoff;
        float result = (float) Math.exp(-(decayRate * x));
        String resultStr = "getRate: x=" + x + ",rate=" + result + ",input=" + input;
        return result;
    }

}
