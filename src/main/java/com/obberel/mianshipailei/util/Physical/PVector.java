/*
 * A mutable 2D float vector: add and mult change this vector in place, while div and sub build new
 * ones, so callers choose whether a value is shared.
 */
package com.obberel.mianshipailei.util.Physical;

/**
 * A 2D vector. The instance methods change this vector; the static ones return a new one.
 */
public class PVector {
    public float x;
    public float y;

    public PVector(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void add(PVector v) {
        x += v.x;
        y += v.y;
    }

    public void mult(float n) {
        x *= n;
        y *= n;
    }

    public float mag() {
        return (float) Math.sqrt(x * x + y * y);
    }

    public static PVector div(PVector v, float n) {
        // Division follows float rules, so an n of 0 gives infinite or NaN components.
        return new PVector(v.x / n, v.y / n);
    }

    public static PVector sub(PVector v1, PVector v2) {
        return new PVector(v1.x - v2.x, v1.y - v2.y);
    }
}
