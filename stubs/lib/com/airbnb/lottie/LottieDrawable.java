/* Stand-in for Lottie's LottieDrawable: only its repeat-forever constant. */
package com.airbnb.lottie;

public class LottieDrawable {
    public static final int INFINITE = -1;

    private LottieDrawable() {
    }
}
