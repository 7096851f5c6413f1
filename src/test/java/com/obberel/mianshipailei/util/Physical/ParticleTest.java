/*
 * Checks Particle's integration step and PVector's distance against hand-worked numbers, with no
 * Android runtime.
 */
package com.obberel.mianshipailei.util.Physical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ParticleTest {

    @Test
    public void aForceIsDividedByMassAndActsForOneStep() {
        Particle particle = new Particle();
        particle.mass = 2;
        particle.lifeSpan = 2;
        // Acceleration is force / mass: (4, -2) / 2 = (2, -1). One step adds it to the velocity
        // and the velocity to the position, giving (2, -1) for both.
        particle.applyForce(new PVector(4, -2));
        particle.step();
        assertEquals(2, particle.velocity.x, 0);
        assertEquals(-1, particle.velocity.y, 0);
        assertEquals(2, particle.position.x, 0);
        assertEquals(-1, particle.position.y, 0);
        assertFalse(particle.isDead());

        // The force is not applied again, so the velocity stays (2, -1) and the position moves to
        // (4, -2); with lifeSpan 2, two steps make the particle dead.
        particle.step();
        assertEquals(2, particle.velocity.x, 0);
        assertEquals(4, particle.position.x, 0);
        assertEquals(-2, particle.position.y, 0);
        assertTrue(particle.isDead());
        // (4, 6) - (1, 2) = (3, 4), whose length is 5.
        assertEquals(5, PVector.sub(new PVector(4, 6), new PVector(1, 2)).mag(), 0);
    }
}
