/*
 * Holds one point mass moved by simple Euler integration. Callers add forces with applyForce;
 * step() then adds acceleration to velocity and velocity to position, counts lifeSpan down by one
 * and clears acceleration. Forces must therefore be reapplied before every step.
 */
package com.obberel.mianshipailei.util.Physical;

public class Particle {
    public PVector position = new PVector(0, 0);
    public PVector velocity = new PVector(0, 0);
    public PVector acceleration = new PVector(0, 0);
    public float lifeSpan = 0;
    public float mass = 1;
    public void step() {
        velocity.add(acceleration);
        position.add(velocity);
        lifeSpan -= 1;
        acceleration.mult(0);
    }
    // Newton's second law with mass scaling force to acceleration.
    public void applyForce(PVector force) {
        PVector f = PVector.div(force, mass);
        acceleration.add(f);
    }
    public boolean isDead() {
        return lifeSpan <= 0.0;
    }
}
