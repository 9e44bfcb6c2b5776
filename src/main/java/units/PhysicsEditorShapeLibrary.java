package units;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Body shapes exported by PhysicsEditor for AndEngine. Each named body is a list of fixtures, each
 * fixture a list of convex polygons whose vertices are in pixels around the picture's centre, y up.
 */
public class PhysicsEditorShapeLibrary {
	private static final String TAG = "PhysicsEditorShapeLibrary";

	private final HashMap<String, ArrayList<FixtureData>> mBodies = new HashMap<String, ArrayList<FixtureData>>();

	//One fixture of the file: its material, its filter and its polygons (x0, y0, x1, y1, ...)
	private static class FixtureData {
		float density;
		float friction;
		float restitution;
		boolean isSensor;
		short categoryBits;
		short maskBits;
		short groupIndex;
		ArrayList<float[]> polygons = new ArrayList<float[]>();
	}

	/** Reads the shapes file from the assets; a missing or broken file throws an IllegalStateException. */
	public void open(Context context, String assetPath) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			try {
				read(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException(TAG + ": cannot read " + assetPath, e);
		}
	}

	private void read(InputStream in) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		NodeList bodies = document.getElementsByTagName("body");
		for (int b = 0; b < bodies.getLength(); b++) {
			Element body = (Element) bodies.item(b);
			ArrayList<FixtureData> fixtures = new ArrayList<FixtureData>();
			NodeList fixtureNodes = body.getElementsByTagName("fixture");
			for (int f = 0; f < fixtureNodes.getLength(); f++) {
				Element fixture = (Element) fixtureNodes.item(f);
				FixtureData data = new FixtureData();
				data.density = Float.parseFloat(fixture.getAttribute("density"));
				data.friction = Float.parseFloat(fixture.getAttribute("friction"));
				data.restitution = Float.parseFloat(fixture.getAttribute("restitution"));
				data.isSensor = Boolean.parseBoolean(fixture.getAttribute("isSensor"));
				data.categoryBits = (short) Integer.parseInt(fixture.getAttribute("filter_categoryBits"));
				data.maskBits = (short) Integer.parseInt(fixture.getAttribute("filter_maskBits"));
				data.groupIndex = (short) Integer.parseInt(fixture.getAttribute("filter_groupIndex"));
				NodeList polygons = fixture.getElementsByTagName("polygon");
				for (int p = 0; p < polygons.getLength(); p++) {
					NodeList vertices = ((Element) polygons.item(p)).getElementsByTagName("vertex");
					float[] coords = new float[vertices.getLength() * 2];
					for (int v = 0; v < vertices.getLength(); v++) {
						Element vertex = (Element) vertices.item(v);
						coords[2 * v] = Float.parseFloat(vertex.getAttribute("x"));
						coords[2 * v + 1] = Float.parseFloat(vertex.getAttribute("y"));
					}
					data.polygons.add(coords);
				}
				fixtures.add(data);
			}
			mBodies.put(body.getAttribute("name"), fixtures);
		}
	}

	/**
	 * Makes a dynamic body at the shape's position and rotation from the named body's polygons,
	 * scaled by scale. For example, at scale 0.5 a vertex 64 px from the centre lands 1 m away.
	 */
	public Body createBody(String name, IEntity shape, PhysicsWorld physicsWorld, float scale) {
		ArrayList<FixtureData> fixtures = mBodies.get(name);
		if (fixtures == null) {
			throw new IllegalArgumentException(TAG + ": no body named " + name);
		}
		float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(shape.getX() / ratio, shape.getY() / ratio);
		bodyDef.angle = (float) Math.toRadians(-shape.getRotation());
		Body body = physicsWorld.createBody(bodyDef);
		for (FixtureData data : fixtures) {
			for (float[] coords : data.polygons) {
				Vector2[] vertices = new Vector2[coords.length / 2];
				for (int v = 0; v < vertices.length; v++) {
					vertices[v] = new Vector2(coords[2 * v] * scale / ratio, coords[2 * v + 1] * scale / ratio);
				}
				PolygonShape polygon = new PolygonShape();
				polygon.set(vertices);
				FixtureDef fixtureDef = new FixtureDef();
				fixtureDef.shape = polygon;
				fixtureDef.density = data.density;
				fixtureDef.friction = data.friction;
				fixtureDef.restitution = data.restitution;
				fixtureDef.isSensor = data.isSensor;
				fixtureDef.filter.categoryBits = data.categoryBits;
				fixtureDef.filter.maskBits = data.maskBits;
				fixtureDef.filter.groupIndex = data.groupIndex;
				body.createFixture(fixtureDef);
			}
		}
		return body;
	}
}
