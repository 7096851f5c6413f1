/*
 * Simulates particles that drift inside a rectangle, bounce off its edges, and are drawn as dots
 * joined by lines that fade with distance. The constructor scatters the particles at random. The
 * caller then alternates step(), which moves every particle and applies the bounce, with drawBalls
 * and drawLines, which paint the current positions on a Canvas.
 */
package com.obberel.mianshipailei.util.Physical;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.obberel.mianshipailei.util.math.RandomGenerator;

import java.util.ArrayList;
import java.util.List;

public class BallLineParticalSystem {
    PVector displaySize;
    RandomGenerator rg = new RandomGenerator();
    List<Particle> particles = new ArrayList<>();

    public BallLineParticalSystem(float displayWidth, float displayHeight, int particleNum) {
        this.displaySize = new PVector(displayWidth, displayHeight);

        for (int i = 0; i < particleNum; i++) {
            Particle p = new Particle();
            p.position = new PVector(rg.rFloat() * displayWidth, rg.rFloat() * displayHeight);
            // Speeds scale with the display so motion looks alike on every screen. Each component
            // is at most one thousandth of the size per step; for example, a display 1080 wide
            // gives at most 1.08 px per step.
            p.velocity = new PVector(rg.rFloatWithNega() * displayWidth / 1000, rg.rFloatWithNega() * displayHeight / 1000);
            // Particle.step clears acceleration after using it, so this random push only affects
            // the first step. After that each particle moves at constant speed, apart from
            // bounces.
            p.acceleration = new PVector(rg.rFloatWithNega() * displayWidth / 10000, rg.rFloatWithNega() * displayHeight / 10000);
            particles.add(p);
        }
    }

    public void step() {
        for (Particle p : particles) {
            p.step();
            checkBounds(p);
        }
    }

    /**
     * Reverses the velocity component on any axis where the particle sits on or beyond an edge.
     * The position itself is not moved back inside.
     */
    private void checkBounds(Particle p) {
        if (p.position.x <= 0 || p.position.x >= displaySize.x) {
            p.velocity.x *= -1;
        }
        if (p.position.y <= 0 || p.position.y >= displaySize.y) {
            p.velocity.y *= -1;
        }
    }

    public void drawBalls(Canvas canvas, Paint paint) {
        paint.setColor(Color.rgb(200, 200, 200));
        for (Particle p : particles) {
            canvas.drawCircle(p.position.x, p.position.y, 10, paint);
        }
    }

    public void drawLines(Canvas canvas,Paint paint) {
        // Visits each unordered pair once, so n particles cost n(n-1)/2 distance checks per frame.
        for (int i = 0; i < particles.size() - 1; i++) {
            for (int j = i + 1; j < particles.size(); j++) {
                PVector p1 = particles.get(i).position;
                PVector p2 = particles.get(j).position;
                float distance = PVector.sub(p1, p2).mag();
                if (distance <= displaySize.x / 2) {
                    // Alpha falls from 255 at zero distance to 0 at half the width. With width
                    // 1000 and distance 250: 255 - 0.25*510 = 127.5, which the cast truncates to
                    // 127.
                    paint.setColor(Color.argb((int) (255 - (distance / displaySize.x) * 510), 200, 200, 200));
                    // Closer pairs get thicker lines, since the width is half the display width
                    // divided by the distance. For example, 500/250 gives 2 at width 1000.
                    paint.setStrokeWidth(displaySize.x / 2 / distance);
                    canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
                }
            }
        }
    }
}
