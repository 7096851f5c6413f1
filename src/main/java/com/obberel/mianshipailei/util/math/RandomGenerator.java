/*
 * Wraps Math.random: rFloat gives a value in [0, 1), and rFloatWithNega maps it to [-1, 1), so
 * 0.25 becomes -0.5.
 */
package com.obberel.mianshipailei.util.math;

public class RandomGenerator {
    public float rFloat() {
        return (float) Math.random();
    }
    public float rFloatWithNega(){
        return 2 * rFloat() - 1;
    }
}
