import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.PickBounds;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import org.junit.After;
import org.junit.Test;

public class ArcAppTest {

    Frame frame;
    Canvas3D canvas;
    Robot robot;

    void start(String... args) throws Exception {
	ArcApp.main(args);
	for (Frame f : Frame.getFrames())
	    if (f.isVisible())
		frame = f;
	canvas = (Canvas3D) ((ArcApp) frame.getComponent(0)).getComponent(0);
	robot = new Robot();
	// The scene can be picked a moment after the frame shows, once it is live.
	for (int i = 0; i < 100 && pick() == null; i++)
	    robot.delay(100);
    }

    SceneGraphPath[] pick() {
	return canvas.getView().getViewPlatform().getLocale()
	    .pickAll(new PickBounds(new BoundingSphere(new Point3d(), 1e4)));
    }

    /** The one shape in the live scene: the arc, with the transform the mouse sets on it. */
    SceneGraphPath arc() {
	SceneGraphPath[] paths = pick();
	assertEquals(1, paths.length);
	return paths[0];
    }

    @After
    public void close() {
	frame.dispose();
    }

    @Test
    public void mainShowsTheWireframeArcOfTheGivenLength() throws Exception {
	start();
	assertEquals(350, frame.getWidth());
	assertEquals(350, frame.getHeight());
	assertEquals(5 * 8 * 4 * 3, ((Arc) arc().getObject()).verts.length);
	// The live appearance can't be read back, so look at the screen: a wireframe tube leaves
	// dark gaps between its lines, where a filled one would be solid. The first frames may not be
	// drawn yet, so look again for a while.
	boolean wireframe = false;
	for (int tries = 0; tries < 50 && !wireframe; tries++) {
	    robot.delay(100);
	    BufferedImage shot = robot.createScreenCapture(
		new Rectangle(canvas.getLocationOnScreen(), canvas.getSize()));
	    Rectangle box = new Rectangle(0, 0, -1, -1);
	    int lit = 0;
	    for (int x = 0; x < shot.getWidth(); x++)
		for (int y = 0; y < shot.getHeight(); y++)
		    if ((shot.getRGB(x, y) & 0xff) > 80) {
			lit++;
			box.add(new Rectangle(x, y, 1, 1));
		    }
	    wireframe = lit > 100 && lit < 0.75 * box.width * box.height;
	}
	assertTrue(wireframe);
	frame.dispose();

	start("7");
	assertEquals(256, frame.getWidth());
	assertEquals(256, frame.getHeight());
	assertEquals(7 * 8 * 4 * 3, ((Arc) arc().getObject()).verts.length);

	assertThrows(NumberFormatException.class, () -> ArcApp.main(new String[] {"x"}));
    }

    /** Drags from the middle of the canvas with the button, and returns the arc's transform. */
    Transform3D drag(int button, int dx, int dy) {
	Point p = canvas.getLocationOnScreen();
	robot.mouseMove(p.x + 175, p.y + 175);
	robot.mousePress(button);
	for (int i = 1; i <= 10; i++)
	    robot.mouseMove(p.x + 175 + dx * i, p.y + 175 + dy * i);
	robot.mouseRelease(button);
	robot.delay(500);
	return arc().getTransform();
    }

    static Matrix3d turn(Transform3D t) {
	Matrix3d m = new Matrix3d();
	t.get(m);
	return m;
    }

    static Vector3d move(Transform3D from, Transform3D to) {
	Vector3d a = new Vector3d(), b = new Vector3d();
	from.get(a);
	to.get(b);
	b.sub(a);
	return b;
    }

    @Test
    public void leftDragTurnsRightDragMovesMiddleDragMovesAlongZ() throws Exception {
	start();
	robot.setAutoDelay(20);
	Transform3D before = arc().getTransform();
	Transform3D turned = drag(InputEvent.BUTTON1_DOWN_MASK, 2, 0);
	assertNotEquals(turn(before), turn(turned));
	assertEquals(new Vector3d(), move(before, turned));

	Transform3D moved = drag(InputEvent.BUTTON3_DOWN_MASK, -2, 0);
	assertEquals(turn(turned), turn(moved));
	Vector3d shift = move(turned, moved);
	assertTrue(shift.x < 0 && shift.z == 0);

	Transform3D zoomed = drag(InputEvent.BUTTON2_DOWN_MASK, 0, 2);
	assertEquals(turn(moved), turn(zoomed));
	shift = move(moved, zoomed);
	assertTrue(shift.x == 0 && shift.z > 0);
    }
}
