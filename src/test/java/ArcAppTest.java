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

    void start(String... args) throws InterruptedException {
	ArcApp.main(args);
	for (Frame f : Frame.getFrames())
	    if (f.isVisible())
		frame = f;
	canvas = (Canvas3D) ((ArcApp) frame.getComponent(0)).getComponent(0);
	// The scene goes live, and can be picked, a moment after the frame shows.
	for (int i = 0; i < 100 && pick() == null; i++)
	    Thread.sleep(100);
    }

    SceneGraphPath[] pick() {
	return canvas.getView().getViewPlatform().getLocale()
	    .pickAll(new PickBounds(new BoundingSphere(new Point3d(), 1e4)));
    }

    SceneGraphPath arcPath() {
	SceneGraphPath[] paths = pick();
	assertEquals(1, paths.length);
	return paths[0];
    }

    @After
    public void close() {
	if (frame != null)
	    frame.dispose();
    }

    @Test
    public void mainShowsTheWireframeArcOfTheGivenLength() throws Exception {
	start();
	assertEquals(350, frame.getWidth());
	assertEquals(350, frame.getHeight());
	Arc arc = (Arc) arcPath().getObject();
	assertEquals(6 * 8 * 4 * 3, arc.verts.length);
	// The live appearance can't be read back, so look at the screen: a wireframe tube is drawn
	// with dark gaps between its lines, where a filled one would be solid.
	BufferedImage shot = new Robot().createScreenCapture(
	    new Rectangle(canvas.getLocationOnScreen(), canvas.getSize()));
	int lit = 0, left = 350, right = 0, top = 350, bottom = 0;
	for (int x = 0; x < shot.getWidth(); x++)
	    for (int y = 0; y < shot.getHeight(); y++)
		if ((shot.getRGB(x, y) & 0xff) > 80) {
		    lit++;
		    left = Math.min(left, x);
		    right = Math.max(right, x);
		    top = Math.min(top, y);
		    bottom = Math.max(bottom, y);
		}
	assertTrue(lit > 100);
	assertTrue(lit < 0.75 * (right - left + 1) * (bottom - top + 1));
	frame.dispose();

	start("7");
	assertEquals(256, frame.getWidth());
	assertEquals(256, frame.getHeight());
	assertEquals(8 * 8 * 4 * 3, ((Arc) arcPath().getObject()).verts.length);

	assertThrows(NumberFormatException.class, () -> ArcApp.main(new String[] {"x"}));
    }

    Transform3D drag(Robot robot, int button, int dx, int dy) {
	Point p = canvas.getLocationOnScreen();
	robot.mouseMove(p.x + 175, p.y + 175);
	robot.mousePress(button);
	for (int i = 1; i <= 10; i++)
	    robot.mouseMove(p.x + 175 + dx * i / 10, p.y + 175 + dy * i / 10);
	robot.mouseRelease(button);
	robot.waitForIdle();
	robot.delay(500);
	return arcPath().getTransform();
    }

    @Test
    public void leftDragTurnsRightDragMovesMiddleDragMovesAlongZ() throws Exception {
	start();
	Robot robot = new Robot();
	robot.setAutoDelay(20);
	Transform3D before = arcPath().getTransform();
	Transform3D turned = drag(robot, InputEvent.BUTTON1_DOWN_MASK, 20, 0);
	assertNotEquals(rotation(before), rotation(turned));
	assertEquals(translation(before), translation(turned));

	Transform3D moved = drag(robot, InputEvent.BUTTON3_DOWN_MASK, -20, 0);
	assertEquals(rotation(turned), rotation(moved));
	Vector3d shift = translation(moved);
	shift.sub(translation(turned));
	assertTrue(shift.x < 0);
	assertEquals(0, shift.z, 1e-6);

	Transform3D zoomed = drag(robot, InputEvent.BUTTON2_DOWN_MASK, 0, 20);
	assertEquals(rotation(moved), rotation(zoomed));
	shift = translation(zoomed);
	shift.sub(translation(moved));
	assertEquals(0, shift.x, 1e-6);
	assertTrue(shift.z > 0);
    }

    static Matrix3d rotation(Transform3D t) {
	Matrix3d m = new Matrix3d();
	t.getRotationScale(m);
	return m;
    }

    static Vector3d translation(Transform3D t) {
	Vector3d v = new Vector3d();
	t.get(v);
	return v;
    }
}
