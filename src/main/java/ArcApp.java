/*
 * Opens a window that shows one Arc as a wireframe the mouse can rotate, zoom and move. main picks
 * the number of planes and hands it through the constructor to createSceneGraph. That method hangs
 * the Arc and the three mouse behaviors under one TransformGroup, so every drag changes the same
 * transform. The constructor then places the viewer and attaches the finished scene.
 */
import com.sun.j3d.utils.applet.MainFrame;
import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class ArcApp extends Applet {
    public ArcApp(int length) 
    {
        setLayout(new BorderLayout());
        Canvas3D canvas3D = new Canvas3D(null) {
	    // The mouse behaviors tell a right drag by isMetaDown() and a middle drag by isAltDown(),
	    // which since Java 9 no longer follow the buttons: set those keys for the buttons again.
	    protected void processMouseMotionEvent(MouseEvent e) {
		int mods = e.getModifiersEx();
		if ((mods & InputEvent.BUTTON3_DOWN_MASK) != 0) mods |= InputEvent.META_DOWN_MASK;
		if ((mods & InputEvent.BUTTON2_DOWN_MASK) != 0) mods |= InputEvent.ALT_DOWN_MASK;
		super.processMouseMotionEvent(new MouseEvent(this, e.getID(), e.getWhen(), mods,
		    e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton()));
	    }
	};
        add("Center", canvas3D);
	Transform3D t3d = new Transform3D();
	// Sets a uniform scale of 65 and moves the view platform to (0, 50, 400), so the viewer looks
	// down the negative z axis toward the arc near the origin.
	t3d.set(65.0f, new Vector3f(0.0f, 50.0f, 400.0f));
	BranchGroup scene = createSceneGraph(length);
        SimpleUniverse universe = new SimpleUniverse(canvas3D);
	universe.getViewingPlatform().getViewPlatformTransform().setTransform(t3d);
        universe.addBranchGraph(scene);
    }

    public BranchGroup createSceneGraph(int length) {
        BranchGroup objRoot = new BranchGroup();
	TransformGroup objTrans = new TransformGroup();
	// Behaviors write this transform while the graph is live, and these capability bits must be
	// set before compile runs.
	objTrans.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
	objRoot.addChild(objTrans);
	Appearance app = new Appearance();
	PolygonAttributes pa = new PolygonAttributes();
	pa.setPolygonMode(PolygonAttributes.POLYGON_LINE);
	// Quads are drawn as outlines only, and disabling culling keeps quads facing away from the
	// viewer visible while the arc is turned.
	pa.setCullFace(PolygonAttributes.CULL_NONE);
	app.setPolygonAttributes(pa);
	objTrans.addChild(new Arc(app, length));
        objTrans.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
	// Behaviors run only while the view's activation volume meets this sphere; the viewer sits
	// about sqrt(50² + 400²) ≈ 403 from the origin, inside the radius of 500.
	BoundingSphere bounds =
            new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 500.0);
//-------------------Build Behaviors---------------------------------
	MouseRotate rotator = new MouseRotate();
	rotator.setTransformGroup(objTrans);
	rotator.setSchedulingBounds(bounds);
	MouseZoom zoomer = new MouseZoom();
	zoomer.setTransformGroup(objTrans);
	zoomer.setSchedulingBounds(bounds);
	// Scales mouse movement into zoom distance; the translate factor below does the same for
	// panning.
	zoomer.setFactor(2.0);
	MouseTranslate translator = new MouseTranslate();
	translator.setTransformGroup(objTrans);
	translator.setSchedulingBounds(bounds);
	translator.setFactor(1.5);
	objTrans.addChild(rotator);
	objTrans.addChild(zoomer);
	objTrans.addChild(translator);
        objRoot.compile();
        return objRoot;
    }
    
    public static void main (String[] args) {
        // One argument sets the number of planes with a 256-pixel window; any other argument count
        // uses 5 planes and 350 pixels.
        if(args.length == 1) { // user passes in length of arc in planes
	    new MainFrame(new ArcApp(Integer.parseInt(args[0])), 256, 256);
        }
	    // create with default length of 5 planes
	else new MainFrame(new ArcApp(5), 350, 350);
    }
}
