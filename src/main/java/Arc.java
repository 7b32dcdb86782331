import javax.media.j3d.Appearance;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Vector2f;
import javax.vecmath.Vector3f;

public class Arc extends Shape3D {

    static final float radius = 5.0f;
    float []verts;
    float []normals;
    QuadArray quad = null;
    float div;
    Shape3D shape;

    /**
     * Defaults: path from (0,0) to (0,75), rising 30 in z, with 8 sides per ring.
     */
    public Arc(Appearance app, int length) { // pre: length >= 1
	this(new Vector2f(0.0f,0.0f), new Vector2f(0.0f, 75.0f),
	     0.0f, 30.0f, app, length, 8);
    }
    public Arc(Vector2f p, Vector2f p1, float z, float zOff, Appearance app) {
       this(p, p1, z, zOff, app, 5, 8);
    }
    public Arc(Vector2f p, Vector2f p1, float z, float zOff, Appearance app,
	       int length, int sides) {// pre: length >= 1 && sides >= 1
	// Capabilities are set here, before the shape joins a live or compiled graph, because Java 3D
	// rejects new capability bits after that.
	this.setGeometry(createGeometry(p, p1, z, zOff, length, sides));
	this.setAppearance(app);
	this.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
	this.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
	this.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    }

    private QuadArray createGeometry(Vector2f p, Vector2f p1, float z,
				      float zOff, int length, int sides) {
	// Create the points of each quad in the geometry
	Vector3f v; // delta for each plane of the arc
	// Any length of 1 or less, including zero or negative, takes the single-plane branch;
	// otherwise length/2 would be 0 and the z step infinite.
	if(length > 1) {
		// Example: length 5 and zOff 30 give length/2 = 2 by integer division, so z steps by 15.
		v = new Vector3f((p1.x-p.x)/length,//length = segments
						  (p1.y-p.y)/length,
						  zOff/(length/2));
		}
	else {
		// Segment the arch in two planes
		length = 1;
		// One plane of the arch
		v = new Vector3f(p1.x-p.x, p1.y-p.y, zOff);
	}
	// There are length planes; length 5 with 8 sides gives 5*8*4 = 160 vertices.
	int vertCount = length * sides * 4;//4 vertices for each quad face
	div = sides;
	verts = new float[vertCount * 3];//x,y,z
	normals = new float[vertCount * 3];//x,y,z

	double d = 2 * Math.PI/div;

	// The z position of each plane starts at 0, independent of the z argument
	float x=p.x, y=p.y, zPos = 0.0f;
	// Each quad takes 12 floats and each plane 12*sides, so plane i starts at i*12*sides.
	for(int i = 0; i < length; i++) { // determine each plane
	    for(int k = 0; k < sides; k++) {//determine all quads
		// Create each of 4 vertices per side for the left and right planes
		// Use polar coords to get the x,z pos of each face
		float z1 = radius * (float) Math.sin(k * d) + zPos;
		float cx = radius * (float) Math.cos(k * d) + x;
		float z2 = radius * (float) Math.sin((k + 1) * d) + zPos;
		float cx1 = radius * (float) Math.cos((k + 1) * d) + x;

		// Vertex order: this plane at angle k, next plane at k, next plane at k+1, this plane at
		// k+1.
		verts[i*12*sides+12*k] = cx;
		verts[i*12*sides+12*k + 1] = y;
		verts[i*12*sides+12*k + 2] = z1;
		verts[i*12*sides+12*k + 3] = cx + v.x;//perpendicular to z
		verts[i*12*sides+12*k + 4] = y + v.y;//perpendicular to z
		verts[i*12*sides+12*k + 5] = z1 + v.z;
		verts[i*12*sides+12*k + 6] = cx1 + v.x;//perpendicular to z
		verts[i*12*sides+12*k + 7] = y + v.y;//perpendicular to z
		verts[i*12*sides+12*k + 8] = z2 + v.z;
		verts[i*12*sides+12*k + 9] = cx1;
		verts[i*12*sides+12*k + 10] = y;
		verts[i*12*sides+12*k + 11] = z2;
	    }
	    x += v.x;
	    y += v.y;
	    zPos += v.z;
	    // Only now, with zPos on the next plane, v.z turns to the next plane's step, so each plane's
	    // quads end where the next one starts. z climbs to the middle, holds for one step when
	    // length is odd, then falls back to 0 at the end point: length 5 and zOff 30 give ring z
	    // values 0, 15, 30, 30, 15, 0, and length 4 gives 0, 15, 30, 15, 0.
	    if(i+1 == length/2 && length % 2 == 1)
		v.z = 0f;
	    else if(i+1 >= length/2)
		v.z = -zOff/(length/2);
	}
    quad = new QuadArray(vertCount, QuadArray.COORDINATES);
	quad.setCoordinates(0, verts);
	quad.setCapability(QuadArray.ALLOW_INTERSECT);
	return quad;
    }
}
