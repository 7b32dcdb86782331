import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.media.j3d.Appearance;
import javax.vecmath.Vector2f;
import org.junit.Test;

public class ArcTest {

    /** The ring z values, and that each plane's quads end on the ring where the next one starts. */
    @Test
    public void planesClimbHoldAndFallAsOneTube() {
	float[] v = new Arc(new Appearance(), 5).verts;
	assertEquals(5 * 8 * 4 * 3, v.length);
	float[] z = new float[6];
	for (int i = 0; i < 5; i++)
	    z[i] = v[i * 96 + 2];
	z[5] = v[4 * 96 + 5];
	assertArrayEquals(new float[] {0, 15, 30, 30, 15, 0}, z, 1e-4f);
	for (int i = 0; i < 4; i++)
	    for (int k = 0; k < 8; k++)
		for (int c = 0; c < 3; c++)
		    assertEquals(v[(i + 1) * 96 + 12 * k + c], v[i * 96 + 12 * k + 3 + c], 1e-4f);
	// An even length has no flat step, and also ends at z 0.
	v = new Arc(new Appearance(), 4).verts;
	assertArrayEquals(new float[] {30, 0}, new float[] {v[2 * 96 + 2], v[3 * 96 + 5]}, 1e-4f);
    }

    @Test
    public void singlePlaneRisesTheFullRiseToTheEndPoint() {
	float[] v = new Arc(new Appearance(), 1).verts;
	assertEquals(8 * 4 * 3, v.length);
	assertEquals(75f, v[4] - v[1], 1e-4f);
	assertEquals(30f, v[5] - v[2], 1e-4f);
    }

    @Test
    public void fiveArgumentArcRunsFivePlanesOfEightSidesBetweenItsPoints() {
	Arc arc = new Arc(new Vector2f(10, 20), new Vector2f(60, 120), 0, 20, new Appearance());
	float[] v = arc.verts;
	assertEquals(8f, arc.div, 0f);
	assertEquals(5 * 8 * 4 * 3, v.length);
	// The ring's first vertex stands one radius beside the path, in x.
	assertArrayEquals(new float[] {15, 20, 0}, new float[] {v[0], v[1], v[2]}, 1e-4f);
	assertArrayEquals(new float[] {65, 120, 0}, new float[] {v[387], v[388], v[389]}, 1e-4f);
	assertEquals(10f, v[98] - v[2], 1e-4f);
    }
}
